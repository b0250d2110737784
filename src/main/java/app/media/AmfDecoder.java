/*
 * Decodes typed values from an ActionMenuListener buffer, where a one-byte marker picks the kind
 * of the value that follows. readValue dispatches on that marker and recurses through readMap,
 * object and array branches for nested values, while readString handles keys and string values.
 * The buffer's read position is the only shared state, and every read advances it, so values must
 * be decoded strictly in stream order.
 */
package app.media;

import app.buffer.ActionMenuListener;
import app.logging.AbstractLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDecoder extends AbstractLogger {
    public long position;

    public AmfDecoder(Object typedObject) {
        super(typedObject);
    }

    // Length-prefixed string read directly from the buffer's backing array
    public static String readString(ActionMenuListener inputStream) {
        // The mask reads the 16-bit length as unsigned, so a short of -1 becomes 65535 rather than
        // a negative length.
        int parseInt = inputStream.readShort() & 0xFFFF;
        // The start offset must be captured before skipBytes moves the position past the string
        // bytes.
        int i = inputStream.position;
        inputStream.skipBytes(parseInt);
        return new String(inputStream.data, i, parseInt);
    }

    /**
     * Reads a 32-bit entry count, then for each entry a key string, a marker byte and that
     * marker's value; a count of zero gives an empty map, and a repeated key keeps the later
     * value.
     */
    public static HashMap<String, Object> readMap(ActionMenuListener inputStream) {
        int elemCount = inputStream.readInt();
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < elemCount; i++) {
            map.put(readString(inputStream), readValue(inputStream.readByte(), inputStream));
        }
        return map;
    }

    // Reads one value whose kind is given by the type marker; unknown markers yield null
    public static Serializable readValue(int type, ActionMenuListener inputStream) {
        if (type == 0) {
            // Marker 0 reads eight bytes as the raw bits of a double.
            return Double.valueOf(Double.longBitsToDouble(inputStream.readLong()));
        }
        if (type == 1) {
            // Only a byte equal to 1 gives true; 0, 2 or any other value gives false.
            return Boolean.valueOf(inputStream.readByte() == 1);
        }
        if (type == 2) {
            return readString(inputStream);
        }
        if (type == 3) {
            HashMap<String, Object> obj = new HashMap<>();
            while (true) {
                // The key is read before the marker, so the key read just before marker 9 is
                // discarded.
                String key = readString(inputStream);
                int n = inputStream.readByte();
                // marker 9 ends the object
                if (n == 9) {
                    return obj;
                }
                obj.put(key, readValue(n, inputStream));
            }
        }
        if (type == 8) {
            return readMap(inputStream);
        }
        if (type != 10) {
            if (type != 11) {
                return null;
            }
            // The date is stored as a double of milliseconds, and the cast drops any fraction, so
            // 1500.9 becomes 1500; two further bytes follow and are skipped.
            Date date = new Date((long) Double.longBitsToDouble(inputStream.readLong()));
            inputStream.skipBytes(2);
            return date;
        }
        // Marker 10 reads a 32-bit count, then that many marker-and-value pairs in order.
        int elemCount = inputStream.readInt();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < elemCount; i++) {
            arrayList.add(readValue(inputStream.readByte(), inputStream));
        }
        return arrayList;
    }
}

/*
 * Makes random strings of a fixed length. Each character is picked independently by SecureRandom
 * from the characters in ALPHANUMERIC. One char buffer is reused on every call.
 */
package app.api;

import com.brivolin.androidClassroom.fragment.FragmentUtils;

import java.security.SecureRandom;
import java.util.Locale;

public final class RandomStringGenerator {
    public static final String ALPHANUMERIC = FragmentUtils.INSTANCE.concatThree(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ",                          // uppercase
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.US),  // lowercase
        "0123456789");
    public final SecureRandom random;
    public final char[] symbols;
    public final char[] buffer;

    public RandomStringGenerator(int length) {
        this.random = new SecureRandom();
        // A length below 1 is rejected when the object is built, not when a string is generated.
        if (length < 1) throw new IllegalArgumentException();
        // At least two symbols are needed, or the strings would not vary.
        if (RandomStringGenerator.ALPHANUMERIC.length() < 2) throw new IllegalArgumentException();

        this.symbols = ALPHANUMERIC.toCharArray();
        this.buffer = new char[length];
    }

    public final String nextString() {
        for (int idx = 0; idx < buffer.length; ++idx)
            buffer[idx] = symbols[random.nextInt(symbols.length)];
        // new String copies the buffer, so strings already returned do not change when the next
        // call overwrites it.
        return new String(buffer);
    }
}

/*
 * Writes an AttendanceEntry to an EncoderSink as process details, in this order: processName as an
 * object field, pid and importance as ints, and defaultProcess as a boolean. A single INSTANCE and
 * its FieldKeys are created once and reused. The first argument must be an AttendanceEntry and the
 * second an EncoderSink.
 */
package report.session;

import encoders.EncoderSink;
import encoders.FieldKey;
import encoders.ValueEncoder;

import java.io.IOException;

public final class ProcessInfoEncoder implements ValueEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();

    public static final FieldKey processNameKey = FieldKey.of("processName");
    public static final FieldKey pidKey = FieldKey.of("pid");
    public static final FieldKey importanceKey = FieldKey.of("importance");
    public static final FieldKey defaultProcessKey = FieldKey.of("defaultProcess");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        AttendanceEntry processInfo = (AttendanceEntry) object;
        EncoderSink context = (EncoderSink) object2;
        context.addObject(processNameKey, processInfo.processName);
        context.addInt(pidKey, processInfo.pid);
        context.addInt(importanceKey, processInfo.importance);
        context.addBoolean(defaultProcessKey, processInfo.defaultProcess);
    }
}

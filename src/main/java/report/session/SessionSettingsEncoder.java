/*
 * Writes a SessionSettings value to an EncoderSink as three fields, in this order: performance and
 * crashlytics as objects, and sessionSamplingRate as a double. A single INSTANCE and its keys are
 * built once. The arguments must be a SessionSettings and an EncoderSink, or the casts fail.
 */
package report.session;

import encoders.EncoderSink;
import encoders.FieldKey;
import encoders.ValueEncoder;

import java.io.IOException;

public final class SessionSettingsEncoder implements ValueEncoder {
    public static final SessionSettingsEncoder INSTANCE = new SessionSettingsEncoder();

    public static final FieldKey performanceKey = FieldKey.of("performance");
    public static final FieldKey crashlyticsKey = FieldKey.of("crashlytics");
    public static final FieldKey samplingRateKey = FieldKey.of("sessionSamplingRate");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        SessionSettings settings = (SessionSettings) object;
        EncoderSink context = (EncoderSink) object2;
        context.addObject(performanceKey, settings.performance);
        context.addObject(crashlyticsKey, settings.crashlytics);
        context.addDouble(samplingRateKey, settings.sessionSamplingRate);
    }
}

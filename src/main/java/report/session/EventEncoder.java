/*
 * Writes a MarcoPoloNotifyObserver event to an EncoderSink as three named fields: eventType,
 * sessionData and applicationInfo, in that order. One shared INSTANCE and its FieldKeys are built
 * once at class load. The first argument must be that event and the second the sink, or the casts
 * fail.
 */
package report.session;

import encoders.EncoderSink;
import encoders.FieldKey;
import encoders.ValueEncoder;

import java.io.IOException;

public final class EventEncoder implements ValueEncoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    public static final FieldKey eventTypeKey = FieldKey.of("eventType");
    public static final FieldKey sessionDataKey = FieldKey.of("sessionData");
    public static final FieldKey applicationInfoKey = FieldKey.of("applicationInfo");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        MarcoPoloNotifyObserver event = (MarcoPoloNotifyObserver) object;
        EncoderSink context = (EncoderSink) object2;
        context.addObject(eventTypeKey, event.eventType);
        context.addObject(sessionDataKey, event.sessionData);
        context.addObject(applicationInfoKey, event.applicationInfo);
    }
}

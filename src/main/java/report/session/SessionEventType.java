package report.session;

import enums.NumberedEnum;

/**
 * Lists session event types with fixed numbers read through getNumber: 0 for unknown and 1 for
 * session start.
 */
public enum SessionEventType implements NumberedEnum {
    EVENT_TYPE_UNKNOWN(0), SESSION_START(1);

    private final int number;

    SessionEventType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}

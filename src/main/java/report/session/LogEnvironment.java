package report.session;

import enums.NumberedEnum;

/**
 * Names the logging environments, each with a fixed number from 0 to 3 that getNumber returns;
 * unknown is 0.
 */
public enum LogEnvironment implements NumberedEnum {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    private final int number;

    LogEnvironment(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}

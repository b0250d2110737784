/*
 * ChildRosterFragment subclass for an AppMeasurement whose readiness check always answers false.
 */
package app.analytics;

public final class ReadyService
        extends ChildRosterFragment {
    public ReadyService(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}

package report.session;

import factory.ValueFactory;
import provider.ValueProvider;

/**
 * Holds thirteen public, mutable references that callers set and read directly: four ValueFactory
 * and nine ValueProvider. The class itself does nothing with them.
 */
public final class ProviderHolder implements AttendanceRecord {
    public ValueFactory providerOne;
    public ValueFactory providerTwo;
    public ValueProvider providerThree;
    public ValueFactory providerFour;
    public ValueFactory providerFive;
    public ValueProvider providerSix;
    public ValueProvider providerSeven;
    public ValueProvider providerEight;
    public ValueProvider providerNine;
    public ValueProvider providerTen;
    public ValueProvider providerEleven;
    public ValueProvider providerTwelve;
    public ValueProvider providerThirteen;
}

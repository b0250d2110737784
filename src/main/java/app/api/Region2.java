/*
 * Two region constants, each carrying a fixed integer code returned by getValue.
 */
package app.api;

public enum Region2 {

    NA(0),
    AU(1);

    private final int value;

    private Region2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

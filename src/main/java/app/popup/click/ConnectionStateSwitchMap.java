/*
 * Translates ConnectionState values into fixed case numbers from 1 to 4, indexed by ordinal, so a
 * switch can branch on them regardless of the enum's declaration order.
 */
package app.popup.click;

import app.api.ConnectionState;

// Maps ConnectionState ordinals to the case labels used in switch statements.
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$app$api$ConnectionState = new int[ConnectionState.values().length];

    static {
        // Each entry is wrapped separately, so a constant missing at runtime leaves only its own
        // slot at 0, which is the value any unmapped ordinal also has.
        try {
            $SwitchMap$app$api$ConnectionState[ConnectionState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$api$ConnectionState[ConnectionState.LISTEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$api$ConnectionState[ConnectionState.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$api$ConnectionState[ConnectionState.CONNECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Plain mutable holder with public fields and no methods, so all reads and writes happen in
 * calling code.
 */
package app.melvolin;

import app.browser.ModeAdapter;
import app.classroom.util.WelcomeNotifyView;

public final class BarState {
    public ModeAdapter    tracker;
    public long      timestamp;
    public int       flags;
    public WelcomeNotifyView config;
    public int       x0, y0, x1, y1;

    public boolean enabled;
    public boolean active;
}

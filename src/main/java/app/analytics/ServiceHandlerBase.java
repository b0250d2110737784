/*
 * Component bound to an AppMeasurement that owns an elapsed-time timer, a listener, a dispatcher
 * and a main-looper handler. The constructor wires everything except the handler, which
 * ensureHandler builds only after the component is initialized.
 */
package app.analytics;

import android.os.Looper;
import android.os.SystemClock;

import app.dispatch2.ComponentListener;
import app.dispatch2.Dispatcher;
import timing.ElapsedTimer;

public final class ServiceHandlerBase
        extends BaseComponent {
    public boolean enabled;
    public final ElapsedTimer timer;
    public com.google.android.gms.internal.measurement.i0_2 handler;
    public final ComponentListener listener;
    public final Dispatcher postRunnable;

    public ServiceHandlerBase(AppMeasurement appMeasurement) {
        super(appMeasurement);
        this.enabled = true;
        this.postRunnable = new Dispatcher(this, 23);
        ElapsedTimer s = new ElapsedTimer();
        s.owner = this;
        s.task = new TimerCallback(s, (AppMeasurement)this.runtime, 0);
        ((AppMeasurement)this.runtime).clock.getClass();
        // Both timestamps start from the same elapsedRealtime reading, so the first measured
        // interval begins at construction.
        s.startTime = s.lastTime = SystemClock.elapsedRealtime();
        this.timer = s;
        this.listener = new ComponentListener(this);
    }

    public final void ensureHandler() {
        this.requireInitialized();
        if (this.handler == null) {
            // created lazily on the main looper
            this.handler = new com.google.android.gms.internal.measurement.i0_2(Looper.getMainLooper(), 0);
        }
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}

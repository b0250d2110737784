package app.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the views' click listeners: like the ButterKnife bindings' listeners, a click is handled
 * only when no other click is being handled in the same frame, so a double tap opens nothing
 * twice. Subclasses act on the click in handleClick.
 */
public abstract class ClickListenerBase extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        handleClick(v);
    }

    public abstract void handleClick(View view);
}

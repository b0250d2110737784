/*
 * A solid-colour drawable that runs its stored action after the first draw where alpha is nonzero,
 * then clears it so the action never runs twice.
 */
package app.gallery.ui;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

public final class DeferredActionDrawable extends ColorDrawable {
    public PendingAction pendingAction;

    public DeferredActionDrawable(int color) {
        super(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // run the pending action once, on the first visible draw
        if (getAlpha() != 0 && this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }
}

package listeners;

import android.view.View;

/**
 * Tap on an event tracker row. Kind 0 is the plain event row, which opens nothing: the list only
 * shows the day's events.
 */
public class ListClickListener implements View.OnClickListener {
    public final int kind;

    public ListClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}

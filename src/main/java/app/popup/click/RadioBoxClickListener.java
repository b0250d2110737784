/*
 * Handles the two buttons of RadioBoxPopup2. Id 0 cancels with an empty intent, and any other id
 * returns the selected option if there is one. Options are pairs of a title and an index, read
 * from the popup at tap time.
 */
package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.RadioBoxPopup2;

import java.util.ArrayList;

import kotlin.Pair;

public final class RadioBoxClickListener implements View.OnClickListener {
    public final int actionId;
    public final RadioBoxPopup2 popup;

    public RadioBoxClickListener(RadioBoxPopup2 popup, int actionId) {
        this.actionId = actionId;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        final RadioBoxPopup2 popup = this.popup;
        switch (actionId) {
            case 0:
                popup.getClass();
                // RESULT_CANCELED with an empty intent tells the caller nothing was chosen.
                popup.setResult(Activity.RESULT_CANCELED, new Intent());
                popup.finish();
                return;
            default:
                // With no selection (-1) the tap does nothing and the popup stays open.
                if (popup.getSelectedIndex() != -1) {
                    Intent intent = new Intent();
                    ArrayList options = popup.getOptions();
                    // The pair's second value goes out as "index" and its first as "title". For
                    // example, the pair ("Late", 3) returns index 3 and title "Late".
                    intent.putExtra("index", ((Number) ((Pair) options.get(popup.getSelectedIndex())).getSecond()).intValue());
                    intent.putExtra("title", (String) ((Pair) options.get(popup.getSelectedIndex())).getFirst());
                    popup.setResult(Activity.RESULT_OK, intent);
                    popup.finish();
                    return;
                }
                return;
        }
    }
}

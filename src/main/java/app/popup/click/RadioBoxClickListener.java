package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.RadioBoxPopup2;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * actionId 0 cancels the popup; any other id submits the current selection.
 */
public final class RadioBoxClickListener implements View.OnClickListener {
    public final int actionId;
    public final RadioBoxPopup2 popup;

    public RadioBoxClickListener(RadioBoxPopup2 radioBoxPopup2, int i) {
        this.actionId = i;
        this.popup = radioBoxPopup2;
    }

    @Override
    public final void onClick(View view) {
        final RadioBoxPopup2 radioBoxPopup2 = this.popup;
        switch (actionId) {
            case 0:
                int i = RadioBoxPopup2.DEFAULT_VALUE;
                radioBoxPopup2.getClass();
                // Result code 0 with an empty intent tells the caller nothing was chosen.
                radioBoxPopup2.setResult(Activity.RESULT_CANCELED, new Intent());
                radioBoxPopup2.finish();
                return;
            default:
                // With no selection (-1) the click does nothing and the popup stays open.
                if (radioBoxPopup2.getSelectedIndex() != -1) {
                    Intent intent = new Intent();
                    ArrayList options = radioBoxPopup2.getOptions();
                    // Each option pairs a title (first) with a numeric index (second); both go
                    // back to the caller.
                    intent.putExtra("index", ((Number) ((Pair) options.get(radioBoxPopup2.getSelectedIndex())).getSecond()).intValue());
                    intent.putExtra("title", (String) ((Pair) options.get(radioBoxPopup2.getSelectedIndex())).getFirst());
                    radioBoxPopup2.setResult(Activity.RESULT_OK, intent);
                    radioBoxPopup2.finish();
                    return;
                }
                return;
        }
    }
}

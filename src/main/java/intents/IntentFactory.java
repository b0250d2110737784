package intents;

import android.content.Context;
import android.content.Intent;

import com.brivolin.androidClassroom.popup.RadioboxPopup;

import java.util.List;

/**
 * Builds the intents of the app's pick-one popup.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * Opens RadioboxPopup titled title over the options, with the option at selectIndex checked;
     * -1 checks none.
     */
    public static Intent createRadioBoxIntent(Context context, String title, List<?> options, int selectIndex) {
        String[] contents = new String[options.size()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = String.valueOf(options.get(i));
        }
        Intent intent = new Intent(context, RadioboxPopup.class);
        intent.putExtra("title", title);
        intent.putExtra("contents", contents);
        intent.putExtra("select", selectIndex);
        return intent;
    }
}

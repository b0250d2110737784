package intents;

import android.content.Context;
import android.content.Intent;

import com.brivolin.androidClassroom.popup.RadioBoxPopup2;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import java.util.ArrayList;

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

    /**
     * Opens RadioBoxPopup2 titled title over the options with a search row (hint searchHint); the
     * option at selectIndex is checked, -1 checks none. With enableCustom the list starts with a
     * free-text entry, returned as index -1 with the typed text as "title".
     */
    public static Intent newRadioBoxIntent(Context context, String title, List<?> options, int selectIndex, String searchHint, boolean enableCustom) {
        ArrayList<String> contents = new ArrayList<>();
        for (Object option : options) {
            contents.add(String.valueOf(option));
        }
        Intent intent = new Intent(context, RadioBoxPopup2.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("contents", contents);
        intent.putExtra("selected", selectIndex);
        intent.putExtra("search_hint", searchHint);
        intent.putExtra("enable_search", true);
        intent.putExtra("enable_custom", enableCustom);
        return intent;
    }
}

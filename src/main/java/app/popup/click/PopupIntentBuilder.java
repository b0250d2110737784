/*
 * Collects the settings of a generic popup in public fields and writes them as extras onto the
 * intent given at construction, which build() returns. The fields are read only when build() runs,
 * so they must be set before it. The passed intent itself is modified and returned.
 */
package app.popup.click;

import android.content.Intent;

import app.session.LoginSession;

public final class PopupIntentBuilder {
    public final Intent intent;

    public boolean enableProfile;
    public String popupTitle;
    public String content1;
    public String content2;
    public String content3;
    public boolean easyDismissible;
    public android.os.Parcelable userData;
    public String buttonLeft;
    public String buttonRight;
    public int style;
    public int topDrawable;

    public PopupIntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public final Intent build() {
        intent.putExtra("style", style);
        intent.putExtra("top_drawable", topDrawable);
        intent.putExtra("enable_profile", enableProfile);
        intent.putExtra("user_data", userData);
        // user_title, header and content4 are always written as null and is_bottom_buttons as
        // false; no field here can change them.
        intent.putExtra("user_title", (String) null);
        intent.putExtra("popup_title", popupTitle);
        intent.putExtra("header", (String) null);
        intent.putExtra("content1", content1);
        intent.putExtra("content2", content2);
        intent.putExtra("content3", content3);
        intent.putExtra("content4", (String) null);
        intent.putExtra("button_left", buttonLeft);
        intent.putExtra("button_right", buttonRight);
        intent.putExtra("is_bottom_buttons", false);
        intent.putExtra("easy_dismissible", easyDismissible);
        return intent;
    }
}

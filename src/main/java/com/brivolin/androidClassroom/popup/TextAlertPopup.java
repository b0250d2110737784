/*
 * Builds the intents that launch a text popup and applies fonts and alignment to it when it opens.
 * Every factory fills a PopupIntentBuilder with a style code, title, content, button texts and a
 * dismiss flag, then returns the built intent. Style 3 is an info popup with an optional profile
 * block. Style 2 is an alert with up to two buttons and a top image ID. onPopupReady reads the
 * "style" extra back and styles the inherited title, content, header and button views only for
 * styles 2 and 3.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.os.Parcelable;

import com.brivolin.androidClassroom.R;

import app.popup.click.PopupIntentBuilder;

import app.api.FontManager;
import app.util.LayoutHelper;

public class TextAlertPopup extends AbsNormalPopupView {


    /**
     * Style 3 is an info popup with a single OK button on the right. The profile block is turned
     * on only when userdata is not null; it is a saved sign-in of either kind (app.data or
     * app.session LoginSession).
     */
    public static Intent createIntent(Activity context, String info, String name, Parcelable userdata, boolean dismissible) {

        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, TextAlertPopup.class));
        builder.style = 3;
        // The profile is tied to userdata so that the block is never turned on without data to
        // show.
        builder.enableProfile = userdata != null;
        builder.userData = userdata;
        builder.popupTitle = info;
        builder.content1 = name;
        // Only the right button gets text; the left one is left unset.
        builder.buttonRight = context.getString(R.string.strOK);
        builder.easyDismissible = dismissible;
        return builder.build();
    }

    /**
     * The same info popup as createIntent; a tap outside does not close it.
     */
    public static Intent createNonCancelableAlertIntent(Activity context, String title, String content, Parcelable userdata) {
        return createIntent(context, title, content, userdata, false);
    }

    /**
     * The same info popup as createIntent; a tap outside closes it.
     */
    public static Intent createActionAlertIntent(Activity context, String title, String content, Parcelable userdata) {
        return createIntent(context, title, content, userdata, true);
    }

    /**
     * A question without a title: Cancel answers RESULT_CANCELED and OK answers RESULT_OK.
     */
    public static Intent createMessageIntent(Activity context, String message) {
        // This simply passes the message on, so it gives the same Cancel/OK popup as
        // createSimpleAlertIntent.
        return createSimpleAlertIntent(context, message);
    }

    /**
     * A note without a title and with a single OK button.
     */
    public static Intent createSimpleMessageIntent(Activity context, String message) {
        // A null title and a null left button leave only the right OK button, and -1 is passed as
        // the top image.
        return createAlertIntent(context, null, message, false, null, context.getString(R.string.strOK), -1);
    }

    /**
     * Gives a popup with no title, Cancel on the left and OK on the right, which a tap outside
     * does not close.
     */
    public static Intent createSimpleAlertIntent(Activity context, String message) {
        return createAlertIntent(context, null, message, false,
                context.getString(R.string.strCancel), context.getString(R.string.strOK), -1);
    }


    /**
     * yes_button fills the left button and no_button the right one. Callers in this class pass
     * Cancel as yes_button and OK as no_button, so the names do not match where the texts appear.
     */
    public static Intent createAlertIntent(Activity context, String title, String content, boolean dismissible,
                                           String yes_button, String no_button, int topImage){

        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, TextAlertPopup.class));
        builder.style = 2;
        // topImage is passed through as the top drawable; every other factory here passes -1,
        // except createStyledAlertIntent, which passes its tintId.
        builder.topDrawable = topImage;
        builder.enableProfile = false;
        builder.popupTitle = title;
        builder.content1 = content;
        builder.buttonLeft = yes_button;
        builder.buttonRight = no_button;
        builder.easyDismissible = dismissible;
        return builder.build();
    }

    /**
     * Gives a dismissible alert with only an OK button on the right and tintId as the top image.
     */
    public static Intent createStyledAlertIntent(Activity context, String title, String content, int tintId){
        return createAlertIntent(context, title, content,true,null, context.getString(R.string.strOK), tintId);
    }

    @Override
    public final void onPopupReady() {

        // Without a "style" extra the value is 1, and style 1 gets no styling in this method.
        int Style =  getIntent().getIntExtra("style", 1);

        if (Style == 2){

            LayoutHelper.setWidthScaled(popupContainer, 342.0f, 0);

            FontManager.applyAccentFont(popupTitle, 20.0f, 0);
            FontManager.applyNormalFont(txtContent1, 19.0f, 0);

            FontManager.applyNormalFont(txtContent2, 19.0f, 0);
            FontManager.applyNormalFont(txtContent3, 19.0f, 0);
            FontManager.applyNormalFont(txtContent4, 19.0f, 0);

            // Both buttons use 17.0f with a last argument of 4, while the content lines use 0.
            FontManager.applyNormalFont(btnLeft, 17.0f, 4);
            FontManager.applyNormalFont(btnRight, 17.0f, 4);
        }

        else if (Style == 3){

            FontManager.applyAccentFont(popupTitle, 20.0f, 0);
            // Style 3 passes 2 as the last font argument for the content lines, where style 2
            // passes 0.
            FontManager.applyNormalFont(txtContent1, 19.0f, 2);

            FontManager.applyNormalFont(txtContent2, 19.0f, 2);
            FontManager.applyNormalFont(txtContent3, 19.0f, 2);
            FontManager.applyNormalFont(txtContent4, 19.0f, 2);

            // In style 3 the header and all four content lines are centred; style 2 keeps the
            // layout's own alignment.
            txtHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txtContent1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txtContent2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txtContent3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txtContent4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

    }
}

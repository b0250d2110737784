package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import q5.ViewBinding;

/**
 * Typed references to the views of the daily bulletin layout: activity rows and icons, height and
 * weight entry, comments and summary. This type has no bind method, so whoever builds it must
 * supply every view.
 */
public final class BabyBulletinBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout activityDetailsLl;
    public final ImageView activityDetailsIcon0;
    public final ImageView activityDetailsIcon1;
    public final ImageView activityDetailsIcon2;
    public final ImageView activityDetailsIcon3;
    public final ImageView activityDetailsIcon4;
    public final ImageView activityDetailsIcon5;
    public final ImageView activityDetailsIcon6;
    public final ImageView activityDetailsIcon7;
    public final LinearLayout activityDetailsItem0_1;
    public final LinearLayout activityDetailsItem0_2;
    public final LinearLayout activityDetailsItem0_3;
    public final LinearLayout activityDetailsItem0_4;
    public final LinearLayout activityDetailsItem0_5;
    public final LinearLayout activityDetailsItem0_6;
    public final LinearLayout activityDetailsItem0_7;
    public final RelativeLayout activityDetailsItem1;
    public final RelativeLayout activityDetailsItem10;
    public final RelativeLayout activityDetailsItem11;
    public final RelativeLayout activityDetailsItem12;
    public final RelativeLayout activityDetailsItem13;
    public final RelativeLayout activityDetailsItem14;
    public final RelativeLayout activityDetailsItem2;
    public final RelativeLayout activityDetailsItem3;
    public final RelativeLayout activityDetailsItem4;
    public final RelativeLayout activityDetailsItem5;
    public final RelativeLayout activityDetailsItem6;
    public final RelativeLayout activityDetailsItem7;
    public final RelativeLayout activityDetailsItem8;
    public final RelativeLayout activityDetailsItem9;
    public final RelativeLayout activityDetailsItem15;
    public final RelativeLayout activityDetailsItem16;
    public final RelativeLayout activityDetailsItem17;
    public final RelativeLayout activityDetailsItem18;
    public final RelativeLayout activityDetailsItem19;
    public final TextView activityDetailstxt1;
    public final TextView diapersTxt;
    public final TextView girlTxt;
    public final EditText heightEdt;
    public final TextView heightTxt;
    public final TextView heightTxtValue;
    public final TextView heightUnitTxt;
    public final TextView nameTxt;
    public final TextView nameValueTxt;
    public final TextView infoTxt;
    public final EditText weightEdt;
    public final TextView weightTxt;
    public final TextView weightTxtValue;
    public final TextView weightUnitTxt;
    public final EditText commentsTxtValue;
    public final TextView enterYourCommentForParentsTxt;
    public final TextView leaveACommentTxt;
    public final TextView sleepTxt;
    public final EditText summaryEdt;
    public final TextView urinationTxt;
    public final TextView writeYourDailySummaryHereTxt;
    public final TextView summaryTxt;
    public final TextView summaryTitleTxt;
    public final TextView summaryHintTxt;

    /**
     * Arguments are positional, and many neighbours share a type (RelativeLayout, TextView), so a
     * swapped pair compiles silently. The numbered item arguments are not in numeric order: 1, 10
     * to 14, 2 to 9, then 15 to 19. Match callers to this exact sequence. heightLabelTxt is
     * accepted but not stored in any field.
     */
    public BabyBulletinBinding(RelativeLayout rootView, LinearLayout activityDetailsLl, ImageView activityDetailsIcon0, ImageView activityDetailsIcon1, ImageView activityDetailsIcon2, ImageView activityDetailsIcon3, ImageView activityDetailsIcon4, ImageView activityDetailsIcon5, ImageView activityDetailsIcon6, ImageView activityDetailsIcon7, LinearLayout activityDetailsItem0_1, LinearLayout activityDetailsItem0_2, LinearLayout activityDetailsItem0_3, LinearLayout activityDetailsItem0_4, LinearLayout activityDetailsItem0_5, LinearLayout activityDetailsItem0_6, LinearLayout activityDetailsItem0_7, RelativeLayout activityDetailsItem1, RelativeLayout activityDetailsItem10, RelativeLayout activityDetailsItem11, RelativeLayout activityDetailsItem12, RelativeLayout activityDetailsItem13, RelativeLayout activityDetailsItem14, RelativeLayout activityDetailsItem2, RelativeLayout activityDetailsItem3, RelativeLayout activityDetailsItem4, RelativeLayout activityDetailsItem5, RelativeLayout activityDetailsItem6, RelativeLayout activityDetailsItem7, RelativeLayout activityDetailsItem8, RelativeLayout activityDetailsItem9, RelativeLayout activityDetailsItem15, RelativeLayout activityDetailsItem16, RelativeLayout activityDetailsItem17, RelativeLayout activityDetailsItem18, RelativeLayout activityDetailsItem19, TextView activityDetailstxt1, TextView diapersTxt, TextView girlTxt, EditText heightEdt, TextView heightTxt, TextView heightLabelTxt, TextView heightTxtValue, TextView heightUnitTxt, TextView nameTxt, TextView nameValueTxt, TextView infoTxt, EditText weightEdt, TextView weightTxt, TextView weightTxtValue, TextView weightUnitTxt, EditText commentsTxtValue, TextView enterYourCommentForParentsTxt, TextView leaveACommentTxt, TextView sleepTxt, EditText summaryEdt, TextView urinationTxt, TextView writeYourDailySummaryHereTxt, TextView summaryTxt, TextView summaryTitleTxt, TextView summaryHintTxt) {
        this.rootView = rootView;
        this.activityDetailsLl = activityDetailsLl;
        this.activityDetailsIcon0 = activityDetailsIcon0;
        this.activityDetailsIcon1 = activityDetailsIcon1;
        this.activityDetailsIcon2 = activityDetailsIcon2;
        this.activityDetailsIcon3 = activityDetailsIcon3;
        this.activityDetailsIcon4 = activityDetailsIcon4;
        this.activityDetailsIcon5 = activityDetailsIcon5;
        this.activityDetailsIcon6 = activityDetailsIcon6;
        this.activityDetailsIcon7 = activityDetailsIcon7;
        this.activityDetailsItem0_1 = activityDetailsItem0_1;
        this.activityDetailsItem0_2 = activityDetailsItem0_2;
        this.activityDetailsItem0_3 = activityDetailsItem0_3;
        this.activityDetailsItem0_4 = activityDetailsItem0_4;
        this.activityDetailsItem0_5 = activityDetailsItem0_5;
        this.activityDetailsItem0_6 = activityDetailsItem0_6;
        this.activityDetailsItem0_7 = activityDetailsItem0_7;
        // Assignment order follows the argument list, not the numbering, which is why item10 comes
        // straight after item1.
        this.activityDetailsItem1 = activityDetailsItem1;
        this.activityDetailsItem10 = activityDetailsItem10;
        this.activityDetailsItem11 = activityDetailsItem11;
        this.activityDetailsItem12 = activityDetailsItem12;
        this.activityDetailsItem13 = activityDetailsItem13;
        this.activityDetailsItem14 = activityDetailsItem14;
        this.activityDetailsItem2 = activityDetailsItem2;
        this.activityDetailsItem3 = activityDetailsItem3;
        this.activityDetailsItem4 = activityDetailsItem4;
        this.activityDetailsItem5 = activityDetailsItem5;
        this.activityDetailsItem6 = activityDetailsItem6;
        this.activityDetailsItem7 = activityDetailsItem7;
        this.activityDetailsItem8 = activityDetailsItem8;
        this.activityDetailsItem9 = activityDetailsItem9;
        this.activityDetailsItem15 = activityDetailsItem15;
        this.activityDetailsItem16 = activityDetailsItem16;
        this.activityDetailsItem17 = activityDetailsItem17;
        this.activityDetailsItem18 = activityDetailsItem18;
        this.activityDetailsItem19 = activityDetailsItem19;
        this.activityDetailstxt1 = activityDetailstxt1;
        this.diapersTxt = diapersTxt;
        this.girlTxt = girlTxt;
        this.heightEdt = heightEdt;
        this.heightTxt = heightTxt;
        this.heightTxtValue = heightTxtValue;
        this.heightUnitTxt = heightUnitTxt;
        this.nameTxt = nameTxt;
        this.nameValueTxt = nameValueTxt;
        this.infoTxt = infoTxt;
        this.weightEdt = weightEdt;
        this.weightTxt = weightTxt;
        this.weightTxtValue = weightTxtValue;
        this.weightUnitTxt = weightUnitTxt;
        this.commentsTxtValue = commentsTxtValue;
        this.enterYourCommentForParentsTxt = enterYourCommentForParentsTxt;
        this.leaveACommentTxt = leaveACommentTxt;
        this.sleepTxt = sleepTxt;
        this.summaryEdt = summaryEdt;
        this.urinationTxt = urinationTxt;
        this.writeYourDailySummaryHereTxt = writeYourDailySummaryHereTxt;
        this.summaryTxt = summaryTxt;
        this.summaryTitleTxt = summaryTitleTxt;
        this.summaryHintTxt = summaryHintTxt;
    }

    /**
     * Always the RelativeLayout passed as the first constructor argument.
     */
    @Override // q5.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Gives typed access to the views of a daily bulletin form. There are two ways to build an
 * instance. A caller can pass every view of the activity, measurement, comment and summary form to
 * the public constructor, which only copies them into final fields. Otherwise inflate or bind look
 * up the baby bulletin screen's views by id in a fixed order. They build an instance whose
 * constructor-set fields are all null except the root, then fill the non-final screen fields. The
 * first missing view ends binding through missing, which throws with that view's resource name, so
 * bind never returns a partly filled screen binding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.brivolin.androidClassroom.R;

/**
 * Typed references to the views of the daily bulletin layout: activity rows and icons, height and
 * weight entry, comments and summary. Whoever builds that form with the constructor must supply
 * every view; inflate and bind build the baby bulletin screen's form instead.
 */
public final class BabyBulletinBinding implements ViewBinding {
    /**
     * Returned by getRoot. In an instance made by bind this is the only constructor-set field that
     * is non-null, because bind passes the bound root here after casting it to RelativeLayout.
     */
    public final RelativeLayout rootView;
    /**
     * This field and every final field after it up to summaryHintTxt are set only by the
     * constructor. In an instance built by bind they stay null for the object's whole life, so
     * code that handles both kinds of instance must null-check them.
     */
    public final LinearLayout activityDetailsLl;
    /**
     * The icons are numbered 0 to 7, while the LinearLayout items below run from 0_1 to 0_7.
     * Nothing in this class pairs an icon with an item by suffix, so match them by their view ids
     * in the layout, not by number.
     */
    public final ImageView activityDetailsIcon0;
    public final ImageView activityDetailsIcon1;
    public final ImageView activityDetailsIcon2;
    public final ImageView activityDetailsIcon3;
    public final ImageView activityDetailsIcon4;
    public final ImageView activityDetailsIcon5;
    public final ImageView activityDetailsIcon6;
    public final ImageView activityDetailsIcon7;
    /**
     * The activity rows come in two kinds. The LinearLayout items carry a 0_ prefix, and the
     * RelativeLayout items are numbered 1 to 19.
     */
    public final LinearLayout activityDetailsItem0_1;
    public final LinearLayout activityDetailsItem0_2;
    public final LinearLayout activityDetailsItem0_3;
    public final LinearLayout activityDetailsItem0_4;
    public final LinearLayout activityDetailsItem0_5;
    public final LinearLayout activityDetailsItem0_6;
    public final LinearLayout activityDetailsItem0_7;
    /**
     * The RelativeLayout rows are declared out of numeric order: 1, then 10 to 14, then 2 to 9,
     * then 15 to 19. The constructor parameters follow the same order, so a positional call must
     * pass item 10 as the second RelativeLayout row, not the tenth.
     */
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
    /**
     * Height and weight each have an EditText for entry plus separate label, value and unit
     * TextViews. Text typed into heightEdt or weightEdt does not appear in heightTxtValue or
     * weightTxtValue unless other code copies it across.
     */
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
    /**
     * Despite its Txt suffix this is an EditText, so it takes typed comments the way summaryEdt
     * takes the daily summary.
     */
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
     * Copies its arguments into the final fields with no null checks, so any view may be passed as
     * null. Most parameters sit in long runs of the same type, such as many RelativeLayout rows
     * and many TextViews in a row. A shifted or swapped argument therefore still compiles and
     * silently lands in the wrong field, so calls must follow this exact sequence.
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

    @Override
    public final View getRoot() {
        // Returns whatever root the constructor received; for a binding made by bind that is the
        // inflated or given root view itself.
        return this.rootView;
    }

    // The fields below belong to the baby bulletin screen (fragment_daily_babybulletin) that
    // inflate(LayoutInflater, ViewGroup, boolean) binds; they stay null in the form built by the
    // constructor above.
    public LinearLayout buttonContainer;
    /**
     * Unlike the fields above, these are not final, which is what lets bind assign them after the
     * constructor has run. Prefixes group them: img for icons, ll for row containers, rl for tap
     * containers and separators, t for row labels and values, txt for header and button texts.
     */
    public ImageView imgBack;
    public ImageView imgBowelMovementAt;
    public ImageView imgCancel;
    public ImageView imgLastAteAt;
    public ImageView imgLastDiaperAt;
    public ImageView imgLastDrankAt;
    public ImageView imgLastSleptFrom;
    public ImageView imgSave;
    public LinearLayout llBottom;
    public LinearLayout llBowelmovement;
    public LinearLayout llChildName;
    public LinearLayout llDate;
    public LinearLayout llLastate;
    public LinearLayout llLastdiaperchange;
    public LinearLayout llLastdrank;
    public RelativeLayout rlBack;
    public RelativeLayout rlBowelmovementAt;
    public RelativeLayout rlCancel;
    public RelativeLayout rlLastateAt;
    public RelativeLayout rlLastdiaperAt;
    public RelativeLayout rlLastdrankAt;
    public RelativeLayout rlLastsleptfrom;
    public RelativeLayout rlSave;
    public RelativeLayout rlSeparatorBowelmovement;
    public RelativeLayout rlSeparatorBowelmovementAt;
    public RelativeLayout rlSeparatorChildName;
    public RelativeLayout rlSeparatorDate;
    public RelativeLayout rlSeparatorLastate;
    public RelativeLayout rlSeparatorLastateAt;
    public RelativeLayout rlSeparatorLastdiaperAt;
    public RelativeLayout rlSeparatorLastdiaperchange;
    public RelativeLayout rlSeparatorLastdrank;
    public RelativeLayout rlSeparatorLastdrankAt;
    public RelativeLayout rlSeparatorLastsleptfrom;
    /**
     * Each row pairs a label tX with a value tXData. For bowel movement, last ate, last diaper
     * change and last drank the value is an EditText for typing. The At values, child name, date
     * and last slept from values are plain TextViews.
     */
    public TextView tBowelmovement;
    public TextView tBowelmovementAt;
    public TextView tBowelmovementAtData;
    public EditText tBowelmovementData;
    public TextView tChildName;
    public TextView tChildNameData;
    public TextView tDate;
    public TextView tDateData;
    public TextView tLastate;
    public TextView tLastateAt;
    public TextView tLastateAtData;
    public EditText tLastateData;
    public TextView tLastdiaperAt;
    public TextView tLastdiaperAtData;
    public TextView tLastdiaperchange;
    public EditText tLastdiaperchangeData;
    public TextView tLastdrank;
    public TextView tLastdrankAt;
    public TextView tLastdrankAtData;
    public EditText tLastdrankData;
    public TextView tLastsleptfrom;
    public TextView tLastsleptfromData;
    public TextView txtCancel;
    public TextView txtHeader;
    public TextView txtSave;

    /** Inflates the baby bulletin screen and binds its views; see {@link #bind(View)}. */
    public static BabyBulletinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so parent only supplies layout params, and then adds
        // the view by hand when asked. Because of that, parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_daily_babybulletin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so if a required view is missing the exception comes
        // only after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Binds the views of the baby bulletin screen, whose root is a RelativeLayout; a missing view
     * throws naming its id.
     */
    public static BabyBulletinBinding bind(View root) {
        // The lookups run in a fixed order, and each null result returns at once through missing.
        // Only the first absent view in this order is reported. For example, if both imgBack and
        // txtSave are missing, the message names imgBack and txtSave is never looked up.
        LinearLayout buttonContainer = ViewFinder.findChildViewById(root, R.id.buttonContainer);
        if (buttonContainer == null) {
            return missing(root, R.id.buttonContainer);
        }
        ImageView imgBack = ViewFinder.findChildViewById(root, R.id.imgBack);
        if (imgBack == null) {
            return missing(root, R.id.imgBack);
        }
        // The icons for the timed entries (bowel movement, last ate, last diaper, last drank, last
        // slept) are required just like the header and button icons.
        ImageView imgBowelMovementAt = ViewFinder.findChildViewById(root, R.id.imgBowelMovementAt);
        if (imgBowelMovementAt == null) {
            return missing(root, R.id.imgBowelMovementAt);
        }
        ImageView imgCancel = ViewFinder.findChildViewById(root, R.id.imgCancel);
        if (imgCancel == null) {
            return missing(root, R.id.imgCancel);
        }
        ImageView imgLastAteAt = ViewFinder.findChildViewById(root, R.id.imgLastAteAt);
        if (imgLastAteAt == null) {
            return missing(root, R.id.imgLastAteAt);
        }
        ImageView imgLastDiaperAt = ViewFinder.findChildViewById(root, R.id.imgLastDiaperAt);
        if (imgLastDiaperAt == null) {
            return missing(root, R.id.imgLastDiaperAt);
        }
        ImageView imgLastDrankAt = ViewFinder.findChildViewById(root, R.id.imgLastDrankAt);
        if (imgLastDrankAt == null) {
            return missing(root, R.id.imgLastDrankAt);
        }
        ImageView imgLastSleptFrom = ViewFinder.findChildViewById(root, R.id.imgLastSleptFrom);
        if (imgLastSleptFrom == null) {
            return missing(root, R.id.imgLastSleptFrom);
        }
        ImageView imgSave = ViewFinder.findChildViewById(root, R.id.imgSave);
        if (imgSave == null) {
            return missing(root, R.id.imgSave);
        }
        // The row containers are checked next. Removing any of these ids from the layout makes
        // every bind fail, even if no code reads the field.
        LinearLayout llBottom = ViewFinder.findChildViewById(root, R.id.llBottom);
        if (llBottom == null) {
            return missing(root, R.id.llBottom);
        }
        LinearLayout llBowelmovement = ViewFinder.findChildViewById(root, R.id.llBowelmovement);
        if (llBowelmovement == null) {
            return missing(root, R.id.llBowelmovement);
        }
        LinearLayout llChildName = ViewFinder.findChildViewById(root, R.id.llChildName);
        if (llChildName == null) {
            return missing(root, R.id.llChildName);
        }
        LinearLayout llDate = ViewFinder.findChildViewById(root, R.id.llDate);
        if (llDate == null) {
            return missing(root, R.id.llDate);
        }
        LinearLayout llLastate = ViewFinder.findChildViewById(root, R.id.llLastate);
        if (llLastate == null) {
            return missing(root, R.id.llLastate);
        }
        LinearLayout llLastdiaperchange = ViewFinder.findChildViewById(root, R.id.llLastdiaperchange);
        if (llLastdiaperchange == null) {
            return missing(root, R.id.llLastdiaperchange);
        }
        LinearLayout llLastdrank = ViewFinder.findChildViewById(root, R.id.llLastdrank);
        if (llLastdrank == null) {
            return missing(root, R.id.llLastdrank);
        }
        // These are the tap areas around the back, cancel and save buttons and around each timed
        // value. They are looked up from root, not from their parent rows.
        RelativeLayout rlBack = ViewFinder.findChildViewById(root, R.id.rlBack);
        if (rlBack == null) {
            return missing(root, R.id.rlBack);
        }
        RelativeLayout rlBowelmovementAt = ViewFinder.findChildViewById(root, R.id.rlBowelmovementAt);
        if (rlBowelmovementAt == null) {
            return missing(root, R.id.rlBowelmovementAt);
        }
        RelativeLayout rlCancel = ViewFinder.findChildViewById(root, R.id.rlCancel);
        if (rlCancel == null) {
            return missing(root, R.id.rlCancel);
        }
        RelativeLayout rlLastateAt = ViewFinder.findChildViewById(root, R.id.rlLastateAt);
        if (rlLastateAt == null) {
            return missing(root, R.id.rlLastateAt);
        }
        RelativeLayout rlLastdiaperAt = ViewFinder.findChildViewById(root, R.id.rlLastdiaperAt);
        if (rlLastdiaperAt == null) {
            return missing(root, R.id.rlLastdiaperAt);
        }
        RelativeLayout rlLastdrankAt = ViewFinder.findChildViewById(root, R.id.rlLastdrankAt);
        if (rlLastdrankAt == null) {
            return missing(root, R.id.rlLastdrankAt);
        }
        RelativeLayout rlLastsleptfrom = ViewFinder.findChildViewById(root, R.id.rlLastsleptfrom);
        if (rlLastsleptfrom == null) {
            return missing(root, R.id.rlLastsleptfrom);
        }
        RelativeLayout rlSave = ViewFinder.findChildViewById(root, R.id.rlSave);
        if (rlSave == null) {
            return missing(root, R.id.rlSave);
        }
        // Separators are bound and checked like any other view. Deleting one from the layout makes
        // bind throw even though it holds no text or input.
        RelativeLayout rlSeparatorBowelmovement = ViewFinder.findChildViewById(root, R.id.rlSeparatorBowelmovement);
        if (rlSeparatorBowelmovement == null) {
            return missing(root, R.id.rlSeparatorBowelmovement);
        }
        RelativeLayout rlSeparatorBowelmovementAt = ViewFinder.findChildViewById(root, R.id.rlSeparatorBowelmovementAt);
        if (rlSeparatorBowelmovementAt == null) {
            return missing(root, R.id.rlSeparatorBowelmovementAt);
        }
        RelativeLayout rlSeparatorChildName = ViewFinder.findChildViewById(root, R.id.rlSeparatorChildName);
        if (rlSeparatorChildName == null) {
            return missing(root, R.id.rlSeparatorChildName);
        }
        RelativeLayout rlSeparatorDate = ViewFinder.findChildViewById(root, R.id.rlSeparatorDate);
        if (rlSeparatorDate == null) {
            return missing(root, R.id.rlSeparatorDate);
        }
        RelativeLayout rlSeparatorLastate = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastate);
        if (rlSeparatorLastate == null) {
            return missing(root, R.id.rlSeparatorLastate);
        }
        RelativeLayout rlSeparatorLastateAt = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastateAt);
        if (rlSeparatorLastateAt == null) {
            return missing(root, R.id.rlSeparatorLastateAt);
        }
        RelativeLayout rlSeparatorLastdiaperAt = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastdiaperAt);
        if (rlSeparatorLastdiaperAt == null) {
            return missing(root, R.id.rlSeparatorLastdiaperAt);
        }
        RelativeLayout rlSeparatorLastdiaperchange = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastdiaperchange);
        if (rlSeparatorLastdiaperchange == null) {
            return missing(root, R.id.rlSeparatorLastdiaperchange);
        }
        RelativeLayout rlSeparatorLastdrank = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastdrank);
        if (rlSeparatorLastdrank == null) {
            return missing(root, R.id.rlSeparatorLastdrank);
        }
        RelativeLayout rlSeparatorLastdrankAt = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastdrankAt);
        if (rlSeparatorLastdrankAt == null) {
            return missing(root, R.id.rlSeparatorLastdrankAt);
        }
        RelativeLayout rlSeparatorLastsleptfrom = ViewFinder.findChildViewById(root, R.id.rlSeparatorLastsleptfrom);
        if (rlSeparatorLastsleptfrom == null) {
            return missing(root, R.id.rlSeparatorLastsleptfrom);
        }
        // The label and value views follow. Their declared types decide what the fields accept, so
        // changing a value view between TextView and EditText in the layout means changing the
        // matching local and field declarations too.
        TextView tBowelmovement = ViewFinder.findChildViewById(root, R.id.tBowelmovement);
        if (tBowelmovement == null) {
            return missing(root, R.id.tBowelmovement);
        }
        TextView tBowelmovementAt = ViewFinder.findChildViewById(root, R.id.tBowelmovementAt);
        if (tBowelmovementAt == null) {
            return missing(root, R.id.tBowelmovementAt);
        }
        TextView tBowelmovementAtData = ViewFinder.findChildViewById(root, R.id.tBowelmovementAtData);
        if (tBowelmovementAtData == null) {
            return missing(root, R.id.tBowelmovementAtData);
        }
        // This value is typed EditText, unlike tBowelmovementAtData just above, which is a
        // TextView.
        EditText tBowelmovementData = ViewFinder.findChildViewById(root, R.id.tBowelmovementData);
        if (tBowelmovementData == null) {
            return missing(root, R.id.tBowelmovementData);
        }
        TextView tChildName = ViewFinder.findChildViewById(root, R.id.tChildName);
        if (tChildName == null) {
            return missing(root, R.id.tChildName);
        }
        TextView tChildNameData = ViewFinder.findChildViewById(root, R.id.tChildNameData);
        if (tChildNameData == null) {
            return missing(root, R.id.tChildNameData);
        }
        TextView tDate = ViewFinder.findChildViewById(root, R.id.tDate);
        if (tDate == null) {
            return missing(root, R.id.tDate);
        }
        TextView tDateData = ViewFinder.findChildViewById(root, R.id.tDateData);
        if (tDateData == null) {
            return missing(root, R.id.tDateData);
        }
        TextView tLastate = ViewFinder.findChildViewById(root, R.id.tLastate);
        if (tLastate == null) {
            return missing(root, R.id.tLastate);
        }
        TextView tLastateAt = ViewFinder.findChildViewById(root, R.id.tLastateAt);
        if (tLastateAt == null) {
            return missing(root, R.id.tLastateAt);
        }
        TextView tLastateAtData = ViewFinder.findChildViewById(root, R.id.tLastateAtData);
        if (tLastateAtData == null) {
            return missing(root, R.id.tLastateAtData);
        }
        EditText tLastateData = ViewFinder.findChildViewById(root, R.id.tLastateData);
        if (tLastateData == null) {
            return missing(root, R.id.tLastateData);
        }
        TextView tLastdiaperAt = ViewFinder.findChildViewById(root, R.id.tLastdiaperAt);
        if (tLastdiaperAt == null) {
            return missing(root, R.id.tLastdiaperAt);
        }
        TextView tLastdiaperAtData = ViewFinder.findChildViewById(root, R.id.tLastdiaperAtData);
        if (tLastdiaperAtData == null) {
            return missing(root, R.id.tLastdiaperAtData);
        }
        TextView tLastdiaperchange = ViewFinder.findChildViewById(root, R.id.tLastdiaperchange);
        if (tLastdiaperchange == null) {
            return missing(root, R.id.tLastdiaperchange);
        }
        EditText tLastdiaperchangeData = ViewFinder.findChildViewById(root, R.id.tLastdiaperchangeData);
        if (tLastdiaperchangeData == null) {
            return missing(root, R.id.tLastdiaperchangeData);
        }
        TextView tLastdrank = ViewFinder.findChildViewById(root, R.id.tLastdrank);
        if (tLastdrank == null) {
            return missing(root, R.id.tLastdrank);
        }
        TextView tLastdrankAt = ViewFinder.findChildViewById(root, R.id.tLastdrankAt);
        if (tLastdrankAt == null) {
            return missing(root, R.id.tLastdrankAt);
        }
        TextView tLastdrankAtData = ViewFinder.findChildViewById(root, R.id.tLastdrankAtData);
        if (tLastdrankAtData == null) {
            return missing(root, R.id.tLastdrankAtData);
        }
        EditText tLastdrankData = ViewFinder.findChildViewById(root, R.id.tLastdrankData);
        if (tLastdrankData == null) {
            return missing(root, R.id.tLastdrankData);
        }
        TextView tLastsleptfrom = ViewFinder.findChildViewById(root, R.id.tLastsleptfrom);
        if (tLastsleptfrom == null) {
            return missing(root, R.id.tLastsleptfrom);
        }
        TextView tLastsleptfromData = ViewFinder.findChildViewById(root, R.id.tLastsleptfromData);
        if (tLastsleptfromData == null) {
            return missing(root, R.id.tLastsleptfromData);
        }
        // The header and the cancel and save button texts are looked up last. A missing one is
        // reported only after all row views have been found.
        TextView txtCancel = ViewFinder.findChildViewById(root, R.id.txtCancel);
        if (txtCancel == null) {
            return missing(root, R.id.txtCancel);
        }
        TextView txtHeader = ViewFinder.findChildViewById(root, R.id.txtHeader);
        if (txtHeader == null) {
            return missing(root, R.id.txtHeader);
        }
        TextView txtSave = ViewFinder.findChildViewById(root, R.id.txtSave);
        if (txtSave == null) {
            return missing(root, R.id.txtSave);
        }
        // Builds the instance with the root cast to RelativeLayout, which throws
        // ClassCastException for any other root type. Every other constructor argument is null, so
        // all final form fields stay null in this binding.
        BabyBulletinBinding binding = new BabyBulletinBinding((RelativeLayout) root, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        // Fills the screen fields in the same order as the lookups. Every lookup above returned
        // non-null, so each of these fields is non-null in the returned binding.
        binding.buttonContainer = buttonContainer;
        binding.imgBack = imgBack;
        binding.imgBowelMovementAt = imgBowelMovementAt;
        binding.imgCancel = imgCancel;
        binding.imgLastAteAt = imgLastAteAt;
        binding.imgLastDiaperAt = imgLastDiaperAt;
        binding.imgLastDrankAt = imgLastDrankAt;
        binding.imgLastSleptFrom = imgLastSleptFrom;
        binding.imgSave = imgSave;
        binding.llBottom = llBottom;
        binding.llBowelmovement = llBowelmovement;
        binding.llChildName = llChildName;
        binding.llDate = llDate;
        binding.llLastate = llLastate;
        binding.llLastdiaperchange = llLastdiaperchange;
        binding.llLastdrank = llLastdrank;
        binding.rlBack = rlBack;
        binding.rlBowelmovementAt = rlBowelmovementAt;
        binding.rlCancel = rlCancel;
        binding.rlLastateAt = rlLastateAt;
        binding.rlLastdiaperAt = rlLastdiaperAt;
        binding.rlLastdrankAt = rlLastdrankAt;
        binding.rlLastsleptfrom = rlLastsleptfrom;
        binding.rlSave = rlSave;
        binding.rlSeparatorBowelmovement = rlSeparatorBowelmovement;
        binding.rlSeparatorBowelmovementAt = rlSeparatorBowelmovementAt;
        binding.rlSeparatorChildName = rlSeparatorChildName;
        binding.rlSeparatorDate = rlSeparatorDate;
        binding.rlSeparatorLastate = rlSeparatorLastate;
        binding.rlSeparatorLastateAt = rlSeparatorLastateAt;
        binding.rlSeparatorLastdiaperAt = rlSeparatorLastdiaperAt;
        binding.rlSeparatorLastdiaperchange = rlSeparatorLastdiaperchange;
        binding.rlSeparatorLastdrank = rlSeparatorLastdrank;
        binding.rlSeparatorLastdrankAt = rlSeparatorLastdrankAt;
        binding.rlSeparatorLastsleptfrom = rlSeparatorLastsleptfrom;
        binding.tBowelmovement = tBowelmovement;
        binding.tBowelmovementAt = tBowelmovementAt;
        binding.tBowelmovementAtData = tBowelmovementAtData;
        binding.tBowelmovementData = tBowelmovementData;
        binding.tChildName = tChildName;
        binding.tChildNameData = tChildNameData;
        binding.tDate = tDate;
        binding.tDateData = tDateData;
        binding.tLastate = tLastate;
        binding.tLastateAt = tLastateAt;
        binding.tLastateAtData = tLastateAtData;
        binding.tLastateData = tLastateData;
        binding.tLastdiaperAt = tLastdiaperAt;
        binding.tLastdiaperAtData = tLastdiaperAtData;
        binding.tLastdiaperchange = tLastdiaperchange;
        binding.tLastdiaperchangeData = tLastdiaperchangeData;
        binding.tLastdrank = tLastdrank;
        binding.tLastdrankAt = tLastdrankAt;
        binding.tLastdrankAtData = tLastdrankAtData;
        binding.tLastdrankData = tLastdrankData;
        binding.tLastsleptfrom = tLastsleptfrom;
        binding.tLastsleptfromData = tLastsleptfromData;
        binding.txtCancel = txtCancel;
        binding.txtHeader = txtHeader;
        binding.txtSave = txtSave;
        return binding;
    }

    /**
     * Always throws and never returns. Its return type exists only so bind can write return
     * missing(...) and end at the failed check. The message joins a fixed prefix with
     * getResourceName(id), which yields the package:type/entry form. If id is not a resource at
     * all, getResourceName throws Resources.NotFoundException instead.
     */
    private static BabyBulletinBinding missing(View root, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

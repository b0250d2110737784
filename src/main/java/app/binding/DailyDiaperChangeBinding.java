/*
 * Holds the views of three related layouts in one class. Each layout has its own constructor,
 * which records which one it came from in variant as 0, 1 or 2. Many fields are typed View,
 * ViewGroup, TextView or Object so that views of different concrete types fit the same field. A
 * caller must therefore know the variant before casting a field to anything narrower. getRoot
 * returns mainLayout for variants 0 and 1 and contentLayout for variant 2.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DailyDiaperChangeBinding implements ViewBinding {
    // Three layouts share this binding; tells which one it was made for
    public final int variant;
    public final LinearLayout contentLayout;
    public final ImageView detailIcon1;
    public final ImageView detailIcon2;
    public final ImageView detailIcon3;
    public final ImageView detailIcon4;
    public final ImageView detailIcon5;
    public final ImageView detailIcon6;
    public final ImageView detailIcon7;
    /**
     * The auxView fields are plain View. All four are ImageView in variant 2. In variant 0 the
     * first two are ImageView and the last two RelativeLayout, and variant 1 accepts any View.
     */
    public final View auxView1;
    public final View auxView2;
    public final View auxView3;
    public final View auxView4;
    /**
     * section1 to section3 are ImageView in variant 2 but LinearLayout in variants 0 and 1.
     * section4, declared further down, is a TextView in variant 2 and a LinearLayout in the other
     * two.
     */
    public final View section1;
    public final View section2;
    public final View section3;
    /**
     * In variant 2 this is still set, but getRoot returns contentLayout instead. In variants 0 and
     * 1 it is the root.
     */
    public final RelativeLayout mainLayout;
    public final RelativeLayout detailRow1;
    public final RelativeLayout detailRow2;
    public final RelativeLayout detailRow3;
    public final RelativeLayout detailRow4;
    public final RelativeLayout detailRow5;
    public final RelativeLayout detailRow6;
    public final RelativeLayout detailRow7;
    /**
     * The detailBlock fields are Object because they hold a RelativeLayout in variants 0 and 2 but
     * a nested RowViewHolder in variant 1. Callers must check variant before casting.
     */
    public final Object detailBlock1;
    public final Object detailBlock2;
    public final Object detailBlock3;
    /**
     * The detailGroup fields are RelativeLayout in variants 0 and 2 and LinearLayout in variant 1.
     * Only ViewGroup is common to all three, so cast with the variant in mind.
     */
    public final ViewGroup detailGroup1;
    public final ViewGroup detailGroup2;
    public final ViewGroup detailGroup3;
    /**
     * This is a RelativeLayout in variants 0 and 2 and only a View in variant 1.
     */
    public final View detailPanel;
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final TextView detailText5;
    public final TextView detailText6;
    public final TextView detailText7;
    public final TextView detailText8;
    public final TextView detailText9;
    public final TextView detailText10;
    public final TextView detailText11;
    public final TextView detailText12;
    public final TextView detailText13;
    public final TextView detailText14;
    public final TextView detailText15;
    /**
     * This is a TextView in variants 0 and 2 and any View in variant 1.
     */
    public final View footerView;
    public final View section4;
    /**
     * Declared as TextView so one field fits all three layouts. It is an EditText in variants 0
     * and 1, and is typed only as TextView in variant 2, so a cast to EditText is guaranteed only
     * for the first two.
     */
    public final TextView inputText;

    /**
     * The variant 2 constructor takes its parameters in field declaration order. Its first
     * parameter, contentLayout, is both what tells this overload apart from the other two and what
     * getRoot returns.
     */
    public DailyDiaperChangeBinding(LinearLayout contentLayout, ImageView detailIcon1, ImageView detailIcon2, ImageView detailIcon3, ImageView detailIcon4, ImageView detailIcon5, ImageView detailIcon6, ImageView detailIcon7, ImageView auxView1, ImageView auxView2, ImageView auxView3, ImageView auxView4, ImageView section1, ImageView section2, ImageView section3, RelativeLayout mainLayout, RelativeLayout detailRow1, RelativeLayout detailRow2, RelativeLayout detailRow3, RelativeLayout detailRow4, RelativeLayout detailRow5, RelativeLayout detailRow6, RelativeLayout detailRow7, RelativeLayout detailBlock1, RelativeLayout detailBlock2, RelativeLayout detailBlock3, RelativeLayout detailGroup1, RelativeLayout detailGroup2, RelativeLayout detailGroup3, RelativeLayout detailPanel, TextView detailText1, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, TextView detailText10, TextView detailText11, TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15, TextView footerView, TextView section4, TextView inputText) {
        this.variant = 2;
        this.contentLayout = contentLayout;
        this.detailIcon1 = detailIcon1;
        this.detailIcon2 = detailIcon2;
        this.detailIcon3 = detailIcon3;
        this.detailIcon4 = detailIcon4;
        this.detailIcon5 = detailIcon5;
        this.detailIcon6 = detailIcon6;
        this.detailIcon7 = detailIcon7;
        this.auxView1 = auxView1;
        this.auxView2 = auxView2;
        this.auxView3 = auxView3;
        this.auxView4 = auxView4;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.mainLayout = mainLayout;
        this.detailRow1 = detailRow1;
        this.detailRow2 = detailRow2;
        this.detailRow3 = detailRow3;
        this.detailRow4 = detailRow4;
        this.detailRow5 = detailRow5;
        this.detailRow6 = detailRow6;
        this.detailRow7 = detailRow7;
        this.detailBlock1 = detailBlock1;
        this.detailBlock2 = detailBlock2;
        this.detailBlock3 = detailBlock3;
        this.detailGroup1 = detailGroup1;
        this.detailGroup2 = detailGroup2;
        this.detailGroup3 = detailGroup3;
        this.detailPanel = detailPanel;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.footerView = footerView;
        this.section4 = section4;
        this.inputText = inputText;
    }

    /**
     * Variant 1. The argument order differs from both other constructors; for example, auxView3
     * and auxView4 come before auxView1 and auxView2. Since most arguments share types, match each
     * call to this exact sequence. detailBlock1 to detailBlock3 are nested RowViewHolder
     * objects here, and inputText is an EditText.
     */
    public DailyDiaperChangeBinding(RelativeLayout mainLayout, RowViewHolder detailBlock1, LinearLayout contentLayout, LinearLayout section1, RowViewHolder detailBlock2, RowViewHolder detailBlock3, LinearLayout section2, ImageView detailIcon1, ImageView detailIcon2, ImageView detailIcon3, ImageView detailIcon4, ImageView detailIcon5, ImageView detailIcon6, ImageView detailIcon7, LinearLayout section3, LinearLayout section4, LinearLayout detailGroup1, LinearLayout detailGroup2, LinearLayout detailGroup3, RelativeLayout detailRow1, RelativeLayout detailRow2, RelativeLayout detailRow3, RelativeLayout detailRow4, RelativeLayout detailRow5, RelativeLayout detailRow6, RelativeLayout detailRow7, TextView detailText1, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, EditText inputText, TextView detailText10, TextView detailText11, View detailPanel, TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15, View auxView3, View auxView4, View auxView1, View auxView2, View footerView) {
        this.variant = 1;
        this.mainLayout = mainLayout;
        this.detailBlock1 = detailBlock1;
        this.contentLayout = contentLayout;
        this.section1 = section1;
        this.detailBlock2 = detailBlock2;
        this.detailBlock3 = detailBlock3;
        this.section2 = section2;
        this.detailIcon1 = detailIcon1;
        this.detailIcon2 = detailIcon2;
        this.detailIcon3 = detailIcon3;
        this.detailIcon4 = detailIcon4;
        this.detailIcon5 = detailIcon5;
        this.detailIcon6 = detailIcon6;
        this.detailIcon7 = detailIcon7;
        this.section3 = section3;
        this.section4 = section4;
        this.detailGroup1 = detailGroup1;
        this.detailGroup2 = detailGroup2;
        this.detailGroup3 = detailGroup3;
        this.detailRow1 = detailRow1;
        this.detailRow2 = detailRow2;
        this.detailRow3 = detailRow3;
        this.detailRow4 = detailRow4;
        this.detailRow5 = detailRow5;
        this.detailRow6 = detailRow6;
        this.detailRow7 = detailRow7;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        // In variant 1 inputText arrives between detailText9 and detailText10. It comes after
        // detailText5 in variant 0 and last in variant 2, so check its position against the
        // constructor being called.
        this.inputText = inputText;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailPanel = detailPanel;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.auxView3 = auxView3;
        this.auxView4 = auxView4;
        this.auxView1 = auxView1;
        this.auxView2 = auxView2;
        this.footerView = footerView;
    }

    /**
     * The variant 0 constructor differs from variant 1 in its second parameter: LinearLayout here,
     * RowViewHolder there. Its order also differs from variant 2. auxView3 and auxView4 come right
     * after detailPanel, away from auxView1 and auxView2. inputText sits between detailText5 and
     * detailText6.
     */
    public DailyDiaperChangeBinding(RelativeLayout mainLayout, LinearLayout contentLayout, ImageView detailIcon1, ImageView detailIcon2, ImageView detailIcon3, ImageView detailIcon4, ImageView detailIcon5, ImageView detailIcon6, ImageView detailIcon7, ImageView auxView1, ImageView auxView2, LinearLayout section1, LinearLayout section2, LinearLayout section3, LinearLayout section4, RelativeLayout detailRow1, RelativeLayout detailRow2, RelativeLayout detailRow3, RelativeLayout detailRow4, RelativeLayout detailRow5, RelativeLayout detailRow6, RelativeLayout detailRow7, RelativeLayout detailBlock1, RelativeLayout detailBlock2, RelativeLayout detailBlock3, RelativeLayout detailGroup1, RelativeLayout detailGroup2, RelativeLayout detailGroup3, RelativeLayout detailPanel, RelativeLayout auxView3, RelativeLayout auxView4, TextView detailText1, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, EditText inputText, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, TextView detailText10, TextView detailText11, TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15, TextView footerView) {
        this.variant = 0;
        this.mainLayout = mainLayout;
        this.contentLayout = contentLayout;
        this.detailIcon1 = detailIcon1;
        this.detailIcon2 = detailIcon2;
        this.detailIcon3 = detailIcon3;
        this.detailIcon4 = detailIcon4;
        this.detailIcon5 = detailIcon5;
        this.detailIcon6 = detailIcon6;
        this.detailIcon7 = detailIcon7;
        this.auxView1 = auxView1;
        this.auxView2 = auxView2;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.detailRow1 = detailRow1;
        this.detailRow2 = detailRow2;
        this.detailRow3 = detailRow3;
        this.detailRow4 = detailRow4;
        this.detailRow5 = detailRow5;
        this.detailRow6 = detailRow6;
        this.detailRow7 = detailRow7;
        this.detailBlock1 = detailBlock1;
        this.detailBlock2 = detailBlock2;
        this.detailBlock3 = detailBlock3;
        this.detailGroup1 = detailGroup1;
        this.detailGroup2 = detailGroup2;
        this.detailGroup3 = detailGroup3;
        this.detailPanel = detailPanel;
        this.auxView3 = auxView3;
        this.auxView4 = auxView4;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.inputText = inputText;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.footerView = footerView;
    }

    @Override // q5.ViewBinding
    public final View getRoot() {
        // Variants 0 and 1 share mainLayout as root. The only other value any constructor sets is
        // 2, which falls to the default and returns contentLayout.
        switch (variant) {
            case 0:
                return this.mainLayout;
            case 1:
                return this.mainLayout;
            default:
                return this.contentLayout;
        }
    }
}

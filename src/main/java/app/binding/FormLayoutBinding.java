/*
 * Holds direct references to the views of one form screen, filled in one of two arrangements that
 * the variant field tells apart: the constructor taking a TemperatureEditText and a VideoView sets
 * variant 0, and the other constructor sets variant 1. Several fields are declared as View or
 * ViewGroup because the two constructors put different widget classes into them, so code that
 * reads such a field must check variant before casting it to a concrete widget. Nothing is looked
 * up or checked here; the views arrive already found, and getRoot hands back the RelativeLayout
 * root.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivolin.androidClassroom.uicomponent.TemperatureEditText;

import androidx.viewbinding.ViewBinding;

public final class FormLayoutBinding implements ViewBinding {
    /**
     * 0 or 1, fixed by whichever constructor ran; readers of the broadly typed fields need it to
     * know which widget class each field holds.
     */
    public final int variant;
    public final RelativeLayout root;
    /**
     * A TemperatureEditText in variant 0 and a LinearLayout in variant 1, hence the View type.
     */
    public final View temperatureInput;
    public final LinearLayout header;
    public final EditText inputField;
    public final ImageView iconA;
    public final ImageView iconB;
    public final ImageView iconC;
    public final ImageView iconD;
    public final ImageView iconE;
    public final RelativeLayout panelA;
    public final RelativeLayout panelB;
    public final RelativeLayout panelC;
    public final RelativeLayout panelD;
    public final RelativeLayout panelE;
    public final RelativeLayout panelF;
    public final RelativeLayout panelG;
    public final RelativeLayout panelH;
    public final RelativeLayout panelI;
    public final RelativeLayout panelJ;
    public final RelativeLayout panelK;
    public final RelativeLayout panelL;
    public final RelativeLayout panelM;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final TextView labelF;
    public final TextView labelG;
    public final TextView labelH;
    public final TextView labelI;
    public final TextView labelJ;
    public final TextView labelK;
    public final TextView labelL;
    public final TextView labelM;
    public final TextView labelN;
    public final TextView labelO;
    public final TextView labelP;
    public final TextView labelQ;
    /**
     * The six separator fields carry no single widget class: variant 0 stores four ImageViews, a
     * ScrollView and a VideoView in them, while variant 1 stores two EditTexts and four TextViews.
     */
    public final View separatorA;
    public final View separatorB;
    public final View separatorC;
    public final View separatorD;
    public final View separatorE;
    public final View separatorF;
    public final LinearLayout rowA;
    public final LinearLayout rowB;
    /**
     * groupA holds a RelativeLayout in variant 0 and a LinearLayout in variant 1, and groupB does
     * the same.
     */
    public final ViewGroup groupA;
    public final ViewGroup groupB;

    /**
     * Builds variant 0. Parameter names do not all match the fields they fill, so the assignments
     * below, not the names, decide where each view ends up; a caller passing views by position
     * must follow this mapping.
     */
    public FormLayoutBinding(RelativeLayout root, LinearLayout header, EditText inputField, TemperatureEditText temperatureInput, ImageView iconA, ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE, ImageView cameraButton, ImageView galleryButton, ImageView soundButton, ImageView separatorA, LinearLayout formContainer, LinearLayout drawingContainer, RelativeLayout panelA, RelativeLayout iconEContainer, RelativeLayout panelC, RelativeLayout audioContainer, RelativeLayout panelE, RelativeLayout panelF, RelativeLayout panelG, RelativeLayout panelH, RelativeLayout panelI, RelativeLayout panelJ, RelativeLayout panelK, RelativeLayout panelL, RelativeLayout panelM, RelativeLayout mainBackground, ScrollView separatorB, TextView labelA, TextView labelB, TextView labelC, TextView labelD, TextView labelE, RelativeLayout totalRow, TextView labelF, TextView labelG, TextView labelH, TextView labelI, TextView labelJ, TextView labelK, TextView labelL, TextView labelM, TextView labelN, TextView labelO, TextView labelP, TextView labelQ, VideoView defaultIcon) {
        this.variant = 0;
        this.root = root;
        this.header = header;
        this.inputField = inputField;
        this.temperatureInput = temperatureInput;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        // The three button ImageViews fill separatorA to separatorC, and the ImageView parameter
        // called separatorA moves on to separatorD.
        this.separatorA = cameraButton;
        this.separatorB = galleryButton;
        this.separatorC = soundButton;
        this.separatorD = separatorA;
        // formContainer and drawingContainer become rowA and rowB; iconEContainer and
        // audioContainer below become panelB and panelD.
        this.rowA = formContainer;
        this.rowB = drawingContainer;
        this.panelA = panelA;
        this.panelB = iconEContainer;
        this.panelC = panelC;
        this.panelD = audioContainer;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelG = panelG;
        this.panelH = panelH;
        this.panelI = panelI;
        this.panelJ = panelJ;
        this.panelK = panelK;
        this.panelL = panelL;
        this.panelM = panelM;
        // mainBackground lands in groupA, the ScrollView parameter named separatorB in separatorE,
        // totalRow in groupB and the VideoView defaultIcon in separatorF.
        this.groupA = mainBackground;
        this.separatorE = separatorB;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.groupB = totalRow;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.labelJ = labelJ;
        this.labelK = labelK;
        this.labelL = labelL;
        this.labelM = labelM;
        this.labelN = labelN;
        this.labelO = labelO;
        this.labelP = labelP;
        this.labelQ = labelQ;
        this.separatorF = defaultIcon;
    }

    /**
     * Builds variant 1, where parameters and fields share names one to one; here temperatureInput
     * is a LinearLayout and separatorA and separatorB are EditTexts, unlike in variant 0.
     */
    public FormLayoutBinding(RelativeLayout root, LinearLayout header, ImageView iconA, ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE, LinearLayout rowA, LinearLayout rowB, LinearLayout groupA, LinearLayout groupB, LinearLayout temperatureInput, RelativeLayout panelA, RelativeLayout panelB, RelativeLayout panelC, RelativeLayout panelD, RelativeLayout panelE, RelativeLayout panelF, RelativeLayout panelG, RelativeLayout panelH, RelativeLayout panelI, RelativeLayout panelJ, RelativeLayout panelK, RelativeLayout panelL, RelativeLayout panelM, TextView labelA, TextView labelB, TextView labelC, EditText inputField, TextView labelD, EditText separatorA, TextView labelE, EditText separatorB, TextView labelF, TextView labelG, TextView labelH, TextView labelI, TextView labelJ, TextView labelK, TextView labelL, TextView labelM, TextView labelN, TextView labelO, TextView labelP, TextView labelQ, TextView separatorC, TextView separatorD, TextView separatorE, TextView separatorF) {
        this.variant = 1;
        this.root = root;
        this.header = header;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.rowA = rowA;
        this.rowB = rowB;
        this.groupA = groupA;
        this.groupB = groupB;
        this.temperatureInput = temperatureInput;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelG = panelG;
        this.panelH = panelH;
        this.panelI = panelI;
        this.panelJ = panelJ;
        this.panelK = panelK;
        this.panelL = panelL;
        this.panelM = panelM;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.inputField = inputField;
        this.labelD = labelD;
        this.separatorA = separatorA;
        this.labelE = labelE;
        this.separatorB = separatorB;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.labelJ = labelJ;
        this.labelK = labelK;
        this.labelL = labelL;
        this.labelM = labelM;
        this.labelN = labelN;
        this.labelO = labelO;
        this.labelP = labelP;
        this.labelQ = labelQ;
        this.separatorC = separatorC;
        this.separatorD = separatorD;
        this.separatorE = separatorE;
        this.separatorF = separatorF;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same field, since each constructor stores its first argument in
        // root; the variant does not change the result.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}

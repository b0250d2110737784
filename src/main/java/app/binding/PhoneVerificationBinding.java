/*
 * Groups the views of three different layouts behind one set of fields, with variant set to 0, 1
 * or 2 by whichever constructor is used. The constructors differ in parameter order and in the
 * widget types they accept. For example, buttonOne holds a Button in variants 0 and 2 but an
 * ImageView in variant 1. No factory is defined here: callers construct the binding directly, and
 * getRoot() returns root in every case.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.uicomponent.KTRecyclerView;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

public final class PhoneVerificationBinding implements ViewBinding {

    // Selects which layout this binding wraps.
    public final int variant;

    public final RelativeLayout root;

    public final View buttonOne;

    public final View buttonTwo;

    public final View buttonThree;

    public final View buttonFour;

    /**
     * inputCode is a RecyclerView in variant 2, a RelativeLayout in variant 1 and an EditText in
     * variant 0, so cast it only after checking variant.
     */
    public final View inputCode;

    /**
     * frameContainer is a LinearLayout, a RelativeLayout or a FrameLayout for variants 2, 1 and 0
     * respectively.
     */
    public final ViewGroup frameContainer;

    public final View avatar;

    public final LinearLayout layoutOne;

    public final LinearLayout layoutTwo;

    /**
     * Variant 0 stores an OtpView here, so OtpView must be a TextView subclass for that
     * constructor to compile.
     */
    public final TextView otpInput;

    public final TextView txtOne;

    public final TextView txtTwo;

    /**
     * Variant 2. Arguments are matched by position, and here buttonTwo comes before buttonOne in
     * the parameter list.
     */
    public PhoneVerificationBinding(RelativeLayout root, RelativeLayout buttonTwo, Button buttonOne, RelativeLayout buttonThree, LinearLayout layoutOne, RelativeLayout buttonFour, TextView txtOne, RecyclerView inputCode, LinearLayout layoutTwo, LinearLayout frameContainer, TextView txtTwo, RelativeLayout avatar, TextView otpInput) {
        this.variant = 2;
        this.root = root;
        this.buttonTwo = buttonTwo;
        this.buttonOne = buttonOne;
        this.buttonThree = buttonThree;
        this.layoutOne = layoutOne;
        this.buttonFour = buttonFour;
        this.txtOne = txtOne;
        this.inputCode = inputCode;
        this.layoutTwo = layoutTwo;
        this.frameContainer = frameContainer;
        this.txtTwo = txtTwo;
        this.avatar = avatar;
        this.otpInput = otpInput;
    }

    /**
     * Variant 1: buttonFour receives a KTRecyclerView and inputCode a RelativeLayout, while the
     * three button fields hold ImageViews.
     */
    public PhoneVerificationBinding(RelativeLayout root, LinearLayout layoutOne, ImageView buttonOne, ImageView buttonTwo, ImageView buttonThree, LinearLayout layoutTwo, KTRecyclerView buttonFour, RelativeLayout inputCode, RelativeLayout frameContainer, RelativeLayout avatar, TextView txtOne, TextView txtTwo, TextView otpInput) {
        this.variant = 1;
        this.root = root;
        this.layoutOne = layoutOne;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.layoutTwo = layoutTwo;
        this.buttonFour = buttonFour;
        this.inputCode = inputCode;
        this.frameContainer = frameContainer;
        this.avatar = avatar;
        this.txtOne = txtOne;
        this.txtTwo = txtTwo;
        this.otpInput = otpInput;
    }

    /**
     * Variant 0: the only constructor that takes an EditText, an AvatarView and an OtpView.
     */
    public PhoneVerificationBinding(RelativeLayout root, Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour, EditText inputCode, FrameLayout frameContainer, AvatarView avatar, LinearLayout layoutOne, LinearLayout layoutTwo, OtpView otpInput, TextView txtOne, TextView txtTwo) {
        this.variant = 0;
        this.root = root;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.inputCode = inputCode;
        this.frameContainer = frameContainer;
        this.avatar = avatar;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.otpInput = otpInput;
        this.txtOne = txtOne;
        this.txtTwo = txtTwo;
    }

    /**
     * All three branches return root, so the result does not depend on variant.
     */
    @Override
    public final View getRoot() {
        switch(this.variant) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}

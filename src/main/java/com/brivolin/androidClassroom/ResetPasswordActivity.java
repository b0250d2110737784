/*
 * Deprecated screen that confirms a password reset. onCreate inflates the layout, binds btnOK,
 * sizes the header and OK button, and sets their text and text sizes; tapping OK only closes the
 * screen.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import app.api.FontManager;
import app.util.LayoutHelper;

@Deprecated
public class ResetPasswordActivity extends Activity {
    @BindView(R.id.btnOK)
    public Button btnOK;

    @OnClick(R.id.btnOK)
    public void actionOK() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetpassword);

        // Binding must follow setContentView so that btnOK exists before the code below uses it.
        ButterKnife.bind(this);

        /*
            Set view layout height
         */
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.rlOkHeader).getLayoutParams();
        // The header's height comes from LayoutHelper.toPx with arguments 1 and 172.
        layoutParams.height = LayoutHelper.toPx(1, 172);
        findViewById(R.id.rlOkHeader).setLayoutParams(layoutParams);

        FontManager.setSubtitleTextSize(btnOK, 19, 2);
        btnOK.setText(getString(R.string.strOK));

        FrameLayout.LayoutParams layoutParamsOk = (FrameLayout.LayoutParams) btnOK.getLayoutParams();
        layoutParamsOk.width = LayoutHelper.toPx(2, 200);
        // Keeps the button at a 198:52 width-to-height ratio. A width of 396 px gives 396*52/198 =
        // 104 px; the int cast drops any fraction, so a width of 200 gives 52.52, which becomes
        // 52.
        layoutParamsOk.height = (int) (((((float) layoutParamsOk.width) * ((float) 52)) / ((float) 198)));
        btnOK.setLayoutParams(layoutParamsOk);


        FontManager.setSubtitleTextSize(findViewById(R.id.txtOkHeader), 17, 2);
        ((TextView) findViewById(R.id.txtOkHeader)).setText(getString(R.string.strPasswordReset));
    }
}

/*
 * Forgot-password screen. onCreate binds the views, sizes and styles the layout for tablet or
 * phone, sets localized texts and prefills the username from a "LOGIN_EMAIL" extra when present.
 * Submit shows the progress dialog and runs a ForgotPasswordTask with this activity and the typed
 * username on the thread pool. Cancel just closes the screen.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.droidsdk.KinderParentAPIClient;

import tasks.ForgotPasswordTask;

import di.Injector;

import app.api.AppHelper;
import app.api.FontManager;
import app.util.LayoutHelper;

@Deprecated
public class ForgotPasswordActivity extends Activity {
    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @BindView(R.id.txtUsername)
    public EditText txtUsername;

    public ProgressDialog progressDialog;

    public final Object apiClient = Injector.inject(KinderParentAPIClient.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        ButterKnife.bind(this);

        // The dialog starts hidden, and every use of it checks for null.
        progressDialog = AppHelper.createProgressDialog(this);
        if (progressDialog != null)
            progressDialog.dismiss();

        // <editor-fold defaultstate="collapsed" desc="Set UI">
        int hPixels = AppHelper.isTablet() ? 372 : 446;
        int mainHeight = LayoutHelper.toPx(1, hPixels);
        LayoutHelper.setWidth(findViewById(R.id.llMainContent), mainHeight);

        LayoutHelper.setTopMarginScaled(txtUsername, 8, 1);
        LayoutHelper.setHeightScaled(txtUsername, 46, 3);
        FontManager.setSubtitleTextSize(txtUsername, 20, 2);

        LayoutHelper.setTopMarginScaled(findViewById(R.id.rlUsernameHeader), 26, 1);
        int usernameHeaderHorMargin = 46;
        LayoutHelper.setHeightScaled(findViewById(R.id.rlUsernameHeader), usernameHeaderHorMargin, 3);
        FontManager.setScaledTextSize(findViewById(R.id.txtEnterUsername), 17, 2);

        LayoutHelper.setTopMarginScaled(findViewById(R.id.llSubmitButton), 17, 1);
        LayoutHelper.setSizeScaled(btnSubmit, 200, 52, 2);
        FontManager.setScaledTextSize(btnSubmit, 17, 2);

        // Gives the submit button a rounded background in the green color resource. A ShadowLayout
        // sits around it, with corner and shadow radii converted the same way.
        AppHelper.applyRoundedBackground(this, btnSubmit, getColor(R.color.colorGreen));

        ShadowLayout shadowLayout = (ShadowLayout)findViewById(R.id.submitBtnShadow);
        shadowLayout.setCornerRadius(LayoutHelper.toPx(1, 13));
        shadowLayout.setShadowRadius(LayoutHelper.toPx(1, 2));

        FontManager.setScaledTextSize(btnCancel, 17, 2);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="... Texts ...">
        txtUsername.setHint(getString(R.string.strUsername));

        // Without the extra the field stays empty and shows the username hint.
        if (getIntent().hasExtra("LOGIN_EMAIL")) {
            String username = getIntent().getStringExtra("LOGIN_EMAIL");
            txtUsername.setText(username);
        }

        TextView txtEnterUsername = (TextView)findViewById(R.id.txtEnterUsername);
        txtEnterUsername.setText(getString(R.string.strEnterUsername));

        btnSubmit.setText(getString(R.string.strSubmit));
        btnCancel.setText(getString(R.string.strCancel));
        // </editor-fold>
    }

    @OnClick(R.id.btnSubmit)
    public void actionSubmit() {
        // The text is sent as typed, so an empty field is passed on as an empty string.
        String username = txtUsername.getText().toString();

        if (progressDialog != null)
            progressDialog.show();

        ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(ForgotPasswordActivity.this, username);

        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the default serial executor.
        forgotPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick(R.id.btnCancel)
    public void actionCancel() {
        // Closes the screen without setting a result.
        this.finish();
    }
}

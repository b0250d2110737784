package tasks;

import android.os.AsyncTask;

import com.brivolin.androidClassroom.ForgotPasswordActivity;
import com.brivolin.droidsdk.KinderParentAPIClient;
import com.brivolin.droidsdk.model.ForgotPasswordRequest;
import com.brivolin.droidsdk.model.Resp;

import java.util.Map;

import app.api.AppHelper;

/**
 * Sends the forgot-password request (POST /forgotPassword) for the entered username off the main
 * thread, then closes the screen's progress dialog and shows the server's answer (its err_msg,
 * empty when absent) or the error in an alert with request code 1005.
 */
public class ForgotPasswordTask extends AsyncTask<Void, Void, Object> {
    public final ForgotPasswordActivity activity;
    public final String username;

    public ForgotPasswordTask(ForgotPasswordActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            ForgotPasswordRequest request = new ForgotPasswordRequest();
            request.setUserName(username);
            return ((KinderParentAPIClient) activity.apiClient).forgotPasswordPost(request);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        String message;
        if (result instanceof Exception) {
            message = ((Exception) result).getMessage();
        } else {
            Object data = ((Resp) result).getData();
            Object errMsg = data instanceof Map ? ((Map) data).get("err_msg") : null;
            message = errMsg == null ? "" : String.valueOf(errMsg);
        }
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        AppHelper.showActivityAlertForResult(activity, message == null ? "" : message, 1005);
    }
}

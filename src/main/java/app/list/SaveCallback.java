package app.list;

import android.app.Activity;
import android.content.Intent;

import app.dispatch2.ActionTask;

import com.brivolin.androidClassroom.model.ReportFormItemSignature;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.SignatureView;

/**
 * Work posted to the UI thread once a view or a file is ready; kind picks the branch and fixes the
 * types of target and value. Kind 0 draws a stored signature into a form row after layout; kind
 * 15 returns a saved photo's path from the capture screen.
 */
public final class SaveCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public SaveCallback(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                SignatureItemController holder = (SignatureItemController) this.target;
                ReportFormItemSignature item = (ReportFormItemSignature) this.value;
                SignatureView signatureView = (SignatureView) holder.getBinding().auxView;
                // The stored date is set first so that loading makes it the pad's previous date.
                signatureView.changedDate = item.getSignatureDate();
                signatureView.loadSignature(item.getSignature());
                return;
            }
            default: {
                // The photo goes back as "result" without the "video" flag that recordings carry.
                PhotoVideoTakeActivity activity = (PhotoVideoTakeActivity) ((ActionTask) this.target).target;
                Intent result = new Intent();
                result.putExtra("result", (String) this.value);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        }
    }
}

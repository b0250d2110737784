package app.classroom.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import app.api.AppHelper;

/**
 * Coroutine body that builds a progress dialog when the given context is an Activity and returns
 * null for any other context, including null.
 */
public final class ContextActivityLambda extends xj.h_2 implements fk.c_2 {
    public final Context context;

    public ContextActivityLambda(Context context, vj.d_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        return new ContextActivityLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContextActivityLambda) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any other step.
        x5.b0_2.N(result);
        Context context = this.context;
        // A dialog needs an activity window, so any other context, and null, gives no dialog here.
        boolean isActivity = context instanceof Activity;
        ProgressDialog dialog = null;
        Activity activity;
        if (isActivity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        return activity != null ? AppHelper.createProgressDialog(activity) : dialog;
    }
}

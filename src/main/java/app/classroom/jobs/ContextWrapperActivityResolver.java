package app.classroom.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import app.api.AppHelper;

/**
 * Coroutine body that builds a progress dialog only when the captured wrapper is an Activity. Any
 * other wrapper, or null, makes it return null, so callers must allow for no dialog.
 */
public final class ContextWrapperActivityResolver extends xj.h_2 implements fk.c_2 {
    public final ContextWrapper contextWrapper;

    public ContextWrapperActivityResolver(ContextWrapper contextWrapper, vj.d_2 continuation) {
        super(2, continuation);
        this.contextWrapper = contextWrapper;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        return new ContextWrapperActivityResolver(this.contextWrapper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContextWrapperActivityResolver) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here before the type check.
        x5.b0_2.N(result);
        ContextWrapper contextWrapper = this.contextWrapper;
        // instanceof is false for null, so a null wrapper also takes the null path.
        boolean isActivity = contextWrapper instanceof Activity;
        ProgressDialog dialog = null;
        Activity activity;
        if (isActivity) {
            activity = (Activity) contextWrapper;
        } else {
            activity = null;
        }
        return activity != null ? AppHelper.createProgressDialog(activity) : dialog;
    }
}

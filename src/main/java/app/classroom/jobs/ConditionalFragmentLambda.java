package app.classroom.jobs;

import app.api.AppHelper;

/**
 * Coroutine body that builds a progress dialog only when the captured flag is true. Otherwise it
 * completes with null, so callers must handle a missing dialog.
 */
public final class ConditionalFragmentLambda extends xj.h_2 implements fk.c_2 {
    public final boolean condition;
    public final androidx.fragment.app.q0_2 activity;

    public ConditionalFragmentLambda(boolean condition, androidx.fragment.app.q0_2 activity, vj.d_2 continuation) {
        super(2, continuation);
        this.condition = condition;
        this.activity = activity;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        // Both captured values are copied, so a restarted block keeps the same flag and activity.
        return new ConditionalFragmentLambda(this.condition, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalFragmentLambda) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // A failure passed into the resume is raised here, before the flag is checked.
        x5.b0_2.N(result);
        if (this.condition) {
            return AppHelper.createProgressDialog(this.activity);
        }
        return null;
    }
}

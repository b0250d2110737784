package app.classroom.jobs;

import app.api.AppHelper;

/**
 * Coroutine body with no suspension point that builds a progress dialog for the given activity.
 * Each launch goes through create, so the captured activity is carried into every new instance.
 */
public final class FragmentResultHolder extends xj.h_2 implements fk.c_2 {
    public final androidx.fragment.app.q0_2 activity;

    public FragmentResultHolder(androidx.fragment.app.q0_2 activity, vj.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        return new FragmentResultHolder(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentResultHolder) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failed result before any work; the dialog is only built on a normal resume.
        x5.b0_2.N(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

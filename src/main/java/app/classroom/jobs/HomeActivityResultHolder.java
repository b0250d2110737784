package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;

/**
 * Coroutine body with no suspension point that builds a progress dialog for the captured home
 * activity. Every new instance made through create holds the same activity.
 */
public final class HomeActivityResultHolder extends xj.h_2 implements fk.c_2 {
    public final HomeActivity activity;

    public HomeActivityResultHolder(HomeActivity activity, vj.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        return new HomeActivityResultHolder(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomeActivityResultHolder) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so a dialog is only built after a normal resume.
        x5.b0_2.N(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

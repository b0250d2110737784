package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;

/**
 * Coroutine body that builds a progress dialog for the home activity only when the captured flag
 * is true. Otherwise it completes with null, so callers must handle a missing dialog.
 */
public final class ConditionalHomeActivityLambda extends xj.h_2 implements fk.c_2 {
    public final boolean condition;
    public final HomeActivity activity;

    public ConditionalHomeActivityLambda(boolean condition, HomeActivity activity, vj.d_2 continuation) {
        super(2, continuation);
        this.condition = condition;
        this.activity = activity;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        // Both captured values are copied, so a restarted block keeps the same flag and activity.
        return new ConditionalHomeActivityLambda(this.condition, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalHomeActivityLambda) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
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

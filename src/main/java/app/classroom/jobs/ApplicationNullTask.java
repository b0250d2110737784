package app.classroom.jobs;

import com.brivolin.androidClassroom.MyApplication;

/**
 * Coroutine body that never builds a dialog. It always completes with null, so callers get the
 * same empty outcome whatever application object was captured.
 */
public final class ApplicationNullTask extends xj.h_2 implements fk.c_2 {
    public final MyApplication application;

    public ApplicationNullTask(MyApplication application, vj.d_2 continuation) {
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final vj.d_2 create(Object scope, vj.d_2 continuation) {
        return new ApplicationNullTask(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ApplicationNullTask) create((zm.w_2) scope, (vj.d_2) completion)).invokeSuspend(rj.t_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        // A failed result is still rethrown rather than swallowed, even though the body does
        // nothing else.
        x5.b0_2.N(result);
        return null;
    }
}

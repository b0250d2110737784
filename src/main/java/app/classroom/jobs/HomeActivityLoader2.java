/*
 * Coroutine body that returns a progress dialog built by AppHelper for a captured HomeActivity,
 * with no condition. invoke makes a fresh instance via create, keeping the activity and taking the
 * new continuation, then runs invokeSuspend with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class HomeActivityLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity $this_createProgressDialog2;

    public HomeActivityLoader2(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_createProgressDialog2 = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HomeActivityLoader2(this.$this_createProgressDialog2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeActivityLoader2) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure held in the resumed value; otherwise the dialog is made in this same
        // step.
        ResultKt.throwOnFailure(obj);
        return AppHelper.createProgressDialog(this.$this_createProgressDialog2);
    }
}

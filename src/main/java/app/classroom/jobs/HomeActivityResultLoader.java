/*
 * Coroutine body that hands a captured HomeActivity to AppHelper.createProgressDialog and returns
 * its result unconditionally. invoke copies the activity into a new instance through create with
 * the new continuation and runs invokeSuspend with Unit at once.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class HomeActivityResultLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity $this_createProgressDialog1;

    public HomeActivityResultLoader(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_createProgressDialog1 = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HomeActivityResultLoader(this.$this_createProgressDialog1, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeActivityResultLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is thrown here, so the dialog is requested only after a success.
        ResultKt.throwOnFailure(obj);
        return AppHelper.createProgressDialog(this.$this_createProgressDialog1);
    }
}

/*
 * A coroutine body that, after rethrowing any failed result, returns what
 * AppHelper.createProgressDialog gives for the stored HomeActivity. Because the field is already
 * typed as HomeActivity, no instanceof test is made and even a null field is passed straight
 * through. invoke runs a fresh copy built by create with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class HomeActivityResolver1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity homeActivity;

    public HomeActivityResolver1(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.homeActivity = homeActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new HomeActivityResolver1(this.homeActivity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope has to be a CoroutineScope or the cast throws ClassCastException.
        return ((HomeActivityResolver1) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return AppHelper.createProgressDialog(this.homeActivity);
    }
}

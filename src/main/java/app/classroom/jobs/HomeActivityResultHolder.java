/*
 * Suspend lambda that returns AppHelper's progress dialog for the HomeActivity it captured, with
 * no condition checked. create binds a copy of that activity to the continuation given, and invoke
 * runs the copy with Unit, so each launch has its own instance.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HomeActivityResultHolder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeActivityResultHolder(HomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new HomeActivityResultHolder(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomeActivityResultHolder) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only a failed Result given on resumption throws here; the Unit from invoke passes, and
        // the dialog call follows.
        ResultKt.throwOnFailure(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

/*
 * A coroutine body taking a scope and a continuation that hands back the result of
 * AppHelper.createProgressDialog for the stored context if it is an Activity, and null otherwise.
 * invoke goes through create, so each run works on a fresh copy bound to the caller's
 * continuation.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.content.ContextWrapper;
import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ActivityContextResolver4 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContextWrapper contextWrapper;

    public ActivityContextResolver4(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.contextWrapper = contextWrapper;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ActivityContextResolver4(this.contextWrapper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // scope must be a CoroutineScope, or the cast throws ClassCastException.
        return ((ActivityContextResolver4) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An Application or Service context is not an Activity, so it ends in null here.
        Activity activity = contextWrapper instanceof Activity ? (Activity) contextWrapper : null;
        if (activity == null) {
            return null;
        }
        return AppHelper.createProgressDialog(activity);
    }
}

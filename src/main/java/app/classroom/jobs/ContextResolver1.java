/*
 * A coroutine body over a scope and a continuation that returns AppHelper.createProgressDialog for
 * the stored Context when it is an Activity and null otherwise, after rethrowing any failed
 * result. invoke runs a fresh copy made by create, bound to the caller's continuation.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.content.Context;
import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ContextResolver1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ContextResolver1(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ContextResolver1(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // scope must be a CoroutineScope, or the cast throws ClassCastException.
        return ((ContextResolver1) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        // An application context is not an Activity, so it yields null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return null;
        }
        return AppHelper.createProgressDialog(activity);
    }
}

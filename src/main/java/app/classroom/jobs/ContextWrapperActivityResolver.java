/*
 * Suspend lambda that returns AppHelper's progress dialog when the captured ContextWrapper is an
 * Activity, and null for any other wrapper. invoke creates a new instance through create, carrying
 * the same wrapper and the given completion, and runs it with Unit, so throwOnFailure passes and
 * the check follows.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import app.api.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContextWrapperActivityResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContextWrapper contextWrapper;

    public ContextWrapperActivityResolver(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.contextWrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ContextWrapperActivityResolver(this.contextWrapper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContextWrapperActivityResolver) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ContextWrapper contextWrapper = this.contextWrapper;
        // No unwrapping is done through the base context: only a wrapper that is an Activity
        // itself gets a dialog, and a null wrapper fails instanceof.
        boolean isActivity = contextWrapper instanceof Activity;
        ProgressDialog dialog = null;
        Activity activity;
        if (isActivity) {
            activity = (Activity) contextWrapper;
        } else {
            activity = null;
        }
        // Example: the current Activity yields AppHelper's dialog; the application context yields
        // null.
        return activity != null ? AppHelper.createProgressDialog(activity) : dialog;
    }
}

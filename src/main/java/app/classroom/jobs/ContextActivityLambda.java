/*
 * Suspend lambda that yields a progress dialog from AppHelper when the captured Context is an
 * Activity, and null for any other context, such as an application context. create copies the
 * context into a new instance bound to the given continuation, and invoke runs that instance's
 * body with Unit.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import app.api.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContextActivityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ContextActivityLambda(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ContextActivityLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContextActivityLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        // instanceof is false for a null reference, so a null context also ends in null rather
        // than an exception.
        boolean isActivity = context instanceof Activity;
        ProgressDialog dialog = null;
        Activity activity;
        if (isActivity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        // Example: given an Activity, the cast succeeds and AppHelper is called with it; given a
        // Service context, activity stays null and null is returned without touching AppHelper.
        return activity != null ? AppHelper.createProgressDialog(activity) : dialog;
    }
}

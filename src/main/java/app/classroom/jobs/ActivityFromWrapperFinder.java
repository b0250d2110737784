/*
 * Coroutine body that returns a progress dialog for a captured ContextWrapper when the wrapper is
 * an Activity, and null when it is not or is null. invoke makes a new instance with create,
 * keeping the wrapper but taking the new continuation, and runs invokeSuspend with Unit. Nothing
 * in the body suspends.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ActivityFromWrapperFinder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only the static type is ContextWrapper; the Activity check in invokeSuspend decides whether
     * a dialog is made.
     */
    public final ContextWrapper $wrapper;

    public ActivityFromWrapperFinder(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromWrapperFinder(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromWrapperFinder) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$wrapper;
        Object createProgressDialog = null;
        // Nulling the local here lets the cast below succeed for non-Activity wrappers too.
        if (!(context instanceof Activity)) {
            context = null;
        }
        Activity baseActivity = (Activity) context;
        if (baseActivity != null) {
            createProgressDialog = AppHelper.createProgressDialog(baseActivity);
        }
        return createProgressDialog;
    }
}

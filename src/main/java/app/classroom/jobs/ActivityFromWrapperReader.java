/*
 * Coroutine body that maps a captured ContextWrapper to a progress dialog if the wrapper is an
 * Activity, or to null if it is anything else or null. invoke creates a new instance through
 * create, carrying over the wrapper, and runs invokeSuspend with Unit. There is no suspension
 * point, so the answer is immediate.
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

public final class ActivityFromWrapperReader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed when the lambda is built; the instanceof Activity test later decides whether it is
     * used.
     */
    public final ContextWrapper $wrapper;

    public ActivityFromWrapperReader(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromWrapperReader(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromWrapperReader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed value; otherwise the check below runs in the
        // same step.
        ResultKt.throwOnFailure(obj);
        Context context = this.$wrapper;
        Object createProgressDialog = null;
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

/*
 * Coroutine body that returns a progress dialog for a captured ContextWrapper when it is an
 * Activity, and null for other wrappers or null. invoke has create copy the wrapper into a fresh
 * instance with the new continuation, then calls invokeSuspend with Unit. Nothing in the body
 * suspends, so the value is returned at once.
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

public final class ActivityFromWrapperResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed as ContextWrapper; only an Activity among them leads to a dialog.
     */
    public final ContextWrapper $wrapper;

    public ActivityFromWrapperResolver(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromWrapperResolver(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromWrapperResolver) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$wrapper;
        Object createProgressDialog = null;
        // The instanceof test is false for null as well, so a missing wrapper also yields null.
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

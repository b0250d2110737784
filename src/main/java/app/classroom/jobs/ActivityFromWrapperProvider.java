/*
 * Coroutine body that asks AppHelper for a progress dialog when the captured ContextWrapper is an
 * Activity, and returns null otherwise, including for a null wrapper. invoke rebuilds the lambda
 * through create with the new continuation and runs invokeSuspend with Unit. The body never
 * suspends, so one call gives the value.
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

public final class ActivityFromWrapperProvider extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Held as a ContextWrapper; create copies it into each new instance it builds.
     */
    public final ContextWrapper $wrapper;

    public ActivityFromWrapperProvider(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromWrapperProvider(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromWrapperProvider) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$wrapper;
        Object createProgressDialog = null;
        // A wrapper that is not an Activity is dropped here, so the result stays null.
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

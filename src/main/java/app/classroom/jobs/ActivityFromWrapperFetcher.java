/*
 * Coroutine body that yields a progress dialog for a captured ContextWrapper if that wrapper is
 * itself an Activity, and null for any other wrapper or a null one. invoke copies the lambda
 * through create, then runs invokeSuspend with Unit. No step suspends, so the value is ready as
 * soon as that call returns.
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

public final class ActivityFromWrapperFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Declared as ContextWrapper, so the instanceof test below is what narrows it; Activity
     * extends ContextWrapper.
     */
    public final ContextWrapper $wrapper;

    public ActivityFromWrapperFetcher(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromWrapperFetcher(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromWrapperFetcher) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value holds a failure, before any dialog is made.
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

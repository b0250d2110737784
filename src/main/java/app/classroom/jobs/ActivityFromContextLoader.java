/*
 * Coroutine body that turns a captured Context into a progress dialog when that Context is an
 * Activity, and into null otherwise. invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit at once. The body has no suspension point, so the result comes back from
 * that one call.
 */
package app.classroom.jobs;

import android.app.Activity;
import android.content.Context;
import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ActivityFromContextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor; create hands it unchanged to the copy it makes.
     */
    public final Context $context;

    public ActivityFromContextLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ActivityFromContextLoader(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityFromContextLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        Object createProgressDialog = null;
        // A null context also fails this instanceof test, so it too ends with a null result.
        if (!(context instanceof Activity)) {
            context = null;
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            createProgressDialog = AppHelper.createProgressDialog(activity);
        }
        return createProgressDialog;
    }
}

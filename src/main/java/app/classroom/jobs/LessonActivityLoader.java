/*
 * Coroutine body that gives a progress dialog for a captured ContextWrapper only when that wrapper
 * is an app.classroom.util.BaseActivity; any other wrapper, or null, gives null. invoke copies it
 * through create with the new continuation and runs invokeSuspend at once, and nothing in the body
 * suspends.
 */
package app.classroom.jobs;

import android.content.Context;
import android.content.ContextWrapper;
import app.api.AppHelper;
import app.classroom.util.BaseActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class LessonActivityLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set in the constructor; create passes it unchanged to each copy.
     */
    public final ContextWrapper $wrapper;

    public LessonActivityLoader(ContextWrapper contextWrapper, Continuation continuation) {
        super(2, continuation);
        this.$wrapper = contextWrapper;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new LessonActivityLoader(this.$wrapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LessonActivityLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$wrapper;
        Object createProgressDialog = null;
        // A wrapper that is not a BaseActivity, null included, leaves the result null.
        if (!(context instanceof BaseActivity)) {
            context = null;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        if (baseActivity != null) {
            createProgressDialog = AppHelper.createProgressDialog(baseActivity);
        }
        return createProgressDialog;
    }
}

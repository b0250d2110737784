/*
 * A coroutine body that, after rethrowing any failed result, returns whatever
 * AppHelper.createProgressDialog gives for the stored FragmentActivity, with no type check since
 * the field's type already is an Activity. invoke builds a fresh copy through create and runs it
 * with Unit as its input.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class FragmentResolver2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;

    public FragmentResolver2(FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new FragmentResolver2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope has to be a CoroutineScope or the cast throws ClassCastException.
        return ((FragmentResolver2) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

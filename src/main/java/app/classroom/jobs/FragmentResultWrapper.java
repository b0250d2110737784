/*
 * Coroutine body that returns whatever AppHelper.createProgressDialog builds for the
 * FragmentActivity captured at construction. invoke creates a new instance through create, with
 * the same activity and the given completion continuation, and runs its body with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FragmentResultWrapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;

    public FragmentResultWrapper(FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new FragmentResultWrapper(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentResultWrapper) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception of a failed Result input; the Unit that invoke passes in lets the
        // dialog call run.
        ResultKt.throwOnFailure(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

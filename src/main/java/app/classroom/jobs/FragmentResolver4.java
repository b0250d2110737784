package app.classroom.jobs;

import androidx.fragment.app.q0_2;
import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import x5.b0_2;

/**
 * Coroutine body that builds a progress dialog for the captured activity; it never suspends, so
 * the dialog is the direct result.
 */
public final class FragmentResolver4 extends SuspendLambda implements Function2 {
    public final q0_2 activity;

    public FragmentResolver4(q0_2 activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new FragmentResolver4(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FragmentResolver4) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        b0_2.N(result);
        return AppHelper.createProgressDialog(this.activity);
    }
}

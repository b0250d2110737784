/*
 * Coroutine body that returns AppHelper's progress dialog for a captured FragmentActivity,
 * whatever else holds. invoke has create rebuild the lambda with the same activity and the new
 * continuation, and then runs invokeSuspend with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class FragmentResultWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $this_createProgressBarCallback;

    public FragmentResultWriter(FragmentActivity fragmentHost, Continuation continuation) {
        super(2, continuation);
        this.$this_createProgressBarCallback = fragmentHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FragmentResultWriter(this.$this_createProgressBarCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentResultWriter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is checked first: a failure is thrown, so the dialog is made only on
        // success.
        ResultKt.throwOnFailure(obj);
        return AppHelper.createProgressDialog(this.$this_createProgressBarCallback);
    }
}

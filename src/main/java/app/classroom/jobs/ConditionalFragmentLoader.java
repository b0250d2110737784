/*
 * Coroutine body that builds a progress dialog for a captured FragmentActivity only when a
 * captured flag is true, and returns null when it is false. invoke copies both captured values
 * into a new instance via create and runs invokeSuspend with Unit. Nothing suspends, so the value
 * is ready after that call.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class ConditionalFragmentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction; create copies it unchanged, so every run of one lambda makes the same
     * choice.
     */
    public final boolean $condition;
    public final FragmentActivity $this_createProgressBarCallback;

    public ConditionalFragmentLoader(boolean condition, FragmentActivity fragmentHost, Continuation continuation) {
        super(2, continuation);
        this.$condition = condition;
        this.$this_createProgressBarCallback = fragmentHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ConditionalFragmentLoader(this.$condition, this.$this_createProgressBarCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConditionalFragmentLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return this.$condition ? AppHelper.createProgressDialog(this.$this_createProgressBarCallback) : null;
    }
}

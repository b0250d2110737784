/*
 * Coroutine body that returns a progress dialog for a captured FragmentActivity when a captured
 * flag is true, and null when the flag is false. invoke has create carry both values into a fresh
 * instance with the new continuation, then runs invokeSuspend with Unit. The body has no
 * suspension point.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class ConditionalFragmentResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set in the constructor and copied by create, so copies of one lambda decide the same way.
     */
    public final boolean $condition;
    public final FragmentActivity $this_createProgressBarCallback;

    public ConditionalFragmentResolver(boolean condition, FragmentActivity fragmentHost, Continuation continuation) {
        super(2, continuation);
        this.$condition = condition;
        this.$this_createProgressBarCallback = fragmentHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ConditionalFragmentResolver(this.$condition, this.$this_createProgressBarCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConditionalFragmentResolver) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return this.$condition ? AppHelper.createProgressDialog(this.$this_createProgressBarCallback) : null;
    }
}

/*
 * Coroutine body that creates a progress dialog for a captured FragmentActivity through AppHelper
 * and returns it. invoke builds a fresh copy via create, which takes only the new continuation and
 * the stored activity, and runs invokeSuspend with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class FragmentResultLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $this_createProgressBarCallback;

    public FragmentResultLoader(FragmentActivity fragmentHost, Continuation continuation) {
        super(2, continuation);
        this.$this_createProgressBarCallback = fragmentHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FragmentResultLoader(this.$this_createProgressBarCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentResultLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure it is thrown here, so no dialog is made in that case.
        ResultKt.throwOnFailure(obj);
        return AppHelper.createProgressDialog(this.$this_createProgressBarCallback);
    }
}

/*
 * Coroutine body that obtains a progress dialog for a captured FragmentActivity from AppHelper and
 * returns it without checks. invoke creates a new instance through create, carrying the activity
 * and the new continuation, then calls invokeSuspend with Unit.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;

public final class FragmentResultSupplier2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $this_createProgressBarCallback;

    public FragmentResultSupplier2(FragmentActivity fragmentHost, Continuation continuation) {
        super(2, continuation);
        this.$this_createProgressBarCallback = fragmentHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FragmentResultSupplier2(this.$this_createProgressBarCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentResultSupplier2) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value; a success leads straight to the dialog call, as nothing
        // here suspends.
        ResultKt.throwOnFailure(obj);
        return AppHelper.createProgressDialog(this.$this_createProgressBarCallback);
    }
}

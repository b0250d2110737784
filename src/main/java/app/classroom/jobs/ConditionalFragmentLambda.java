/*
 * Suspend lambda that asks AppHelper for a progress dialog on the captured FragmentActivity, but
 * only when the flag captured at construction is true; with the flag false it completes with null.
 * invoke copies the flag and activity into a new instance tied to the completion continuation and
 * runs its body with Unit.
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

public final class ConditionalFragmentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean condition;
    public final FragmentActivity activity;

    public ConditionalFragmentLambda(boolean condition, FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.condition = condition;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConditionalFragmentLambda(this.condition, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalFragmentLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The flag is fixed per instance, so a caller that needs the other outcome must build a
        // new lambda.
        if (this.condition) {
            return AppHelper.createProgressDialog(this.activity);
        }
        return null;
    }
}

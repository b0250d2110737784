/*
 * Suspend lambda that returns AppHelper's progress dialog for the captured HomeActivity when its
 * boolean flag is true, and null when it is false. create carries both captured values into a
 * fresh instance for the given continuation, and invoke runs that copy's body with Unit as input.
 */
package app.classroom.jobs;

import app.api.AppHelper;
import com.brivolin.androidClassroom.HomeActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalHomeActivityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean condition;
    public final HomeActivity activity;

    public ConditionalHomeActivityLambda(boolean condition, HomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.condition = condition;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConditionalHomeActivityLambda(this.condition, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalHomeActivityLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only when a failed Result is passed in; the Unit from invoke lets the flag
        // check run.
        ResultKt.throwOnFailure(result);
        if (this.condition) {
            return AppHelper.createProgressDialog(this.activity);
        }
        return null;
    }
}

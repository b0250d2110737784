/*
 * Suspend lambda that keeps the application it was built with and, when run, only checks its input
 * for failure and returns null. Each invoke call goes through create, so every run happens on a
 * new instance tied to the completion continuation given.
 */
package app.classroom.jobs;

import com.brivolin.androidClassroom.MyApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplicationNullTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyApplication application;

    public ApplicationNullTask(MyApplication application, Continuation continuation) {
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ApplicationNullTask(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ApplicationNullTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // With the Unit passed in by invoke nothing is thrown here; a failed Result arriving on
        // resumption is rethrown before the null return.
        ResultKt.throwOnFailure(result);
        return null;
    }
}

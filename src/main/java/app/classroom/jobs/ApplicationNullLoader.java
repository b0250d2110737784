/*
 * Coroutine body that captures the application instance yet never reads it: once the incoming
 * result is checked for failure it returns null. invoke rebuilds it through create with the new
 * continuation and runs it at once.
 */
package app.classroom.jobs;

import com.brivolin.androidClassroom.MyApplication;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ApplicationNullLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed on by create but not used by invokeSuspend.
     */
    public final MyApplication $application;

    public ApplicationNullLoader(MyApplication myApplication, Continuation continuation) {
        super(2, continuation);
        this.$application = myApplication;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ApplicationNullLoader(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicationNullLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The body ends here with null, so callers get no dialog or value from this lambda.
        return null;
    }
}

/*
 * A coroutine body over a scope and a continuation whose work, once any failure passed into
 * invokeSuspend has been rethrown, is to return null. create copies the stored application into a
 * new instance bound to the given continuation, and invoke runs that copy with Unit.
 */
package app.classroom.jobs;

import com.brivolin.androidClassroom.MyApplication;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class AppNullTask1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyApplication application;

    public AppNullTask1(MyApplication myApplication, Continuation continuation) {
        super(2, continuation);
        this.application = myApplication;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new AppNullTask1(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A scope that is not a CoroutineScope makes the cast throw ClassCastException.
        return ((AppNullTask1) (Continuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return null;
    }
}

/*
 * A continuation whose resumption stores the incoming result and calls
 * repository.executeSafely(false, null, this) again, passing itself so its fields travel with the
 * call.
 */
package app.classroom.jobs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public boolean flag;

    public final ApiRepository repository;

    public SuspendResumeContinuation(ApiRepository apiRepository, Continuation continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits: label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.executeSafely(false, null, this);
    }
}

package report.session;

import coroutines.Continuation;
import suspending.ContinuationBase;
import tasks.TaskRunner;

/**
 * Resumes TaskRunner.runTask. It keeps the resume value in result, sets the sign bit of state and
 * calls runTask again with a null first argument and itself.
 */
public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int state;

    public final TaskRunner owner;

    public SuspendContinuation(TaskRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return owner.runTask(null, this);
    }
}

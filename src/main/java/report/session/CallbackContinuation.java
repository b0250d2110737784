/*
 * Resumes ClickHandler.execute. It stores the resume value in result, sets the sign bit of state
 * and calls execute again with itself as the continuation.
 */
package report.session;

import suspending.ContinuationBase;

public final class CallbackContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public ClickHandler provider;

    public final ClickHandler owner;

    public CallbackContinuation(ClickHandler owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return ClickHandler.execute(owner, this);
    }
}

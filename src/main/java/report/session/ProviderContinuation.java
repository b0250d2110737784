package report.session;

import suspending.ContinuationBase;

/**
 * Resumes ReloadableFragment.apply. It keeps the resume value in result, sets the sign bit of
 * state2 and calls apply again with a null first argument and itself.
 */
public final class ProviderContinuation extends ContinuationBase {
    public Object state;
    public int state2;
    public Object result;

    public final ReloadableFragment owner;

    public ProviderContinuation(ReloadableFragment owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state2 |= Integer.MIN_VALUE;
        return owner.apply(null, this);
    }
}

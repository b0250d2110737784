/*
 * Holds the saved locals and resume label of a suspended coroutine driven by owner.resume.
 * invokeSuspend stores the delivered outcome, sets the sign bit of label and re-enters
 * owner.resume with this same state object.
 */
package session;

import java.util.Iterator;
import java.util.Map;

import app.sync.ResultSource;

import xj.BaseContinuation;

public final class ContinuationState extends BaseContinuation {
    public Object result;
    public Object outcome;
    public int label;
    public Category category;
    public Iterator iterator;
    public Map map;
    public Map attributes;
    public ResultSource source;
    public final ViewModelStoreSupplier owner;

    public ContinuationState(ViewModelStoreSupplier owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.outcome = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.resume(this);
    }
}

/*
 * Base of the job outcomes, whose toString renders an error code and message, the network failure,
 * or the success value.
 */
package app.classroom.jobs;

import kotlin.NoWhenBranchMatchedException;

public abstract class Result {
    @Override
    public String toString() {
        String text;
        if (this instanceof GenericErrorResult) {
            GenericErrorResult genericErrorResult = (GenericErrorResult) this;
            text = "Error[code=" + genericErrorResult.getCode() + ", error=" + genericErrorResult.getError() + "]";
        } else if (equals(NetworkConnectionFailure.networkFailure)) {
            text = "Error[Network connection fail]";
        } else {
            // A Result that matches none of the three branches makes toString throw
            // NoWhenBranchMatchedException.
            if (!(this instanceof Success)) {
                throw new NoWhenBranchMatchedException();
            }
            text = "Success[data=" + ((Success) this).getValue() + "]";
        }
        return text;
    }
}

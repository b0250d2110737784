package app.shared.core.ui.otp;

/**
 * Told by an OtpView each time its text changes: onComplete once every cell holds a digit,
 * onIncomplete otherwise. Both receive the current text.
 */
public interface OtpCompletionListener {
    void onComplete(String value);

    void onIncomplete(String value);
}

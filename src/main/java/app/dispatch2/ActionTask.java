package app.dispatch2;

/**
 * The step that follows a camera capture: target is the screen that took the picture, kind the
 * step to run (15: report the saved photo back to the caller), and value the file the picture was
 * written to, once PictureCallback has created it.
 */
public final class ActionTask {
    public final Object target;
    public final int kind;
    public Object value;

    public ActionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}

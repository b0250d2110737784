/*
 * Bundles the state of one stream: a frame counter, an end-of-stream flag and a state code,
 * together with an input buffer built from ClassroomSessionSource.headerBytes and a separate
 * output buffer.
 */
package app.media;

import app.buffer.ActionMenuListener;
import app.buffer.ClassroomSessionSource;
import app.logging.AbstractLogger;
import app.output.ListOwner;

public final class StreamState extends AbstractLogger {
    public int frameCount;
    public final ActionMenuListener inputBuffer;
    public boolean isEndOfStream;
    public final ActionMenuListener outputBuffer;
    public int state;

    public StreamState(ListOwner owner) {
        super(owner);
        this.inputBuffer = new ActionMenuListener(ClassroomSessionSource.headerBytes);
        this.outputBuffer = new ActionMenuListener(4, 0);
    }
}

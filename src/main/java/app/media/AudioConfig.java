/*
 * Holds playing and streaming flags plus sampleRateIndex, which selects one of the four
 * SAMPLE_RATES entries (index 0 to 3).
 */
package app.media;

import app.logging.AbstractLogger;

public final class AudioConfig extends AbstractLogger {
    public boolean isPlaying;
    public boolean isStreaming;
    public int sampleRateIndex;
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

    public AudioConfig(Object typedObject) {
        super(typedObject);
    }
}

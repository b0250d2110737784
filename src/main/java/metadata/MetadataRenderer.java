/*
 * Reads metadata samples from the source and decodes them with a decoder picked from the stream's
 * MIME type. Each result is released once playback reaches its timestamp. Decoded items wait in a
 * five-slot ring made of pendingMetadata and pendingTimesUs: pendingMetadataIndex is the oldest
 * slot and pendingMetadataCount the number filled. Results go to outputHandler as message 0 and
 * come back through handleMessage on that looper. onStreamChanged must set decoder before render
 * decodes anything, and onReset clears it again.
 */
package metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.analytics.EventMessageDecoder;
import app.dispatch2.Dispatcher;
import app.session.handler.BaseRenderer;
import app.session.handler.Format;
import app.session.handler.MetadataOutput;

import com.brivolin.exoplayer2.ExoPlaybackException;
import com.brivolin.exoplayer2.metadata.MetadataDecoderException;

import id3.Id3Decoder;

import java.nio.Buffer;
import java.util.Arrays;

import scte35.SpliceInfoDecoder;

/**
 * A renderer for metadata.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    public final MetadataDecoderFactory decoderFactory;
    public final MetadataOutput output;
    public final Handler outputHandler;
    public final Dispatcher formatHolder;
    public final MetadataInputBuffer inputBuffer;
    public final Metadata[] pendingMetadata;
    public final long[] pendingTimesUs;
    public int pendingMetadataIndex;
    public int pendingMetadataCount;
    public MetadataDecoder decoder;
    public boolean inputStreamEnded;

    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        super(4);
        this.output = output;
        if (outputLooper == null) {
            this.outputHandler = null;
        } else {
            // With no looper there is no handler, and render takes the direct branch instead of
            // posting a message.
            this.outputHandler = new Handler(outputLooper, this);
        }

        this.decoderFactory = MetadataDecoderFactory.DEFAULT;
        this.formatHolder = new Dispatcher(4, false);
        this.inputBuffer = new MetadataInputBuffer(1);
        // The ring has five slots, and render reads no new sample while all five are full.
        this.pendingMetadata = new Metadata[5];
        this.pendingTimesUs = new long[5];
    }

    @Override
    public final void onReset() {
        Arrays.fill(this.pendingMetadata, null);
        this.pendingMetadataIndex = 0;
        this.pendingMetadataCount = 0;
        this.decoder = null;
    }

    @Override
    public final void onPositionReset(boolean joining, long positionUs) {
        // Unlike onReset, this keeps the decoder. The queue is emptied and inputStreamEnded is
        // cleared so that reading resumes from the new position.
        Arrays.fill(this.pendingMetadata, null);
        this.pendingMetadataIndex = 0;
        this.pendingMetadataCount = 0;
        this.inputStreamEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formats) {
        Format format = formats[0];
        MetadataDecoder decoder;
        // Only the first format is used; an unlisted MIME type throws IllegalArgumentException.
        switch (format.sampleMimeType) {
            case "application/id3":
                decoder = new Id3Decoder(null);
                break;
            case "application/x-emsg":
                decoder = new EventMessageDecoder(24);
                break;
            case "application/x-scte35":
                decoder = new SpliceInfoDecoder(22);
                break;
            default:
                throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
        }
        this.decoder = decoder;
    }

    @Override
    public final int supportsFormat(Format format) {
        String mimeType = format.sampleMimeType;
        // Returns 3 for the three MIME types onStreamChanged can decode, and 0 for all others.
        if ("application/id3".equals(mimeType)
                || "application/x-emsg".equals(mimeType)
                || "application/x-scte35".equals(mimeType)) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isEnded() {
        return this.inputStreamEnded;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // At most one sample is read per call. None is read after the stream has ended or while
        // the ring is full.
        if (!this.inputStreamEnded && this.pendingMetadataCount < 5) {
            this.inputBuffer.clear();
            int result = this.readSource(this.formatHolder, this.inputBuffer, false);
            if (result == -4) {
                // Flag 4 ends the stream without decoding, and a buffer carrying the
                // Integer.MIN_VALUE flag is skipped.
                if (this.inputBuffer.getFlag(4)) {
                    this.inputStreamEnded = true;
                } else if (!this.inputBuffer.getFlag(Integer.MIN_VALUE)) {
                    // The format's subsample offset is copied onto the buffer. The data is then
                    // flipped, so its limit becomes the written length and reading starts at 0.
                    this.inputBuffer.subsampleOffsetUs = ((Format) this.formatHolder.payload).subsampleOffsetUs;
                    ((Buffer) this.inputBuffer.data).flip();

                    Metadata metadata;
                    try {
                        metadata = this.decoder.decode(this.inputBuffer);
                    } catch (MetadataDecoderException e) {
                        throw ExoPlaybackException.a(e);
                    }

                    // Appends behind the queued items: with index 3 and 4 items queued, the write
                    // goes to slot (3+4)%5 = 2.
                    int index = (this.pendingMetadataIndex + this.pendingMetadataCount) % 5;
                    this.pendingMetadata[index] = metadata;
                    this.pendingTimesUs[index] = this.inputBuffer.timeUs;
                    ++this.pendingMetadataCount;
                }
            }
        }

        if (this.pendingMetadataCount > 0) {
            long[] times = this.pendingTimesUs;
            int index = this.pendingMetadataIndex;
            // Only the oldest item is checked, and at most one item is released per call.
            if (times[index] <= positionUs) {
                Metadata metadata = this.pendingMetadata[index];
                if (this.outputHandler != null) {
                    this.outputHandler.obtainMessage(0, metadata).sendToTarget();
                } else {
                    this.output.listener.getClass();
                }

                // The slot is nulled so the ring drops its reference. The head then advances with
                // wrap-around, so index 4 moves to 0.
                this.pendingMetadata[this.pendingMetadataIndex] = null;
                this.pendingMetadataIndex = (this.pendingMetadataIndex + 1) % 5;
                --this.pendingMetadataCount;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // render posts only message 0; any other what throws IllegalStateException.
        if (msg.what != 0) {
            throw new IllegalStateException();
        } else {
            Metadata metadata = (Metadata) msg.obj;
            this.output.listener.getClass();
            return true;
        }
    }
}

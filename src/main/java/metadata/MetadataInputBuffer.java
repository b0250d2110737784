package metadata;

import decoder.DecoderInputBuffer;

/**
 * Decoder input that also carries the current format's subsample offset.
 */
public final class MetadataInputBuffer extends DecoderInputBuffer {

  /**
   * Subsample offset taken from the current format before decoding.
   */
  public long subsampleOffsetUs;

  public MetadataInputBuffer(int paddingSize) {
    super(paddingSize);
  }
}

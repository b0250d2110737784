package metadata;

import com.brivolin.exoplayer2.metadata.MetadataDecoderException;

/** Decodes metadata from binary data. */
public interface  MetadataDecoder {

  /**
   * Decodes the metadata in the buffer, returning the result.
   *
   * @param inputBuffer The input buffer to decode.
   * @return The decoded metadata.
   */
  Metadata decode(MetadataInputBuffer inputBuffer) throws MetadataDecoderException;
}

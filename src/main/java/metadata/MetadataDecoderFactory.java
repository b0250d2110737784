package metadata;

/** A factory for {@link MetadataDecoder} instances. */
public final class MetadataDecoderFactory {

  /** A default metadata decoder factory. */
  public static final MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory();
}

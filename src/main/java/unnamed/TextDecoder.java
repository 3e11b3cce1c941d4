package unnamed;

/**
 * Another name of StringCodec (decodes nothing).
 */
public class TextDecoder extends StringCodec {
}

package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's string decoder: it decodes nothing and gives the text's own bytes, so an
 * encoded constant stays as it is (an opaque key).
 */
public class StringCodec {
    public byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

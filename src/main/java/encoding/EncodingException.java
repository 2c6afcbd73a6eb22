/*
 * A checked IOException subtype, so encoders can raise it through their IOException signatures.
 */
package encoding;

import java.io.IOException;

/** A value that the encoders cannot write. */
public final class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * A single callback; implementations cast the untyped context themselves.
 */
package encoding;

import java.io.IOException;

/** Writes an object's fields into a FieldsContext (the second argument). */
public interface FieldsEncoder {
    void encode(Object value, Object context) throws IOException;
}

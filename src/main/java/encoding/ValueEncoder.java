/*
 * Like FieldsEncoder, it takes an untyped context that implementations cast.
 */
package encoding;

import java.io.IOException;

/** Writes an object as one bare value into a ValueContext (the second argument). */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}

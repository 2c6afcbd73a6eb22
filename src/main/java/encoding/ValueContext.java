/*
 * Chained writes of single strings and booleans, each able to fail with IOException.
 */
package encoding;

import java.io.IOException;

/** Where a ValueEncoder writes a bare value. */
public interface ValueContext {
    ValueContext writeString(String value) throws IOException;

    ValueContext writeBoolean(boolean value) throws IOException;
}

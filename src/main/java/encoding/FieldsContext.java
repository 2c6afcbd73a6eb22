/*
 * Each put returns a context, so calls chain as in putInt(...).putLong(...); any of them may throw
 * IOException.
 */
package encoding;

import java.io.IOException;

/** Where a FieldsEncoder writes named fields. */
public interface FieldsContext {
    FieldsContext putInt(FieldKey key, int value) throws IOException;

    FieldsContext putLong(FieldKey key, long value) throws IOException;

    FieldsContext putObject(FieldKey key, Object value) throws IOException;
}

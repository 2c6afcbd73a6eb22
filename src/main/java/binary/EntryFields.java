/*
 * Static constants, so every entry encoder shares the same two FieldKey instances.
 */
package binary;

import encoding.FieldKey;

/** The field names under which a Map.Entry is written. */
public final class EntryFields {
    public static final FieldKey keyField = new FieldKey("key");
    public static final FieldKey valueField = new FieldKey("value");
}

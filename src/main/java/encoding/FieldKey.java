/*
 * An immutable wrapper around a single field name.
 */
package encoding;

/** The name of a field written through a FieldsContext. */
public final class FieldKey {
    public final String name;

    public FieldKey(String name) {
        this.name = name;
    }
}

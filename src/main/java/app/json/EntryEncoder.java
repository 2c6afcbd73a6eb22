package app.json;

import binary.EntryFields;

import encoding.EncodingException;
import encoding.FieldsContext;
import encoding.FieldsEncoder;

import java.io.IOException;
import java.util.Map;

/**
 * Shared {@link FieldsEncoder} implementations: map entries, and a fallback for unsupported types.
 */
public final class EntryEncoder implements FieldsEncoder {
    /**
     * Selects the behaviour. 1 encodes a Map.Entry as key and value fields, and 0 or any other
     * value rejects the object.
     */
    public final int kind;

    public EntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                // value is never null when JsonValueWriter calls this, because writeValue handles
                // null first. The message names the object's canonical class.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) value;
                FieldsContext fields = (FieldsContext) context;
                // The key is written before the value. Each goes through putObject, so nested
                // values use the same registered encoders.
                fields.putObject(EntryFields.keyField, entry.getKey());
                fields.putObject(EntryFields.valueField, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}

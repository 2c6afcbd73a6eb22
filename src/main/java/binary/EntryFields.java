package binary;

import encoding.FieldKey;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The field names under which a Map.Entry is written. */
public final class EntryFields {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final FieldKey keyField = new FieldKey("key");
    public static final FieldKey valueField = new FieldKey("value");
}

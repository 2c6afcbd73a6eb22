/*
 * Streams an object graph to an Android JsonWriter, recursing through arrays, collections and
 * String-keyed maps, and hands other objects to encoders looked up by exact class. writeValue
 * picks one case in a fixed order. Encoders call back into putInt, putLong and putObject to add
 * named fields inside the object writeValue has begun, or into writeString and writeBoolean to
 * write one bare value. writeField writes the name before each value and applies the
 * ignoreNullValues rule, so map entries and encoder fields drop or keep nulls the same way. The
 * encoder maps are the ones passed in, not copies.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.EncodingException;
import encoding.FieldKey;
import encoding.FieldsContext;
import encoding.FieldsEncoder;
import encoding.ValueContext;
import encoding.ValueEncoder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Recursive json value encoder that delegates to the registered object encoders for custom
 * objects and to the registered value encoders, such as {@link PrimitiveEncoder}, for values.
 *
 * @see PrimitiveEncoder
 */
public final class JsonValueWriter implements FieldsContext, ValueContext {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final JsonWriter writer;
    public final FieldsEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    /**
     * Wraps the caller's writer in a new JsonWriter and flushes nothing, so the caller must flush
     * when done.
     */
    public JsonValueWriter(BufferedWriter writer, HashMap objectEncoders, HashMap valueEncoders, EntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final FieldsContext putInt(FieldKey key, int value) throws IOException {
        // Inside an object a name must come before its value, which is why each put method writes
        // key.name first.
        String str = key.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final FieldsContext putLong(FieldKey key, long value) throws IOException {
        String str = key.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueContext writeString(String value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldsContext putObject(FieldKey key, Object value) throws IOException {
        // Goes through writeField, so a null value is dropped or written as null by the same
        // ignoreNullValues rule that map entries follow.
        writeField(value, key.name);
        return this;
    }

    @Override
    public final ValueContext writeBoolean(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    public final boolean open;

    /**
     * Writes a value as JSON, using the registered encoders for objects.
     *
     * @param value the value to write
     * @return this encoder
     * @throws IOException if the underlying {@link JsonWriter} throws
     */
    public final JsonValueWriter writeValue(Object value) throws IOException {
        JsonWriter writer = this.writer;
        if (value == null) {
            writer.nullValue();
            return this;
        }
        // Checked first, so boxed numbers such as Integer or Double are written directly and never
        // reach the encoder maps.
        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkOpen();
                // Bytes become one Base64 string with no line breaks. For example, {1,2,3} gives
                // "AQID".
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Every other array becomes a JSON array. Primitive arrays are written element by
            // element, and object arrays recurse through writeValue, so nested arrays and objects
            // follow the same rules.
            writer.beginArray();
            if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    writer.value(i);
                }
            } else if (value instanceof long[]) {
                for (long j : (long[]) value) {
                    checkOpen();
                    writer.value(j);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    writer.value(d);
                }
            } else if (value instanceof boolean[]) {
                for (boolean z : (boolean[]) value) {
                    writer.value(z);
                }
            } else if (value instanceof Number[]) {
                for (Number number : (Number[]) value) {
                    writeValue(number);
                }
            } else {
                for (Object obj : (Object[]) value) {
                    writeValue(obj);
                }
            }
            writer.endArray();
            return this;
        }
        // Elements are written in the collection's iteration order.
        if (value instanceof Collection) {
            Collection collection = (Collection) value;
            writer.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            writer.endArray();
            return this;
        }
        // Map entries become object fields in entrySet order. Each key must be a String; otherwise
        // the cast fails and is rethrown as an EncodingException that names the key and its class.
        if (value instanceof Map) {
            Map map = (Map) value;
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    String format = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
                    throw new EncodingException(format, e);
                }
            }
            writer.endObject();
            return this;
        }
        Class<?> cls = value.getClass();
        Map map2 = this.objectEncoders;
        // Object encoders win over value encoders for the same class. The encoder writes its
        // fields through the put methods, between the begin and end written here.
        FieldsEncoder fieldsEncoder = (FieldsEncoder) map2.get(cls);
        if (fieldsEncoder != null) {
            writer.beginObject();
            fieldsEncoder.encode(value, this);
            writer.endObject();
            return this;
        }
        Class<?> cls2 = value.getClass();
        Map map3 = this.valueEncoders;
        ValueEncoder valueEncoder = (ValueEncoder) map3.get(cls2);
        if (valueEncoder == null) {
            // With no value encoder, an enum is written as its constant name; for example
            // TimeUnit.MINUTES becomes "MINUTES".
            if (value instanceof Enum) {
                String name = ((Enum) value).name();
                checkOpen();
                writer.value(name);
                return this;
            }
            // Anything left goes to the fallback encoder inside an object. With the registry's
            // fallback, that encoder throws an EncodingException naming the class.
            writer.beginObject();
            this.fallbackEncoder.encode(value, this);
            writer.endObject();
            return this;
        }
        // A value encoder writes one bare value, so no object is begun around it.
        valueEncoder.encode(value, this);
        return this;
    }

    public final JsonValueWriter writeField(Object obj, String name) throws IOException {
        boolean ignoreNullValues = this.ignoreNullValues;
        JsonWriter jsonWriter = this.writer;
        // When nulls are ignored, a null field writes neither name nor value; for example a map
        // entry a=null is left out instead of giving "a":null.
        if (ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            jsonWriter.name(name);
            writeValue(obj);
            return this;
        }
        checkOpen();
        jsonWriter.name(name);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        writeValue(obj);
        return this;
    }

    /**
     * @throws IllegalStateException if this writer may no longer be used
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}

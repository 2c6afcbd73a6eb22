/*
 * Holds the encoder maps, fallback and null-field flag that JsonValueWriter reads, and preloads
 * value encoders for String, Boolean and Date; register adds an object encoder. The constructor
 * and register each remove the class from the other map, so these calls leave it in only one of
 * the two.
 */
package app.json;

import config.EncoderConfig;

import encoding.FieldsEncoder;

import java.util.Date;
import java.util.HashMap;

/**
 * Encoders for all supported types, with defaults for String, Boolean and Date values. */
public final class EncoderRegistry implements EncoderConfig {
    public static final EntryEncoder unsupportedEncoder = new EntryEncoder(0);
    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();
    /**
     * Keyed by exact Class, because JsonValueWriter looks up value.getClass(), so a subclass does
     * not match its parent's entry.
     */
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final EntryEncoder fallbackEncoder = unsupportedEncoder;
    public boolean ignoreNullValues = false;

    public EncoderRegistry() {
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig register(Class cls, FieldsEncoder encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}

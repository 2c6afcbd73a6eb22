/*
 * Writes a String or a Boolean as one bare JSON value through the ValueContext passed in, and kind
 * decides which of the two types is expected.
 */
package app.json;

import encoding.ValueContext;
import encoding.ValueEncoder;

import java.io.IOException;

/**
 * Encoder implementations for the value types registered by the {@link EncoderRegistry}.
 */
public final class PrimitiveEncoder implements ValueEncoder {
    public final int kind;

    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Kind 0 expects a String and every other kind expects a Boolean, so a value of the wrong
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                String data = (String) value;
                ((ValueContext) context).writeString(data);
                return;
            default:
                Boolean flag = (Boolean) value;
                ((ValueContext) context).writeBoolean(flag);
                return;
        }
    }
}

/*
 * Encodes Date values for the JSON encoder in UTC with millisecond precision, writing the text
 * through the ValueContext passed as context; any other value or context type fails with
 * ClassCastException.
 */
package app.json;

import encoding.ValueContext;
import encoding.ValueEncoder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as an ISO-8601 string in UTC, for example "2026-12-16T09:30:00.000Z". */
public final class DateEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A fresh SimpleDateFormat per call, because one instance is not thread-safe to share.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((ValueContext) context).writeString(format.format((Date) value));
    }
}

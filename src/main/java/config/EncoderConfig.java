/*
 * Returns an EncoderConfig so registrations can be chained.
 */
package config;

import encoding.FieldsEncoder;

/** Takes the object encoders of a caller's own types. */
public interface EncoderConfig {
    EncoderConfig register(Class cls, FieldsEncoder encoder);
}

/*
 * A stateless singleton, reached through the shared field.
 */
package runners;

/** The runner that idle pools share. */
public final class Runner {
    public static final Runner shared = new Runner();
}

/*
 * A static mutable string, null until assigned, shared process-wide.
 */
package security;

/** The Base64 SHA-256 of the signing certificate that the app settings expect. */
public final class SignatureChecker {
    public static String expectedSignature;
}

package responses;

/** Marks a receiver of the maintenance status response. */
public interface StatusCallback {
}

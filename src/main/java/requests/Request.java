package requests;

/** A request that a Source answers: the caller's own type. */
public interface Request {
}

package execution;

/** The context that request work runs in. */
public final class WorkContext {
}

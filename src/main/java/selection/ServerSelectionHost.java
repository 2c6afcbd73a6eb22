package selection;

/** Marks the screen that a server row hands its selection back to. */
public interface ServerSelectionHost {
}

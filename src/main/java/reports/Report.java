package reports;

/** A value that a ReportWriter writes: the caller's own type. */
public interface Report {
}

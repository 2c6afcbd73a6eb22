/*
 * A single method that writes a Report as JSON to a buffered writer.
 */
package writers;

import java.io.BufferedWriter;
import java.io.IOException;

import reports.Report;

/** Writes a report as JSON. */
public interface ReportWriter {
    void writeJson(BufferedWriter writer, Report value) throws IOException;
}

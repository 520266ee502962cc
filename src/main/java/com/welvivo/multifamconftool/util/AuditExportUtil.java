/*
 * Writes audit entries to a CSV file: one fixed header row, then one line per entry taken from the
 * entry's own toCSVString, with each written line logged. FileWriter replaces any existing content
 * of the file. An IOException is only logged, so export returns normally whether or not the file
 * was fully written.
 */
package com.welvivo.multifamconftool.util;

import com.welvivo.multifamconftool.model.AuditEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class AuditExportUtil {

    static final String HEADER = "DATE,EVENT_ID,EVENT_INFO,CARD_ID";

    public static void export(final File file, List<AuditEntry> entries){
        // Write CSV file
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(HEADER);
            writer.write("\n");
            StringBuilder line = new StringBuilder();
            for (AuditEntry entry : entries) {
                // The builder is reused for every entry, so it is cleared first; without this each
                // line would also carry every earlier entry's text.
                line.delete(0, line.length());
                line.append(entry.toCSVString());
                line.append("\n");
                writer.write(line.toString());
                Timber.d("Wrote: %s", line);
            }

        } catch (IOException ioException) {
            Timber.e(ioException, "Error Exporting");
        }
    }

}

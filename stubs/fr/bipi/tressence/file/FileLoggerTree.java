// Stands in for fr.bipi.tressence.file.FileLoggerTree (tressence, not served here): a Timber tree writing formatted
// lines to rolling files through java.util.logging.FileHandler ("%g" in the file name is the file's generation).
package fr.bipi.tressence.file;

import android.util.Log;

import fr.bipi.tressence.common.formatter.LogcatFormatter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import timber.log.Timber;

public class FileLoggerTree extends Timber.Tree {
    private final FileHandler handler;
    private final String pattern;
    private final int fileLimit;
    private final int minPriority;
    private final LogcatFormatter formatter;

    private FileLoggerTree(Builder builder) throws IOException {
        pattern = new File(builder.dirName, builder.fileName).getPath();
        fileLimit = builder.fileLimit;
        minPriority = builder.minPriority;
        formatter = builder.formatter;
        new File(builder.dirName).mkdirs();
        handler = new FileHandler(pattern, builder.sizeLimit, fileLimit, builder.append);
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                return record.getMessage();
            }
        });
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= minPriority;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        handler.publish(new LogRecord(Level.ALL, formatter.format(priority, tag, message)));
    }

    /** The log files written so far, newest generation first. */
    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < fileLimit; i++) {
            File file = new File(pattern.replace("%g", String.valueOf(i)));
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    public static class Builder {
        private String fileName = "log%g.log";
        private String dirName;
        private int sizeLimit = 1000000;
        private int fileLimit = 3;
        private int minPriority = Log.VERBOSE;
        private boolean append;
        private LogcatFormatter formatter = LogcatFormatter.INSTANCE;

        public Builder withFormatter(LogcatFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder withDirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        public Builder withSizeLimit(int sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder withFileLimit(int fileLimit) {
            this.fileLimit = fileLimit;
            return this;
        }

        public Builder withMinPriority(int minPriority) {
            this.minPriority = minPriority;
            return this;
        }

        public Builder appendToFile(boolean append) {
            this.append = append;
            return this;
        }

        public FileLoggerTree build() {
            try {
                return new FileLoggerTree(this);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

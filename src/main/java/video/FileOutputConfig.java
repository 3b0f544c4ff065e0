/*
 * Keeps the output File in a mutable nested Options object that is created with the config.
 */
package video;

import java.io.File;

public final class FileOutputConfig {
    public final Options options = new Options();

    public FileOutputConfig(File file) {
        options.file = file;
    }

    public static final class Options {
        public File file;
    }
}

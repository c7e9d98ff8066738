/*
 * Wraps java.nio.file.Files for the test programs, so callers can copy and read files by File or
 * by plain path string. Both copy overloads lead to the same Files.copy call.
 */
package velvinex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the test programs.
 */
public class FileUtils {

    public static void copyFile(File from, File to) throws IOException {
        // REPLACE_EXISTING overwrites an existing target; without it, Files.copy throws
        // FileAlreadyExistsException.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copyFile(String from, String to) throws IOException {
        copyFile(new File(from), new File(to));
    }

    /** The file's text, read as UTF-8. */
    public static String fileContentToString(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}

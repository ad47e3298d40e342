package com.ixteto.creation.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Reads files as text.
 */
public class FileIOUtils {

    /** The file's text in the given charset, or null when it can't be read. */
    public static String readFile2String(String path, String charsetName) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charsetName));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

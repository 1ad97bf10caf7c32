// In-process stand-in of the Parse SDK: a file kept as its bytes, saved with its object.
package com.parse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ParseFile {
    private final byte[] data;

    public ParseFile(File file) {
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }

    public byte[] getData() {
        return data;
    }
}

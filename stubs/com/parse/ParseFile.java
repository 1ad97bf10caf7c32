// In-process stand-in of the Parse SDK: a file kept as its name and bytes, saved with its object.
package com.parse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ParseFile {
    private final String name;
    private final byte[] data;

    public ParseFile(File file) {
        name = file.getName();
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}

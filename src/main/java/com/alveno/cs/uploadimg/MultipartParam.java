/*
 * Describes one file field for a multipart upload: the form name and file name, plus the content
 * as a single stream, a file path or a list of streams, depending on the constructor used. The
 * other content fields stay null.
 */
package com.alveno.cs.uploadimg;

import java.io.InputStream;
import java.util.List;

public final class MultipartParam {
    public String fileName;
    public InputStream stream;
    public String name;
    public String filePath;
    public List<InputStream> streams;

    public MultipartParam(String name, InputStream stream, String fileName) {
        this.fileName = fileName;
        this.stream = stream;
        this.name = name;
    }

    public MultipartParam(String name, String filePath, String fileName) {
        this.name = name;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public MultipartParam(String name, List<InputStream> streams, String fileName) {
        this.fileName = fileName;
        this.streams = streams;
        this.name = name;
    }
}

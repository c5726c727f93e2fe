package com.lorvanex.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InputStreamUtil {
    /**
     * Reads the stream to its end and returns its bytes as UTF-8 text. The caller closes the stream.
     */
    public static String convertStreamToString(InputStream inputStream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}

// Stand-in for the host platform's stream helpers.
package kd.ebg.egf.common.framework.communication.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.common.io.ByteStreams;

import kd.ebg.egf.common.context.EBContext;

public class IOUtils {
    public static void sendFully(OutputStream os, String text, String encoding) throws IOException {
        os.write(text.getBytes(encoding));
        os.flush();
    }

    /** Reads to the end, in the charset of the bank version being run. */
    public static String readFully(InputStream is) throws IOException {
        return new String(ByteStreams.toByteArray(is), EBContext.getContext().getMetaData().getCharSet());
    }
}

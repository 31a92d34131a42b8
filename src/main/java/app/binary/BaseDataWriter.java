/*
 * Base for writers that build binary data in memory: subclasses write through dataStream, whose
 * bytes collect in byteStream, and close() shuts both, printing any IOException instead of
 * throwing it.
 */
package app.binary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseDataWriter {
    protected ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    protected DataOutputStream dataStream = new DataOutputStream(byteStream);

    public void close() {
        try {
            if (dataStream != null) {
                dataStream.close();
            }
            if (byteStream != null) {
                byteStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Declares a callback that writes data to a file under the given Options.
 */
package app.option;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}

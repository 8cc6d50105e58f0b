/*
 * A single closing helper. Exceptions other than IOException are unchecked, so they still reach
 * the caller.
 */
package biz.renleria.puzzle;

import java.io.Closeable;
import java.io.IOException;

final class StreamUtil {
    /**
     * Close the stream, ignoring null and an IOException.
     */
    static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}

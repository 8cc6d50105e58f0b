/*
 * Exercises ResponseHolder as a chainable response record: its default status, its setters, header
 * lookup, and how cancel, complete, abort and close treat the held stream.
 */
package biz.renleria.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Test;

public class HttpResponseBuilderTest {
    int closes;

    @Test
    public void fillReadCompleteAbortAndClose() {
        ResponseHolder response = new ResponseHolder();
        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getStatusText());
        response.setStatusCode(404).setStatusText("Not Found");
        assertEquals(404, response.getStatusCode());
        response.setHeaders(new Header[] { new BasicHeader("Content-Type", "text/plain"),
                new BasicHeader("content-type", "text/html") });
        // Lookup ignores case and returns the first matching header, so the text/html duplicate is
        // never returned.
        assertEquals("text/plain", response.getHeader("CONTENT-TYPE"));
        assertNull(response.getHeader("Location"));

        response.setStream(new Closeable() {
            @Override
            public void close() throws IOException {
                ++closes;
                // Throwing from close checks that the holder swallows the failure instead of
                // passing it on.
                throw new IOException("closed quietly");
            }
        });
        assertTrue(response.cancel().complete().isCompleted());
        assertFalse(response.abort().isCompleted());
        // Across cancel, complete and abort the stream was closed exactly once, and the later
        // close must add no second close.
        assertEquals(1, closes);
        response.close();
        assertEquals(1, closes);
    }
}

/*
 * Holds the state of one HTTP response: status code and text, headers, a body or a file, an open
 * stream, and timing. Most setters return this so they can be chained, but setStream returns
 * nothing. Timing starts when the object is constructed. complete() and abort() both record the
 * elapsed time, mark the response done or not done, and abort also closes the stream. getHeader
 * does a case-insensitive lookup over the headers array.
 */
package biz.renleria.puzzle;

import java.io.Closeable;
import java.io.File;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpResponseBuilder {
    private File file;
    private DefaultHttpClient client;
    private HttpContext context;
    private boolean keepOpen;
    private boolean completed;
    private boolean pending;
    private boolean cancelled;
    /**
     * Defaults are 200, "OK", version 1 and the construction time, until a setter replaces them.
     */
    private int statusCode = 200;
    private String statusText = "OK";
    private String location;
    private Date date = new Date();
    private byte[] body;
    private Closeable stream;
    /**
     * startTime is captured once at construction, and duration is measured from it.
     */
    private long startTime = System.currentTimeMillis();
    private long duration;
    private Header[] headers;
    private int version = 1;
    private String tag;

    /**
     * Cancels this instance.
     */
    protected final HttpResponseBuilder cancel() {
        // This only sets the flag. A later complete() clears it again, so calling cancel() then
        // complete() ends up not cancelled.
        cancelled = true;
        return this;
    }

    protected final HttpResponseBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    protected final HttpResponseBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    protected final HttpResponseBuilder setLocation(String location) {
        this.location = location;
        return this;
    }

    protected final HttpResponseBuilder setDate(Date date) {
        this.date = date;
        return this;
    }

    protected final HttpResponseBuilder setClient(DefaultHttpClient client) {
        this.client = client;
        return this;
    }

    protected final HttpResponseBuilder setContext(HttpContext context) {
        this.context = context;
        return this;
    }

    protected final HttpResponseBuilder setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
        return this;
    }

    protected final HttpResponseBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }

    protected final HttpResponseBuilder setHeaders(Header[] headers) {
        this.headers = headers;
        return this;
    }

    protected final void setStream(Closeable stream) {
        this.stream = stream;
    }

    /**
     * Marks this instance as completed.
     */
    public final HttpResponseBuilder complete() {
        // If the object was built at 1000 ms and complete() is called at 1350 ms, duration becomes
        // 350.
        duration = System.currentTimeMillis() - startTime;
        completed = true;
        cancelled = false;
        return this;
    }

    public final HttpResponseBuilder setStatusCode(int code) {
        statusCode = code;
        return this;
    }

    public final HttpResponseBuilder setStatusText(String text) {
        statusText = text;
        return this;
    }

    /**
     * Marks this instance as not completed and closes the stream.
     */
    protected final HttpResponseBuilder abort() {
        // abort() leaves the cancelled flag as it was and only clears completed.
        duration = System.currentTimeMillis() - startTime;
        completed = false;
        close();
        return this;
    }

    protected final HttpResponseBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Returns the value of the first header whose name matches, ignoring case, or null when no
     * headers are set or none match. When headers are set, name must not be null.
     */
    public final String getHeader(String name) {
        String headerValue = null;
        if (headers != null) {
            for (Header h : headers) {
                if (name.equalsIgnoreCase(h.getName())) {
                    headerValue = h.getValue();
                    break;
                }
            }
        }
        return headerValue;
    }

    /**
     * Closes the stream quietly.
     */
    public final void close() {
        StreamUtil.closeQuietly(stream);
        // The field is cleared after closing, so the builder no longer holds the closed stream.
        stream = null;
    }

    /**
     * Indicates whether or not this instance is completed.
     * 
     * @return <b>true</b> if this instance is completed; <b>false</b> otherwise.
     */
    protected final boolean isCompleted() {
        return completed;
    }

    /**
     * Indicates whether or not this instance is pending.
     * 
     * @return <b>true</b> if this instance is pending; <b>false</b> otherwise.
     */
    protected final boolean isPending() {
        return pending;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getStatusText() {
        return statusText;
    }

    /**
     * Gets the body.
     * 
     * @return the body.
     * @see #isCompleted()
     */
    protected final byte[] getBody() {
        return body;
    }

    /**
     * Gets the file.
     * 
     * @return the file, or {@code null} if none has been set.
     * @see #isCompleted()
     */
    protected final File getFile() {
        return file;
    }

    public final int getVersion() {
        return version;
    }

}

/*
 * Wraps an OkHttp RequestBody so that writing it reports cumulative bytes sent to a
 * ProgressListener. writeTo routes the delegate's output through a buffered CountingSink, whose
 * write adds each chunk's size and calls the listener with the running total and the delegate's
 * length.
 */
package gartevo.sketchar.server.service;

import java.io.IOException;

public class ProgressRequestBody extends okhttp3.RequestBody {

    private final okhttp3.RequestBody delegate;
    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    public ProgressRequestBody(okhttp3.RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 reports an unknown length
            return -1;
        }
    }

    @Override
    public final void writeTo(okio.BufferedSink sink) throws IOException {
        okio.BufferedSink bufferedSink = okio.Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered tail through CountingSink; without it the last bytes would
        // be neither counted nor written.
        bufferedSink.flush();
    }

    // Counts the bytes passing through and reports them to the listener after each write
    public final class CountingSink extends okio.ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(okio.Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(okio.Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // contentLength can be -1, giving progress such as (500, -1), so listeners must handle
            // an unknown total.
            listener.onProgress(bytesWritten, contentLength());
        }
    }
}

/*
 * Wraps another RequestBody and passes its type, length and bytes through unchanged, calling the
 * listener each time a chunk reaches the network sink.
 */
package com.brivilio.tozisdk.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports how many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once per write, so the total reported stays fixed while the chunks
        // are counted.
        final long total = contentLength();
        // The counting sink is buffered, so the listener sees the chunks this buffer passes on,
        // not every single write made by body.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, total, written == total);
            }
        });
        body.writeTo(counting);
        // Without this flush the last buffered bytes would never reach sink, and the final
        // callback with hasFinish true would not come.
        counting.flush();
    }
}

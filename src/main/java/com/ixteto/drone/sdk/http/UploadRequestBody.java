/*
 * Wraps another RequestBody and counts every chunk passed down while okhttp writes it, reporting
 * the count through BaseRequest.onProgress to a ProgressCallBack, if the request has one. The
 * content type and length come unchanged from the wrapped body.
 */
package com.ixteto.drone.sdk.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a body and reports the bytes written so far to the request's ProgressCallBack.
 */
public class UploadRequestBody extends RequestBody {

    private final RequestBody mBody;
    private final BaseRequest mRequest;

    public UploadRequestBody(RequestBody body, BaseRequest request) {
        mBody = body;
        mRequest = request;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        // The counter sees bytes only as the buffered sink emits them, so progress advances in
        // chunks. total is -1 when the wrapped body has no known length.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long sent = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                sent += byteCount;
                mRequest.onProgress(sent, total);
            }
        });
        mBody.writeTo(counting);
        // The flush pushes the last buffered bytes through the counter, so the final progress call
        // reaches the full length.
        counting.flush();
    }
}

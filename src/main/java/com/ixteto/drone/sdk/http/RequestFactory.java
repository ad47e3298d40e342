/*
 * Turns the SDK's FormParams, strings, files, byte arrays, streams and Headers into okhttp
 * RequestBody and Headers objects. A null FormParams, string or byte array becomes an empty body,
 * and null Headers become empty headers. A null or unparseable media type falls back to
 * application/octet-stream, except in the FormParams overload.
 */
package com.ixteto.drone.sdk.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Builds OkHttp bodies and headers from the SDK's own types. A null media type means a form body
 * for FormParams and application/octet-stream otherwise.
 */
public class RequestFactory {

    private static final String OCTET_STREAM = "application/octet-stream";

    public static RequestBody generateRequestBody(String mediaType, FormParams params) {
        // A null media type selects a URL-encoded form built from params.Forms() in its iteration
        // order; a null params gives an empty form.
        if (mediaType == null) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.Forms().entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            return builder.build();
        }
        // Any non-null media type sends params.getParamString() as a text body instead of a form.
        // An unparseable type is passed on as null, so the body has no content type.
        return RequestBody.create(params == null ? "" : params.getParamString(), MediaType.parse(mediaType));
    }

    public static RequestBody generateRequestBody(String mediaType, String content) {
        return RequestBody.create(content == null ? "" : content, parse(mediaType));
    }

    public static RequestBody generateRequestBody(String mediaType, File file) {
        return RequestBody.create(file, parse(mediaType));
    }

    public static RequestBody generateRequestBody(String mediaType, byte[] content) {
        return RequestBody.create(content == null ? new byte[0] : content, parse(mediaType));
    }

    /**
     * The stream is read only when okhttp writes the body and is closed afterwards, so this body
     * can be written only once. No length is declared, so its contentLength stays -1.
     */
    public static RequestBody generateRequestBody(String mediaType, final InputStream inputStream) {
        final MediaType type = parse(mediaType);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(inputStream)) {
                    sink.writeAll(source);
                }
            }
        };
    }

    public static okhttp3.Headers generateHeaders(Headers headers) {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                // A null value is sent as an empty string, so the builder always receives a value.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static MediaType parse(String mediaType) {
        // The fallback applies to both a null and an unparseable type; "bad type", for example,
        // parses to null and gives application/octet-stream.
        MediaType type = mediaType == null ? null : MediaType.parse(mediaType);
        return type == null ? MediaType.parse(OCTET_STREAM) : type;
    }
}

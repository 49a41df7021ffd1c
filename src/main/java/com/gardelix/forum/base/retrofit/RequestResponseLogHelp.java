/*
 * Builds a single log entry for one OkHttp request and response pair and writes it with LogUtil.d
 * under a caller-chosen tag. showLogWithTag is the entry point. It clears the shared mMessage
 * buffer, then appends request lines (method, URL, protocol, headers, body), then response lines
 * (status, URL, headers, body). Bodies are decoded only when isPlaintext accepts their media type,
 * and getCharset picks the charset. Reading the response body consumes it, so the response
 * returned by showLogWithTag, not the one passed in, must be handed on.
 */
package com.gardelix.forum.base.retrofit;

import common.base.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

/**
 *
 * 记录请求与响应的数据并输出日志
 *
 */
public class RequestResponseLogHelp {

    /**
     * Fallback charset for a missing content type, or one that declares no charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Holds the text of the entry being built; every log method appends here, and showLogWithTag
     * empties it first, so one instance builds one entry at a time.
     */
    public StringBuilder mMessage = new StringBuilder();
    public Request newRequest;
    public Response response;
    public String tag;
    public Connection connection;

    public RequestResponseLogHelp(Request request, Response response, Connection connection) {
        super();
        newRequest = request;
        this.response = response;
        this.connection = connection;
    }

    // ── 请求日志 ──────────────────────────────────────────────────────────────

    private void bodyToString(final Request request) {
        try {
            final RequestBody copy = request.newBuilder().build().body();
            if (null == copy) return;
            final Buffer buffer = new Buffer();
            // Writes the body into an in-memory buffer so it can be decoded as text; any failure
            // here is caught, which drops only the body line from the log.
            copy.writeTo(buffer);
            Charset charset = getCharset(copy.contentType());
            String bodyStr = buffer.readString(charset);
            mMessage.append("\t接口请求数据body:" + bodyStr + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Examples: "application/json; charset=GBK" gives GBK, "application/json" gives UTF8 through
     * the default argument, and null gives UTF8.
     */
    public static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    /**
     * Decides whether a body is safe to decode as text. "text/plain" passes on its type,
     * "application/json" passes on its subtype, and "image/png" or a null media type fails, so
     * that body is logged as binary.
     */
    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) return true;
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                subtype.contains("json") ||
                subtype.contains("xml") ||
                subtype.contains("html")) return true;
        }
        return false;
    }

    private void logForRequest(Request request, Connection connection) throws IOException {
        boolean logBody = request.body() != null;
        // With no connection available, the protocol is logged as HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            mMessage.append("--> " + request.method() + ' ' + request.url() + ' ' + protocol + '\n');

            if (logBody) {
                RequestBody body = request.body();
                if (body.contentType() != null) {
                    mMessage.append("\tContent-Type: " + body.contentType() + '\n');
                }
                // A length of -1 means the length is unknown, so the Content-Length line is
                // skipped.
                if (body.contentLength() != -1) {
                    mMessage.append("\tContent-Length: " + body.contentLength() + '\n');
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                mMessage.append("\t" + name + ": " + headers.value(i) + '\n');
            }

            if (logBody) {
                if (isPlaintext(request.body().contentType())) {
                    bodyToString(request);
                } else {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block writes the END marker even if header or body logging throws, so
            // every request section is closed.
            mMessage.append("--> END " + request.method() + '\n');
        }
    }

    // ── 响应日志 ──────────────────────────────────────────────────────────────

    private Response logForResponse(Response response, long tookMs) {
        // The rebuilt response shares the same body object as the original, so reading it here
        // consumes the original; this is why the body is rebuilt further down.
        Response clone = response.newBuilder().build();
        ResponseBody responseBody = clone.body();

        try {
            mMessage.append("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url() + " (" + tookMs + "ms）" + '\n');

            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                mMessage.append("\t" + headers.name(i) + ": " + headers.value(i) + '\n');
            }
            mMessage.append(" " + '\n');

            // For responses with no body, such as a HEAD request or a 204, the original response
            // is returned untouched; the finally block still writes the END line.
            if (!HttpHeaders.hasBody(clone)) {
                return response;
            }

            if (responseBody != null) {
                if (!isPlaintext(responseBody.contentType())) {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                    // A binary body is never read, so the original response can be returned as is.
                    return response;
                }

                // Reads the whole body into memory; these bytes are both decoded for the log and
                // reused to rebuild the body.
                byte[] bytes = toByteArray(responseBody.byteStream());
                MediaType contentType = responseBody.contentType();
                String body = new String(bytes, getCharset(contentType));
                mMessage.append("\tbody:" + LogJsonUtil.formatJson(body) + '\n');

                // 原响应体已被读取，用读出的字节重建响应
                responseBody = ResponseBody.create(responseBody.contentType(), bytes);
                return response.newBuilder().body(responseBody).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMessage.append("<-- END HTTP" + '\n');
        }

        // Reached when the response has no body object, or when logging threw before a rebuilt
        // response was returned.
        return response;
    }

    // ── 对外入口 ──────────────────────────────────────────────────────────────

    public Response showLogWithTag(String tag) {
        this.tag = tag;
        mMessage.delete(0, mMessage.length());

        long t2 = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t2);

        try {
            logForRequest(newRequest, connection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request lines are written first and response lines second, so one LogUtil.d call prints
        // both in order.
        Response result = logForResponse(response, tookMs);
        LogUtil.d(tag, mMessage.toString() + '\n');
        return result;
    }

    // ── IO 工具 ───────────────────────────────────────────────────────────────

    public byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(in, out);
        out.close();
        return out.toByteArray();
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, which marks end of stream.
     */
    public void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

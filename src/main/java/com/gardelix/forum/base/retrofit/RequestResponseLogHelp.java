package com.gardelix.forum.base.retrofit;

import g.f0.h.f_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;

import q.a0;
import q.d0;
import q.h0;
import q.i0;
import q.j0;
import q.k0;
import q.o0.j.e_2;
import q.o_2;

import r.c_2;

/**
 *
 * 记录请求与响应的数据并输出日志
 *
 */
public class RequestResponseLogHelp {

    /**
     * Fallback charset whenever a content type is missing or declares no charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public StringBuilder mMessage = new StringBuilder();
    public h0 newRequest;
    public j0 response;
    public String tag;
    public o_2 connection;

    /**
     * Holds one request/response exchange for a single log pass; connection may be null.
     */
    public RequestResponseLogHelp(h0 request, j0 response, o_2 connection) {
        super();
        newRequest = request;
        this.response = response;
        this.connection = connection;
    }

    // ── 请求日志 ──────────────────────────────────────────────────────────────

    private void bodyToString(final h0 request) {
        try {
            // The body is written from a copy built off the request; any failure only drops the
            // body line, because the exception is swallowed below.
            final i0 copy = request.h().b().a();
            if (null == copy) return;
            final c_2 buffer = new c_2();
            copy.writeTo(buffer);
            Charset charset = getCharset(copy.contentType());
            String bodyStr = buffer.y0(charset);
            mMessage.append("\t接口请求数据body:" + bodyStr + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null content type and a type without a charset both resolve to UTF-8, so the result is
     * never null.
     */
    public static Charset getCharset(d0 contentType) {
        Charset charset = contentType != null ? contentType.b(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    /**
     * Decides whether a body is logged as text. A null type counts as binary. Subtype matching is
     * a case-insensitive substring test, so a subtype such as "vnd.api+json" also counts as text.
     */
    public static boolean isPlaintext(d0 mediaType) {
        if (mediaType == null) return false;
        if (mediaType.f() != null && mediaType.f().equals("text")) return true;
        String subtype = mediaType.e();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                subtype.contains("json") ||
                subtype.contains("xml") ||
                subtype.contains("html")) return true;
        }
        return false;
    }

    private void logForRequest(h0 request, o_2 connection) throws IOException {
        boolean logBody = request.a() != null;
        // With no connection, the log line reports HTTP_1_1 instead of the real protocol.
        Protocol protocol = connection != null ? connection.a() : Protocol.HTTP_1_1;
        try {
            mMessage.append("--> " + request.g() + ' ' + request.k() + ' ' + protocol + '\n');

            if (logBody) {
                i0 body = request.a();
                if (body.contentType() != null) {
                    mMessage.append("\tContent-Type: " + body.contentType() + '\n');
                }
                // -1 means the length is unknown, so the line is left out.
                if (body.contentLength() != -1) {
                    mMessage.append("\tContent-Length: " + body.contentLength() + '\n');
                }
            }

            a0 headers = request.e();
            for (int i = 0, count = headers.m(); i < count; i++) {
                String name = headers.h(i);
                mMessage.append("\t" + name + ": " + headers.o(i) + '\n');
            }

            if (logBody) {
                if (isPlaintext(request.a().contentType())) {
                    bodyToString(request);
                } else {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the END marker is written even when logging fails part way.
            mMessage.append("--> END " + request.g() + '\n');
        }
    }

    // ── 响应日志 ──────────────────────────────────────────────────────────────

    private j0 logForResponse(j0 response, long tookMs) {
        // Status and headers are read from a rebuilt copy. The caller's response is returned
        // unchanged whenever the body is not consumed.
        j0 clone = response.W().c();
        k0 responseBody = clone.g();

        try {
            mMessage.append("<-- " + clone.A() + ' ' + clone.U() + ' ' + clone.P0().k() + " (" + tookMs + "ms）" + '\n');

            a0 headers = clone.R();
            for (int i = 0, count = headers.m(); i < count; i++) {
                mMessage.append("\t" + headers.h(i) + ": " + headers.o(i) + '\n');
            }
            mMessage.append(" " + '\n');

            // When no body is expected, the original is returned; finally still appends the END
            // marker.
            if (!e_2.c(clone)) {
                return response;
            }

            if (responseBody != null) {
                if (!isPlaintext(responseBody.F())) {
                    mMessage.append("\tbody: maybe [binary body], omitted!" + '\n');
                    return response;
                }

                // Reading drains the body stream, so the response must be rebuilt from these bytes
                // below.
                byte[] bytes = toByteArray(responseBody.g());
                d0 contentType = responseBody.F();
                String body = new String(bytes, getCharset(contentType));
                mMessage.append("\tbody:" + LogJsonUtil.formatJson(body) + '\n');

                // 原响应体已被读取，用读出的字节重建响应
                responseBody = k0.R(responseBody.F(), bytes);
                // Callers must use this returned response, not the one passed in, because the
                // original body is already consumed.
                return response.W().b(responseBody).c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMessage.append("<-- END HTTP" + '\n');
        }

        return response;
    }

    // ── 对外入口 ──────────────────────────────────────────────────────────────

    public j0 showLogWithTag(String tag) {
        this.tag = tag;
        // Cleared so a reused instance does not repeat earlier output.
        mMessage.delete(0, mMessage.length());

        long t2 = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t2);

        try {
            // A failure while logging the request must not prevent response logging.
            logForRequest(newRequest, connection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        j0 result = logForResponse(response, tookMs);
        // The whole exchange is emitted as one log entry under the tag.
        f_2.g(tag, mMessage.toString() + '\n');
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
     * Copies in 4096-byte chunks until end of stream; neither stream is closed here.
     */
    public void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

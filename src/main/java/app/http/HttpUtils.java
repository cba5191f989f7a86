/*
 * Static helpers for an OkHttp-style client, with no shared state: header readers, HTTP method
 * predicates, URL and request-line formatting, Basic credentials and cookie intake. `hasBody`
 * builds on `contentLength` to decide whether a response carries a body. The string scanners
 * `delimiterOffset`, `skipWhitespace` and `parseIntSaturated` each return a position or number,
 * which lets callers walk a header value step by step. The Kotlin helpers cover boxing a `KClass`,
 * creating a lazy value and a modulo that never comes out negative.
 */
package app.http;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;

import okio.ByteString;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * HTTP helper functions and a few Kotlin runtime helpers.
 */
public class HttpUtils {

    /**
     * Returns the {@code Content-Length} header as a number, or -1 if it is missing or not a number.
     */
    public static long contentLength(Headers headers) {
        String contentLength = headers.get("Content-Length");
        try
        {
            // "512" gives 512, while "abc" gives -1. "-5" parses and is returned as -5, so only a
            // missing or unparsable header yields -1.
            return contentLength != null ? Long.parseLong(contentLength) : -1L;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns true for POST, PUT, PATCH and DELETE.
     */
    public static boolean permitsRequestBody(String method) {
        // The trailing DELETE check repeats a case already handled in the first test, so any other
        // method, GET and HEAD included, yields false.
        if(method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("DELETE"))
            return true;
        else
            return method.equals("DELETE");
    }

    /**
     * Returns the boxed class for a primitive class, otherwise the class itself.
     */
    public static final <T> Class<T> javaObjectType(KClass<T> kClass) {
        if (kClass == null) {
            // A null kClass never returns normally. If Intrinsics.throwJavaNpe returns, throw null raises a
            // NullPointerException.
            Intrinsics.throwJavaNpe("$this$javaObjectType");
            throw null;
        } else {
            // The cast expects a `ClassReference`; any other `KClass` implementation throws
            // `ClassCastException`.
            Class jClass = ((ClassReference) kClass).getJClass();
            Object objectType;
            if (!jClass.isPrimitive()) {
                objectType = jClass;
            } else {
                // All nine primitive names, void included, are listed, so the default case is
                // reached by no primitive. For example, int maps to `Integer`.
                switch(jClass.getName()) {
                    case "double":
                        objectType = java.lang.Double.class;
                        break;
                    case "int":
                        objectType = java.lang.Integer.class;
                        break;
                    case "byte":
                        objectType = java.lang.Byte.class;
                        break;
                    case "char":
                        objectType = java.lang.Character.class;
                        break;
                    case "long":
                        objectType = java.lang.Long.class;
                        break;
                    case "void":
                        objectType = java.lang.Void.class;
                        break;
                    case "boolean":
                        objectType = java.lang.Boolean.class;
                        break;
                    case "float":
                        objectType = java.lang.Float.class;
                        break;
                    case "short":
                        objectType = java.lang.Short.class;
                        break;
                    default:
                        objectType = jClass;
                }
            }

            return (Class)objectType;
        }
    }

    /**
     * Returns false for responses to HEAD requests, and for 1xx, 204 and 304 responses unless they carry a
     * {@code Content-Length} or a chunked {@code Transfer-Encoding}; true otherwise.
     */
    public static boolean hasBody(Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        } else {
            int responseCode = response.code();
            // A Content-Length value that fails to parse counts as absent (-1), so it does not
            // turn a 204 or 304 into a response with a body.
            return (responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304 || (contentLength(response.headers()) != -1L) || "chunked".equalsIgnoreCase(response.headers().get("Transfer-Encoding"));
        }
    }

    /**
     * A null initializer throws through `Intrinsics`. Otherwise the call delegates to Kotlin's
     * `lazy`, which by default is synchronized.
     */
    public static final <T> kotlin.Lazy<T> lazy(Function0<? extends T> initializer) {
        if (initializer == null) {
            Intrinsics.throwJavaNpe("initializer");
            throw null;
        } else {
            return LazyKt.lazy(initializer);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so `mod(-7, 3)` first gives -1 and then 2. An
     * `other` of zero throws `ArithmeticException`.
     */
    public static final int mod(int value, int other) {
        int result = value % other;
        return result >= 0 ? result : result + other;
    }

    /**
     * Computes (value - a) mod b from already reduced operands. With value 1, a 3 and b 5: 1 - 3 =
     * -2, which becomes 3.
     */
    public static final int modDifference(int value, int a, int b) {
        return mod(mod(value, b) - mod(a, b), b);
    }

    /**
     * Clamps the result to [0, Integer.MAX_VALUE]. "3000000000" gives 2147483647 and "-5" gives 0.
     * Text that is not a number, beyond the long range or null gives `defaultValue`.
     */
    public static int parseIntSaturated(String value, int defaultValue) {
        try {
            long parsedLong = Long.parseLong(value);
            return parsedLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : parsedLong < 0 ? 0 : (int) parsedLong;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns the index of the first character found in `delimiters`, or `input.length()` if there
     * is none. For example, ("a=b;c", 0, ";=") gives 1. A `pos` already at or past the end is
     * returned unchanged.
     */
    public static int delimiterOffset(String input, int pos, String delimiters) {
        while (pos < input.length() && !(delimiters.indexOf(input.charAt(pos)) != -1)) {
            pos ++;
        }
        return pos;
    }

    public static String protocolLine(Protocol protocol) {
        // Only HTTP_1_0 maps to "HTTP/1.0"; every other protocol, HTTP/2 included, is written as
        // HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // "/a" with "x=1" gives "/a?x=1". An empty but present query still appends "?".
        return query != null ? path + '?' + query : path;
    }

    public static String basicAuth(String username, String password) {
        try {
            String usernameAndPassword = username + ':' + password;
            // ISO-8859-1 encoding turns characters outside that charset into '?' before the Base64
            // step.
            return "Basic " + ByteString.of(usernameAndPassword.getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support ISO-8859-1, so this branch signals an impossible state and
            // not a recoverable error.
            throw new AssertionError();
        }
    }

    public static String urlPath(URL url) {
        String file = url.getFile();
        if (file == null) {
            return "/";
        } else {

            return !file.startsWith("/") ? ("/" + file) : file;
        }
    }

    public static boolean isWriteMethod(String method) {
        // The same four methods that `permitsRequestBody` accepts.
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE");
    }

    public static boolean invalidatesCache(String method) {
        // The four write methods plus MOVE.
        if(method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE"))
            return true;
        else
            return method.equals("MOVE");
    }

    /**
     * Behaves exactly like `parseIntSaturated`.
     */
    public static int parseIntSaturatedAlt(String value, int defaultValue) {
        try {
            long parsedLong = Long.parseLong(value);
            return parsedLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : (parsedLong < 0 ? 0 : (int) parsedLong);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Behaves exactly like `delimiterOffset`.
     */
    public static int delimiterOffsetAlt(String input, int pos, String delimiters) {
        while (pos < input.length() && !(delimiters.indexOf(input.charAt(pos)) != -1)) {
            pos ++;
        }
        return pos;
    }

    /**
     * Skips only spaces and tabs, not line breaks. Returns `input.length()` when the rest of the
     * input is blank.
     */
    public static int skipWhitespace(String input, int pos) {
        for (; pos < input.length(); pos ++) {
            int c = input.charAt(pos);
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns true for the methods accepted by {@link #isBodyMethod(String)} and for OPTIONS, DELETE, PROPFIND,
     * MKCOL and LOCK.
     */
    public static boolean allowsBodyOrWebDav(String method) {
        if(isBodyMethod(method))
            return true;
        else if(!method.equals("OPTIONS")) {
            // OPTIONS and DELETE, which `isBodyMethod` rejects, are accepted in this branch, along
            // with the WebDAV methods.
            if(method.equals("DELETE"))
                return true;
            else if(method.equals("PROPFIND"))
                return true;
            else if(method.equals("MKCOL"))
                return true;
            else
                return method.equals("LOCK");
        } else
            return true;
    }

    public static boolean isBodyMethod(String method) {
        // DELETE is not included here, unlike in `permitsRequestBody` and `isWriteMethod`.
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT");
    }

    public static Set<String> varyFields(Headers responseHeaders) {
        // The shared empty set is returned when there is no Vary header.
        Set<String> result = Collections.emptySet();
        for (int i = 0, size = responseHeaders.size(); i < size; i ++) {
            if ("Vary".equalsIgnoreCase(responseHeaders.name(i))) {
                String value = responseHeaders.value(i);
                if (result.isEmpty()) {
                    // The set is created lazily with case-insensitive ordering, so "Accept" and
                    // "accept" count once. Fields from several Vary headers are merged, each
                    // trimmed.
                    result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                }
                for (String varyField : value.split(",")) {
                    result.add(varyField.trim());
                }
            }
        }
        return result;
    }

    public static void receiveHeaders(CookieJar cookieJar, HttpUrl url, Headers headers) {
        // The jar is compared by identity; for CookieJar.NO_COOKIES the headers are never parsed.
        if (cookieJar == CookieJar.NO_COOKIES) {
            return;
        }

        // An empty parse result returns early, so the jar never receives an empty list.
        List<Cookie> cookies = Cookie.parseAll(url, headers);
        if (cookies.isEmpty()) {
            return;
        }

        cookieJar.saveFromResponse(url, cookies);
    }
}

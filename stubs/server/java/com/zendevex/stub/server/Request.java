/*
 * Part of the stand-in for the app's backend, AMap's place search and the web pages it opens
 * (see StubServer). This class reads one HTTP request: query parameters, a url-encoded form, or a
 * multipart body of any multipart/* type (the app's MultipartBody builders send multipart/mixed).
 */
package com.zendevex.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    /** One uploaded file part. */
    static final class Part {
        final String name, fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();

    static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.form(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            r.multipart(body, boundary(type));
        } else if (body.length > 0) {
            r.form(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The text value, "" when absent. */
    String get(String name) {
        return params.getOrDefault(name, "");
    }

    int num(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The number, NaN when absent or not a number. */
    double dbl(String name) {
        try {
            return Double.parseDouble(get(name).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    List<Part> files(String name) {
        List<Part> found = new ArrayList<>();
        for (Part p : files) {
            if (p.name.equals(name)) found.add(p);
        }
        return found;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart body without a boundary");
    }

    private void multipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return;
            start += 2;                                       // the CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) return;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) return;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
            Matcher name = NAME.matcher(headers), fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.add(new Part(name.group(1), fileName.group(1), content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;                                    // at the "--boundary" that ends this part
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

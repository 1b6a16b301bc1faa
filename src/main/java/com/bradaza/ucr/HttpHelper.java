/*
 * Static HTTP helpers that share no state. openConnection checks the URL's host against the
 * caller's set before returning a connection. post builds on it to write a UTF-8 newline-delimited
 * JSON body, and isSuccessful reads the status. readStream turns a response body into a string,
 * and closeConnection disconnects. The caller owns each connection and must close it.
 */
package com.bradaza.ucr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/** HTTP for the reporting library: only hosts in the trusted set are ever connected to. */
public class HttpHelper {

    /** Refuses, before any request, a URL whose host is not trusted. */
    public static HttpURLConnection openConnection(String url, Set<String> trustedDomains) throws IOException {
        URL target = new URL(url);
        if (!trustedDomains.contains(target.getHost())) {
            throw new IOException("Untrusted host: " + target.getHost());
        }
        // Nothing is sent yet; the request goes out when the caller asks for a stream or for the
        // response code.
        return (HttpURLConnection) target.openConnection();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = inputStream.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
        // 8192-byte reads still decodes correctly.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** POSTs the body and returns the connection, whose answer the caller reads. */
    public static HttpURLConnection post(String url, String body, Set<String> trustedDomains) throws IOException {
        HttpURLConnection connection = openConnection(url, trustedDomains);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-ndjson; charset=utf-8");
        // Closing the output stream ends the body; the answer is read later through the returned
        // connection.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    public static boolean isSuccessful(HttpURLConnection connection) throws IOException {
        // If the request has not gone out yet, getResponseCode sends it. A bare connection from
        // openConnection is therefore probed with a GET.
        int code = connection.getResponseCode();
        return code >= 200 && code < 300;
    }

    /**
     * Null is ignored, which lets DomainProber call this in finally even when openConnection
     * threw.
     */
    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}

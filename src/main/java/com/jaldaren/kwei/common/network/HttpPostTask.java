/*
 * Runs one upload per task instance, because the entity and listener are fixed when the task is
 * built. doInBackground opens the connection, streams the entity as the request body, checks the
 * status and reads the whole reply on the worker thread. onPostExecute then hands that string, or
 * null, to the listener on the main thread. Only the first URL passed to execute is used.
 */
package com.jaldaren.kwei.common.network;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.Header;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a multipart body to the URL given to execute(url), off the main thread, and hands the
 * reply text (UTF-8) to the listener; a failed connection or a non-2xx status gives null.
 */
public class HttpPostTask extends AsyncTask<String, Void, String> {

    /**
     * Applied to both connecting and reading, so a stalled server ends the task with null after at
     * most 60 seconds in either phase.
     */
    private static final int TIMEOUT_MILLIS = 60000;

    private final MultipartEntity entity;
    private final EmptyTaskListener listener;

    public HttpPostTask(MultipartEntity entity, EmptyTaskListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        // A missing entity or no URL ends the task at once with null, which the listener receives
        // like any other failure.
        if (entity == null || urls == null || urls.length == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // The multipart Content-Type carries the boundary that the entity writes between
            // parts; the server needs it to split the body.
            Header contentType = entity.getContentType();
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType.getValue());
            }
            // Closing in finally releases the stream even when writeTo throws; the IOException
            // still reaches the outer catch and gives null.
            OutputStream out = connection.getOutputStream();
            try {
                entity.writeTo(out);
                out.flush();
            } finally {
                out.close();
            }
            // Blocks until the server answers. For example, 201 passes, while 304 or 500 return
            // null without reading the body.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                // Every chunk is collected before decoding, so a multi-byte UTF-8 character split
                // across two 4096-byte reads still decodes whole.
                return new String(buffer.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("HttpPostTask", "upload failed: " + e.getMessage());
            return null;
        } finally {
            // Once a connection exists, it is disconnected on every exit, including the early null
            // for a bad status and the catch.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}

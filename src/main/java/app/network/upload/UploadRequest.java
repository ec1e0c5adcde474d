/*
 * Builds and sends one HTTP POST. The caller fills the public fields, then execute runs send on
 * UploadConfig's executor and posts the resulting UploadResponse to the main looper. send picks
 * the body by filePath: a non-empty path streams a multipart body through writeMultipart,
 * otherwise params become a URL-encoded form. Network and file errors come back as a failed
 * response with status 0 instead of an exception.
 */
package app.network.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A POST to url: with a filePath, a multipart/form-data body holding the params as fields and the
 * file under fileKey; without one, the params encoded as contentType. The listener hears the
 * outcome on the main thread.
 */
public final class UploadRequest {
    public final String url;
    public final RequestType requestType;
    public String fileKey;
    public String filePath;
    // The file's extension, such as "pdf" or "mp4"; it picks the part's content type.
    public String fileType;
    public final HashMap<String, String> params = new HashMap<>();
    public final HashMap<String, String> headers = new HashMap<>();
    public String contentType = ContentType.FORM_DATA_URLENCODED.value;

    public UploadRequest(String url, RequestType requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    /**
     * Returns at once, and the listener runs later on the main thread. Only IOExceptions are
     * turned into a response, so any other exception thrown in send ends the task without calling
     * the listener.
     */
    public void execute(final UploadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        UploadConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                final UploadResponse response = send();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    UploadResponse send() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(120000);
            // Set before the custom headers, so a User-Agent entry in headers overrides it.
            if (UploadConfig.userAgent != null) {
                connection.setRequestProperty("User-Agent", UploadConfig.userAgent);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Both branches set Content-Type after the headers loop, so it always replaces any
            // Content-Type entry in headers.
            if (filePath != null && !filePath.isEmpty()) {
                String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Chunked streaming sends the body in 64 KB chunks as it is written, so the whole
                // file never sits in memory and no length must be known up front.
                connection.setChunkedStreamingMode(64 * 1024);
                writeMultipart(connection.getOutputStream(), boundary);
            } else {
                connection.setRequestProperty("Content-Type", contentType);
                StringBuilder body = new StringBuilder();
                // Example: params {a=1, b=x y} give a=1&b=x+y, in the HashMap's iteration order. A
                // null value is sent empty, as in a=.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the body is on the error stream, which can be null; the body is then
            // empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : readAll(in);
            // Only 2xx counts as success; a 3xx or 4xx still carries its code and body.
            return new UploadResponse(code >= 200 && code < 300, code, body);
        } catch (IOException e) {
            // Status 0 marks that no HTTP answer came. The body holds the exception's message, or
            // the text null when there is none.
            return new UploadResponse(false, 0, String.valueOf(e.getLocalizedMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes each param as its own part, then the file part under fileKey with the file's name and
     * partType, then the closing boundary. Closing out also closes the connection's stream, which
     * ends the chunked body. A missing file throws FileNotFoundException before any byte is
     * written, and send turns it into a status 0 response.
     */
    private void writeMultipart(OutputStream stream, String boundary) throws IOException {
        File file = new File(filePath);
        try (DataOutputStream out = new DataOutputStream(stream);
             InputStream in = new FileInputStream(file)) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                out.write((param.getValue() == null ? "" : param.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + partType() + "\r\n\r\n").getBytes("UTF-8"));
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The leading CRLF ends the file bytes, and the trailing two dashes mark the final
            // boundary.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    /**
     * Matches fileType exactly and case-sensitively, so PDF or .pdf fall back to
     * application/octet-stream.
     */
    private String partType() {
        if ("pdf".equals(fileType)) {
            return "application/pdf";
        }
        if ("mp4".equals(fileType)) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the response declared; the try above closes the
            // stream.
            return out.toString("UTF-8");
        }
    }
}

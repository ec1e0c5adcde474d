// Stand-in for the video compressor library the app calls (obfuscated in the tree): the real library cannot be had here.
package com.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Compresses" by copying the input file to the output file on a background thread. The listener
 * hears onStart, onProgress (0 to 100) and then onSuccess or onFailure, all on the main thread.
 */
public class VideoCompressor {
    public interface CompressionListener {
        void onStart();

        void onProgress(float percent);

        void onFailure();

        void onSuccess();
    }

    public static void start(String inputPath, String outputPath, CompressionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File in = new File(inputPath == null ? "" : inputPath);
            File out = new File(outputPath);
            try (InputStream input = new FileInputStream(in)) {
                File dir = out.getParentFile();
                if (dir != null) dir.mkdirs();
                try (OutputStream output = new FileOutputStream(out)) {
                    long total = Math.max(1, in.length()), done = 0;
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, n);
                        done += n;
                        float percent = 100f * done / total;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
                main.post(listener::onSuccess);
            } catch (IOException e) {
                out.delete();
                main.post(listener::onFailure);
            }
        }, "VideoCompressor").start();
    }
}

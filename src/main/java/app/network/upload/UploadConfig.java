/*
 * Holds the executor that runs every UploadRequest and the User-Agent header value. execute reads
 * executor each time it is called, so init affects only uploads started after it.
 */
package app.network.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide settings of the uploads: the threads that send them and the User-Agent they carry.
 */
public final class UploadConfig {
    // Sent as User-Agent when set.
    public static String userAgent;

    /**
     * Starts with one thread, so uploads run one at a time until init is called.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    private UploadConfig() {
    }

    // Sends uploads on threads threads from now on; uploads already queued finish first.
    public static synchronized void init(int threads) throws InterruptedException {
        ExecutorService old = executor;
        executor = Executors.newFixedThreadPool(threads);
        old.shutdown();
        old.awaitTermination(1, TimeUnit.SECONDS);
    }
}

/*
 * Stand-in for the FFmpeg wrapper that the app runs its video compression commands through (the
 * wrapper and its native FFmpeg are not served). It takes the same command, one argument an
 * element, runs it off the main thread and reports to the callback on the main thread. It does no
 * transcoding: it "compresses" by copying the input file (the argument after {@code -i}) to the output
 * path (the last argument), then reports success.
 */
package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FFmpeg {

    /** Receives the outcome of one command. */
    public interface Callback {
        void onSuccess(String outputPath);

        void onFailure(String message);
    }

    private FFmpeg() {
    }

    /** Runs the command, one argument an element, asynchronously. */
    public static void execute(final String[] args, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String input = null;
            String output = null;
            for (int i = 0; i < args.length - 1; i++) {
                if ("-i".equals(args[i])) {
                    input = args[i + 1];
                }
            }
            if (args.length > 0) {
                output = args[args.length - 1];
            }
            if (input == null || output == null || output.equals(input)) {
                final String message = "Bad command: " + String.join(" ", args);
                main.post(() -> callback.onFailure(message));
                return;
            }
            try {
                copy(new File(input), new File(output));
                final String result = output;
                main.post(() -> callback.onSuccess(result));
            } catch (IOException e) {
                final String message = e.getMessage();
                main.post(() -> callback.onFailure(message));
            }
        }, "ffmpeg").start();
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}

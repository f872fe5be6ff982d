// Stand-in for the video clipper/editor library (not served by any registry). It decodes nothing:
// each job copies its input video's bytes to the output file on a thread of its own.
package c;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class VideoClipper {

    /**
     * The file a job writes.
     */
    public static class OutputFile {
        final String path;

        public OutputFile(String path) {
            this.path = path;
        }
    }

    /**
     * Writes the configured video to the output file.
     */
    public static void process(ClipConfig config, OutputFile output, ProcessListener listener) {
        copy(config.path, output.path, listener);
    }

    /**
     * Runs an editor command line ("-i in [-i overlay] ... out"): its first input goes to its last
     * argument.
     */
    public static void c(String cmd, long durationUs, ProcessListener listener) {
        String[] args = cmd.trim().split("\\s+");
        copy(args[Arrays.asList(args).indexOf("-i") + 1], args[args.length - 1], listener);
    }

    private static void copy(String from, String to, ProcessListener listener) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                listener.onFailure();
                return;
            }
            listener.onProgress(1f);
            listener.onSuccess();
        }).start();
    }
}

// Stand-in for the video editor (an FFmpeg engine, not served by any registry). It encodes
// nothing: off the main thread it writes the input video's bytes to the output file, so the
// app's save and cast paths run; a missing input or picture fails the job.
package c;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class VideoClipper {
    public static class OutputFile {
        final String path;

        public OutputFile(String path) {
            this.path = path;
        }
    }

    public static void process(ClipConfig config, OutputFile output, ProcessListener listener) {
        new Thread(() -> {
            try {
                for (CropOption option : config.options) {
                    if (!new File(option.picPath).isFile()) throw new IOException("no picture " + option.picPath);
                }
                copy(config.path, output.path, listener);
            } catch (IOException | RuntimeException e) {
                listener.onFailure();
            }
        }).start();
    }

    /**
     * Runs an editor command line ("-i in [-i overlay] ... out"): its first input goes to its last
     * argument.
     */
    public static void c(String cmd, long durationUs, ProcessListener listener) {
        String[] args = cmd.trim().split("\\s+");
        new Thread(() -> {
            try {
                copy(args[Arrays.asList(args).indexOf("-i") + 1], args[args.length - 1], listener);
            } catch (IOException | RuntimeException e) {
                listener.onFailure();
            }
        }).start();
    }

    private static void copy(String from, String to, ProcessListener listener) throws IOException {
        File out = new File(to);
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("no folder " + dir);
        Files.copy(new File(from).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        listener.onProgress(1f);
        listener.onSuccess();
    }
}

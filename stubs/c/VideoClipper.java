// Stand-in for the video editor (an FFmpeg engine, not served by any registry). It encodes
// nothing: off the main thread it writes the input video's bytes to the output file, so the
// app's save and cast paths run; a missing input or picture fails the job.
package c;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
                File out = new File(output.path);
                File dir = out.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("no folder " + dir);
                Files.copy(new File(config.path).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgress(1f);
                listener.onSuccess();
            } catch (IOException e) {
                listener.onFailure();
            }
        }).start();
    }
}

// Stand-in for the EpMedia video editor (an FFmpeg engine, not served by any registry). It hands
// the work on to the machine's ffmpeg, off the main thread: a clip keeps the chosen range and draws
// each picture over the video; an editor command runs with its own arguments. ffmpeg's exit code 0
// is a success, anything else (or no ffmpeg) a failure.
package VideoHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EpEditor {
    public static class OutputOption {
        final String path;

        public OutputOption(String path) {
            this.path = path;
        }
    }

    public static void exec(EpVideo epVideo, OutputOption output, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        if (epVideo.clipLength >= 0) {
            args.addAll(Arrays.asList("-ss", seconds(epVideo.clipStart), "-t", seconds(epVideo.clipLength)));
        }
        args.addAll(Arrays.asList("-i", epVideo.path));
        StringBuilder graph = new StringBuilder();
        String video = "0:v";
        for (int i = 0; i < epVideo.draws.size(); i++) {
            EpDraw draw = epVideo.draws.get(i);
            args.addAll(Arrays.asList("-i", draw.picPath));
            graph.append(String.format(Locale.ROOT, "[%d:v]scale=%d:%d[p%d];[%s][p%d]overlay=%d:%d[v%d];",
                    i + 1, draw.width, draw.height, i, video, i, draw.x, draw.y, i));
            video = "v" + i;
        }
        if (graph.length() > 0) {
            args.addAll(Arrays.asList("-filter_complex", graph.substring(0, graph.length() - 1),
                    "-map", "[" + video + "]", "-map", "0:a?"));
        }
        args.add(output.path);
        run(args, listener);
    }

    /**
     * Runs an editor command line ("-i in [-i overlay] ... out") through ffmpeg, overwriting its
     * output.
     */
    public static void execCmd(String cmd, long durationUs, OnEditorListener listener) {
        run(Arrays.asList(cmd.trim().split("\\s+")), listener);
    }

    private static String seconds(float value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    private static void run(List<String> args, OnEditorListener listener) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(args);
        new Thread(() -> {
            try {
                File dir = new File(args.get(args.size() - 1)).getParentFile();
                if (dir != null) dir.mkdirs();
                Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (ffmpeg.waitFor() != 0) throw new IOException("ffmpeg exit " + ffmpeg.exitValue());
            } catch (IOException | InterruptedException e) {
                listener.onFailure();
                return;
            }
            listener.onProgress(1f);
            listener.onSuccess();
        }).start();
    }
}

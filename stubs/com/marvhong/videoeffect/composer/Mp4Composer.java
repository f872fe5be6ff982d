// Stand-in for the video filter library (not served by any registry): the exporter. It hands the
// work on to the machine's ffmpeg, on a thread of its own: the source video through the chosen
// filter's FFmpeg video filter, at the export's output size, into the output file.
package com.marvhong.videoeffect.composer;

import com.marvhong.videoeffect.ComposeOptions;
import com.marvhong.videoeffect.helper.MagicFilterType;

import java.io.IOException;
import java.util.Locale;

public class Mp4Composer {

    /**
     * Hears how an export goes: progress 0..1, done, failed. The calls come on the export's
     * thread.
     */
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception e);
    }

    private final ComposeOptions options;
    private Listener listener;
    private volatile boolean canceled;
    private volatile Process ffmpeg;

    public Mp4Composer(ComposeOptions options) {
        this.options = options;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the export.
     */
    public void start() {
        String filter = "null";
        switch (options.filter == null ? MagicFilterType.NONE : options.filter.type) {
            case GRAY: filter = "hue=s=0"; break;
            case SEPIA: filter = "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"; break;
            case WARM: filter = "colorbalance=rs=.3:rm=.3:bs=-.3:bm=-.3"; break;
            case COOL: filter = "colorbalance=rs=-.3:rm=-.3:bs=.3:bm=.3"; break;
            default: break;
        }
        if (options.outputResolution != null) {
            filter += String.format(Locale.ROOT, ",scale=%d:%d",
                    options.outputResolution.width, options.outputResolution.height);
        }
        String vf = filter + ",format=yuv420p";
        new Thread(() -> {
            try {
                ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", options.srcPath, "-vf", vf, options.destPath)
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (ffmpeg.waitFor() != 0 && !canceled) throw new IOException("ffmpeg exit " + ffmpeg.exitValue());
            } catch (IOException | InterruptedException e) {
                listener.onFailed(e);
                return;
            }
            if (!canceled) {
                listener.onProgress(1.0);
                listener.onCompleted();
            }
        }).start();
    }

    /**
     * Stops an export under way; its listener hears nothing more.
     */
    public void cancel() {
        canceled = true;
        Process running = ffmpeg;
        if (running != null) running.destroy();
    }
}

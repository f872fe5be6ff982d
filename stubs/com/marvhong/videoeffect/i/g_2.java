// Stand-in for the video filter library (not served by any registry): the exporter. It hands the
// work on to the machine's ffmpeg, on a thread of its own: the source video through the chosen
// filter's FFmpeg video filter, at the export's output size, into the output file.
package com.marvhong.videoeffect.i;

import com.marvhong.videoeffect.a;
import com.marvhong.videoeffect.k.MagicFilterType;

import java.io.IOException;
import java.util.Locale;

public class g_2 {

    /**
     * Hears how an export goes: progress 0..1 (a), done (c), failed (b). The calls come on the
     * export's thread.
     */
    public interface b_2 {
        void a(double progress);

        void c();

        void b(Exception e);
    }

    private final a options;
    private b_2 listener;
    private volatile boolean canceled;
    private volatile Process ffmpeg;

    public g_2(a options) {
        this.options = options;
    }

    public g_2 h(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the export.
     */
    public void i() {
        String filter = "null";
        switch (options.d == null ? MagicFilterType.NONE : options.d.type) {
            case GRAY: filter = "hue=s=0"; break;
            case SEPIA: filter = "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"; break;
            case WARM: filter = "colorbalance=rs=.3:rm=.3:bs=-.3:bm=-.3"; break;
            case COOL: filter = "colorbalance=rs=-.3:rm=-.3:bs=.3:bm=.3"; break;
            default: break;
        }
        if (options.i != null) {
            filter += String.format(Locale.ROOT, ",scale=%d:%d", options.i.width, options.i.height);
        }
        String vf = filter + ",format=yuv420p";
        new Thread(() -> {
            try {
                ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", options.a, "-vf", vf, options.b)
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (ffmpeg.waitFor() != 0 && !canceled) throw new IOException("ffmpeg exit " + ffmpeg.exitValue());
            } catch (IOException | InterruptedException e) {
                listener.b(e);
                return;
            }
            if (!canceled) {
                listener.a(1.0);
                listener.c();
            }
        }).start();
    }

    /**
     * Stops an export under way; its listener hears nothing more.
     */
    public void f() {
        canceled = true;
        Process running = ffmpeg;
        if (running != null) running.destroy();
    }
}

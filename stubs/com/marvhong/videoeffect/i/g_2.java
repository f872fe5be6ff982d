// Stand-in for the video filter library (not served by any registry): the exporter. It renders
// nothing: on a thread of its own it opens the output file, then copies the source video into it.
package com.marvhong.videoeffect.i;

import com.marvhong.videoeffect.a;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(options.b); InputStream in = new FileInputStream(options.a)) {
                byte[] buffer = new byte[8192];
                for (int n; !canceled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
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
    }
}

// Stand-in for the screen-recording library's recording callback (name as its callers use it).
package g.h.a.a;

import java.io.File;

/**
 * Told when a recording is finished.
 */
public abstract class b_2 {

    /**
     * The recording is saved in file.
     */
    public void b(File file) {
    }
}

// Stand-in for the video clipper/editor library (not served by any registry): how a job reports.
package c;

/**
 * Hears how a clipper job goes. The calls come on the job's own thread.
 */
public interface ProcessListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}

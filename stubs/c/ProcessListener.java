// Stand-in for the video editor (not served by any registry): the progress of one job.
package c;

public interface ProcessListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}

// Stand-in for the EpMedia video editor (not served by any registry): the progress of one job.
package VideoHandle;

public interface OnEditorListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}

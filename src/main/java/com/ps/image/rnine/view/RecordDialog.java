/*
 * A popup that toggles microphone recording with one button. The first tap picks a timestamped
 * .3gp file in the app's external music folder, starts the AudioRecorder and starts a chronometer.
 * The second tap stops both, asks for a media scan of the file, and posts a RecordEvent with its
 * path, name and formatted duration before dismissing.
 */
package com.ps.image.rnine.view;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.ps.image.rnine.entity.RecordEvent;
import com.ps.image.rnine.util.AudioRecorder;
import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.MediaUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Records from the microphone: the first tap starts, the second stops. The finished recording is
 * posted as a RecordEvent.
 */
public class RecordDialog extends BasePopupView {
    /**
     * One recorder per dialog; its isRecording flag decides what a tap does.
     */
    private final AudioRecorder recorder = new AudioRecorder();
    /**
     * Taken from elapsedRealtime so it serves both as the chronometer base and as the start for
     * the duration sum.
     */
    private long startTime;

    public RecordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record;
    }

    @Override
    protected void onCreate() {
        Chronometer time = findViewById(R.id.c_record_time);
        TextView button = findViewById(R.id.tv_record);
        button.setOnClickListener(v -> {
            if (!recorder.isRecording) {
                File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                FileUtil.makeDirs(dir.getPath());
                // A new timestamped file for each recording, so earlier recordings are kept.
                recorder.setOutputFile(new File(dir, "REC_" + FileUtil.getCurrentTimestamp() + ".3gp"));
                // On failure the chronometer and button stay as they were, so the next tap tries
                // to start again.
                if (!recorder.startRecording()) {
                    ToastUtils.showShort("录音失败");
                    return;
                }
                startTime = SystemClock.elapsedRealtime();
                // Chronometer counts on the elapsedRealtime clock, so this base makes it show zero
                // at the start.
                time.setBase(startTime);
                time.start();
                button.setText("停止录音");
            } else {
                recorder.stopRecording();
                time.stop();
                File file = recorder.outputFile;
                // Lets the media store list the new file.
                MediaUtil.scanMediaFile(getContext(), file.getPath());
                // The duration is measured from the start tap to the stop tap, not read from the
                // file.
                String duration = MediaUtil.formatDuration(SystemClock.elapsedRealtime() - startTime);
                EventBus.getDefault().post(new RecordEvent(file.getPath(), file.getName(), duration));
                dismiss();
            }
        });
    }
}

package com.ps.image.rnine.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制
 * <p>
 * 功能： 根据startRecording()和stopRecording()方法来启动和停止录音
 * 录音存放在文件outputFile中，3GP格式，AMR编码
 */
public class AudioRecorder {
  private MediaRecorder recorder;
  public File outputFile;
  public boolean isRecording = false;

  public AudioRecorder() {
  }

  /**
   * 设置录音文件
   *
   * @param file 文件
   */
  public void setOutputFile(File file) {
    this.outputFile = file;
  }

  /**
   * 开始录音
   */
  public boolean startRecording() {
    // An output file must be set first; otherwise nothing starts and false is returned.
    if (outputFile == null) return false;
    try {
      // MediaRecorder requires this order: source, format, encoder, file, then prepare and start.
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(outputFile.getAbsolutePath());
      recorder.prepare();
      recorder.start();
      isRecording = true;
      return true;
    } catch (IOException | RuntimeException e) {
      // After a failed setup, prepare or start (a busy or refused microphone), the recorder is
      // released and nulled, so stopRecording is a no-op.
      recorder.reset();
      recorder.release();
      recorder = null;
      isRecording = false;
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 停止录音
   */
  public void stopRecording() {
    if (recorder != null) {
      if (isRecording) {
        try {
          // stop throws when nothing valid was recorded; the exception is caught and printed, and
          // the recorder is released either way.
          recorder.stop();
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          recorder.release();
        }
      }
      // State is always cleared, even if stop failed.
      recorder = null;
      isRecording = false;
    }
  }
}

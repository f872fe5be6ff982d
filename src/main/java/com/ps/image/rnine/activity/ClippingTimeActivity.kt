/*
 * Lets the user mark a time range on a video and saves that range as a new video file. Once the
 * video is prepared it plays in a loop, the prepared callback sizes a millisecond RangeSeekBar to
 * the video's length, and a main-thread handler keeps the play icon and elapsed time current while
 * it plays. Moving the range stores the start and end in seconds in shared fields. The complete
 * button checks those fields before calling tryApplyFilter, and applyFilter hands them to EpEditor
 * as a start and a length.
 */
package com.ps.image.rnine.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.ahaitiig.cnnngopj.tnautu.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.ps.image.rnine.App
import com.ps.image.rnine.ResIds
import com.ps.image.rnine.base.BaseVideoEditorActivity
import com.ps.image.rnine.util.FileUtil
import com.ps.image.rnine.util.MediaUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import VideoHandle.EpVideo
import VideoHandle.EpEditor

class ClippingTimeActivity : BaseVideoEditorActivity() {

    /**
     * Both are in seconds and stay 0 until the range listener first reports values, a state the
     * complete button rejects with an error tip.
     */
    private var startTime = 0F
    private var endTime = 0F
    /**
     * Last playback position in milliseconds seen by the handler; onResume seeks back to it.
     */
    private var currentPosition = 0
    /**
     * Formatted total length, set once on prepare and reused by every tick's time text.
     */
    private var durationText: String = "00:00"

    // Refreshes the play button and position text every 50 ms while the video plays
    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        // Re-sends message 0 so every tick goes through handleMessage again.
        private val progressRunnable = object : Runnable {
            override fun run() {
                sendTick()
            }
        }
        fun sendTick() { sendEmptyMessage(0) }
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The loop ends itself here: once the video is not playing, nothing is re-posted and
            // only the play icon is restored.
            if (findViewById<VideoView>(ResIds.videoView).isPlaying) {
                findViewById<QMUIAlphaImageButton>(ResIds.playButton).setImageResource(R.mipmap.ic_video_pause)
                currentPosition = findViewById<VideoView>(ResIds.videoView).currentPosition
                findViewById<TextView>(ResIds.tvTime).text = "${MediaUtil.formatDuration(currentPosition.toLong())}/$durationText"
                postDelayed(progressRunnable, 50L)
            } else {
                findViewById<QMUIAlphaImageButton>(ResIds.playButton).setImageResource(R.mipmap.ic_video_play)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupVideoPlayer() {
        // Lets the setup below run only on the first prepared callback, so a later one cannot
        // reset the user's range or restart playback.
        var prepared = false
        findViewById<VideoView>(ResIds.videoView).setVideoPath(videoPath)
        findViewById<VideoView>(ResIds.videoView).setOnPreparedListener { mediaPlayer ->
            if (!prepared) {
                prepared = true
                durationText = MediaUtil.formatDuration(mediaPlayer.duration.toLong())
                findViewById<TextView>(ResIds.tvTime).text = "00:00/$durationText"
                findViewById<TextView>(ResIds.tvClippingTime).text = "预估裁剪后时长：$durationText"
                // The range is in milliseconds, so a 90,500 ms video gives 0 to 90500, with both
                // thumbs placed at the ends.
                findViewById<RangeSeekBar>(ResIds.sbRangeTime).setRange(0F, mediaPlayer.duration.toFloat(), 1000F)
                findViewById<RangeSeekBar>(ResIds.sbRangeTime).setProgress(0F, mediaPlayer.duration.toFloat())
                findViewById<VideoView>(ResIds.videoView).start()
                // Starts the progress loop that handleMessage keeps alive while playing.
                progressHandler.sendTick()
            }
        }

        findViewById<VideoView>(ResIds.videoView).setOnCompletionListener {
            findViewById<VideoView>(ResIds.videoView).seekTo(0)
            findViewById<VideoView>(ResIds.videoView).start()
        }

        findViewById<QMUIAlphaImageButton>(ResIds.playButton).setOnClickListener {
            if (findViewById<VideoView>(ResIds.videoView).isPlaying) {
                findViewById<VideoView>(ResIds.videoView).pause()
            } else {
                findViewById<VideoView>(ResIds.videoView).start()
                // The loop stopped when playback paused, so resuming has to kick it again.
                progressHandler.sendTick()
            }
        }
    }

    private fun setupRangeSeekBar() {
        findViewById<RangeSeekBar>(ResIds.sbRangeTime).setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                findViewById<RangeSeekBar>(ResIds.sbRangeTime).getLeftSeekBar().setIndicatorText(MediaUtil.formatDuration(leftValue.toLong()))
                findViewById<RangeSeekBar>(ResIds.sbRangeTime).getRightSeekBar().setIndicatorText(MediaUtil.formatDuration(rightValue.toLong()))
                // Range values are in milliseconds, clip times in seconds
                startTime = leftValue / 1000F
                endTime = rightValue / 1000F
                // The end value is passed before the start value.
                findViewById<TextView>(ResIds.tvClippingTime).text = MediaUtil.buildNameWithDuration(
                    "预估裁剪后时长：",
                    rightValue.toLong(),
                    leftValue.toLong()
                )
            }
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
    }

    override fun init() {
        if (checkVideoPath()) {
            findViewById<QMUITopBarLayout>(ResIds.topBar).setTitle("视频时长裁剪").setTextColor(Color.WHITE)
            findViewById<QMUITopBarLayout>(ResIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
            val completeBtn: ImageButton = findViewById<QMUITopBarLayout>(ResIds.topBar).addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
            completeBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
            completeBtn.setOnClickListener { v ->
                if (startTime != 0F || endTime != 0F) {
                    if (startTime != 0F || endTime != findViewById<VideoView>(ResIds.videoView).duration / 1000F) {
                        tryApplyFilter()
                    } else {
                        showTip(findViewById<QMUITopBarLayout>(ResIds.topBar), "没有裁剪，无需保存！")
                    }
                } else {
                    showTip(findViewById<QMUITopBarLayout>(ResIds.topBar), "裁剪错误！")
                }
            }
            setupVideoPlayer()
            setupRangeSeekBar()
            showAdsIfDue(findViewById<FrameLayout>(ResIds.firstAdFrame), findViewById<FrameLayout>(ResIds.secondAdFrame))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing through the button's click runs the same path a user tap would, so the icon also
        // changes to play.
        if (findViewById<VideoView>(ResIds.videoView).isPlaying) {
            findViewById<QMUIAlphaImageButton>(ResIds.playButton).performClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Restores the frame shown before leaving, using the position the handler last recorded.
        if (!findViewById<VideoView>(ResIds.videoView).isPlaying) {
            findViewById<VideoView>(ResIds.videoView).seekTo(currentPosition)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clipping_time
    }

    override fun applyFilter() {
        // Playback is paused first so the progress loop stops while the clip is written.
        if (findViewById<VideoView>(ResIds.videoView).isPlaying) {
            findViewById<QMUIAlphaImageButton>(ResIds.playButton).performClick()
        }
        showLoading("正在裁剪...")
        // The output file reuses the source extension, so for "/x/clip.mp4" the name ends in
        // ".mp4" after the timestamp.
        val outPath = App.getInstance().videoDir + "/video_" + FileUtil.getCurrentTimestamp() + videoPath.substring(videoPath.lastIndexOf("."))
        // Clip from the start mark for the selected length
        val clipSource = EpVideo(videoPath)
        // clip takes a start and a length, so a range of 5.0 to 20.0 seconds becomes clip(5.0,
        // 15.0).
        clipSource.clip(startTime, endTime - startTime)
        EpEditor.exec(clipSource, EpEditor.OutputOption(outPath), createEditorListener(outPath))
    }

    override fun onViewsCreated() {
        super.onViewsCreated()
        // Posting to the top bar defers onLayoutReady until that view has been laid out.
        findViewById<QMUITopBarLayout>(ResIds.topBar).post { onLayoutReady() }
    }
}

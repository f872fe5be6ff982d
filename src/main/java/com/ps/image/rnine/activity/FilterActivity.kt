/*
 * Plays a video into a GL preview, lets the user pick a filter from a horizontal list, and exports
 * the filtered video to a new file. When the GL view creates its surface, preparePlayer starts.
 * Its prepared listener records the output resolution, fits the view to the video's aspect ratio
 * and starts the ProgressHandler loop, which updates the time label and play icon. The shared
 * ComposeOptions gathers the source path, resolution and filter as they become known. applyFilter
 * adds a destination path and hands the options to Mp4Composer, whose callbacks return to the UI
 * thread to finish or clean up.
 */
package com.ps.image.rnine.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ahaitiig.cnnngopj.tnautu.R
import com.marvhong.videoeffect.ComposeOptions
import com.marvhong.videoeffect.GlVideoView
import com.marvhong.videoeffect.IVideoSurface
import com.marvhong.videoeffect.Resolution
import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.ps.image.rnine.App
import com.ps.image.rnine.adapter.FilterAdapter
import com.ps.image.rnine.base.BaseVideoEditorActivity
import com.ps.image.rnine.entity.FilterModel
import com.ps.image.rnine.util.FileUtil
import com.ps.image.rnine.util.MediaUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FilterActivity : BaseVideoEditorActivity() {

    /**
     * Last position read by ProgressHandler while playing; onResume seeks back to it.
     */
    private var playPosition = 0
    /**
     * Formatted once when the player is prepared, and reused in every time label update.
     */
    private var durationText = "00:00"
    private val mediaPlayer = MediaPlayer()
    private lateinit var filterAdapter: FilterAdapter
    private var videoProcessor: Mp4Composer? = null
    private val progressHandler = ProgressHandler()
    /**
     * Export settings shared by the preview setup, the filter list and applyFilter.
     */
    private val videoEffect = ComposeOptions()

    override fun getLayoutId(): Int {
        return R.layout.activity_filter
    }

    override fun onViewsCreated() {
        super.onViewsCreated()
        // Posting to the top bar defers onLayoutReady to a later message on the UI queue instead
        // of running it during view setup.
        findViewById<QMUITopBarLayout>(R.id.topbar).post { onLayoutReady() }
    }

    override fun applyFilter() {
        // Playback is paused by clicking the button, so the normal toggle path handles it and
        // ProgressHandler later shows the play icon.
        if (mediaPlayer.isPlaying) {
            findViewById<QMUIAlphaImageButton>(R.id.play_fab).performClick()
        }
        showLoading("正在处理...")
        // The timestamp gives each save a separate file name, and onFailed deletes that same path.
        videoEffect.destPath = App.getInstance().getVideoDir() + "/video_" + FileUtil.getCurrentTimestamp() + ".mp4"
        videoProcessor = Mp4Composer(videoEffect)
        // All UI work in these callbacks is wrapped in runOnUiThread before it touches views or
        // finishes the activity.
        videoProcessor!!.listener(object : Mp4Composer.Listener {
            override fun onProgress(progress: Double) {
                println("doFilter---onProgress: $progress")
            }

            override fun onCompleted() {
                println("doFilter---onCompleted")
                runOnUiThread {
                    hideLoading()
                    // Scanning the new file lets the system gallery list it before the activity
                    // closes.
                    MediaUtil.scanMediaFile(mActivity, videoEffect.destPath)
                    Toast.makeText(this@FilterActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onFailed(e: Exception) {
                println("doFilter---onFailed()")
                runOnUiThread {
                    hideLoading()
                    // Removes the partial output so a failed export leaves no broken file behind.
                    FileUtil.deleteFile(videoEffect.destPath)
                    showErrorTip(findViewById(R.id.topbar), "视频保存失败！")
                }
            }
        })
        videoProcessor!!.start()
    }

    @SuppressLint("SetTextI18n")
    private fun preparePlayer(surfaceTexture: SurfaceTexture) {
        try {
            mediaPlayer.setDataSource(videoPath)
            val surface = Surface(surfaceTexture)
            mediaPlayer.setSurface(surface)
            surface.release()
            mediaPlayer.isLooping = true
            // Guards the listener body so sizing and starting happen only on the first prepared
            // callback.
            var isPrepared = false
            mediaPlayer.setOnPreparedListener {
                if (!isPrepared) {
                    isPrepared = true
                    durationText = MediaUtil.formatDuration(it.duration.toLong())
                    findViewById<TextView>(R.id.tv_time).text = "00:00/${durationText}"
                    mediaPlayer.start()
                    progressHandler.scheduleUpdate()
                    // The export keeps the source video's pixel size.
                    videoEffect.outputResolution = Resolution(it.videoWidth, it.videoHeight)
                    val video_gl_view = findViewById<GlVideoView>(R.id.video_view)
                    val vlp = video_gl_view.layoutParams
                    val videoWHRatio = it.videoWidth.toFloat() / it.videoHeight.toFloat()
                    val glSurfaceWHRatio = video_gl_view.width.toFloat() / video_gl_view.height.toFloat()
                    // The view is fit to the video's aspect ratio. A 1920x1080 video (1.78) in a
                    // 1080x1500 view (0.72) is wider, so it becomes 1080 wide and 607 high. A
                    // 720x1280 video (0.5625) in that view becomes 843 wide and 1500 high.
                    if (videoWHRatio > glSurfaceWHRatio) {
                        vlp.width = video_gl_view.width
                        vlp.height = (video_gl_view.width.toFloat() / videoWHRatio).toInt()
                    } else {
                        vlp.width = (videoWHRatio * video_gl_view.height.toFloat()).toInt()
                        vlp.height = video_gl_view.height
                    }
                    video_gl_view.setLayoutParams(vlp)
                }
            }
            mediaPlayer.isLooping = true
            // Preparation is asynchronous, so playback starts only in the listener above. Errors
            // from setDataSource or prepare are printed, and the play button is still wired below.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace();
        }
        //播放-暂停
        findViewById<QMUIAlphaImageButton>(R.id.play_fab).setOnClickListener { _ ->
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.start()
                progressHandler.scheduleUpdate()
            }
        }
    }

    /**
     * Drives the preview's time label and play or pause icon on the main looper.
     */
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        /**
         * Re-sends message 0, so the update repeats every 50 ms while the player is playing.
         */
        private val progressRunnable = Runnable { scheduleUpdate() }
        fun scheduleUpdate() {
            sendEmptyMessage(0)
        }

        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // When the player is not playing, the loop ends by not posting again. Only
            // scheduleUpdate restarts it, from the prepare listener or the play button.
            if (mediaPlayer.isPlaying) {
                findViewById<QMUIAlphaImageButton>(R.id.play_fab).setImageResource(R.mipmap.ic_video_pause)
                playPosition = mediaPlayer.currentPosition
                findViewById<TextView>(R.id.tv_time).text = "${MediaUtil.formatDuration(playPosition.toLong())}/${durationText}"
                postDelayed(progressRunnable, 50)
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.play_fab).setImageResource(R.mipmap.ic_video_play)
            }
        }
    }

    override fun init() {
        if (!checkVideoPath()) {
            return
        }
        val topbar: QMUITopBarLayout = findViewById(R.id.topbar)
        topbar.setTitle("视频滤镜").setTextColor(Color.WHITE)
        //返回
        topbar.addLeftBackImageButton().setOnClickListener {
            this.finish()
        }
        //合成
        val completeImageView: ImageView = topbar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
        completeImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        completeImageView.setOnClickListener {
            // Position 0 is treated as the unfiltered item, so nothing is exported for it.
            if (filterAdapter.selectedPosition == 0) {
                showTip(topbar, "未选择滤镜，无需保存")
            } else {
                tryApplyFilter()
            }
        }
        videoEffect.srcPath = videoPath
        // The player is prepared only after the GL view reports its SurfaceTexture, because
        // preparePlayer needs it for output.
        findViewById<GlVideoView>(R.id.video_view).init(object : IVideoSurface {
            override fun onCreated(surfaceTexture: SurfaceTexture) {
                preparePlayer(surfaceTexture)
            }
        })
        initFilterList()
        showAdsIfDue(findViewById<FrameLayout>(R.id.ad_container), findViewById<FrameLayout>(R.id.ad_container2))
    }

    private fun initFilterList() {
        filterAdapter = FilterAdapter(FilterModel.getVideoModel())
        // The filter is updated only when selectPosition returns true for the tapped item.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.selectPosition(position)) {
                // The chosen filter is stored on videoEffect, which applyFilter hands to Mp4Composer
                // for export, and is also set on the live preview.
                videoEffect.filter = MagicFilterFactory.getFilter(filterAdapter.getItem(position).type)
                findViewById<GlVideoView>(R.id.video_view).setFilter(videoEffect.filter)
            }
        }
        // Change animations are turned off on the list's SimpleItemAnimator. This cast fails if a
        // different animator is installed.
        findViewById<RecyclerView>(R.id.recycler_filter).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = filterAdapter
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onDestroy() {
        // Any running export is cancelled before the player is released.
        videoProcessor?.cancel()
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback through the same button toggle as a user tap.
        if (mediaPlayer.isPlaying) {
            findViewById<QMUIAlphaImageButton>(R.id.play_fab).performClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The player stays paused, and seeking restores the frame at the position last recorded by
        // ProgressHandler.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.seekTo(playPosition)
        }
    }
}

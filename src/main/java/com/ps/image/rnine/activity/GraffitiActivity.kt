/*
 * Plays the chosen video under a drawing layer and burns the drawing into a new video file. When
 * the player is first prepared, the drawing area is resized to the video's aspect ratio. A colour
 * list, an eraser toggle and a width seek bar set the pen or eraser, and each tool keeps its own
 * width. On save, the drawing bitmap is scaled to the video's pixel size on a worker thread and
 * saved as a PNG. A command is then built that overlays the PNG on the video, and EpEditor runs it
 * from the UI thread.
 */
package com.ps.image.rnine.activity

import Jni.VideoUitls
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import VideoHandle.EpEditor
import com.ahaitiig.cnnngopj.tnautu.R
import com.ps.image.rnine.App
import com.ps.image.rnine.adapter.GraffitiColorAdapter
import com.ps.image.rnine.core.BaseGraffitiActivity
import com.ps.image.rnine.util.BitmapUtil
import com.ps.image.rnine.util.FileUtil
import kotlinx.android.synthetic.main.activity_fun_graffiti.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class GraffitiActivity: BaseGraffitiActivity() {

    /**
     * Pixel size read from the player on its first prepare; save uses it to scale the drawing
     * bitmap.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Set after the first prepare, so a later prepare resumes playback but leaves the sized
     * drawing area alone.
     */
    private var prepared = false
    /**
     * Playback position saved in onPause; onResume and each prepare seek back to it.
     */
    private var seekPosition = 0

    override fun getLayoutId() = R.layout.activity_fun_graffiti

    override fun init() {
        mTopBar.run {
            setupTopBar(this)
            setTitle("添加涂鸦")

            if (checkVideoPath()) {
                initVideoPlayer()
                showAdsIfDue(mAdLayout1, mAdLayout2)
            }
        }
    }

    private fun initVideoPlayer() {
        video_view.run {
            setOnPreparedListener {

                // Runs on every prepare, before the guard below, so playback restarts at the saved
                // position.
                if (!video_view.isPlaying) {
                    video_view.seekTo(seekPosition)
                    video_view.start()
                }

                if (prepared) {
                    return@setOnPreparedListener
                }

                videoWidth = it.videoWidth
                videoHeight = it.videoHeight

                // Fit the drawing area to the video's aspect ratio
                val layoutParams = graffiti_view.layoutParams
                // Compares width/height ratios. For a 1920x1080 video (1.78) in a 1080x1920 view
                // (0.56), the video is wider, so the width stays 1080 and the height becomes 1080
                // / 1.78 ≈ 607.
                if (videoWidth / videoHeight.toFloat() > graffiti_view.width / graffiti_view.height.toFloat()) {
                    layoutParams.width = graffiti_view.width
                    layoutParams.height = (graffiti_view.width / (videoWidth / videoHeight.toFloat())).toInt()
                } else {
                    layoutParams.width = (videoWidth / videoHeight.toFloat() * graffiti_view.height).toInt()
                    layoutParams.height = graffiti_view.height
                }
                graffiti_view.layoutParams = layoutParams
                // The drawing surface is told the same size as its layout params, so saved strokes
                // line up with the video frame.
                graffiti_view.setGraffitiSize(layoutParams.width, layoutParams.height)
                prepared = true
            }
            playVideo(this, videoPath)
        }

        initColorList()
    }

    private fun initColorList() {
        val adapter = GraffitiColorAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.selectPosition(position)) {
                graffiti_view.setColor(adapter.getItem(position))
            }
        }
        recycler_graffiti.run {
            layoutManager = LinearLayoutManager(this@GraffitiActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }

        ib_graffiti_rubber.setOnClickListener {
            ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected
            graffiti_view.setEraser(ib_graffiti_rubber.isSelected)
            // The seek bar switches to the stored width of whichever tool is now active. The cast
            // to Int drops the fraction, and the progress is the width less the 5 the label adds.
            seek_bar_graffiti.progress = (if (ib_graffiti_rubber.isSelected) {
                ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber_select)
                graffiti_view.getEraserWidth()
            } else {
                ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber)
                graffiti_view.getGraffitiWidth()
            }).toInt() - 5
        }

        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(bar: SeekBar?, i: Int, z: Boolean) {
                tv_graffiti_size.text = "粗细：${i + 5}"
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {

            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // Width is applied only when the drag ends, to whichever tool is active. Progress
                // 10 becomes width 15f, because adding the Float 5 makes a Float.
                if (graffiti_view.isEraser()) {
                    graffiti_view.setEraserWidth(seek_bar_graffiti.progress + 5.toFloat())
                } else {
                    graffiti_view.setGraffitiWidth(seek_bar_graffiti.progress + 5.toFloat())
                }
            }
        })


    }

    override fun saveGraffiti() {
        // With nothing drawn, only a tip is shown and no file is written.
        if (!graffiti_view.isPaint()) {
            showTip(mTopBar, "未添加涂鸦，无需保存")
        } else {
            if (video_view.isPlaying) {
                video_view.pause()
            }
            showLoading("")
            thread {
                // 获取涂鸦图片
                val bitmap = graffiti_view.getPaintBit()
                // 调整图片尺寸与视频一致
                val matrix = Matrix()
                // Scales each axis on its own so the bitmap exactly matches the video. A 1080x607
                // drawing over a 1920x1080 video scales by about 1.78 on both axes.
                matrix.postScale(videoWidth.toFloat() / bitmap.width,
                    videoHeight.toFloat() / bitmap.height)
                val scaleBit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // 保存图片
                val bitmapPath = BitmapUtil.savePngTo(this@GraffitiActivity, scaleBit, App.getInstance().getImgPath())
                val outPath = "${App.getInstance().getVideoDir()}/video_${FileUtil.getCurrentTimestamp()}.mp4"
                // The command uses ffmpeg-style arguments: first input the video, second the PNG,
                // and the overlay filter draws the second input on top of the first.
                val command = "-i ${videoPath} -i ${bitmapPath} -filter_complex overlay ${outPath}"
                runOnUiThread {
                    // The run is started back on the UI thread, with the source video's duration
                    // and a listener for the output path.
                    EpEditor.execCmd(command, VideoUitls.getDuration(videoPath), createEditorListener(outPath))
                }
            }
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is stored only while playing, so a pause made by save keeps the earlier
            // value.
            seekPosition = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(seekPosition)
            video_view.start()
        }
    }

    companion object {
        fun start(context: Context, path: String) {
            // Passes the path under the "videoPath" extra key.
            context.startActivity<GraffitiActivity>("videoPath" to path)
        }
    }

}

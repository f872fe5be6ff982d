/*
 * Plays the single video passed in MODEL_LIST in a looping VideoView, lets the user pause, mute,
 * pick a clip range and lay text or image stickers over it, then opens TPActivity with the result.
 * The listeners set up in init and the setup helpers only change view state, and submitVideo reads
 * that state when the top-bar button is pressed. With no stickers and the full range it forwards
 * the source model unchanged; otherwise it builds an EpVideo that transcodeVideo writes to a new
 * mp4. The sticker path runs prepareExport on a background thread to save a PNG, then returns to
 * the UI thread to build the edit. player is shared by the mute toggle and the submit paths and
 * stays null until the video is prepared.
 */
package com.ps.image.rnine.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import VideoHandle.EpDraw
import VideoHandle.EpVideo
import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ToastUtils
import com.ps.image.rnine.App
import com.ps.image.rnine.adapter.ColorPickerAdapter
import com.ps.image.rnine.adapter.WatermarkAdapter
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.entity.MediaModel
import com.ps.image.rnine.util.ColorSource
import com.ps.image.rnine.util.DecimalUtil
import com.ps.image.rnine.util.FileUtil
import com.ps.image.rnine.view.VideoCropSeekBar
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerHelper
import com.zero.magicshow.stickers.StickerView

import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

import org.jetbrains.anko.startActivity

import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

class VideoTPActivity : BaseAdActivity() {

    /**
     * Set from the first entry of MODEL_LIST before any setup helper runs; its path, size and
     * durationV feed the crop bar, the overlay scaling and the edits.
     */
    private lateinit var model: MediaModel

    /**
     * Captured in the prepared listener; volume, pause and restart after a failed edit all go
     * through it, so they are skipped while it is null.
     */
    private var player: MediaPlayer? = null

    override fun getLayoutId(): Int = R.layout.activity_video_tp

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).apply {
            setTitle("视频投屏")
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("投屏", R.id.top_bar_right_image).setOnClickListener {
                submitVideo()
            }
        }

        // A missing extra becomes an empty list, so either case toasts and finishes; the return
        // keeps the setup helpers from touching the uninitialised model.
        val modelList = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST") ?: arrayListOf()
        if (modelList.size == 0) {
            ToastUtils.showShort("请选择视频")
            finish()
            return
        }
        model = modelList[0]
        findViewById<VideoView>(R.id.video_view).apply {
            setVideoPath(model.path)
            // This start only records that playback is wanted; the prepared listener below starts
            // again and turns on looping.
            start()
            // The MediaPlayer is only reachable once prepared; until then player is null and the
            // mute and pause calls do nothing.
            setOnPreparedListener {
                player = it
                it.start()
                it.setLooping(true)
            }
        }
        findViewById<ImageView>(R.id.iv_play_state).setOnClickListener {
            findViewById<VideoView>(R.id.video_view).apply {
                // The icon is set to the action the next tap will perform: ic_play while paused,
                // ic_pause while playing.
                if (isPlaying) {
                    pause()
                    this@VideoTPActivity.findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.ic_play)
                } else {
                    start()
                    this@VideoTPActivity.findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.ic_pause)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_video_crop).setOnClickListener {
            findViewById<VideoCropSeekBar>(R.id.video_crop_seek_bar).apply {
                // Hiding the crop bar does not reset its range, so submitVideo still clips to
                // whatever seconds were last chosen.
                visibility = if (visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
        findViewById<ImageView>(R.id.iv_watermark_view).setOnClickListener {
            slideUpIn(findViewById(R.id.rl_watermark))
        }
        findViewById<ImageView>(R.id.iv_subtitles).setOnClickListener {
            slideUpIn(findViewById(R.id.rl_text))
        }
        findViewById<ImageView>(R.id.iv_mute).setOnClickListener {
            // A tap before the video is prepared does nothing, not even an icon change. setVolume
            // resolves to the MediaPlayer, and the icon's isSelected is the mute state later sent
            // as IS_MUTE.
            player?.apply {
                findViewById<ImageView>(R.id.iv_mute).apply {
                    if (isSelected) {
                        isSelected = false
                        ToastUtils.showShort("取消静音")
                        setVolume(1f, 1f)
                    } else {
                        isSelected = true
                        ToastUtils.showShort("已静音")
                        setVolume(0f, 0f)
                    }
                }
            }
        }
        setupVideoCropBar()
        setupWatermarkPicker()
        setupTextControls()
        showAdsIfDue(findViewById<FrameLayout>(R.id.layout_lower_banner), findViewById<FrameLayout>(R.id.layout_lower_banner_2))
    }

    private fun setupTextControls() {
        findViewById<QMUIAlphaImageButton>(R.id.top_bar_cancel).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            slideDownOut(findViewById(R.id.rl_text))
        }
        findViewById<QMUIAlphaImageButton>(R.id.top_bar_finish).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_text).text.toString()
            // With empty text the hint is shown as a tip and the panel stays open, so no empty
            // sticker is added.
            if (text.isEmpty()) {
                showTip(findViewById(R.id.top_bar), findViewById<EditText>(R.id.et_text).hint.toString())
                return@setOnClickListener
            }
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            slideDownOut(findViewById(R.id.rl_text))
            // Colour, typeface and alpha are read from the tv_text preview, so the sticker matches
            // whatever the preview currently shows.
            StickerHelper.addTextSticker(
                findViewById(R.id.sticker_view),
                text, findViewById<TextView>(R.id.tv_text).currentTextColor,
                findViewById<TextView>(R.id.tv_text).typeface,
                findViewById<TextView>(R.id.tv_text).alpha
            )
        }
        val adapter = ColorPickerAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.selectPosition(position)) {
                findViewById<TextView>(R.id.tv_text).setTextColor(adapter.getItem(position)!!)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_text).layoutManager = GridLayoutManager(mActivity, 10)
        findViewById<RecyclerView>(R.id.recycler_text).adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_text).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<EditText>(R.id.et_text).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the editor into the preview on every edit, which is what addTextSticker
                // later reads.
                findViewById<TextView>(R.id.tv_text).text = findViewById<EditText>(R.id.et_text).text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<SeekBar>(R.id.text_undulate_seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The ratio comes back from DecimalUtil as a string and is parsed here, then used
                // both for the label and as the preview alpha that the text sticker inherits.
                val alp = DecimalUtil.divideToString(progress, 255, 1).toFloat()
                findViewById<TextView>(R.id.tv_alpha).text = "透明度:$alp"
                findViewById<TextView>(R.id.tv_text).alpha = alp
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun setupVideoCropBar() {
        findViewById<VideoCropSeekBar>(R.id.video_crop_seek_bar).apply {
            // Gives the crop bar the source to show and caps its selectable range with durationV.
            setVideoUri(Uri.parse(model.path))
            setCropMaxInterval(model.durationV)
        }
    }

    private fun setupWatermarkPicker() {
        findViewById<QMUIAlphaImageButton>(R.id.wm_image_cancel).setOnClickListener {
            slideDownOut(findViewById(R.id.rl_watermark))
        }
        findViewById<QMUIAlphaImageButton>(R.id.wm_top_bar_finish).setOnClickListener {
            slideDownOut(findViewById(R.id.rl_watermark))
        }

        val adapter = WatermarkAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addImageSticker(
                findViewById(R.id.sticker_view),
                ColorSource.getWatermarks()[position]!!
            )
        }
        findViewById<RecyclerView>(R.id.recycler_watermark).layoutManager =
            GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recycler_watermark).adapter = adapter
    }

    // Without stickers the video is only clipped (or passed on as is); otherwise the stickers are rendered first.
    private fun submitVideo() {
        // Paused, not stopped, so a failed edit can start it again where it was.
        player?.pause()
        showLoading("正在处理视频")
        if (findViewById<StickerView>(R.id.sticker_view).hasNoStickers()) {
            val cropSeekBar = findViewById<VideoCropSeekBar>(R.id.video_crop_seek_bar)
            // The bar values are milliseconds. With duration 15000, left 0 and right 14995 differ
            // from the whole video by 5 ms, which is within 10, so the source is passed on without
            // any transcoding.
            if (cropSeekBar.leftSlideSecond <= 0
                && abs(cropSeekBar.rightSlideSecond - findViewById<VideoView>(R.id.video_view).duration) <= 10) {
                // Nothing is processed on this path, so the loading dialog shown above must be
                // closed before leaving.
                hideLoading()
                startActivity<TPActivity>(
                    "MODEL" to model,
                    "TYPE" to 2,
                    "IS_MUTE" to findViewById<ImageView>(R.id.iv_mute).isSelected
                )
                return
            }
            val config = EpVideo(model.path)
            // clip takes a start and a length in seconds: left 2000 and right 8000 give clip(2.0,
            // 6.0).
            val leftSecond = cropSeekBar.leftSlideSecond / 1000f
            config.clip(
                leftSecond,
                cropSeekBar.rightSlideSecond / 1000f - leftSecond
            )
            transcodeVideo(config)
        } else {
            // Both panels are closed before the capture so they do not sit over the sticker view.
            slideDownOut(findViewById(R.id.rl_watermark))
            slideDownOut(findViewById(R.id.rl_text))
            Thread(Runnable {
                prepareExport()
            }).start()
        }
    }

    // Renders the stickers into a PNG scaled to the video size and overlays it on the video.
    private fun prepareExport() {
        val outputFile: File
        try {
            // The view stays locked while it is captured; it is unlocked after the file is
            // written, or on the UI thread if any step throws.
            findViewById<StickerView>(R.id.sticker_view).setLocked(true)
            val tempBitmap = findViewById<StickerView>(R.id.sticker_view).createBitmap()

            val matrix = Matrix()
            // Each axis is scaled on its own. A 1080x608 sticker view over a 1920x1080 video gives
            // about 1.778 and 1.776, so the PNG has the video's size and lines up when drawn at
            // 0,0.
            val scaleX = model.width * 1f / tempBitmap.width
            val scaleY = model.height * 1f / tempBitmap.height

            matrix.postScale(scaleX, scaleY)
            val mapMask = Bitmap.createBitmap(tempBitmap
                ,0,0,tempBitmap.width,tempBitmap.height,matrix,true
            )

            // The millisecond timestamp keeps names distinct between exports. The file stays in
            // the cache dir and is not deleted here.
            outputFile = File(App.getInstance().cacheDir, System.currentTimeMillis().toString() + ".png")
            FileOutputStream(outputFile).use { outputStream ->
                mapMask.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            findViewById<StickerView>(R.id.sticker_view).setLocked(false)
        } catch (e: Exception) {
            // Failure is reported on the UI thread and playback resumes, so the user can adjust
            // and submit again.
            runOnUiThread {
                findViewById<StickerView>(R.id.sticker_view).setLocked(false)
                hideLoading()
                ToastUtils.showShort("视频编辑失败")
                player?.start()
            }
            return
        }

        runOnUiThread {
            val config = EpVideo(model.path)
            // The overlay covers the whole frame, from 0,0 at the video's own width and height.
            config.addDraw(
                EpDraw(
                    outputFile.absolutePath,
                    0, 0, model.width, model.height, false))
            val cropSeekbar = findViewById<VideoCropSeekBar>(R.id.video_crop_seek_bar)
            val leftSecond = cropSeekbar.leftSlideSecond
            // Same whole-video test as in submitVideo; the empty branch means the overlay is
            // applied to the full video with no clip.
            if (leftSecond <= 0
                && abs(cropSeekbar.rightSlideSecond - findViewById<VideoView>(R.id.video_view).duration) <= 10
            ) {
            } else {
                val startSecond = cropSeekbar.leftSlideSecond / 1000f
                config.clip(
                    startSecond,
                    cropSeekbar.rightSlideSecond / 1000f - startSecond
                )
            }
            transcodeVideo(config)
        }
    }

    private fun transcodeVideo(config: EpVideo) {
        // The timestamp keeps outputs from overwriting each other in App's videoDir.
        val outFileName = "video_${FileUtil.getCurrentTimestamp()}.mp4"
        val outPath = App.getInstance().videoDir + "/" + outFileName
        EpEditor.exec(config, EpEditor.OutputOption(outPath),
                object : OnEditorListener {
                    // Progress is ignored; the loading dialog stays until success or failure.
                    override fun onProgress(progress: Float) {

                    }

                    override fun onSuccess() {
                        // Both callbacks move to the UI thread before touching the loading dialog
                        // and views, whatever thread EpEditor reports from.
                        runOnUiThread {
                            hideLoading()
                            // TPActivity receives the transcoded file in a model of its own; model
                            // keeps the source, so a later submit edits the source again.
                            val edited = MediaModel()
                            edited.name = outFileName
                            edited.path = outPath
                            startActivity<TPActivity>(
                                "MODEL" to edited,
                                "TYPE" to 2,
                                "IS_MUTE" to findViewById<ImageView>(R.id.iv_mute).isSelected
                            )
                        }
                    }

                    override fun onFailure() {
                        // Deletes any partial output before reporting the failure and resuming
                        // playback.
                        FileUtil.deleteFile(outPath)
                        runOnUiThread {
                            hideLoading()
                            ToastUtils.showShort("视频编辑失败")
                            player?.start()
                        }
                    }
                })
    }

    private fun slideUpIn(view: View) {
        // Panels slide in from the bottom over 200 ms, and slideDownOut reverses this in the same
        // time.
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun slideDownOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

}

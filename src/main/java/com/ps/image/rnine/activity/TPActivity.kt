/*
 * Sends a single image series, video or audio item to the cast device behind
 * App.getInstance().screenManager, and offers play, pause and mute controls for it. init reads
 * TYPE from the intent and calls castImages, castVideo or castAudio. Each of these builds a
 * MediaInfo from a MediaModel, stores it with setMediaInfo and then calls startCast. Only the
 * startCast success callback sets casting, and the click listeners and onExitRequested read that
 * flag. Leaving the screen goes through onExitRequested, which asks for confirmation and stops the
 * cast first while casting is set.
 */
package com.ps.image.rnine.activity

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ps.image.rnine.App
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.entity.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.toupin.lib.screening.entity.MediaInfo
import com.toupin.lib.screening.listener.ControlCallback
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.meta.Service
import org.jupnp.support.model.PositionInfo

/**
 * Relies on members that come through BaseAdActivity: getLayoutId, init, showAdsIfDue,
 * showLoading, hideLoading, mActivity and onExitRequested.
 */
class TPActivity : BaseAdActivity() {
    /**
     * Holds the AUTO_PLAY value for image casts. computeDelay turns it into delay, and nothing
     * else reads it.
     */
    private var autoPlayType = 0
    /**
     * The one item for video and audio casts. Image casts leave it null and use modelList instead.
     */
    private var currentModel: MediaModel? = null
    /**
     * Seeded from IS_MUTE for video only and flipped by the mute button for video and audio. The
     * value sent to setMute is always the value after the flip.
     */
    private var muted = false
    /**
     * Local view of playback. It is flipped when the play button is tapped, before the device
     * answers, and the empty callbacks never change it back.
     */
    private var playing = false
    /**
     * Set only inside a startCast success callback. The play buttons ignore taps until it is true,
     * and it decides whether exit shows a confirmation dialog and sends stop.
     */
    private var casting = false
    /**
     * Index into modelList of the image to cast next. It starts at 0 and wraps back to 0 after the
     * last item.
     */
    private var position = 0
    /**
     * Milliseconds between slides, as set by computeDelay.
     */
    private var delay = 0L
    private var type = 0//1 图片 2 视频 3 音频
    /**
     * The images for a TYPE 1 cast. It is replaced from the intent, and a missing list becomes
     * empty.
     */
    private var modelList = ArrayList<MediaModel>()

    override fun getLayoutId(): Int = R.layout.activity_tp

    override fun init() {
        // Keeps the display on while this screen is open, so it does not sleep during a long cast.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The top-bar back arrow goes through onBackPressed, the same route as the system back
        // key.
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        showAdsIfDue(
            findViewById<FrameLayout>(R.id.fl_ad),
            findViewById<ViewGroup>(R.id.bannerView2)
        )

        // A missing TYPE gives 0, which matches no branch below. Only the title bar and ads are
        // set up, and nothing is cast.
        type = intent.getIntExtra("TYPE", 0)
        when (type) {
            1 -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("投图片")
                modelList = intent.getParcelableArrayListExtra("MODEL_LIST") ?: ArrayList()
                // On an empty list init returns before showLoading, so the screen stays open with
                // no indicator and no cast.
                if (modelList.size == 0) {
                    return
                }
                // AUTO_PLAY has to be read before computeDelay, because computeDelay reads only
                // autoPlayType.
                autoPlayType = intent.getIntExtra("AUTO_PLAY", 0)
                showLoading("正在准备投屏")
                computeDelay()
                castImages()
            }
            2 -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("投视频")
                // If MODEL is absent, init returns here before loading is shown, and the screen
                // stays open with nothing cast.
                currentModel = intent.getParcelableExtra("MODEL") ?: return
                // IS_MUTE is read only for video. Audio starts with muted false.
                muted = intent.getBooleanExtra("IS_MUTE", false)
                showLoading("正在准备投屏")
                castVideo()
            }
            3 -> {
                findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("投音频")
                // The same early return as for video: no MODEL means no loading indicator and no
                // cast.
                currentModel = intent.getParcelableExtra("MODEL") ?: return
                showLoading("正在准备投屏")
                castAudio()
            }
        }
    }

    /**
     * Maps autoPlayType 1 to 5 onto 3, 5, 8, 10 or 15 seconds. For example, AUTO_PLAY 4 gives
     * delay 10000. Any other value, including the default 0, gives 0.
     */
    private fun computeDelay() {
        delay = when (autoPlayType) {
            1 -> 3000L
            2 -> 5000L
            3 -> 8000L
            4 -> 10000L
            5 -> 15000L
            else -> 0L
        }
    }

    /**
     * Casts modelList[position]. On success it advances position and calls itself again, so a
     * slide is only cast after the previous cast succeeded. An exception during setup ends the
     * screen as a cast failure does.
     */
    private fun castImages() {
        try {
            // position is 0 on the first call and is only changed by the wrap logic in onSuccess,
            // so it stays inside modelList as long as the list is unchanged.
            val model = modelList[position];
            // The same path is loaded into the local preview, so the phone shows the slide being
            // cast.
            Glide.with(mActivity).load(model.path).into(findViewById<ImageView>(R.id.iv_image))
            val info = MediaInfo();
            // An empty or null path leaves the id and url unset. The name and type are still set
            // and the cast is still started.
            if (!TextUtils.isEmpty(model.path)) {
                // The media id is the Base64 of the path's bytes with no line breaks, so one path
                // always gives the same id. For example, the path "a" becomes "YQ==".
                info.setMediaId(Base64.encodeToString(model.path.toByteArray(), Base64.NO_WRAP))
                info.setUrl(model.path)
            }
            info.setName(model.name)
            // Media types 1, 2 and 3 are used for image, video and audio casts, matching the type
            // field.
            info.setMediaType(1)

            // startCast takes only a callback, so the media it casts is the one stored by this
            // setMediaInfo call just before it.
            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(invocation: ActionInvocation<*>, vararg args: Any?) {
                    Log.i("8899", "onReceived: $args")
                }

                // A failure shows a toast, finishes the activity and hides the loading indicator.
                // The catch block below runs the same three steps.
                override fun onFailure(invocation: ActionInvocation<*>, errorCode: Int, errorMessage: String) {
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    hideLoading()
                }

                override fun onSuccess(invocation: ActionInvocation<*>) {
                    hideLoading()
                    casting = true
                    // type is always 1 here, because init calls castImages only from that branch.
                    if (type == 1) {
                        if (delay > 0L) {
                            // With 3 images, position runs 0, 1, 2 and then back to 0, so the
                            // slideshow loops until the screen closes.
                            if (position == (modelList.size - 1)) {
                                position = 0
                            } else {
                                position++;
                            }
                            // Posting on a view runs castImages on the main thread after delay
                            // ms. With a delay of 0 the first image is cast once and nothing
                            // advances.
                            findViewById<QMUITopBarLayout>(R.id.top_bar).postDelayed(object : Runnable {
                                override fun run() {
                                    castImages()
                                }
                            }, delay)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            ToastUtils.showShort("投屏错误，请重试")
            finish()
            hideLoading()
        }
    }

    /**
     * Casts currentModel as video and wires the play and mute buttons. The listeners are attached
     * right after startCast returns, before any success arrives, which is why the play button
     * checks casting.
     */
    private fun castVideo() {
        try {
            // The controller bar is made visible here and in castAudio, but never for image casts.
            findViewById<ConstraintLayout>(R.id.cl_video_controller).visibility = View.VISIBLE
            // currentModel is non-null here because init returns early when MODEL is missing. A
            // null would throw and land in the catch block.
            val model = currentModel!!;
            Glide.with(mActivity).load(model.path).into(findViewById<ImageView>(R.id.iv_image))

            val info = MediaInfo()
            if (!TextUtils.isEmpty(model.path)) {
                info.setMediaId(Base64.encodeToString(model.path.toByteArray(), Base64.NO_WRAP))
                info.setUrl(model.path)
            }
            info.setName(model.name)
            info.setMediaType(2)

            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(invocation: ActionInvocation<*>, vararg args: Any?) {
                    Log.i("8899", "onReceived: $args")
                }

                override fun onFailure(invocation: ActionInvocation<*>, errorCode: Int, errorMessage: String) {
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    hideLoading()
                }

                override fun onSuccess(invocation: ActionInvocation<*>) {
                    hideLoading()
                    casting = true
                    playing = true
                    // The IS_MUTE request is applied only after the cast has succeeded. Errors
                    // from this setMute call are ignored.
                    if (muted) {
                        ToastUtils.showShort("已静音播放")
                        App.getInstance().screenManager.setMute(muted, object : ControlCallback {
                            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {}
                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>,
                                errorCode: Int,
                                errorMessage: String
                            ) {
                            }

                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {}
                        })
                    }
                    // Progress is queried once, 3000 ms after the cast succeeds. Only a first
                    // argument of type PositionInfo is passed on to LogUtils.i; other
                    // results are dropped.
                    findViewById<ImageView>(R.id.iv_play).postDelayed(object : Runnable {
                        override fun run() {
                            //获取进度
                            App.getInstance().screenManager.getPositionInfo(object : ControlCallback {
                                override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {
                                    if (args.isNotEmpty()) {
                                        val arg1 = args[0]
                                        if (arg1 is PositionInfo) {
                                            LogUtils.i(arg1)
                                        }
                                    }
                                }

                                override fun onFailure(
                                    invocation: ActionInvocation<out Service<*, *>>,
                                    errorCode: Int,
                                    errorMessage: String
                                ) {
                                }

                                override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {}
                            })
                        }
                    }, 3000)
                }
            })

            // Whether pause or play is sent depends on the local playing flag. The icon switches
            // before the device replies, and every callback is empty, so a failed call leaves the
            // flag and icon as tapped.
            findViewById<ImageView>(R.id.iv_play).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!casting) {
                        return
                    }
                    if (playing) {
                        playing = false
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_play)
                        App.getInstance().screenManager.pause(object : ControlCallback {
                            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {
                            }

                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>,
                                errorCode: Int,
                                errorMessage: String
                            ) {
                            }

                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {
                            }
                        })
                    } else {
                        playing = true
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_pause)
                        App.getInstance().screenManager.play(object : ControlCallback {
                            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {
                            }

                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>,
                                errorCode: Int,
                                errorMessage: String
                            ) {
                            }

                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {
                            }
                        })
                    }
                }
            })

            // Mute is not gated on casting, so tapping before the cast starts still flips muted
            // and sends setMute. For example, muted false becomes true and setMute(true) is
            // called.
            findViewById<ImageView>(R.id.iv_mute).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (muted) {
                        ToastUtils.showShort("取消静音")
                        muted = false
                    } else {
                        ToastUtils.showShort("已静音")
                        muted = true
                    }

                    App.getInstance().screenManager.setMute(muted, object : ControlCallback {
                        override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {}
                        override fun onFailure(
                            invocation: ActionInvocation<out Service<*, *>>,
                            errorCode: Int,
                            errorMessage: String
                        ) {
                        }

                        override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {}
                    })

                }
            })
        } catch (e: Exception) {
            // Also reached when the currentModel!! above throws or when any view setup fails.
            ToastUtils.showShort("投屏错误，请重试")
            finish()
            hideLoading()
        }
    }

    /**
     * Follows the same steps as castVideo with media type 3, a fixed audio icon as the preview, no
     * initial mute and no progress query.
     */
    private fun castAudio() {
        try {
            findViewById<ConstraintLayout>(R.id.cl_video_controller).visibility = View.VISIBLE
            val model = currentModel!!;
            // No Glide load here. The preview always shows the same bundled icon, whatever the
            // audio path is.
            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.ic_audio_icon_5)

            val info = MediaInfo()
            if (!TextUtils.isEmpty(model.path)) {
                info.setMediaId(Base64.encodeToString(model.path.toByteArray(), Base64.NO_WRAP))
                info.setUrl(model.path)
            }
            info.setName(model.name)
            info.setMediaType(3)

            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(invocation: ActionInvocation<*>, vararg args: Any?) {
                    Log.i("8899", "onReceived: $args")
                }

                override fun onFailure(invocation: ActionInvocation<*>, errorCode: Int, errorMessage: String) {
                    ToastUtils.showShort("投屏错误，请重试")
                    finish()
                    hideLoading()
                }

                override fun onSuccess(invocation: ActionInvocation<*>) {
                    hideLoading()
                    // Unlike video, success here never sends setMute, so a muted state can only
                    // come from the mute button.
                    casting = true
                    playing = true
                }
            })

            // The same toggle as the video play button. The two listeners are separate copies, so
            // a change to one has to be made to both.
            findViewById<ImageView>(R.id.iv_play).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!casting) {
                        return
                    }
                    if (playing) {
                        playing = false
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_play)
                        App.getInstance().screenManager.pause(object : ControlCallback {
                            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {
                            }

                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>,
                                errorCode: Int,
                                errorMessage: String
                            ) {
                            }

                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {
                            }
                        })
                    } else {
                        playing = true
                        findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_pause)
                        App.getInstance().screenManager.play(object : ControlCallback {
                            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {
                            }

                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>,
                                errorCode: Int,
                                errorMessage: String
                            ) {
                            }

                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {
                            }
                        })
                    }
                }
            })

            // The same flip-then-send mute toggle as in castVideo, also not gated on casting.
            findViewById<ImageView>(R.id.iv_mute).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (muted) {
                        ToastUtils.showShort("取消静音")
                        muted = false
                    } else {
                        ToastUtils.showShort("已静音")
                        muted = true
                    }

                    App.getInstance().screenManager.setMute(muted, object : ControlCallback {
                        override fun onReceived(invocation: ActionInvocation<out Service<*, *>>, vararg args: Any?) {}
                        override fun onFailure(
                            invocation: ActionInvocation<out Service<*, *>>,
                            errorCode: Int,
                            errorMessage: String
                        ) {
                        }

                        override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {}
                    })

                }
            })
        } catch (e: Exception) {
            // Also reached when currentModel!! throws.
            ToastUtils.showShort("投屏错误，请重试")
            finish()
            hideLoading()
        }
    }

    /**
     * While casting, the user must confirm and the device must report a successful stop before
     * this screen and the two other cast screens close.
     */
    override fun onExitRequested() {
        if (casting) {
            val builder =
                QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("是否退出投屏？")
            // The cancel action only dismisses the dialog and leaves the cast running.
            builder.addAction(
                "取消",
                DismissAction
            )
                .addAction(
                    "确定",
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            // The dialog is dismissed before stop is sent. If stop fails, the
                            // callback does nothing, so the screen stays open and casting stays
                            // true.
                            dialog!!.dismiss()
                            App.getInstance().screenManager.stop(object : ControlCallback {
                                override fun onReceived(
                                    invocation: ActionInvocation<out Service<*, *>>,
                                    vararg args: Any?
                                ) {
                                }

                                override fun onFailure(
                                    invocation: ActionInvocation<out Service<*, *>>,
                                    errorCode: Int,
                                    errorMessage: String
                                ) {
                                }

                                override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>) {
                                    // ActivityUtils.finishActivity is called for ImageTPActivity
                                    // and VideoTPActivity on both exit paths before this screen
                                    // ends.
                                    ActivityUtils.finishActivity(ImageTPActivity::class.java)
                                    ActivityUtils.finishActivity(VideoTPActivity::class.java)
                                    finish()
                                }
                            })
                        }
                    }).show()
        } else {
            // With no cast started there is nothing to stop, so the other cast screens are closed
            // and the base exit runs directly.
            ActivityUtils.finishActivity(ImageTPActivity::class.java)
            ActivityUtils.finishActivity(VideoTPActivity::class.java)
            super.onExitRequested()
        }
    }

    /**
     * One shared listener for the cancel button. It holds no state, so a single instance serves
     * every dialog.
     */
    private object DismissAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }
    }

}

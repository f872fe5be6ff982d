/*
 * Turns taps on a grid of tool buttons into screens: each tap stores a numeric action code in
 * pendingAction and calls showAdThenProceed, and the tool opens only when onAdFinished runs.
 * onAdFinished reads the stored code, starts the matching activity or media picker, and then
 * resets the code to -1. Picker launches carry a request code, and the result callback registered
 * in initViews uses that code to choose which activity receives the picked media. The image, video
 * and audio buttons stop early while App reports no connected device.
 */
package com.ps.image.rnine.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ToastUtils
import com.ps.image.rnine.App
import com.ps.image.rnine.MainActivity
import com.ps.image.rnine.ResIds
import com.ps.image.rnine.activity.AudioTPActivity
import com.ps.image.rnine.activity.ChooseKtActivity
import com.ps.image.rnine.activity.FileTPActivity
import com.ps.image.rnine.activity.ImageTPActivity
import com.ps.image.rnine.activity.LargeFileCleanupActivity
import com.ps.image.rnine.activity.LupinActivity
import com.ps.image.rnine.activity.OperateFsActivity
import com.ps.image.rnine.activity.PhotographActivity
import com.ps.image.rnine.activity.SplicingActivity
import com.ps.image.rnine.activity.TranslateVoiceActivity
import com.ps.image.rnine.activity.VideoTPActivity
import com.ps.image.rnine.activity.WebInputActivity
import com.ps.image.rnine.base.BaseAdFragment
import com.ps.image.rnine.entity.PickerMediaParameter
import com.ps.image.rnine.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.jetbrains.anko.startActivity

class ToolboxFragment : BaseAdFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_tp

    // Tool picked by the user; run in onAdFinished, -1 when nothing is pending
    private var pendingAction: Int = -1

    override fun initViews() {
        val networkName=requireView().findViewById<TextView>(ResIds.tvNetworkName)
        val params=networkName.layoutParams as ConstraintLayout.LayoutParams
        // Places the label just below the status bar. For example, a 72 px status bar at density 3
        // gives 72 + 24 = 96 px of top margin.
        params.topMargin=QMUIDisplayHelper.getStatusBarHeight(mContext) + QMUIDisplayHelper.dp2px(mContext,8)
        // Assigning the params back through setLayoutParams makes the view lay out again with the
        // new margin.
        networkName.setLayoutParams(params)



        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnMainTool).setOnClickListener {
            setPendingAction(1)
        }

        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnPickImage).setOnClickListener {

            // Without a device, the button shows a short toast and returns before
            // setPendingAction, so no action is stored and showAdThenProceed is not called.
            if (!App.getInstance().deviceConnected) {
                ToastUtils.showShort("请先连接设备")
                return@setOnClickListener
            }
            setPendingAction(2)
        }

        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnPickVideo).setOnClickListener {
            if (!App.getInstance().deviceConnected) {
                ToastUtils.showShort("请先连接设备")
                return@setOnClickListener
            }
            setPendingAction(3)
        }

        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnLargeFileCleanup).setOnClickListener {
            setPendingAction(4)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnAudio).setOnClickListener {
            if (!App.getInstance().deviceConnected) {
                ToastUtils.showShort("请先连接设备")
                return@setOnClickListener
            }
            setPendingAction(5)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnChooseKt5).setOnClickListener {
            setPendingAction(6)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnChooseKt10).setOnClickListener {
            setPendingAction(7)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnChooseKt11).setOnClickListener {
            setPendingAction(8)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnChooseKt12).setOnClickListener {
            setPendingAction(9)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnChooseKt0).setOnClickListener {
            setPendingAction(10)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnSplicing).setOnClickListener {
            setPendingAction(11)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnWebInput).setOnClickListener {
            setPendingAction(12)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnFileTP).setOnClickListener {
            setPendingAction(13)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnLupin).setOnClickListener {
            setPendingAction(14)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnPhotograph).setOnClickListener {
            setPendingAction(15)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnTranslateVoice).setOnClickListener {
            setPendingAction(16)
        }
        requireView().findViewById<QMUIAlphaImageButton>(ResIds.btnOperateFs).setOnClickListener {
            setPendingAction(17)
        }


        // AndroidX only allows registerForActivityResult before the fragment reaches STARTED, so
        // initViews must run early in the lifecycle. A cancelled or empty pick has isPicker false
        // and starts nothing. Otherwise resultData is forwarded unchanged under the "MODEL_LIST"
        // key.
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            if (!result.isPicker) return@registerForActivityResult
            // These request codes pair with the launches in onAdFinished: 1 is the picture picker,
            // 2 the video picker, 3 the picture picker for splicing.
            when (result.requestCode) {
                1 -> {
                    requireActivity().startActivity<ImageTPActivity>("MODEL_LIST" to result.resultData)
                }

                2 -> {
                    requireActivity().startActivity<VideoTPActivity>("MODEL_LIST" to result.resultData)
                }

                3 -> {
                    requireActivity().startActivity<SplicingActivity>("MODEL_LIST" to result.resultData)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * Stays null until initViews registers it. The launches in onAdFinished use a safe call, so a
     * picker action does nothing while this is null.
     */
    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * Every tool button goes through this method. A later tap overwrites an action that has not
     * run yet, so only the most recent choice is executed.
     */
    private fun setPendingAction(action: Int) {
        pendingAction = action
        showAdThenProceed()
    }

    /**
     * The action runs inside post on ivToolbox, so it waits until the view's queued work is done
     * rather than running inside the callback itself.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        requireView().findViewById<ImageView>(ResIds.ivToolbox).post {
            // A value of -1 means no tool is pending, for example when onAdFinished runs again
            // after an action has already executed.
            if (pendingAction == -1) return@post
            when (pendingAction) {
                // This cast requires the host activity to be MainActivity; any other host throws a
                // ClassCastException here.
                1 -> {
                    (mActivity as MainActivity).launchMainTool()
                }
                2 -> {
                    // Trace: picking three pictures returns requestCode 1, so the callback in
                    // initViews opens ImageTPActivity with those three items.
                    pickerLauncher?.launch(PickerMediaParameter().picture().max(20).requestCode(1))
                }
                3 -> {
                    // Only one video can be picked. Request code 2 routes the result to
                    // VideoTPActivity.
                    pickerLauncher?.launch(PickerMediaParameter().video().max(1).requestCode(2))
                }
                4 -> {
                    requireActivity().startActivity<LargeFileCleanupActivity>()
                }
                5 -> {
                    requireActivity().startActivity<AudioTPActivity>()
                }
                6-> {
                    // Actions 6 to 10 open the same ChooseKtActivity and differ only in the second
                    // argument: 5, 10, 11, 12 or 0. mActivity must be non-null here, or the !!
                    // throws.
                    ChooseKtActivity.start(mActivity!!,5)
                }

                7-> {
                    ChooseKtActivity.start(mActivity!!,10)
                }
                8-> {
                    ChooseKtActivity.start(mActivity!!,11)
                }
                9-> {
                    ChooseKtActivity.start(mActivity!!,12)
                }
                10-> {
                    ChooseKtActivity.start(mActivity!!,0)
                }
                11 -> {
                    // Same picture picker as action 2. Request code 3 sends the selection to
                    // SplicingActivity instead of ImageTPActivity.
                    pickerLauncher?.launch(PickerMediaParameter().picture().max(20).requestCode(3))
                }
                12 -> {
                    requireActivity().startActivity<WebInputActivity>()
                }
                13 -> {
                    requireActivity().startActivity<FileTPActivity>()
                }
                14 -> {
                    requireActivity().startActivity<LupinActivity>()
                }
                15 -> {
                    // TYPE 1: the camera goes on to picture translation instead of returning the photo.
                    requireActivity().startActivity<PhotographActivity>("TYPE" to 1)
                }
                16 -> {
                    requireActivity().startActivity<TranslateVoiceActivity>()
                }
                17 -> {
                    // The fan has no brand list, so its screen is titled with the device itself.
                    requireActivity().startActivity<OperateFsActivity>("title" to "风扇")
                }
            }
            // Clearing the code after the when block stops a later onAdFinished from reopening the
            // same tool. A code with no matching branch is cleared the same way.
            pendingAction = -1
        }
    }

}

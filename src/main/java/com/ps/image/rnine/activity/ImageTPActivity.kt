/*
 * Shows a list of images passed in the intent one at a time, lets the user place watermark and
 * text stickers over the current image, and then opens TPActivity with the list and a chosen
 * auto-play option. The image list, the current index and the sticker view's content are shared by
 * every handler. Leaving an image, casting or picking new images is blocked while stickers exist:
 * showApplyChangesDialog either discards them or merges them into a saved PNG that replaces the
 * current image's path. The watermark and text panels get their listeners only after the first
 * image finishes loading.
 */
package com.ps.image.rnine.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ps.image.rnine.adapter.ColorPickerAdapter
import com.ps.image.rnine.adapter.SingleSelectAdapter
import com.ps.image.rnine.adapter.WatermarkAdapter
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.entity.MediaModel
import com.ps.image.rnine.entity.PickerMediaParameter
import com.ps.image.rnine.entity.PickerMediaResult
import com.ps.image.rnine.util.BitmapUtil
import com.ps.image.rnine.util.ColorSource
import com.ps.image.rnine.util.DecimalUtil
import com.ps.image.rnine.view.PickerMediaContract
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerHelper
import kotlinx.android.synthetic.main.activity_image_tp.*
import org.jetbrains.anko.startActivity

class ImageTPActivity : BaseAdActivity() {

    /**
     * Images shown and later passed to TPActivity; the picker result can replace it with a new
     * list.
     */
    private var modelList: ArrayList<MediaModel> = ArrayList()
    /**
     * Index into modelList of the image on screen, kept between 0 and modelList.size - 1 by the
     * arrow handlers and reset to 0 when the list is replaced.
     */
    private var imagePosition = 0
    /**
     * Holds the index of the chosen entry in the timer list, not a number of seconds parsed from
     * its label; for example, picking "5S" stores 2.
     */
    private var autoPlaySeconds = 0
    /**
     * Set by loadCurrentImage so that setupWatermark and setupTextEditor run only once, however
     * many images are loaded.
     */
    private var panelsWired = false

    /**
     * Assigned in setupRecyclerViews; the add-images tool calls it through a safe call, so nothing
     * is launched if it is still null.
     */
    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int = R.layout.activity_image_tp

    override fun init() {
        // 初始化标题
        top_bar.setTitle("图片投屏")
        top_bar.addLeftBackImageButton().setOnClickListener { finish() }
        // Casting passes the current paths, so any image merged through the dialog is cast in its
        // edited form.
        top_bar.addRightTextButton("投屏", R.id.top_bar_right_image).setOnClickListener {
            // 如果贴纸视图未保存则弹出保存提示，否则直接进入投屏
            if (!sticker_view.hasNoStickers()) {
                showApplyChangesDialog()
            } else {
                // The extras sent are the whole list, a fixed type of 1 and the timer index.
                startActivity<TPActivity>(
                    "MODEL_LIST" to modelList,
                    "TYPE" to 1,
                    "AUTO_PLAY" to autoPlaySeconds
                )
            }
        }

        // 读取图片列表并展示
        modelList = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST") ?: arrayListOf()
        // An empty or missing list closes the screen before any view is set up, so later code can
        // assume at least one image.
        if (modelList.isEmpty()) {
            ToastUtils.showShort("请选择图片")
            finish()
            return
        }
        // The arrows are only shown when there is more than one image; the picker callback repeats
        // this check for a new list.
        iv_next.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
        iv_up.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE

        loadCurrentImage()

        // 上一张图片
        iv_up.setOnClickListener {
            // Stickers left on the image block navigation; the dialog does not move on by itself,
            // so the user must tap the arrow again after it closes.
            val isSaved = sticker_view.hasNoStickers()
            if (!isSaved) {
                // 未保存则弹出确认
                showApplyChangesDialog()
            } else {
                // At either end the index is left unchanged and a toast is shown; there is no
                // wrap-around.
                if (imagePosition == 0){
                    ToastUtils.showShort("没有上一张了")
                }else{
                    imagePosition--
                    loadCurrentImage()
                }
            }
        }
        // 下一张图片
        iv_next.setOnClickListener {
            val isSaved = sticker_view.hasNoStickers()
            if (!isSaved) {
                showApplyChangesDialog()
            } else {
                if (imagePosition == modelList.size - 1){
                    ToastUtils.showShort("没有下一张了")
                }else{
                    imagePosition++
                    loadCurrentImage()
                }
            }
        }

        // 切换Tab：自动播放/编辑
        tv_auto_play.isSelected = true
        tv_auto_play.setOnClickListener {
            // Tapping the tab that is already selected does nothing; otherwise the two tabs swap
            // their selected state and show their own list.
            if (tv_auto_play.isSelected) return@setOnClickListener
            tv_auto_play.isSelected = true
            tv_edit.isSelected = false
            recycler_view_auto_play.visibility = View.VISIBLE
            recycler_view_edit.visibility = View.GONE
        }
        tv_edit.setOnClickListener {
            if (tv_edit.isSelected) return@setOnClickListener
            tv_auto_play.isSelected = false
            tv_edit.isSelected = true
            recycler_view_auto_play.visibility = View.GONE
            recycler_view_edit.visibility = View.VISIBLE
        }

        // 设置自动播放与编辑工具列表
        setupRecyclerViews()
        // The ad containers are handled by BaseAdActivity, after all the listeners above are set.
        showAdsIfDue(fl_ad, fl_ad_b)
    }

    private fun setupRecyclerViews() {
        val timerList = arrayListOf("关闭", "3S", "5S", "8S", "10S", "15S")
        // The labels list is passed twice, and the adapter binds each label to a cell.
        val timerAdapter = TimerOptionAdapter(timerList, R.layout.item_image_tp, timerList)
        timerAdapter.setOnItemClickListener { _, _, position: Int ->
            if (timerAdapter.selectPosition(position)) {
                // The timer index only changes when selectPosition returns true.
                autoPlaySeconds = position
            }
        }
        recycler_view_auto_play.adapter = timerAdapter
        recycler_view_auto_play.layoutManager = GridLayoutManager(mActivity, 3)

        val itemSources: ArrayList<Int> = arrayListOf(
            R.mipmap.ic_image_icon_add,
            R.mipmap.ic_image_icon_stickers,
            R.mipmap.ic_image_icon_text
        )
        // The three icons are in a fixed order that the click handler below matches by position.
        val itemAdapter = EditToolAdapter(itemSources, R.layout.item_image_edit, itemSources)
        itemAdapter.setOnItemClickListener { _, _, position: Int ->
            when (position) {
                // Position 0 opens the picker for up to 20 pictures with the current list passed
                // in; request code 1 is the code the result callback checks.
                0 -> {
                    val isSaved = sticker_view.hasNoStickers()
                    if (!isSaved) {
                        showApplyChangesDialog()
                    } else {
                        pickerLauncher?.launch(PickerMediaParameter().picture().max(20).pickerData(modelList).requestCode(1))
                    }
                }
                // Position 1 slides up the watermark panel and position 2 slides up the text
                // panel, hiding the keyboard first.
                1 -> showEditPanel(rl_watermark)
                2 -> {
                    QMUIKeyboardHelper.hideKeyboard(et_text)
                    showEditPanel(rl_text)
                }
            }
        }
        recycler_view_edit.adapter = itemAdapter
        recycler_view_edit.layoutManager = GridLayoutManager(mActivity, 3)

        // The callback only acts when a picture was picked for request code 1; it then replaces
        // the list, goes back to the first image and resets the arrows for the new size.
        pickerLauncher = registerForActivityResult(PickerMediaContract(),
            object : ActivityResultCallback<PickerMediaResult> {
                override fun onActivityResult(result: PickerMediaResult?) {
                    if (result!!.isPicker && result.requestCode == 1) {
                        modelList = result.resultData!!
                        imagePosition = 0
                        iv_next.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
                        iv_up.visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
                        loadCurrentImage()
                    }
                }
            })
    }

    private fun showApplyChangesDialog() {
        // 弹出保存提示
        QMUIDialog.MessageDialogBuilder(this).apply {
            setMessage("是否应用当前修改？")
            // Cancel throws the stickers away, leaving the current image file unchanged.
            addAction("取消") { dialog, _ ->
                dialog.dismiss()
                sticker_view.removeAllStickers()
            }
            addAction("确定") { dialog, _ ->
                showLoading("正在保存")
                dialog.dismiss()
                // The sticker view stays locked while it is drawn into a bitmap and is unlocked
                // again on both the failure and the success path.
                sticker_view.setLocked(true)
                val viewBitmap = BitmapUtil.captureView(iv_image)
                val stickerBitmap = sticker_view.createBitmap()
                // The view capture and the sticker bitmap are combined into one picture;
                // fitImageToFrame keeps both views the same size, so their layers line up.
                val mergedBitmap = BitmapUtil.mergeBitmaps(viewBitmap, stickerBitmap)
                val newPath = BitmapUtil.savePng(mActivity, mergedBitmap)
                // A picture that could not be written leaves the image and its stickers as they were.
                if (newPath == null) {
                    sticker_view.setLocked(false)
                    hideLoading()
                    ToastUtils.showShort("保存失败")
                    return@addAction
                }
                // From now on this image's entry points to the saved PNG, so TPActivity and any
                // later reload use the merged picture.
                modelList[imagePosition].path = newPath
                iv_image.setImageBitmap(mergedBitmap)
                sticker_view.setLocked(false)
                // Removing the stickers leaves hasNoStickers true, so navigation and casting are
                // no longer blocked.
                sticker_view.removeAllStickers()
                hideLoading()
            }
        }.show()
    }

    /**
     * Both the close and save buttons only slide the panel away; stickers are added the moment a
     * watermark cell is tapped.
     */
    private fun setupWatermark() {
        // 关闭水印面板
        tv_top_close.setOnClickListener { hideEditPanel(rl_watermark) }
        tv_top_save.setOnClickListener { hideEditPanel(rl_watermark) }
        val watermarkAdapter = WatermarkAdapter()
        // The tapped position is used as an index into ColorSource.getWatermarks(), so the
        // adapter's items must follow the same order.
        watermarkAdapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addImageSticker(sticker_view, ColorSource.getWatermarks()[position])
        }
        recycler_watermark.layoutManager = GridLayoutManager(this@ImageTPActivity, 5)
        recycler_watermark.adapter = watermarkAdapter
    }

    /**
     * tv_text acts as a live preview: the input text, colour and alpha are applied to it, and the
     * new sticker copies its colour, typeface and alpha.
     */
    private fun setupTextEditor() {
        // 输入面板交互
        iv_close_input.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_text)
            hideEditPanel(rl_text)
        }
        iv_save_input.setOnClickListener {
            val content = et_text.text.toString()
            // Empty input adds no sticker and shows the field's hint as a tip, keeping the panel
            // open.
            if (content.isEmpty()) {
                showTip(top_bar, et_text.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_text)
                hideEditPanel(rl_text)
                StickerHelper.addTextSticker(sticker_view, content, tv_text.currentTextColor, tv_text.typeface, tv_text.alpha)
            }
        }

        val colorAdapter = ColorPickerAdapter()
        // The preview colour only changes when selectPosition accepts the tapped position.
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.selectPosition(position)) tv_text.setTextColor(colorAdapter.getItem(position))
        }
        recycler_text.layoutManager = GridLayoutManager(mActivity, 10)
        recycler_text.adapter = colorAdapter
        // 取消RecyclerView项更新动画，避免闪烁
        (recycler_text.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // Each edit copies the whole input into the preview.
        et_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_text.text = et_text.text
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        sb_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The alpha comes from DecimalUtil.divideToString(progress, 255, 1), parsed as a
                // float, and is used both for the label and for the preview's transparency.
                val alpha = DecimalUtil.divideToString(progress, 255, 1).toFloat()
                tv_alpha.text = "透明度:$alpha"
                tv_text.alpha = alpha
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Glide loads the path of modelList[imagePosition] as a bitmap; any loading indicator is
     * hidden once it is ready.
     */
    private fun loadCurrentImage() {
        // 加载当前图片到主预览ImageView
        Glide.with(this).asBitmap().load(modelList[imagePosition].path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                iv_image.setImageBitmap(resource)
                // Posting to the frame lets fitImageToFrame read the frame's width and height
                // after layout instead of zero.
                fl_picture_editor.post(object : Runnable {
                    override fun run() {
                        fitImageToFrame(resource.width, resource.height)
                    }
                })
                // These panels are wired once, when the first image is ready, so they have no
                // listeners until then.
                if (!panelsWired) {
                    panelsWired = true
                    setupWatermark()
                    setupTextEditor()
                }
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Panels slide up from the bottom over 200 ms; hideEditPanel reverses this.
     */
    private fun showEditPanel(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun hideEditPanel(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    // 将 ImageView 按图片宽高比适配到容器，并同步 StickerView 的尺寸
    private fun fitImageToFrame(bitmapWidth: Int, bitmapHeight: Int) {
        // 获取 ImageView 当前布局参数
        val layoutParams = iv_image.layoutParams
        // 计算图片宽高比
        val imageAspectRatio: Float = bitmapWidth.toFloat() / bitmapHeight
        // 计算容器宽高比
        val frameAspectRatio: Float = fl_picture_editor.width.toFloat() / fl_picture_editor.height
        // 比较宽高比以确定缩放方式
        if (imageAspectRatio > frameAspectRatio) {
            // 图片宽高比大于容器
            layoutParams.width = fl_picture_editor.width
            // If the image is wider than the frame, it takes the full frame width; e.g. frame
            // 1080x1920 and bitmap 4000x3000 give ratio 1.333, so the height is 1080 / 1.333 =
            // 810.
            layoutParams.height = (fl_picture_editor.width / imageAspectRatio).toInt()
        } else {
            // 图片宽高比小于或等于容器
            layoutParams.width = (imageAspectRatio * fl_picture_editor.height).toInt()
            // Otherwise it takes the full height; e.g. a 1000x2000 bitmap (ratio 0.5) in the same
            // frame becomes 0.5 * 1920 = 960 wide and 1920 high.
            layoutParams.height = fl_picture_editor.height
        }
        // 应用调整后的布局参数到图片视图
        iv_image.layoutParams = layoutParams

        // 获取 StickerView 当前布局参数
        val stickerLayoutParams = sticker_view.layoutParams
        // 同步 StickerView 的尺寸与 ImageView
        stickerLayoutParams.width = layoutParams.width
        // The sticker view takes the same size, so stickers cover exactly the image area that is
        // captured when merging.
        stickerLayoutParams.height = layoutParams.height
        // 应用调整后的布局参数到贴纸视图
        sticker_view.layoutParams = stickerLayoutParams
    }

    // 自动播放间隔选项适配器（单选）
    class TimerOptionAdapter(list: ArrayList<String>, layout: Int, data: MutableList<String>) : SingleSelectAdapter<String, BaseViewHolder>(layout, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val tv = holder.getView<TextView>(R.id.tv_title)
            tv.text = item
            // The selected cell is found by comparing the adapter's selected position with this
            // holder's position, so only one label shows as selected.
            tv.isSelected = selectedPosition == holder.adapterPosition
        }
    }

    // 编辑工具适配器
    class EditToolAdapter(list: ArrayList<Int>, layout: Int, data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(layout, data) {
        /**
         * Each item is a drawable resource id shown in the cell's image view.
         */
        override fun convert(holder: BaseViewHolder, item: Int) {
            bindIconImage(holder, item)
        }
        protected fun bindIconImage(holder: BaseViewHolder, iconResId: Int) {
            holder.setImageResource(R.id.iv_image, iconResId)
        }
    }
}

/*
 * Shows the images passed in as MODEL_LIST on two pages, a vertical splice and a horizontal
 * splice, switched by two tabs kept in step with the pager. The top-right button saves the visible
 * page when a device is connected; otherwise it asks to connect, and onDeviceConnected then saves.
 * Saving captures the current page as a bitmap, writes a JPEG on a background thread, and opens
 * TPActivity with the first model pointing at the saved file. An empty or missing list closes the
 * screen at once.
 */
package com.ps.image.rnine.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ToastUtils
import com.ps.image.rnine.App
import com.ps.image.rnine.ResIds
import com.ps.image.rnine.adapter.TitledPagerAdapter
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.core.BaseFragment
import com.ps.image.rnine.entity.MediaModel
import com.ps.image.rnine.fragment.HorizontalFragment
import com.ps.image.rnine.fragment.VerticalFragment
import com.ps.image.rnine.util.BitmapUtil
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import org.jetbrains.anko.startActivity

class SplicingActivity : BaseAdActivity() {
    /**
     * Filled from the intent in init and shared by both fragments; its first entry is overwritten
     * with the saved image.
     */
    private var modelList: ArrayList<MediaModel> = ArrayList<MediaModel>()
    private lateinit var verticalFragment: VerticalFragment
    private lateinit var horizontalFragment: HorizontalFragment

    /**
     * Saves as soon as a device connects, the same as pressing the button while connected.
     */
    override fun onDeviceConnected() {
        saveSplicedImage()
    }
		
	/**
	 * Both fragments are built from modelList, so this must run after init has loaded it. Page 0
	 * is vertical and page 1 horizontal, matching the tab handlers. The offscreen limit keeps both
	 * pages alive, so either splice view exists when saving.
	 */
	private fun setupViewPager() {
        val fragments = ArrayList<BaseFragment>()
        verticalFragment = VerticalFragment(modelList)
        horizontalFragment = HorizontalFragment(modelList)
        fragments.add(verticalFragment)
        fragments.add(horizontalFragment)
        findViewById<QMUIViewPager>(ResIds.view_pager).adapter = TitledPagerAdapter(getSupportFragmentManager(), fragments)
        findViewById<QMUIViewPager>(ResIds.view_pager).setOffscreenPageLimit(fragments.size)
    }

	override fun getLayoutId(): Int {
        return R.layout.activity_splicing
    }

	override fun init() {
        findViewById<QMUITopBarLayout>(ResIds.top_bar).setTitle(("拼接图片"))
        findViewById<QMUITopBarLayout>(ResIds.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ResIds.top_bar).addRightImageButton(R.mipmap.ic_tp, R.id.top_bar_right_image).setOnClickListener { view ->
            if(!App.getInstance().deviceConnected){
                ToastUtils.showShort("请先连接设备")
                connectDevice()
            }else{
                saveSplicedImage()
            }
        }
        // A missing extra is treated as an empty list.
        modelList = getIntent().getParcelableArrayListExtra<MediaModel>("MODEL_LIST") ?: ArrayList<MediaModel>()
        if (modelList.size == 0) {
            ToastUtils.showShort("请选择图片")
            finish()
            return
        }
        // Vertical is the starting tab, matching pager page 0.
        findViewById<TextView>(ResIds.tv_vertical).setSelected(true)
        findViewById<TextView>(ResIds.tv_vertical).setOnClickListener(View.OnClickListener { view ->
            if (findViewById<TextView>(ResIds.tv_vertical).isSelected()) {
                // Clicking the already selected tab does nothing.
                return@OnClickListener
            }
            findViewById<TextView?>(ResIds.tv_vertical).setSelected(true)
            findViewById<TextView?>(ResIds.tv_horizontal).setSelected(false)
            findViewById<QMUIViewPager>(ResIds.view_pager).setCurrentItem(0)
        })
        findViewById<TextView>(ResIds.tv_horizontal).setOnClickListener(View.OnClickListener { view ->
            if (findViewById<TextView>(ResIds.tv_horizontal).isSelected()) {
                return@OnClickListener
            }
            findViewById<TextView?>(ResIds.tv_vertical).setSelected(false)
            findViewById<TextView?>(ResIds.tv_horizontal).setSelected(true)
            findViewById<QMUIViewPager>(ResIds.view_pager).setCurrentItem(1)
        })
        setupViewPager()
        showAdsIfDue(findViewById(ResIds.ad_container),findViewById(ResIds.ad_container_extra))
    }

    // renders the visible page off the UI thread, saves it and opens TPActivity with the saved image
    private fun saveSplicedImage() {
        showLoading("正在保存图片")
        // Capture and JPEG writing run on a plain thread; results return to the UI through
        // runOnUiThread.
        Thread(Runnable {
            val captureView: Bitmap
            if (findViewById<QMUIViewPager>(ResIds.view_pager).getCurrentItem() == 0) {
                captureView = BitmapUtil.captureView(verticalFragment.getSpliceView())
            } else {
                captureView = BitmapUtil.captureView(horizontalFragment.getSpliceView())
            }
            val imagePath: String? = BitmapUtil.saveJpg(mActivity,captureView)
            runOnUiThread(Runnable {
                hideLoading()
                // A null path means saving failed; the loading dialog is already hidden and the
                // screen stays.
                if (imagePath == null) {
                    ToastUtils.showShort("保存图片失败")
                    return@Runnable
                }
                // Takes the text after the last '/', so "/a/b/img.jpg" gives "img.jpg".
                val imageName: String = imagePath.substring(imagePath.lastIndexOf("/")+1)
                // The whole list is passed on, with only its first entry changed to point at the
                // saved image.
                modelList.get(0).path = imagePath
                modelList.get(0).name = imageName
                this@SplicingActivity.startActivity<TPActivity>("MODEL_LIST" to modelList,
                    "TYPE" to 1,
                    "AUTO_PLAY" to 0
                )})
        }).start()
    }
}

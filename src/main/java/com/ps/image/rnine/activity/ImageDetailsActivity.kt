/*
 * Shows a swipeable pager of image paths passed in the intent. It opens at the given position and
 * puts a blurred copy of the selected image behind it. Each page selection loads the image with
 * Glide and blurs it on a worker thread. blurPath records the latest selection, so a blur that
 * finishes late for a page already left is thrown away. The download button asks for storage
 * permission first. It then saves the current image into the download directory, named after the
 * last path segment, skips files that already exist, and triggers a media scan on success.
 */
package com.ps.image.rnine.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ps.image.rnine.App
import com.ps.image.rnine.adapter.ImagePagerAdapter
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.util.BitmapUtil
import com.ps.image.rnine.util.MediaUtil
import com.ps.image.rnine.util.PermissionUtil
import com.rxjava.rxlife.RxLife
import com.ahaitiig.cnnngopj.tnautu.R
import java.io.File
import kotlinx.android.synthetic.main.activity_image_details.*
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class ImageDetailsActivity : BaseAdActivity() {

    private lateinit var adapter: ImagePagerAdapter
    /**
     * Path of the most recently selected page; blur results for any other path are dropped.
     */
    private var blurPath: String? = null

    override fun getLayoutId(): Int = R.layout.activity_image_details


    override fun isTopBarEnabled() = false

    override fun init() {
        ibBack.setOnClickListener { finish() }
        val data = intent.getStringArrayListExtra("data")
        val position = intent.getIntExtra("position", 0)
        // A missing or empty list closes the screen. The return stops setup from running on while
        // the activity finishes.
        if (data == null || data.isEmpty()) {
            finish()
            return
        }

        adapter = ImagePagerAdapter(this)
        mRecyclerView.setAdapter(adapter)
        adapter.setPaths(data)
        adapter.setOnPageSelectListener(object : ImagePagerAdapter.OnPageSelectListener {
            override fun onPathSelected(path: String) {
                loadBitmap(path)
            }
        })
        // Opens the pager at the image that was tapped.
        mRecyclerView.scrollToPosition(position)
        ibDownload.setOnClickListener {
            PermissionUtil.requestPermissions(this,
                object : PermissionUtil.PermissionCallback {
                    override fun onGranted() {
                        // 如果当前文件已下载，不再重复下载
                        val fileName = adapter.getCurrentPath()
                        // The substring keeps the leading slash, so "a/b/c.jpg" becomes the
                        // download directory plus "/c.jpg". Two paths with the same file name
                        // therefore map to one local file.
                        val filePath = App.getInstance().getDownloadDir() +
                            fileName.substring(fileName.lastIndexOf("/"))
                        if (File(filePath).exists()) {
                            showSuccessTip(ibBack, "已下载！")
                        } else {
                            downloadFile(fileName, filePath)
                        }
                    }
                },
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
        }

        showAdsIfDue(mAdLayout1, mAdLayout2)
    }

    private fun downloadFile(fileName: String, filePath: String) {
        showLoading("正在下载...")
        RxHttp.get(fileName).asDownload(filePath)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                showSuccessTip(ibBack, "下载成功~")
                // 相册数据刷新
                MediaUtil.scanMediaFile(mActivity, filePath)
            }, {
                hideLoading()
                it.printStackTrace()
                showErrorTip(ibBack, "下载失败！")
            })
    }

    private fun loadBitmap(path: String) {
        // Set before the load starts, so a faster result for an earlier page fails the check
        // below.
        blurPath = path
        Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Blurring runs on a worker thread, and only the finished bitmap is posted to
                    // the view, if its page is still the one selected.
                    thread {
                        val blurBitmap = BitmapUtil
                            .blurBitmap(applicationContext, resource)
                        runOnUiThread { if (blurPath == path) ivBlur.setImageBitmap(blurBitmap) }
                    }
                }

                // Nothing is held from the resource after the blur, so clearing needs no action.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    companion object {
        fun start(context: Context?, position: Int, data: List<String>) {
            // A null context opens nothing.
            if (context != null) {
                context.startActivity<ImageDetailsActivity>(
                    "data" to data, "position" to position)
            }
        }
    }
}

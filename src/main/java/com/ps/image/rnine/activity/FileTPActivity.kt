/*
 * Lists document files found under the app's root directory and lets the user narrow them by type
 * through a horizontal row of tabs. init builds both lists before asking for the all-files storage
 * permission, because the grant callback scans storage and pushes results into listAdapter, which
 * must already exist. The scan walks the tree on a background thread. Back on the UI thread it
 * refills files, the ColorSource list and the adapter. Tab clicks rebuild the shown list from
 * files using getFileExtension, and every cast action only shows a toast.
 */
package com.ps.image.rnine.activity

import android.Manifest
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahaitiig.cnnngopj.tnautu.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ps.image.rnine.App
import com.ps.image.rnine.ResIds
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.util.ColorSource
import com.ps.image.rnine.util.PermissionUtil
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.Locale

class FileTPActivity : BaseAdActivity() {

    /**
     * Full result of the last scan; each tab click filters from this list, not from what the
     * adapter currently shows.
     */
    private val files = ArrayList<File>()
    /**
     * Lowercase extensions the scan accepts; the file's extension is lowercased before the check,
     * so "A.PDF" matches.
     */
    private val documentExtensions = arrayListOf("txt", "doc", "docx", "ppt", "pptx", "pdf", "xls", "xlsx")

    override fun getLayoutId(): Int {
        return R.layout.activity_file_tp
    }

    /**
     * Assigned in initLists, which init runs before the permission request so that scanStorage's
     * UI-thread block finds it set.
     */
    private lateinit var listAdapter: BaseQuickAdapter<File, BaseViewHolder>
    override fun init() {
        findViewById<QMUITopBarLayout>(ResIds.topBar).setTitle("文件投屏")
        findViewById<QMUITopBarLayout>(ResIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        initLists()

        PermissionUtil.requestPermissions(mActivity,
            object : PermissionUtil.PermissionCallback {
                override fun onGranted() {
                    scanStorage()
                }
            },
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )

        showAdsIfDue(
            findViewById<FrameLayout>(ResIds.firstAdContainer),
            findViewById<FrameLayout>(ResIds.secondAdContainer)
        )
    }

    private fun initLists(){
        val list = arrayListOf<String>()
        list.add("全部")
        list.add("DOC")
        list.add("PDF")
        list.add("PPT")
        list.add("TXT")
        list.add("XLS")
        val titleAdapter = TitleAdapter(list, R.layout.item_file_title, list)
        // Position 0 shows every file, the others filter by document type
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            if (titleAdapter.selectPosition(position)) {
                // Runs only when selectPosition returns true. Index 0 hands the full files list to
                // the adapter.
                if (position== 0) {
                    listAdapter.setNewInstance(files)
                } else {
                    // A new list is built on each click, and the tab index picks the extensions.
                    // With files [a.pdf, b.DOCX], tab 1 keeps only b.DOCX because the extension is
                    // lowercased first, and tab 2 keeps only a.pdf.
                    val tmp = arrayListOf<File>()
                    for (file in files) {
                        if (position == 1){
                            if (getFileExtension(file) =="doc"||getFileExtension(file) =="docx"){
                                tmp.add(file)
                            }
                        }else if (position == 2){
                            if (getFileExtension(file) =="pdf"){
                                tmp.add(file)
                            }
                        }else if (position == 3){
                            if (getFileExtension(file) =="ppt"||getFileExtension(file) =="pptx"){
                                tmp.add(file)
                            }
                        }else if (position == 4){
                            if (getFileExtension(file) =="txt"){
                                tmp.add(file)
                            }
                        }else if (position == 5){
                            if (getFileExtension(file) =="xls"||getFileExtension(file) =="xlsx"){
                                tmp.add(file)
                            }
                        }
                    }
                    listAdapter.setNewInstance(tmp)
                }
            }
        }
        findViewById<RecyclerView>(ResIds.recyclerViewTitle)
            .adapter = titleAdapter
        findViewById<RecyclerView>(ResIds.recyclerViewTitle)
            .layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ResIds.recyclerViewTitle)
            .setHasFixedSize(true)
        // Starts on ColorSource's list, so entries stored there by an earlier scan show at once
        // while the new scan runs.
        listAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file, ColorSource.getFileList()) {
            override fun convert(holder: BaseViewHolder, item: File) {

                // Picks an icon by extension; an extension outside the five groups gets the same
                // icon as DOC.
                val head = if (getFileExtension(item) =="doc"||getFileExtension(item) =="docx") {
                    R.mipmap.ic_file_icon_1
                } else if (getFileExtension(item) =="pdf") {
                    R.mipmap.ic_file_icon_2
                }else if (getFileExtension(item) =="ppt"||getFileExtension(item) =="pptx") {
                    R.mipmap.ic_file_icon_3
                }else if (getFileExtension(item) =="txt") {
                    R.mipmap.ic_file_icon_4
                }else if (getFileExtension(item) =="xls"||getFileExtension(item) =="xlsx") {
                    R.mipmap.ic_file_icon_5
                }else
                    R.mipmap.ic_file_icon_1
                holder.setImageResource(R.id.iv_1, head)

                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_size, FileUtils.getSize(item))

                // Reads adapterPosition at click time instead of capturing it at bind time, since
                // positions shift after earlier removals.
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    removeAt(holder.adapterPosition)
                }
                holder.getView<ImageView>(R.id.iv_tp).setOnClickListener {
                    showCastUnavailable(item)
                }
            }
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            showCastUnavailable(listAdapter.getItem(position))
        }
        findViewById<RecyclerView>(ResIds.recyclerView)
            .adapter = listAdapter
        findViewById<RecyclerView>(ResIds.recyclerView)
            .layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(ResIds.recyclerView)
            .setHasFixedSize(true)
    }

    private fun scanStorage() {
        // The loading dialog appears only when nothing is stored yet; otherwise the old rows stay
        // visible during the walk.
        if (ColorSource.getFileList().isEmpty()){
            showLoading("正在查找文件")
        }
        // The tree walk runs off the main thread into a list of its own; files, the cached list
        // and the adapter are touched only inside uiThread.
        doAsync {
            val found = ArrayList<File>()
            collectDocuments(App.getInstance().rootDirectory, found)
            uiThread {
                // files is refilled in place, then its contents are copied into ColorSource's
                // list, which the adapter in initLists starts from.
                files.clear()
                files.addAll(found)
                ColorSource.getFileList().clear()
                ColorSource.getFileList().addAll(files)
                listAdapter.setNewInstance(files)
                hideLoading()
            }
        }
    }

    // Recursively gathers document files, skipping hidden entries
    private fun collectDocuments(dir: File, found: ArrayList<File>) {
        // listFiles gives null for unreadable or non-directory paths, and the ?. call then skips
        // that branch.
        dir.listFiles()?.forEach { child ->
            if (child.name.startsWith("."))
                return@forEach
            // Directories recurse depth-first. For a file, the lowercased text after the last dot
            // must be in documentExtensions: "report.v2.XLSX" gives "xlsx" and is kept, while
            // "notes." gives an empty extension and is dropped.
            if (child.isDirectory) collectDocuments(child, found)
            else if (child.name.lastIndexOf(".") > 0 && documentExtensions.contains(child.name.substring(child.name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())))
                found.add(child)
        }
    }

    private fun showCastUnavailable(file: File) {
        // Shared by the row click and the cast icon; the message ends with the file's absolute
        // path.
        ToastUtils.showShort("文件暂时无法投屏${file.absolutePath}")
    }

    fun getFileExtension(file: File): String {
        // Uses the same last-dot rule as the scan. "a.PDF" and "a.v2.pdf" give "pdf", "README"
        // gives an empty string, and a leading-dot name also gives an empty string.
        return if (file.name.lastIndexOf(".") > 0)
            file.name.substring(file.name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        else
            ""
    }

}

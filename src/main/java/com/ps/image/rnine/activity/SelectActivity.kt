/*
 * Lets the user browse folders under ColorSource.rootPath and returns one chosen folder path to
 * the caller. init asks for MANAGE_EXTERNAL_STORAGE. A grant, or refresh with access already
 * given, builds the list through setupAdapter; a denial shows an empty view with a settings
 * button. currentFile acts as the shared cursor: clicking a folder saves its list position and
 * descends, and navigateUp trims the last path segment and pops that position. Every move reloads
 * rows with loadFileModels before updateEmptyState, which reads adapter.itemCount, so that order
 * matters.
 */
package com.ps.image.rnine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahaitiig.cnnngopj.tnautu.R
import com.ps.image.rnine.ResIds
import com.ps.image.rnine.adapter.HomeFileAdapter
import com.ps.image.rnine.base.BaseAdActivity
import com.ps.image.rnine.entity.HomeFileModel
import com.ps.image.rnine.util.ColorSource
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import permissions.request.core.PermissionRequester
import permissions.request.core.PermissionResultCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Executors

class SelectActivity : BaseAdActivity() {
    // list positions of the opened folders, restored when going back up
    private var scrollPositions: LinkedList<Int> = LinkedList()
    private lateinit var adapter: HomeFileAdapter
    /**
     * Formats lastModified as year-month-day; sort mode 3 compares these strings, and this
     * zero-padded pattern makes text order match date order.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * 2 sorts by flag, 3 by date text, and any other value by lower-cased name.
     */
    private var sortMode: Int = 1
    /**
     * While true, navigateUp returns true without moving.
     */
    private var isBusy = false
    /**
     * Folder whose children are listed; it is set before each loadFileModels call and compared
     * with rootPath to decide whether going up is possible.
     */
    private lateinit var currentFile: File

    /**
     * Lists the direct children of currentFile, skipping entries named Android and names starting
     * with a dot, and returns them sorted. A missing path or a path that is not a folder gives an
     * empty list.
     */
    private fun loadFileModels(): List<HomeFileModel> {
        val models: MutableList<HomeFileModel> = ArrayList()
        if (currentFile.exists() && currentFile.isDirectory) {
            // list() yields null when the folder cannot be read, which ends with the empty list.
            val filePaths = currentFile.list() ?: return models
            for (fileName in filePaths) {
                if ("Android" == fileName || fileName.startsWith(".")) continue
                val file = File("${currentFile.absolutePath}/$fileName")
                if (file.exists()) {
                    val model = createFileModel(fileName, file)

                    // Only entries that are not regular files are kept, so rows are destinations
                    // rather than files.
                    if (!model.file.isFile) {
                        models.add(model)
                    }
                }
            }
        }
        sortModels(models)
        return models
    }

	 /**
	  * Sorts the list in place and returns the same instance. For name order, "Beta" against
	  * "alpha" compares "beta" with "alpha" and gives a positive result, so alpha comes first.
	  */
	 private fun sortModels(list: MutableList<HomeFileModel>): List<HomeFileModel> {
        Collections.sort(list, object :Comparator<HomeFileModel> {
            override fun compare(o1: HomeFileModel, o2: HomeFileModel): Int {
                var rtn=0
                rtn = when (sortMode) {
                    2 -> o1.flag.compareTo(o2.flag)
                    3 -> o1.time.compareTo(o2.time)
                    else -> o1.fileName.lowercase(Locale.getDefault()).compareTo(o2.fileName.lowercase(Locale.getDefault()))
                }
                // Collapses any comparison result to exactly -1, 0 or 1.
                return if (rtn > 0) {
                    1
                } else if (rtn < 0) {
                    -1
                } else {
                    0
                }
            }
        } )
        return list
    }

    /**
     * Builds a row model for one entry. For anything that is not a regular file, it counts
     * children (0 when list() is null), so 12 children show as "12项", and it sets flag 0 and the
     * folder icon.
     */
    private fun createFileModel(fileName: String, file: File): HomeFileModel {
        val model = HomeFileModel()
        model.fileName = fileName
        model.file = file
        model.folderPath = model.file.absolutePath
        model.time = dateFormat.format(model.file.lastModified())
        if (!model.file.isFile) {
            model.count = (model.file.list()?.size ?: 0).toString() + "项"
            model.flag = 0
            model.icon = R.mipmap.ic_wjj
        }

        return model
    }

    /**
     * Resets currentFile to rootPath and builds a new adapter, so each call, including the one
     * from refresh, starts over at the root. Rows are selectable, and a click descends into that
     * folder.
     */
    private fun setupAdapter() {
        currentFile = File(ColorSource.rootPath)
        adapter = HomeFileAdapter(loadFileModels())
	    adapter.setSelectable(true)
        adapter.setOnFileClickListener(object : HomeFileAdapter.OnFileClickListener {
            @SuppressLint("SetTextI18n")
            override fun onFileClick(model: HomeFileModel, position: Int) {
                // Saved so navigateUp can scroll back to this row after returning.
                scrollPositions.addLast(position)
                val folderPath = findViewById<TextView>(ResIds.tv_home_folder)
                // The header is also the go-up control (see bindFolderClickListener) and shows the
                // full path now being viewed.
                folderPath.text = "返回上一级\n${model.folderPath}"
                currentFile = model.file
                adapter.setList(loadFileModels())
                if (adapter.itemCount > 0) {
                    // A newly opened folder is shown from its top rather than at the previous
                    // scroll offset.
                    findViewById<RecyclerView>(ResIds.recycler_home).scrollToPosition(0)
                }
                updateEmptyState()
            }

            override fun onFileLongClick(model: HomeFileModel, position: Int) {
            }
        })

        findViewById<RecyclerView>(ResIds.recycler_home).layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(ResIds.recycler_home).adapter = adapter
        updateEmptyState()
        bindFolderClickListener()
    }

    private fun bindFolderClickListener() {
        findViewById<TextView>(ResIds.tv_home_folder).setOnClickListener(View.OnClickListener { navigateUp() })
    }

    /**
     * Hides the empty view when rows exist. Otherwise it shows a plain empty message at the root,
     * and deeper down it adds a button that goes up one level.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ResIds.empty_view).hide()
        } else if (currentFile.absolutePath == ColorSource.rootPath) {
            findViewById<QMUIEmptyView>(ResIds.empty_view).show("空文件夹", null)
        } else {
            findViewById<QMUIEmptyView>(ResIds.empty_view).show(false, "空文件夹", null, "返回上级目录", View.OnClickListener { navigateUp() })
        }
    }

    private fun showPermissionRequest() {
        // Shown when access is missing; the button opens the system settings for that permission.
        findViewById<QMUIEmptyView>(ResIds.empty_view).show(false, "未授予相关权限", null, "去授权", Click(this))
    }

    private class Click(private val activity: SelectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            PermissionRequester.openPermissionSettings(activity, listOf("android.permission.MANAGE_EXTERNAL_STORAGE"))
        }
    }

	override fun getLayoutId(): Int {
        return R.layout.activity_select
    }

    /**
     * Sets up the bar and header, then requests storage access. adapter exists only after
     * onGranted with allGranted, which is why the confirm handler checks isInitialized.
     */
    override fun init() {

        findViewById<QMUITopBarLayout>(ResIds.top_bar).setTitle("选择地址")
        findViewById<QMUITopBarLayout>(ResIds.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(ResIds.tv_home_folder).text = ColorSource.rootPath
        val executorService = Executors.newSingleThreadExecutor()

        val permissionRequest = PermissionRequester.with(mActivity)
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object :PermissionResultCallback {
	            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
           	            showPermissionRequest()
     	        }

                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
       	            if (allGranted) {
           	                setupAdapter()
         	            } else {
           	                showPermissionRequest()
           	            }
               	    }
      	    })
        findViewById<QMUIAlphaTextView>(ResIds.tv_confirm).setOnClickListener { view ->
            // Without storage access the list was never set up, so nothing can be selected.
            var selectedFiles: MutableList<HomeFileModel?>? = if (::adapter.isInitialized) adapter.selectedFiles else null
            // An empty or missing selection shows a "select first" toast and leaves the screen
            // open.
            if (selectedFiles != null && selectedFiles.size != 0) {
                var intent: Intent = Intent()
                // Only the first selected folder is returned, as an absolute path.
                intent.putExtra("movePath", selectedFiles.get(0)!!.folderPath)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                Toast.makeText(this@SelectActivity, "请先选择", Toast.LENGTH_SHORT).show()
            }
        }
        showAdsIfDue(findViewById(ResIds.ad_container),findViewById(ResIds.ad_container_extra))

    }

    /**
     * Moves currentFile to its parent. It returns false only at rootPath and true otherwise,
     * including while isBusy, when nothing moves. The parent is the text before the last '/', so
     * rootPath + "/DCIM/Camera" becomes rootPath + "/DCIM". At the root the header goes back to
     * showing the bare path. The saved scroll position is applied after the reload and then
     * popped.
     */
    @SuppressLint("SetTextI18n")
    fun navigateUp(): Boolean {
        if (isBusy) {
            return true
        }
        val currentPath = currentFile.absolutePath
        if (currentPath == ColorSource.rootPath) {
            return false
        }
        val parentPath = currentPath.substring(0, currentPath.lastIndexOf("/"))
        if (parentPath == ColorSource.rootPath) {
            findViewById<TextView>(ResIds.tv_home_folder).text = ColorSource.rootPath
        } else {
            findViewById<TextView>(ResIds.tv_home_folder).text = "返回上一级\n${parentPath}"
        }
        currentFile = File(parentPath)
        adapter.setList(loadFileModels())
        updateEmptyState()
        if (scrollPositions.size > 0) {
            findViewById<RecyclerView>(ResIds.recycler_home).scrollToPosition(scrollPositions.last)
            scrollPositions.removeLast()
        }
        return true
    }

      /**
       * With access granted, shows a loading state and rebuilds the list from the root;
       * updateEmptyState inside setupAdapter then replaces that state.
       */
      override fun refresh() {
        super.refresh()
        if (PermissionRequester.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(ResIds.empty_view).show(true, "正在加载", null, null, null)
            setupAdapter()
        }
    }
}

/*
 * Lists files of at least 20 MB found under external storage and lets the user select and delete
 * them. init wires the top bar, adapter and list, then scans at once if a storage permission is
 * already granted; otherwise it shows an empty view whose button requests the manage-storage
 * permission and rescans once it is granted. A scan walks the file tree on a worker thread,
 * filling the shared models list, then hands that list to the adapter on the UI thread. With a
 * non-empty selection the delete button calls showAdThenProceed, and onAdFinished builds the
 * confirmation dialog that deletes files on a worker thread. The static accessors let the
 * anonymous inner classes reach private members.
 */
package com.ps.image.rnine.activity;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.adapter.LargeFileAdapter;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.LargeFileModel;
import com.ps.image.rnine.util.FileUtil;
import com.ps.image.rnine.util.PermissionUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.jvm.internal.Intrinsics;

import permissions.request.core.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class LargeFileCleanupActivity extends BaseAdActivity {
   /**
    * Assigned in init; every read checks for null and throws the uninitialized-property exception,
    * so nothing may touch it before init runs.
    */
   private LargeFileAdapter adapter;
   /**
    * Written by scanDirectory on the scan thread and cleared at the start of each scan; it is the
    * list passed to the adapter when a scan ends.
    */
   private final ArrayList<LargeFileModel> models = new ArrayList<>();
   /**
    * Created lazily on the first findCachedView call and maps view ids to the views found for
    * them.
    */
   private HashMap<Integer, View> viewCache;

   /**
    * These static forwarders give the anonymous classes below access to private methods, fields
    * and the inherited mActivity.
    */
   public static final Drawable getDrawable(LargeFileCleanupActivity activity, int resId) {
      return activity.loadDrawable(resId);
   }

   public static final LargeFileAdapter getAdapter(LargeFileCleanupActivity activity) {
      LargeFileAdapter adapter = activity.adapter;
      if (adapter != null) {
         return adapter;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
   }

   public static final void refreshActionButtons(LargeFileCleanupActivity activity) {
      activity.updateActionButtons();
   }

   public static final ArrayList<LargeFileModel> getModels(LargeFileCleanupActivity activity) {
      return activity.models;
   }

   public static final void rescanFiles(LargeFileCleanupActivity activity) {
      activity.scanLargeFiles();
   }

   public static final BaseActivity getPermissionContext(LargeFileCleanupActivity activity) {
      return activity.mActivity;
   }

   public static final void scanDirectoryFor(LargeFileCleanupActivity activity, File dir) {
      activity.scanDirectory(dir);
   }

   public static final void showTopBarTip(LargeFileCleanupActivity activity, View v, String msg) {
      activity.showSuccessTip(v, msg);
   }

   /**
    * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds, which
    * would otherwise be empty; a null result is returned unchanged.
    */
   private final Drawable loadDrawable(int resId) {
      Drawable drawable = ContextCompat.getDrawable(this, resId);
      if (drawable != null) {
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      }
      return drawable;
   }

   /**
    * Enables select-all and delete only while the adapter holds at least one row, so after the
    * last file is deleted both controls become disabled.
    */
   private final void updateActionButtons() {
      LargeFileAdapter adapter = this.adapter;
      if (adapter != null) {
         boolean hasItems = false;
         if (adapter.getItemCount() > 0) {
            hasItems = true;
         }

         QMUIAlphaTextView qtvAll = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
         Intrinsics.checkNotNullExpressionValue(qtvAll, "qtv_all_check");
         qtvAll.setEnabled(hasItems);
         QMUIAlphaImageButton qibDelete = (QMUIAlphaImageButton)this.findCachedView(ResIds.qib_delete);
         Intrinsics.checkNotNullExpressionValue(qibDelete, "qib_delete");
         qibDelete.setEnabled(hasItems);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
   }

   private final void scanLargeFiles() {
      ((QMUIEmptyView)this.findCachedView(ResIds.emptyView)).hide();
      // Clearing first means a repeated refresh replaces the previous results instead of adding
      // duplicates.
      this.models.clear();
      (new Thread(new Runnable() {
         @Override
         public final void run() {
            LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
            scanDirectoryFor(activity, externalStorageDirectory);
            activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  // The adapter receives the whole result at once, only after the walk has
                  // finished.
                  getAdapter(LargeFileCleanupActivity.this).setNewInstance(getModels(LargeFileCleanupActivity.this));
               }
            });
         }
      })).start();
   }

   /**
    * Depth-first walk. list() returns null for an unreadable path, which is treated like an empty
    * directory. Hidden entries and dot-named entries are skipped along with
    * everything beneath them. Recursion depth equals directory nesting depth.
    */
   private final void scanDirectory(File directory) {
      String[] names = directory.list();
      if (names != null && names.length != 0) {
         for (String name : names) {
            // The child path is built from the parent's absolute path, so recursion keeps full
            // paths however deep the walk goes.
            File file = new File(directory.getAbsolutePath(), name);
            if (!file.isHidden()) {
               Intrinsics.checkNotNullExpressionValue(name, "it");
               if (!name.startsWith(".")) {
                  if (file.isDirectory()) {
                     this.scanDirectory(file);
                  } else {
                     long length = file.length();
                     // only files of at least 20 MB are listed
                     if (length >= 20971520) {
                        LargeFileModel model = new LargeFileModel();
                        model.setName(name);
                        model.setPath(file.getAbsolutePath());
                        // The size is stored as formatted display text; the raw byte count is not
                        // kept in the model.
                        model.setSize(FileUtil.formatFileSize(length));
                        this.models.add(model);
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_large_file_cleanup;
   }

   @Override
   protected void refresh() {
      super.refresh();
      // refresh rescans only when the manage-storage permission is granted, while init also
      // accepts the write-storage permission.
      if (PermissionRequester.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
         this.scanLargeFiles();
      }

   }

   @Override
   protected void onAdFinished() {
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).post(new Runnable() {
         @Override
         public final void run() {
            LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            // The count shown is the selection size at the moment the dialog opens.
            builder.setMessage("确定删除这" + LargeFileCleanupActivity.getAdapter(activity).getSelectedItems().size() + "个文件吗？");
            // The first action only dismisses the dialog; the second deletes the selected files.
            builder.addAction("取消", CancelListener.instance).addAction("确定", new QMUIDialogAction.ActionListener() {
               @Override
               public final void onClick(QMUIDialog dialog, int index) {
                  dialog.dismiss();
                  // The loading indicator is shown before the worker starts, so it stays visible
                  // for the whole deletion.
                  LargeFileCleanupActivity.this.showLoading("正在删除...");
                  (new Thread(new Runnable() {
                     @Override
                     public final void run() {
                        LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
                        // The adapter's selection collection is read on this worker thread while
                        // row removals are posted to the UI thread one per file.
                        Iterable<LargeFileModel> selected = LargeFileCleanupActivity.getAdapter(activity).getSelectedItems();
                        Intrinsics.checkNotNullExpressionValue(selected, "adapter.checkModels");
                        for (LargeFileModel model : selected) {
                           Intrinsics.checkNotNullExpressionValue(model, "it");
                           // Each row's removal is posted right after its file's delete call, so
                           // rows disappear one by one as the loop runs.
                           FileUtil.deleteFile(model.getPath());
                           activity.runOnUiThread(new Runnable() {
                              @Override
                              public final void run() {
                                 LargeFileCleanupActivity.getAdapter(LargeFileCleanupActivity.this).remove(model);
                              }
                           });
                        }

                        // The selection is emptied only after every file has been handled, so the
                        // loop above sees the full set.
                        LargeFileCleanupActivity.getAdapter(activity).getSelectedItems().clear();
                        // Posted after all per-file removals, so on the main queue it runs after
                        // them, and refreshActionButtons then sees the final row count.
                        activity.runOnUiThread(new Runnable() {
                           @Override
                           public final void run() {
                              LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
                              activity.hideLoading();
                              LargeFileCleanupActivity.showTopBarTip(activity, (QMUITopBarLayout)activity.findCachedView(ResIds.topBar), "删除成功~");
                              ((QMUIAlphaTextView)activity.findCachedView(ResIds.qtv_all_check)).setSelected(false);
                              ((QMUIAlphaTextView)activity.findCachedView(ResIds.qtv_all_check)).setCompoundDrawables(null, LargeFileCleanupActivity.getDrawable(activity, R.mipmap.quanxuan), null, null);
                              LargeFileCleanupActivity.refreshActionButtons(activity);
                           }
                        });
                     }
                  })).start();
               }
            }).show();
         }
      });
   }

   /**
    * Memoizes findViewById by id so repeated lookups of the same view skip the view-tree search.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      // A null result is stored as well, but because get then returns null, that id is looked up
      // again on every call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected void init() {
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).setTitle("文件管理");
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LargeFileCleanupActivity.this.finish();
         }
      });
      LargeFileAdapter largeFileAdapter = new LargeFileAdapter(new ArrayList<>());
      // The adapter reports whether all rows are selected; the select-all view's selected state
      // and its check icon follow that report.
      largeFileAdapter.setOnSelectChangeListener(new LargeFileAdapter.OnSelectChangeListener() {
         @Override
         public void onSelectChanged(boolean isSelectAll) {
            QMUIAlphaTextView checkView = (QMUIAlphaTextView)LargeFileCleanupActivity.this.findCachedView(ResIds.qtv_all_check);
            Intrinsics.checkNotNullExpressionValue(checkView, "qtv_all_check");
            checkView.setSelected(isSelectAll);
            checkView = (QMUIAlphaTextView)LargeFileCleanupActivity.this.findCachedView(ResIds.qtv_all_check);
            Intrinsics.checkNotNullExpressionValue(checkView, "qtv_all_check");
            AppCompatTextView target;
            LargeFileCleanupActivity activity;
            int iconRes;
            if (checkView.isSelected()) {
               target = (QMUIAlphaTextView)LargeFileCleanupActivity.this.findCachedView(ResIds.qtv_all_check);
               activity = LargeFileCleanupActivity.this;
               iconRes = R.mipmap.dagou;
            } else {
               target = (QMUIAlphaTextView)LargeFileCleanupActivity.this.findCachedView(ResIds.qtv_all_check);
               activity = LargeFileCleanupActivity.this;
               iconRes = R.mipmap.budagou;
            }

            target.setCompoundDrawables(null, LargeFileCleanupActivity.getDrawable(activity, iconRes), null, null);
         }
      });
      Intrinsics.checkNotNullExpressionValue(largeFileAdapter, "LargeFileAdapter(arrayLi…)\n            }\n        }");
      // The field must be set here, before the list view is configured and before any scan
      // callback calls getAdapter.
      this.adapter = largeFileAdapter;
      ((RecyclerView)this.findCachedView(ResIds.recycler_large_file)).setLayoutManager(new LinearLayoutManager(this));
      RecyclerView recycler = (RecyclerView)this.findCachedView(ResIds.recycler_large_file);
      Intrinsics.checkNotNullExpressionValue(recycler, "recycler_large_file");
      LargeFileAdapter current = this.adapter;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      } else {
         recycler.setAdapter(current);
         // Either permission is enough to scan now; if neither is granted, the empty view's button
         // requests only the manage-storage permission.
         if (!PermissionRequester.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") && !PermissionRequester.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ((QMUIEmptyView)this.findCachedView(ResIds.emptyView)).show(false, "未授予访问存储权限，无法访问本地" + this.getTitle() + '！', "", "去授权", new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  PermissionUtil.requestPermissions(getPermissionContext(LargeFileCleanupActivity.this), new PermissionUtil.PermissionCallback() {
                     @Override
                     public final void onGranted() {
                        ((QMUIEmptyView)LargeFileCleanupActivity.this.findCachedView(ResIds.emptyView)).show(true, "正在加载...", null, null, null);
                        LargeFileCleanupActivity.rescanFiles(LargeFileCleanupActivity.this);
                     }
                  }, "android.permission.MANAGE_EXTERNAL_STORAGE");
               }
            });
         } else {
            this.scanLargeFiles();
         }

         // The ad containers are set up whichever permission branch ran.
         showAdsIfDue(
                 (FrameLayout) findCachedView(ResIds.adContainerFirst),
                 (FrameLayout) findCachedView(ResIds.adContainerSecond));
      }
   }

   /**
    * Click handler that checks which of two cached views was clicked; a click on any other view
    * does nothing.
    */
   public final void onBtnClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      Drawable drawable;
      if (Intrinsics.areEqual(v, this.findCachedView(ResIds.qtv_all_check))) {
         QMUIAlphaTextView checkView = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
         Intrinsics.checkNotNullExpressionValue(checkView, "qtv_all_check");
         QMUIAlphaTextView currentView = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
         Intrinsics.checkNotNullExpressionValue(currentView, "qtv_all_check");
         // Flips the select-all state; the branch below reads the new state, so an unselected view
         // becomes selected, calls selectAll(true) and shows the quanxuan1 icon.
         checkView.setSelected(!currentView.isSelected());
         QMUIAlphaTextView stateView = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
         Intrinsics.checkNotNullExpressionValue(stateView, "qtv_all_check");
         int iconRes;
         QMUIAlphaTextView target;
         if (stateView.isSelected()) {
            LargeFileAdapter selectAdapter = this.adapter;
            if (selectAdapter != null) {
               selectAdapter.selectAll(true);
               target = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
               iconRes = R.mipmap.quanxuan1;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
         } else {
            LargeFileAdapter selectAdapter = this.adapter;
            if (selectAdapter != null) {
               selectAdapter.selectAll(false);
               target = (QMUIAlphaTextView)this.findCachedView(ResIds.qtv_all_check);
               iconRes = R.mipmap.quanxuan;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
         }

         drawable = this.loadDrawable(iconRes);
         target.setCompoundDrawables(null, drawable, null, null);
      } else if (Intrinsics.areEqual(v, this.findCachedView(ResIds.qib_delete))) {
         LargeFileAdapter deleteAdapter = this.adapter;
         if (deleteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }

         Collection selected = deleteAdapter.getSelectedItems();
         Intrinsics.checkNotNullExpressionValue(selected, "adapter.checkModels");
         // With nothing selected, an error tip is shown and the ad and confirmation steps are
         // skipped.
         if (!selected.isEmpty()) {
            this.showAdThenProceed();
         } else {
            this.showErrorTip((QMUITopBarLayout)this.findCachedView(ResIds.topBar), "未选择文件！");
         }
      }

   }
}

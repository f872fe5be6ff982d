/*
 * Shows the web page named by the "url" intent extra and turns the fully rendered page into a JPEG
 * that is handed to TPActivity. The top bar's right button gates the capture on App's
 * deviceConnected flag. When there is no connection it asks for one, and the onDeviceConnected
 * callback then starts the same captureAndOpen path. Views are fetched through findCachedView,
 * which memoizes findViewById results in viewCache. beforeSetContentView turns on whole-document
 * drawing before the layout is inflated, and capturePicture relies on that to include content
 * outside the visible area.
 */
package com.ps.image.rnine.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.image.rnine.App;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.util.BitmapUtil;
import com.ps.image.rnine.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class WebScreenshotActivity extends BaseAdActivity {
   private HashMap viewCache;

   /**
    * Shows the loading indicator, then posts the capture to the top bar's queue so it runs on the
    * UI thread as a later message instead of inside the click or callback that called this. Both
    * exits from the posted task hide the indicator: the failure branch does so before its toast,
    * and the success branch after starting TPActivity.
    */
   private final void captureAndOpen() {
      showLoading("正在截图");
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).post(new Runnable() {
         @Override
         public final void run() {
            String path;
            try {
               Picture snapShot = ((ProgressWebView)WebScreenshotActivity.this.findCachedView(ResIds.webView)).capturePicture();
               // The bitmap covers the whole picture at 4 bytes per pixel. A 1080 x 20000 page needs
               // 1080 * 20000 * 4 = 86,400,000 bytes, about 86 MB, which may be more than the heap has.
               Bitmap bitmap = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(bitmap);
               snapShot.draw(canvas);
               path = BitmapUtil.saveJpg(WebScreenshotActivity.getActivityContext(WebScreenshotActivity.this), bitmap);
            } catch (OutOfMemoryError e) {
               path = null;
            }
            // A page too large for memory, or a file that could not be written, ends the capture.
            if (path == null) {
               WebScreenshotActivity.this.hideLoading();
               ToastUtils.showShort("截图失败");
               return;
            }
            // Takes the text after the last '/': "/a/b/shot.jpg" gives "shot.jpg". With no slash,
            // lastIndexOf returns -1, so the substring starts at 0 and the whole path becomes the
            // name.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            ArrayList list = new ArrayList();
            MediaModel model = new MediaModel();
            model.setPath(path);
            model.setName(fileName);
            list.add(model);
            // Passes a one-element MediaModel list under MODEL_LIST, together with TYPE 1 and
            // AUTO_PLAY 0. TPActivity receives these as intent extras, so changing a key here
            // alone breaks the hand-off.
            AnkoInternals.internalStartActivity(WebScreenshotActivity.this, TPActivity.class,
                    new Pair[]{TuplesKt.to("MODEL_LIST", list), TuplesKt.to("TYPE", 1), TuplesKt.to("AUTO_PLAY", 0)});
            WebScreenshotActivity.this.hideLoading();
         }
      });
   }

   /**
    * Static accessor for the inherited mActivity field, used by the anonymous Runnable to give
    * BitmapUtil.saveJpg a context.
    */
   public static final BaseActivity getActivityContext(WebScreenshotActivity activity) {
      return activity.mActivity;
   }

   /**
    * Runs the capture directly when the base class reports a connected device. This is the same
    * step the top-bar button takes when App already shows a connection.
    */
   @Override
   public void onDeviceConnected() {
      this.captureAndOpen();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_web_screenshot;
   }

   /**
    * Runs before the content view, and so the WebView in it, is created. The platform only honours
    * enableSlowWholeDocumentDraw when it is set before any WebView exists in the process.
    */
   @Override
   protected void beforeSetContentView() {
      // Lets capturePicture() draw the whole page instead of only the visible part.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         WebView.enableSlowWholeDocumentDraw();
      }

   }

   /**
    * Memoizes findViewById by id in viewCache, creating the map on first use. A miss stores
    * whatever findViewById returned. A stored null still reads as a miss, so an absent view is
    * looked up again on every call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected void init() {
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).setTitle("网页截图");
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WebScreenshotActivity.this.finish();
         }
      });
      // A missing or empty url closes the screen right away and skips adding the capture button,
      // so the right button only exists when a page is being loaded.
      String url = this.getIntent().getStringExtra("url");
      boolean isEmpty = url == null || url.length() == 0;
      if (isEmpty) {
         this.finish();
      } else {
         ((ProgressWebView)this.findCachedView(ResIds.webView)).loadUrl(url);
         ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).addRightImageButton(R.mipmap.ic_tp, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // Capture needs a connected device. Without one the user gets a toast and
               // connectDevice() is started; with one the capture runs at once.
               if (!App.getInstance().deviceConnected) {
                  ToastUtils.showShort("请先连接设备");
                  WebScreenshotActivity.this.connectDevice();
               } else {
                  WebScreenshotActivity.this.captureAndOpen();
               }

            }
         });
      }

   }

   @Override
   protected void onExitRequested() {
      // The web view's onBack result decides the exit: true means it handled the back step, and
      // only false lets the base class exit.
      boolean handled = ((ProgressWebView)this.findCachedView(ResIds.webView)).onBack();
      if (!handled) {
         super.onExitRequested();
      }

   }
}

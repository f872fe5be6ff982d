// Stand-in for the image preview library's screen (not served by any registry).
package image.preview.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ps.image.rnine.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Full-screen images to swipe through, with an "n/total" indicator and a download button that
 * saves the current image into the app's download folder.
 */
public class PreviewActivity extends Activity {
    static final String IMAGES = "images";
    static final String INDEX = "index";
    static final String SHOW_INDICATOR = "showIndicator";
    static final String SHOW_DOWN_BUTTON = "showDownButton";
    private static final String ASSET = "file:///android_asset/";

    private List<String> images;
    private ViewPager2 pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(this);
        pager.setAdapter(new ImageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 48, 0, 0);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        indicator.setVisibility(getIntent().getBooleanExtra(SHOW_INDICATOR, false) ? TextView.VISIBLE : TextView.GONE);
        if (getIntent().getBooleanExtra(SHOW_DOWN_BUTTON, false)) {
            Button download = new Button(this);
            download.setText("下载");
            download.setOnClickListener(v -> download(images.get(pager.getCurrentItem())));
            root.addView(download, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(INDEX, 0), false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + images.size());
    }

    /**
     * Copies the image (an asset, a file path or a URL) into the download folder off the main
     * thread, then says where it went.
     */
    private void download(String image) {
        File target = new File(App.getInstance().getDownloadDir(), image.substring(image.lastIndexOf('/') + 1));
        new Thread(() -> {
            boolean saved;
            try (InputStream in = open(this, image); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                saved = true;
            } catch (IOException e) {
                saved = false;
            }
            String message = saved ? "已保存到" + target.getPath() : "下载失败！";
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static InputStream open(Context context, String image) throws IOException {
        if (image.startsWith(ASSET)) {
            return context.getAssets().open(image.substring(ASSET.length()));
        }
        return image.startsWith("/") ? new FileInputStream(image) : new URL(image).openStream();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}

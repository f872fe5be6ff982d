// Stand-in for the retired Kotlin Android Extensions: the views of activity_image_tp as
// properties of the activity, looked up by id.
package kotlinx.android.synthetic.main.activity_image_tp

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ahaitiig.cnnngopj.tnautu.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView

/**
 * Every read runs findViewById again in this stub, whereas Kotlin Android Extensions kept found
 * views in a per-activity cache; the stub also gives these properties only on an Activity, not on
 * a Fragment.
 */
val Activity.top_bar: QMUITopBarLayout get() = findViewById(R.id.top_bar)
val Activity.sticker_view: StickerView get() = findViewById(R.id.sticker_view)
val Activity.iv_image: ImageView get() = findViewById(R.id.iv_image)
val Activity.iv_up: ImageView get() = findViewById(R.id.iv_up)
val Activity.iv_next: ImageView get() = findViewById(R.id.iv_next)
val Activity.fl_picture_editor: FrameLayout get() = findViewById(R.id.fl_picture_editor)
val Activity.tv_auto_play: TextView get() = findViewById(R.id.tv_auto_play)
val Activity.tv_edit: TextView get() = findViewById(R.id.tv_edit)
val Activity.recycler_view_auto_play: RecyclerView get() = findViewById(R.id.recycler_view_auto_play)
val Activity.recycler_view_edit: RecyclerView get() = findViewById(R.id.recycler_view_edit)
val Activity.fl_ad: FrameLayout get() = findViewById(R.id.fl_ad)
val Activity.fl_ad_b: FrameLayout get() = findViewById(R.id.fl_ad_b)
val Activity.rl_watermark: LinearLayout get() = findViewById(R.id.rl_watermark)
val Activity.tv_top_close: ImageView get() = findViewById(R.id.tv_top_close)
val Activity.tv_top_save: ImageView get() = findViewById(R.id.tv_top_save)
val Activity.recycler_watermark: RecyclerView get() = findViewById(R.id.recycler_watermark)
val Activity.rl_text: LinearLayout get() = findViewById(R.id.rl_text)
val Activity.iv_close_input: ImageView get() = findViewById(R.id.iv_close_input)
val Activity.iv_save_input: ImageView get() = findViewById(R.id.iv_save_input)
val Activity.tv_text: TextView get() = findViewById(R.id.tv_text)
val Activity.et_text: EditText get() = findViewById(R.id.et_text)
val Activity.recycler_text: RecyclerView get() = findViewById(R.id.recycler_text)
val Activity.tv_alpha: TextView get() = findViewById(R.id.tv_alpha)
val Activity.sb_alpha: SeekBar get() = findViewById(R.id.sb_alpha)

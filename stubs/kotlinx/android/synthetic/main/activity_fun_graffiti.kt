// Stand-in for the Kotlin synthetic view properties of layout activity_fun_graffiti (made by a
// retired compiler plugin that no registry serves).
package kotlinx.android.synthetic.main.activity_fun_graffiti

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.ahaitiig.cnnngopj.tnautu.R
import com.ps.image.rnine.view.GraffitiView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Each read calls findViewById again in this stub, whereas Kotlin Android Extensions kept views it
 * had found in a cache on the activity.
 */
val Activity.mTopBar: QMUITopBarLayout get() = findViewById(R.id.mTopBar)
val Activity.mAdLayout1: FrameLayout get() = findViewById(R.id.mAdLayout1)
val Activity.mAdLayout2: FrameLayout get() = findViewById(R.id.mAdLayout2)
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
val Activity.graffiti_view: GraffitiView get() = findViewById(R.id.graffiti_view)
val Activity.recycler_graffiti: RecyclerView get() = findViewById(R.id.recycler_graffiti)
val Activity.ib_graffiti_rubber: ImageButton get() = findViewById(R.id.ib_graffiti_rubber)
val Activity.seek_bar_graffiti: SeekBar get() = findViewById(R.id.seek_bar_graffiti)
val Activity.tv_graffiti_size: TextView get() = findViewById(R.id.tv_graffiti_size)

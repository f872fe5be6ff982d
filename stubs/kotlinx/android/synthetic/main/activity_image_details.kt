// Stand-in for the Kotlin Android Extensions synthetic view properties of activity_image_details.
package kotlinx.android.synthetic.main.activity_image_details

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.ahaitiig.cnnngopj.tnautu.R
import com.ps.image.rnine.view.wallpaper.SlidingRecyclerView

/**
 * Looked up on each read here; the extensions cached found views per activity.
 */
val Activity.ibBack: ImageButton get() = findViewById(R.id.ibBack)
val Activity.ibDownload: ImageButton get() = findViewById(R.id.ibDownload)
val Activity.ivBlur: ImageView get() = findViewById(R.id.ivBlur)
val Activity.mRecyclerView: SlidingRecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.mAdLayout1: FrameLayout get() = findViewById(R.id.mAdLayout1)
val Activity.mAdLayout2: FrameLayout get() = findViewById(R.id.mAdLayout2)

/*
 * Builds the spliced picture: one ImageView per model, added in list order to the LinearLayout
 * ll_splice and filled by Glide. Subclasses change the direction by overriding getLayoutId and
 * itemParams, and getSpliceView hands out the container holding all the pictures.
 */
package com.ps.image.rnine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.ps.image.rnine.core.BaseFragment;
import com.ps.image.rnine.entity.MediaModel;

import java.util.ArrayList;

/**
 * The pictures one below the other; the column they stand in is the spliced picture.
 */
public class VerticalFragment extends BaseFragment {
    /**
     * Kept by reference and read only when initViews runs.
     */
    private final ArrayList<MediaModel> models;
    private LinearLayout spliceView;

    public VerticalFragment(ArrayList<MediaModel> models) {
        this.models = models;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vertical;
    }

    @Override
    protected void initViews() {
        // requireView throws unless the fragment's view exists, so this must run after the view is
        // created.
        spliceView = requireView().findViewById(R.id.ll_splice);
        for (MediaModel model : models) {
            ImageView imageView = new ImageView(mContext);
            // Lets the wrap_content side follow the picture's aspect ratio. In this layout the
            // width fills the parent and the height scales to match.
            imageView.setAdjustViewBounds(true);
            // itemParams is called once per picture, so each view gets its own params object.
            spliceView.addView(imageView, itemParams());
            Glide.with(this).load(model.getPath()).into(imageView);
        }
    }

    protected LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public View getSpliceView() {
        return spliceView;
    }
}

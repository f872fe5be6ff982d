package com.ps.image.rnine.fragment;

import android.widget.LinearLayout;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.entity.MediaModel;

import java.util.ArrayList;

/**
 * The pictures side by side; the row they stand in is the spliced picture.
 */
public class HorizontalFragment extends VerticalFragment {
    public HorizontalFragment(ArrayList<MediaModel> models) {
        super(models);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_horizontal;
    }

    @Override
    protected LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}

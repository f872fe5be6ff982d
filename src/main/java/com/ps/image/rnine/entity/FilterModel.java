/*
 * Holds the fixed video filters of the filter list. Each entry pairs an icon resource, a title and
 * the MagicFilterType it stands for. The fields are final, so an entry never changes after it is
 * built.
 */
package com.ps.image.rnine.entity;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.marvhong.videoeffect.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the video filter list: its icon, title and filter kind.
 */
public class FilterModel {
    private final int icon;
    private final String title;
    private final MagicFilterType type;

    public FilterModel(int icon, String title, MagicFilterType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public MagicFilterType getType() {
        return type;
    }

    /**
     * The video filters; item 0 is "no filter".
     */
    public static List<FilterModel> getVideoModel() {
        // Builds a new list of five entries on each call, so a caller may change it freely;
        // positions follow the order added, e.g. position 2 is SEPIA.
        List<FilterModel> list = new ArrayList<>();
        list.add(new FilterModel(R.mipmap.ic_filter_none, "无滤镜", MagicFilterType.NONE));
        list.add(new FilterModel(R.mipmap.ic_filter_gray, "黑白", MagicFilterType.GRAY));
        list.add(new FilterModel(R.mipmap.ic_filter_sepia, "怀旧", MagicFilterType.SEPIA));
        list.add(new FilterModel(R.mipmap.ic_filter_warm, "暖色", MagicFilterType.WARM));
        list.add(new FilterModel(R.mipmap.ic_filter_cool, "冷色", MagicFilterType.COOL));
        return list;
    }
}

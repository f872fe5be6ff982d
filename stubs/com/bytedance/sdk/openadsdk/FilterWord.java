// Stand-in for the ad SDK (not served by any registry): plain local ads for runs and tests.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** A dislike reason; it may hold nested options. */
public class FilterWord {
    private final String name;
    private final List<FilterWord> options;

    public FilterWord(String name, List<FilterWord> options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }
}

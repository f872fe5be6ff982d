package com.ps.image.rnine.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.image.rnine.App;
import com.ps.image.rnine.entity.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The film cards and the wallpapers, each read once from a bundled asset (data.json,
 * wallpaper.json).
 */
public class DataRepository {
    private static List<DataModel> dataList;
    private static List<DataModel> wallpapers;

    public static synchronized List<DataModel> getDataList() {
        if (dataList == null) {
            dataList = read("data.json");
        }
        return dataList;
    }

    /**
     * The wallpapers of one category (动漫, 风景, ...), in their asset order; a new list each call.
     */
    public static synchronized List<DataModel> getDataByType(String type) {
        if (wallpapers == null) {
            wallpapers = read("wallpaper.json");
        }
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : wallpapers) {
            if (type.equals(model.getType())) {
                list.add(model);
            }
        }
        return list;
    }

    private static List<DataModel> read(String asset) {
        try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<DataModel>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(asset + " is not readable", e);
        }
    }
}

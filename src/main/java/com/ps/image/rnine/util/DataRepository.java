package com.ps.image.rnine.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.image.rnine.App;
import com.ps.image.rnine.entity.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The film cards, read once from the bundled asset data.json.
 */
public class DataRepository {
    private static List<DataModel> dataList;

    public static synchronized List<DataModel> getDataList() {
        if (dataList == null) {
            try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open("data.json"), StandardCharsets.UTF_8)) {
                dataList = new Gson().fromJson(reader, new TypeToken<List<DataModel>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("data.json is not readable", e);
            }
        }
        return dataList;
    }
}

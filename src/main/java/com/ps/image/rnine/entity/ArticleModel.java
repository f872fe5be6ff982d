package com.ps.image.rnine.entity;

import com.ps.image.rnine.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

/**
 * An article card. Its plain text is a bundled asset at filePath, read when the article opens, so
 * the article screen takes it as any other DataModel.
 */
public class ArticleModel extends DataModel {
    public String filePath;

    public ArticleModel(String title, String img, String filePath) {
        this.title = title;
        this.img = img;
        this.filePath = filePath;
    }

    /**
     * The text of the asset at filePath; empty if it cannot be read.
     */
    @Override
    public String getContent() {
        try (InputStream in = App.getInstance().getAssets().open(filePath)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The bundled articles.
     */
    public static List<ArticleModel> getArticles() {
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("手机投屏到电视的三种方法", "file:///android_asset/img/article1.png", "articles/1.txt"));
        list.add(new ArticleModel("录屏时怎样同时录下声音", "file:///android_asset/img/article2.png", "articles/2.txt"));
        list.add(new ArticleModel("拍照翻译的使用技巧", "file:///android_asset/img/article3.png", "articles/3.txt"));
        return list;
    }
}

package com.ps.image.rnine.util;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.entity.TranslateVoiceModel;

import java.util.ArrayList;

/**
 * Sample phrases of the voice translator, one list per language pair: Chinese and its translation.
 * Each call returns a new list, because the adapter keeps and extends the list it is given.
 */
public class PhraseUtils {

    public static ArrayList<TranslateVoiceModel> getEnglishPhrases() {
        return phrases("你好", "Hello", "谢谢", "Thank you", "再见", "Goodbye");
    }

    public static ArrayList<TranslateVoiceModel> getJapanesePhrases() {
        return phrases("你好", "こんにちは", "谢谢", "ありがとう", "再见", "さようなら");
    }

    public static ArrayList<TranslateVoiceModel> getKoreanPhrases() {
        return phrases("你好", "안녕하세요", "谢谢", "감사합니다", "再见", "안녕히 가세요");
    }

    public static ArrayList<TranslateVoiceModel> getThaiPhrases() {
        return phrases("你好", "สวัสดี", "谢谢", "ขอบคุณ", "再见", "ลาก่อน");
    }

    public static ArrayList<TranslateVoiceModel> getGermanPhrases() {
        return phrases("你好", "Hallo", "谢谢", "Danke", "再见", "Auf Wiedersehen");
    }

    public static ArrayList<TranslateVoiceModel> getRussianPhrases() {
        return phrases("你好", "Здравствуйте", "谢谢", "Спасибо", "再见", "До свидания");
    }

    public static ArrayList<TranslateVoiceModel> getFrenchPhrases() {
        return phrases("你好", "Bonjour", "谢谢", "Merci", "再见", "Au revoir");
    }

    public static ArrayList<TranslateVoiceModel> getSpanishPhrases() {
        return phrases("你好", "Hola", "谢谢", "Gracias", "再见", "Adiós");
    }

    /**
     * Pairs of Chinese text and translation, shown as Chinese (left) bubbles.
     */
    private static ArrayList<TranslateVoiceModel> phrases(String... pairs) {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            TranslateVoiceModel model = new TranslateVoiceModel(R.layout.item_translate_voice_left);
            model.setContent(pairs[i]);
            model.setTranslation(pairs[i + 1]);
            list.add(model);
        }
        return list;
    }
}

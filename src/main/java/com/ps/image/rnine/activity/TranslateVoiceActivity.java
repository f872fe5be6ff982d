/*
 * Voice translation screen: holding the record button starts SpeechTranslator recognition between
 * Chinese and a chosen target language, and releasing it stops recognition. Final results come
 * back through the RecognizeListener set in init() and are added to VoiceMessageAdapter as left-
 * or right-hand chat items, after which the list scrolls to the end. The language menu sets
 * langIndex, and updateLanguageUi() derives targetCode, the second radio button's text and
 * visibility, and the phrase list from it. The checked radio button's text becomes selectedLabel,
 * which titles the recording dialog. Every view is reached through findCachedView(), which looks
 * each id up once.
 */
package com.ps.image.rnine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.adapter.VoiceMessageAdapter;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.entity.TranslateVoiceModel;
import com.ps.image.rnine.util.PermissionUtil;
import com.ps.image.rnine.util.PhraseUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import permissions.request.core.PermissionRequester;
import speechtranslation.Language;
import speechtranslation.RecognizeListener;
import speechtranslation.RecognizeResult;
import speechtranslation.SpeechTranslator;
import speechtranslation.TranslatorConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 语音翻译
 *
 */
public final class TranslateVoiceActivity extends BaseAdActivity {
    /**
     * Assigned in init() after bindListeners() has run, so code reached from the listeners checks
     * it for null.
     */
    private VoiceMessageAdapter adapter;

    /**
     * Built in init() from a TranslatorConfig; the touch handler starts and stops recognition on
     * it, and its listener delivers the results.
     */
    private SpeechTranslator translator;
    /**
     * Set only by showRecordDialog() on a permitted press. ACTION_UP treats a non-null value as
     * proof that a recording began, and only then dismisses it and calls translator.stopRecognize().
     */
    private Dialog recordDialog;

    /**
     * Menu entries; the position picked in the menu becomes langIndex, and updateLanguageUi() maps
     * 0 to English and 1 to 7 to Japanese, Korean, Thai, German, Russian, French and Spanish.
     */
    private final String[] languageNames = {"中英对话", "中日对话", "中韩对话", "中泰对话", "中德对话", "中俄对话", "中法对话", "中西对话"};
    /**
     * Text of the checked radio button, shown as the recording dialog title; starts as the
     * Chinese-speaking label.
     */
    private String selectedLabel = "说中文";
    /**
     * Fixed source side; only targetCode changes with the language menu.
     */
    private String chineseCode = Language.Chinese.code();
    /**
     * Starts as English to match langIndex 0 and the English phrases the adapter is created with.
     */
    private String targetCode = Language.English.code();
    private int langIndex = 0;

    /**
     * Applies langIndex: sets the title, targetCode, the second radio button's label and the
     * phrases passed to adapter.addData, then scrolls, rechecks the first button and sets the
     * second's visibility. Example: langIndex 3 gives the title "中泰对话翻译", Thai as target, and a
     * hidden second button.
     */
    @SuppressLint("SetTextI18n")
    private void updateLanguageUi() {
        QMUIAlphaTextView qtv_language = (QMUIAlphaTextView) findCachedView(ResIds.qtv_language);
        qtv_language.setText(languageNames[langIndex] + "翻译");
        switch (langIndex) {
            case 1:
                targetCode = Language.Japanese.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("日本語を話す");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getJapanesePhrases());
                }
                break;
            case 2:
                targetCode = Language.Korean.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("한국말을하다");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getKoreanPhrases());
                }
                break;
            case 3:
                targetCode = Language.Thai.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("พูดภาษาไทย");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getThaiPhrases());
                }
                break;
            case 4:
                targetCode = Language.German.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("Sprechen Sie Deutsch");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getGermanPhrases());
                }
                break;
            case 5:
                targetCode = Language.Russian.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("говорить по - русски");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getRussianPhrases());
                }
                break;
            case 6:
                targetCode = Language.French.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("Français parlé");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getFrenchPhrases());
                }
                break;
            case 7:
                targetCode = Language.Spanish.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("Habla español");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getSpanishPhrases());
                }
                break;
            default:
                targetCode = Language.English.code();
                ((RadioButton) findCachedView(ResIds.rb_translate_voice2)).setText("Speak English");
                if (adapter != null) {
                    adapter.addData(PhraseUtils.getEnglishPhrases());
                }
                break;
        }
        scrollToBottom();
        ((RadioGroup) findCachedView(ResIds.rg_translate_voice)).check(R.id.rb_translate_voice1);
        // Example: langIndex 0 or 1 shows the button; 2 through 7 hide it.
        findCachedView(ResIds.rb_translate_voice2).setVisibility(langIndex > 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps view ids to the views found by findCachedView(); created on first use.
     */
    private HashMap viewCache;

    /**
     * Wires the language menu, the radio group and the press-and-hold record button; init() calls
     * it before the adapter and translator exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        ((QMUIAlphaTextView) findCachedView(ResIds.qtv_language)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(TranslateVoiceActivity.this);
                builder.addItems(languageNames, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the current language again does nothing, so its phrases are not
                        // passed to the adapter a second time.
                        if (langIndex != which) {
                            langIndex = which;
                            updateLanguageUi();
                        }
                    }
                });
                builder.show();
            }
        });

        ((RadioGroup) findCachedView(ResIds.rg_translate_voice)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedButton;
                // Any other id, such as -1 when the check is cleared, leaves selectedLabel
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_translate_voice1:
                        checkedButton = (RadioButton) findCachedView(ResIds.rb_translate_voice1);
                        break;
                    case R.id.rb_translate_voice2:
                        checkedButton = (RadioButton) findCachedView(ResIds.rb_translate_voice2);
                        break;

                    default:
                        return;
                }
                selectedLabel = checkedButton.getText().toString();
            }

        });


        ((QMUIAlphaImageButton) findCachedView(ResIds.ib_record)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (!"1".equals(AdConfig.getAppId())) {
                    boolean adBlocked = AdConfig.adBlocked;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Both permissions must already be granted; otherwise the press only
                        // triggers a request, and since the callback does nothing on grant, the
                        // user has to press again.
                        if (PermissionRequester.isGranted(TranslateVoiceActivity.this, "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            // The dialog is shown before the translator null check, so even
                            // without a translator recordDialog is set and the release dismisses
                            // it.
                            showRecordDialog();
                            RadioButton rb_translate_voice2 = (RadioButton) findCachedView(ResIds.rb_translate_voice2);
                            // The second button speaks the target language, so the translation direction is reversed
                            if (rb_translate_voice2.isChecked()) {
                                if (translator == null) {
                                    return true;
                                }
                                translator.startRecognize(targetCode, chineseCode);
                            } else {
                                if (translator == null) {
                                    return true;
                                }
                                translator.startRecognize(chineseCode, targetCode);
                            }
                        } else {
                            PermissionUtil.requestPermissions(TranslateVoiceActivity.this, EmptyPermissionCallback.INSTANCE, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                        }
                        break;

                    // ACTION_UP, or ACTION_CANCEL when the gesture is taken away, ends the
                    // recording started on ACTION_DOWN.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (recordDialog != null) {
                            recordDialog.dismiss();
                            recordDialog = null;
                            if (translator != null) {
                                translator.stopRecognize();
                            }
                        }
                        break;
                }
                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture,
                // including the release, coming to this listener.
                return true;
            }
        });
    }

    /**
     * Creates a new dialog on each press, titled with selectedLabel and showing the recording
     * animation that Glide loads into iv_record.
     */
    private void showRecordDialog() {
        recordDialog = new Dialog(this, R.style.CustomDialog);

        recordDialog.setContentView(R.layout.dialog_voice);
        TextView tv_title = (TextView) recordDialog.findViewById(ResIds.tv_title);
        tv_title.setText(selectedLabel);
        Glide.with(this).load(R.mipmap.ic_record_gif).into((ImageView) recordDialog.findViewById(ResIds.iv_record));
        recordDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_translate_voice;
    }

    /**
     * Runs findViewById() once per id and serves later calls from viewCache; a null lookup is
     * stored but reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Sets up the back and clear buttons and the other listeners, then creates the adapter,
     * attaches it to the RecyclerView, builds the translator and registers its listener, and
     * finally calls showAdsIfDue with the two ad containers.
     */
    @Override
    protected void init() {
        ((QMUIAlphaImageButton) findCachedView(ResIds.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });

        ((QMUIAlphaImageButton) findCachedView(ResIds.ib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (adapter != null) {
                    // Replacing the data with an empty list removes every message and phrase
                    // shown.
                    adapter.setNewInstance(new ArrayList());
                }
            }
        });

        bindListeners();
        // English phrases match the default langIndex 0 and targetCode.
        adapter = new VoiceMessageAdapter(PhraseUtils.getEnglishPhrases());

        RecyclerView recycler_translate_voice = (RecyclerView) findCachedView(ResIds.recycler_translate_voice);
        recycler_translate_voice.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(ResIds.recycler_translate_voice)).setAdapter(adapter);

        TranslatorConfig config = new TranslatorConfig("YOUR_APP_ID", "YOUR_SECRET_KEY");


        translator = new SpeechTranslator(this, config);
        // Only calls with a first argument of 0 are handled; others are ignored. Within those,
        // result.getError() == 0 adds a message and anything else logs and shows a failure tip.
        translator.setRecognizeListener(new RecognizeListener() {
            @Override
            public final void onRecognized(int resultType, RecognizeResult result) {
                if (resultType == RecognizeListener.TYPE_FINAL_RESULT) {
                    if (result.getError() == 0) {
                        TranslateVoiceModel messageModel;
                        // Results whose result.getFrom() equals the Chinese code use the left-hand
                        // layout. All others use the right-hand one.
                        if (Intrinsics.areEqual(result.getFrom(), Language.Chinese.code())) {
                            messageModel = new TranslateVoiceModel(R.layout.item_translate_voice_left);
                        } else {
                            messageModel = new TranslateVoiceModel(R.layout.item_translate_voice_right);
                        }
                        messageModel.setContent(result.getRecognizedText());
                        messageModel.setTranslation(result.getTranslation());
                        if (adapter != null) {
                            adapter.addData(messageModel);
                        }
                        scrollToBottom();
                        return;
                    }
                    System.out.println("最终识别结果：" + result.getRecognizedText());
                    System.out.println("语音翻译出错 错误码：" + result.getError() + " 错误信息：" + result.getErrorMsg());
                    QMUIAlphaImageButton ibBack = (QMUIAlphaImageButton) findCachedView(ResIds.ib_back);
                    // The back button serves only as the view passed to showTip.
                    showTip(ibBack, "识别失败！");
                }
            }
        });
        showAdsIfDue((FrameLayout) findCachedView(ResIds.fl_element), (FrameLayout) findCachedView(ResIds.fl_full_element));
    }

    /**
     * Does nothing before the adapter exists; with 5 items it scrolls to position 4.
     */
    private void scrollToBottom() {
        if (adapter != null) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ResIds.recycler_translate_voice);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}

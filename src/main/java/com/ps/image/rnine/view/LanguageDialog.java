package com.ps.image.rnine.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.ps.image.rnine.entity.LanguageModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * A menu of languages by title; the listener gets the index of the tapped language.
 */
public class LanguageDialog extends QMUIDialog.MenuDialogBuilder {

    public LanguageDialog(Activity activity) {
        super(activity);
    }

    public LanguageDialog addItems(List<LanguageModel> languages, DialogInterface.OnClickListener listener) {
        for (LanguageModel language : languages) {
            addItem(language.getTitle(), listener);
        }
        return this;
    }
}

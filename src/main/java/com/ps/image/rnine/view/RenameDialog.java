/*
 * Shows a dialog with a text field filled in with the given name. Cancel only closes it. Confirm
 * trims the text and refuses an empty result with a short toast; otherwise it closes the dialog
 * and hands the trimmed name to the listener.
 */
package com.ps.image.rnine.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Asks for a new name, starting from the current one.
 */
public class RenameDialog extends Dialog {
    private final String name;
    private final OnClickBottomListener listener;

    public RenameDialog(Context context, String name, OnClickBottomListener listener) {
        super(context);
        this.name = name;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);
        EditText input = findViewById(R.id.et_name);
        input.setText(name);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty; for example "  a b " is passed
            // on as "a b".
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入名称");
                // The dialog stays open, so the user can correct the name and confirm again.
                return;
            }
            dismiss();
            listener.onPositiveClick(text);
        });
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String name);
    }
}

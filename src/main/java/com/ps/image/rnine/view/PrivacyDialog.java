package com.ps.image.rnine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.activity.PrivacyActivity;

/**
 * The first-start dialog: the user agreement and privacy policy must be accepted before the app
 * goes on. Acceptance is saved, so the dialog shows only until then.
 */
public class PrivacyDialog extends Dialog {
    private static final String PREFS = "privacy";
    private static final String ACCEPTED = "accepted";
    private final OnClickBottomListener listener;

    public PrivacyDialog(Context context, OnClickBottomListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Shows the dialog unless the terms were accepted before; true when it is shown.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        if (prefs(activity).getBoolean(ACCEPTED, false)) {
            return false;
        }
        new PrivacyDialog(activity, listener).show();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.tv_agreement).setOnClickListener(v -> PrivacyActivity.launch(getContext(), 1));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> PrivacyActivity.launch(getContext(), 0));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            prefs(getContext()).edit().putBoolean(ACCEPTED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}

package com.kongzue.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for Kongzue DialogV3's tip (see com.kongzue.dialog.util.BaseDialog): it takes the
 * place of a waiting dialog and closes itself after SHOW_TIME.
 */
public class TipDialog extends BaseDialog {
    public enum TYPE {
        SUCCESS, ERROR
    }

    public static final int SHOW_TIME = 1500;

    public static TipDialog show(Context context, String message, TYPE type) {
        WaitDialog.dismissCurrent();
        TipDialog tip = new TipDialog();
        tip.showTip(context, (type == TYPE.SUCCESS ? "✔ " : "✖ ") + message);
        new Handler(Looper.getMainLooper()).postDelayed(tip::doDismiss, SHOW_TIME);
        return tip;
    }
}

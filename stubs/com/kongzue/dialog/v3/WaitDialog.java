package com.kongzue.dialog.v3;

import android.content.Context;

import com.kongzue.dialog.util.BaseDialog;

/** Stand-in for Kongzue DialogV3's waiting dialog: it shows until a TipDialog takes its place. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog current;

    public static WaitDialog show(Context context, String message) {
        dismissCurrent();
        current = new WaitDialog();
        current.showTip(context, message);
        return current;
    }

    static void dismissCurrent() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }
}

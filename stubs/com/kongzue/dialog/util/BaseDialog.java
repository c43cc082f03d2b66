package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for Kongzue DialogV3's dialogs (com.kongzue.dialog.v3), each an AlertDialog around
 * the views that it fills, in the theme that DialogSettings gives.
 */
public class BaseDialog {
    protected AlertDialog dialog;

    protected void create(Context context, View content, DialogSettings.THEME theme) {
        dialog = new AlertDialog.Builder(context, theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).setView(content).create();
    }

    /** Shows a tip's text, in the tip theme. */
    protected void showTip(Context context, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        create(context, text, DialogSettings.tipTheme);
        dialog.show();
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}

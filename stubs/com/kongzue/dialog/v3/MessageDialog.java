package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;

/**
 * Stand-in for Kongzue DialogV3's message dialog (see com.kongzue.dialog.util.BaseDialog): a
 * title, a message, a custom view and an OK and a cancel button; the setters also change a dialog
 * that shows. A button's listener that returns false, or none, closes the dialog.
 */
public class MessageDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    protected final LinearLayout body;
    private final TextView title;
    private final TextView message;
    private final FrameLayout custom;
    private final Button okButton;
    private final Button cancelButton;
    protected OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    protected MessageDialog(Context context) {
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 32, 48, 16);
        title = new TextView(context);
        title.setTextSize(18);
        message = new TextView(context);
        custom = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> click(cancelListener, v));
        okButton = new Button(context);
        okButton.setOnClickListener(v -> click(okListener, v));
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        body.addView(title);
        body.addView(message);
        body.addView(custom);
        body.addView(buttons);
        // The stub builds a plain AlertDialog in the chosen theme and never reads
        // DialogSettings.style, whereas Kongzue DialogV3 lays the dialog out according to that
        // style.
        create(context, body, DialogSettings.theme);
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) {
            doDismiss();
        }
    }

    public static MessageDialog build(Context context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(Context context, String title, String message, String okButton) {
        return open(new MessageDialog(context), title, message, okButton);
    }

    protected static <D extends MessageDialog> D open(D dialog, String title, String message, String okButton) {
        ((MessageDialog) dialog).okButton.setText(okButton);
        dialog.setTitle(title).setMessage(message).show();
        return dialog;
    }

    public MessageDialog show() {
        dialog.show();
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message.setText(message);
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo textInfo) {
        textInfo.apply(message);
        return this;
    }

    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        View view = LayoutInflater.from(body.getContext()).inflate(layoutId, custom, false);
        custom.removeAllViews();
        custom.addView(view);
        onBindView.onBind(this, view);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okButton.setText(text);
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return setCancelButton(text);
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }
}

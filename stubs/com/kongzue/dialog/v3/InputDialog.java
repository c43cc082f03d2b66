package com.kongzue.dialog.v3;

import android.content.Context;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

/** Stand-in for Kongzue DialogV3's input dialog: a message dialog whose OK hands on the text. */
public class InputDialog extends MessageDialog {
    private final EditText input;
    private OnInputDialogButtonClickListener onOkButtonClickListener;

    private InputDialog(Context context) {
        super(context);
        input = new EditText(context);
        body.addView(input, body.getChildCount() - 1);
        okListener = (dialog, v) -> onOkButtonClickListener != null
                && onOkButtonClickListener.onClick(dialog, v, input.getText().toString());
    }

    public static InputDialog show(Context context, String title, String message, String okButton) {
        return open(new InputDialog(context), title, message, okButton);
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }
}

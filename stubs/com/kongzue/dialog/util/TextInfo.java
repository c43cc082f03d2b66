package com.kongzue.dialog.util;

import android.widget.TextView;

/** Stand-in for Kongzue DialogV3's text settings, applied to a dialog's message. */
public class TextInfo {
    private int fontSize;
    private Integer gravity;

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void apply(TextView view) {
        if (fontSize > 0) {
            view.setTextSize(fontSize);
        }
        if (gravity != null) {
            view.setGravity(gravity);
        }
    }
}

package com.kongzue.dialog.util;

/**
 * Stand-in for Kongzue DialogV3's settings: the themes of the dialogs and of the tips. The
 * stand-in has one style.
 */
public class DialogSettings {
    public enum STYLE {
        STYLE_MIUI
    }

    public enum THEME {
        LIGHT, DARK
    }

    public static STYLE style = STYLE.STYLE_MIUI;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;

    /** Back to the default settings. */
    public static void init() {
        style = STYLE.STYLE_MIUI;
        theme = THEME.LIGHT;
        tipTheme = THEME.DARK;
    }
}

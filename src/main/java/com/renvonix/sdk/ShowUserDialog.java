/*
 * Builds the agreement text from a string resource and turns two fixed character ranges into red,
 * non-underlined links. Each link opens ProblemActivity with a different "show_type" extra, 2 for
 * the first range and 1 for the second. The spans respond to taps only in a TextView that has a
 * movement method such as LinkMovementMethod.
 */
package com.renvonix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class ShowUserDialog {

    public static SpannableString getClickableSpan(final Activity activity) {
        // The offsets below are fixed character indices into this resource text, with the start
        // inclusive and the end exclusive. If the localized string is shorter than 61 characters,
        // setSpan throws IndexOutOfBoundsException.
        SpannableString spanStr = new SpannableString(activity.getString(R.string.agreement));
        //设置可点击文字（无下划线）
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, ProblemActivity.class);
                intent.putExtra("show_type", 2);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Because super is not called, the default ClickableSpan styling (link colour plus
                // underline) is skipped, and only the underline is switched off.
                ds.setUnderlineText(false);
            }
        };
        // 48..54 covers six characters. The character at index 54, between the two links, stays
        // plain and is not clickable.
        spanStr.setSpan(clickableSpan1, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置可点击文字（无下划线）
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, ProblemActivity.class);
                intent.putExtra("show_type", 1);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // 55..61 is the second six-character link. Its extra value 1 is the only difference from
        // the first span.
        spanStr.setSpan(clickableSpan2, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
        // The colour spans reuse exactly the clickable ranges, because updateDrawState above no
        // longer applies any link colour.
        spanStr.setSpan(foregroundColorSpan1, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.RED);
        spanStr.setSpan(foregroundColorSpan2, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }


}

/*
 * Static helpers the screens share. It holds identity passes for address strings, StringBuilder
 * starters, and setters that fill and style a TextView or show a SweetAlert dialog with a message.
 */
package app.util;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The text helpers the screens share. The calls that fill the server addresses (sl, of, resolve,
 * normalize, convert, build, clean, a) hand their argument back unchanged: app.device.HttpHelper
 * resolves every request against the server setting.
 */
public final class StringUtils {

    /**
     * Private so that the class is used only through its static members.
     */
    private StringUtils() {
    }

    public static String sl(String s) {
        return s;
    }

    public static String of(String s) {
        return s;
    }

    public static String resolve(String s) {
        return s;
    }

    public static String normalize(String s) {
        return s;
    }

    public static String convert(String s) {
        return s;
    }

    public static String build(String s) {
        return s;
    }

    public static String clean(String s) {
        return s;
    }

    public static String a(String s) {
        return s;
    }

    /**
     * A null argument throws NullPointerException, as StringBuilder(String) does.
     */
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends value and then the separator, and returns the whole buffer. For example, a buffer
     * holding "a," with value "b" and ';' gives "a,b;", and the buffer keeps that text.
     */
    public static String joinWith(StringBuilder sb, String value, char c) {
        return sb.append(value).append(c).toString();
    }

    /**
     * The buffer is changed in place, so reusing one buffer across rows carries the earlier text
     * into later ones.
     */
    public static void styleRow(StringBuilder sb, String value, TextView view, int gravity, int color) {
        view.setText(sb.append(value).toString());
        view.setGravity(gravity);
        view.setTextColor(color);
    }

    /**
     * The size is in scaled pixels, the TextView default unit. Width and height may be pixel sizes
     * or LayoutParams constants such as MATCH_PARENT.
     */
    public static void styleRow(TextView view, float size, int width, int height) {
        view.setTextSize(size);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * The dialog is shown here after its text is set, so callers pass an unshown dialog.
     */
    public static void showMessage(SweetAlertDialog dialog, String message, boolean showCancel) {
        dialog.setContentText(message);
        dialog.showCancelButton(showCancel);
        dialog.show();
    }
}

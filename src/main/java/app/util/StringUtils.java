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

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String joinWith(StringBuilder sb, String value, char c) {
        return sb.append(value).append(c).toString();
    }

    public static String appendAndBuild(StringBuilder sb, String value, char c) {
        return joinWith(sb, value, c);
    }

    public static void styleRow(StringBuilder sb, String value, TextView view, int gravity, int color) {
        view.setText(sb.append(value).toString());
        view.setGravity(gravity);
        view.setTextColor(color);
    }

    public static void setRowText(StringBuilder sb, String value, TextView view, int gravity, int color) {
        styleRow(sb, value, view, gravity, color);
    }

    public static void bindText(StringBuilder sb, String value, TextView view, int gravity, int color) {
        styleRow(sb, value, view, gravity, color);
    }

    public static void styleRow(TextView view, float size, int width, int height) {
        view.setTextSize(size);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public static void applyStyle(TextView view, float size, int width, int height) {
        styleRow(view, size, width, height);
    }

    public static void styleText(TextView view, float size, int width, int height) {
        styleRow(view, size, width, height);
    }

    public static void showMessage(SweetAlertDialog dialog, String message, boolean showCancel) {
        dialog.setContentText(message);
        dialog.showCancelButton(showCancel);
        dialog.show();
    }

    public static void showAlert(SweetAlertDialog dialog, String message, boolean showCancel) {
        showMessage(dialog, message, showCancel);
    }

    public static void showDialog(SweetAlertDialog dialog, String message, boolean showCancel) {
        showMessage(dialog, message, showCancel);
    }

    public static void a(SweetAlertDialog dialog, String message, boolean showCancel) {
        showMessage(dialog, message, showCancel);
    }
}

/*
 * Value holder describing one piece of text to draw: the string, background and text colours, font
 * size, Paint.Align alignment and a top offset. text and align must be non-null at construction,
 * though the public fields can be reassigned later.
 */
package app.model;

import android.graphics.Paint;

public final class StringPaint {
    
    public String text;
    public int bgColor;
    public int color;
    public float font;
    public Paint.Align align;
    public float top;


    public StringPaint(String text, int bgColor, int color, float font, Paint.Align align, float top) {
        // A null text or align throws a NullPointerException naming the parameter before any field
        // is set.
        if (text == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("text");
            throw null;
        }
        if (align == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("align");
            throw null;
        }
        this.text = text;
        this.bgColor = bgColor;
        this.color = color;
        this.font = font;
        this.align = align;
        this.top = top;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StringPaint) {
                StringPaint it = (StringPaint) other;
                // Floats are compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f
                // differ, matching the floatToIntBits values used by hashCode.
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.text, (Object) it.text) && this.bgColor == it.bgColor && this.color == it.color && Float.compare(this.font, it.font) == 0 && kotlin.jvm.internal.Intrinsics.areEqual(this.align, it.align) && Float.compare(this.top, it.top) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        int i = 0;
        String str = this.text;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }

        int result2 = (((((result * 31) + this.bgColor) * 31) + this.color) * 31) + Float.floatToIntBits(this.font);
        Paint.Align align2 = this.align;
        if (align2 != null) {
            // Paint.Align is an enum whose hashCode is identity-based, so hash values can differ
            // between process runs and should not be stored.
            i = align2.hashCode();
        }

        return ((result2 * 31) + i) * 31 + Float.floatToIntBits(this.top);
    }

    @Override
    public String toString() {
        return "String_paint(text=" + this.text + ", bg_color=" + this.bgColor + ", color=" + this.color +
                ", font=" + this.font + ", align=" + this.align + ", top=" + this.top + ")";
    }
}

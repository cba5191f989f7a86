/*
 * Draws a receipt as a white bitmap with a logo band at the top, then one text line per
 * StringPaint entry. Each line is placed by its own top spacing, alignment, colour and font size.
 * The instance field yOffset is the running baseline shared by the constructor and renderReceipt.
 * It starts at 75, just below the logo, and each drawn line adds to it, with no reset in this
 * class between calls.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.model.StringPaint;

import com.jalrovel.engzcash.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReceiptBitmapRenderer {
    public final Context context;
    public float yOffset;

    public ReceiptBitmapRenderer(Context context) {
        if (context != null) {
            this.context = context;
            this.yOffset = 75.0f;
            return;
        }
        Intrinsics.throwJavaNpe("context");
        throw null;
    }

    public final Bitmap renderReceipt(List<StringPaint> list, int widthPx) {
        if (list != null) {
            Resources system = Resources.getSystem();
            Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
            // The width is converted from pixels to density-independent units; for example, 576 px
            // at density 2.0 gives a bitmap 288 wide.
            int pageWidth = (int) (((float) widthPx) / system.getDisplayMetrics().density);
            int size = list.size();
            int linesHeight = 0;
            // The height reserves top + 2 per line, each term truncated to int, plus 100 above and
            // 10 below. Three lines with top 30 give 100 + 96 + 10 = 206.
            for (int index = 0; index < size; index++) {
                linesHeight += (int) (list.get(index).top + 2);
            }
            // 100 for the logo area, 10 bottom margin
            Bitmap createBitmap = Bitmap.createBitmap(pageWidth, 100 + linesHeight + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint();
            paint.setColor(-1);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            Bitmap decodeResource = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logoprint);
            Intrinsics.checkNotNullExpressionValue(decodeResource, "b");
            // The logo is stretched to nine tenths of the page width and 75 tall, whatever its own
            // aspect ratio; at width 288 that is 288 - 28 = 260.
            int logoWidth = pageWidth - pageWidth / 10;
            int width = decodeResource.getWidth();
            int height = decodeResource.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(((float) logoWidth) / ((float) width), ((float) 75) / ((float) height));
            Bitmap resizedBitmap = Bitmap.createBitmap(decodeResource, 0, 0, width, height, matrix, false);
            decodeResource.recycle();
            Intrinsics.checkNotNullExpressionValue(resizedBitmap, "resizedBitmap");
            float pageWidthF = (float) pageWidth;
            // Drawing at x = pageWidth / 20 splits the leftover tenth between both sides, for
            // example 14.4 at width 288.
            canvas.drawBitmap(resizedBitmap, pageWidthF / 10.0f / 2.0f, 0.0f, paint);
            int count = list.size();
            int i = 0;
            while (i < count) {
                float f = pageWidthF / 2.0f;
                // Right-aligned text is anchored 2 units inside the right edge. Every other
                // alignment, LEFT included, is anchored at the horizontal centre.
                if (list.get(i).align == Paint.Align.RIGHT) {
                    f = pageWidthF - 2.0f;
                } else {
                    Paint.Align currentAlign = list.get(i).align;
                    Paint.Align align = Paint.Align.CENTER;
                }
                String text = list.get(i).text;
                // Each baseline is the running offset plus this line's top, and the offset then
                // grows by the same top. On a fresh instance, tops of 30 and 30 put the baselines
                // at 105 and 135.
                float yOffset = this.yOffset + list.get(i).top;
                int bgColor = list.get(i).bgColor;
                int color = list.get(i).color;
                float font = list.get(i).font;
                Paint.Align align2 = list.get(i).align;
                // A null alignment stops rendering with a NullPointerException partway through,
                // after the earlier lines are already drawn.
                if (align2 != null) {
                    paint = new Paint();
                    paint.setColor(bgColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    paint.setAntiAlias(true);
                    paint.setTextSize(font);
                    paint.setTextAlign(align2);
                    // A new Paint and a typeface from the asset fonts/p.ttf are made for every
                    // line, so no line's settings carry over to the next.
                    paint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/p.ttf"));
                    canvas.drawText(text, f, yOffset, paint);
                    this.yOffset += list.get(i).top;
                    i++;
                } else {
                    Intrinsics.throwJavaNpe("align");
                    throw null;
                }
            }
            Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
            String message = "b  ===>" + createBitmap.getHeight();
            System.out.print(message);
            return createBitmap;
        }
        // A null list is rejected with a NullPointerException naming str, before any bitmap is
        // made.
        Intrinsics.throwJavaNpe("str");
        throw null;
    }
}

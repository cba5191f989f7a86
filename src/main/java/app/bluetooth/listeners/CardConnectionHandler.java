/*
 * Turns printer connection messages into state changes on the card screen. Code 100 marks it
 * connecting, 101 marks it connected, and 102 or 103 clear both flags. On 101 it also renders the
 * screen's card list as a receipt bitmap, sends it to the printer and marks the card as printed.
 * Messages with any other code are ignored.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Card;
import kotlin.jvm.internal.Intrinsics;
import app.printer.bluetooth.device.PrinterConnection;

import java.util.List;

@SuppressLint("HandlerLeak")
public final class CardConnectionHandler extends Handler {

    public final Card card;

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        }
        switch (msg.what) {
            case 100:
                card.setConnecting(true);
                Toast.makeText(card, card.getString(R.string.title_connecting), Toast.LENGTH_LONG).show();
                break;
            case 101:
                card.setConnected(true);
                card.setConnecting(false);
                Toast.makeText(card, card.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                // A connected message while the screen has no printer ends in the throw below, so
                // the printer must be assigned before the connection succeeds.
                PrinterConnection printer = card.getPrinter();
                if (printer != null) {
                    ReceiptBitmapRenderer renderer = new ReceiptBitmapRenderer(card);
                    List<StringPaint> cardList = card.getCardList();
                    Resources resources = card.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // receipt width of 384 dots, scaled by screen density
                    float f = resources.getDisplayMetrics().density * 384;
                    // The cast truncates the width: density 2.0 gives 768 and density 1.5 gives
                    // 576.
                    Bitmap receiptBmp = renderer.renderReceipt(cardList, (int) f);
                    printer.printBitmap(receiptBmp);
                    // Printed is set as soon as printBitmap returns.
                    card.setPrinted(true);
                    break;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 102:
            case 103:
                card.setConnected(false);
                card.setConnecting(false);
                Toast.makeText(card, card.getString(R.string.title_not_connected), Toast.LENGTH_LONG).show();
                break;
        }
    }

    public CardConnectionHandler(Card card) {
        this.card = card;
    }
}

/*
 * Handles a tap on a row of the contacts list: it marks the row as selected, puts that row's phone
 * number, reduced to digits, into the customer input, and then closes the contacts dialog.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Services_act.Land;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class DigitsItemClickListener implements AdapterView.OnItemClickListener {
  public final Land screen;

  public DigitsItemClickListener(Land screen) {
    this.screen = screen;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Intrinsics.checkNotNullExpressionValue(view, "view");
    view.setSelected(true);
    // keep only the digits of the selected contact entry
    screen.getCustomerInput().setText(Pattern.compile("[^0-9]").matcher(screen.getPhoneNumbers().get(i)).replaceAll("").toString());
    screen.getContactsDialog().dismiss();
  }
}

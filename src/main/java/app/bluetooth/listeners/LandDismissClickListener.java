/*
 * Closes the Land screen's contacts dialog on click and leaves the customer input untouched.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Land;

public final class LandDismissClickListener implements View.OnClickListener {
  public final Land screen;

  public LandDismissClickListener(Land screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View it) {
    screen.getContactsDialog().dismiss();
  }
}

package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Land;

public final class DismissClickListener2 implements View.OnClickListener {
  public final Land screen;

  public DismissClickListener2(Land screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View it) {
    // Closes the contacts dialog without changing the customer input.
    screen.getContactsDialog().dismiss();
  }
}

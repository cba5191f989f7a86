/*
 * On a click, starts the card screen's service query task with an empty argument, then starts its
 * finish timer.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Card;

public final class CardClickListener implements View.OnClickListener {

    public final Card card;

    @Override
    public final void onClick(View it) {
        card.new ServiceQueryTask().execute("");
        card.startFinishTimer();
    }

    public CardClickListener(Card card) {
        this.card = card;
    }
}

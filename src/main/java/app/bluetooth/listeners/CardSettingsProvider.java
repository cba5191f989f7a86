/*
 * Kotlin zero-argument function that returns the card screen's private shared preferences file
 * named "setting" each time it is invoked. Its result is typed as Object, so callers must cast it
 * to SharedPreferences.
 */
package app.bluetooth.listeners;

import com.jalrovel.engzcash.Services_act.Card;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardSettingsProvider extends Lambda implements Function0 {

    public final Card card;

    @Override
    public Object invoke() {
        return card.getSharedPreferences("setting", Card.MODE_PRIVATE);
    }

    public CardSettingsProvider(Card card) {
        // Arity 0 matches Function0.
        super(0);
        this.card = card;
    }
}

package app.main.ui;

import android.os.CountDownTimer;

import com.jalrovel.engzcash.Base_activity;

/**
 * The inactivity timer of a screen: when it runs out, the screen is closed.
 */
public final class FinishTimer extends CountDownTimer {
    public final Base_activity activity;

    public FinishTimer(Base_activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}

/*
 * Dispatches taps on the main menu to one of seven actions, chosen by the index fixed at
 * construction. Index 0 runs a BalanceTask on the activity instead of opening a screen. Indices 1
 * to 5 open a screen and pass the activity's username, password and login session as extras. Index
 * 6 opens the contact screen with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalrovel.engzcash.Contact_us;
import com.jalrovel.engzcash.Main;
import com.jalrovel.engzcash.Query.Payments;
import com.jalrovel.engzcash.Query.Treatments;
import com.jalrovel.engzcash.Request_credit;
import com.jalrovel.engzcash.Services_cats;
import com.jalrovel.engzcash.Setting;

public final class MainMenuClickListener implements View.OnClickListener {
    public final Main activity;
    /**
     * Set once by the constructor and never changed, so each menu button needs its own listener
     * instance.
     */
    public final int action;

    public MainMenuClickListener(int index, Main thisActivity) {
        this.action = index;
        this.activity = thisActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                startFinancialTransaction();
                break;
            case 1:
                startServices();
                break;
            case 2:
                startPayments();
                break;
            case 3:
                startTreatments();
                break;
            case 4:
                startSetting();
                break;
            case 5:
                startRequestCredit();
                break;
            case 6:
                startContactUs();
                break;
            default:
                // Indices outside 0 to 6 reach here, and throw null raises a NullPointerException.
                throw null;
        }
    }

    private void startServices() {
        // The activity field is already typed Main, so the cast leaves the Intent(Context, Class)
        // constructor unchanged; the activity is the Context that launches the target screen.
        Intent startServices = new Intent((Main) activity, Services_cats.class);
        // The keys u_username, u_password and login_session recur in all five start methods that
        // attach credentials, so renaming a key means changing it in each of them.
        startServices.putExtra("u_username", activity.getUsername());
        startServices.putExtra("u_password", activity.getPassword());
        startServices.putExtra("login_session", activity.getLoginSession());
        activity.startActivity(startServices);
    }

    private void startFinancialTransaction() {
        // The only menu entry that opens no activity here: it makes a new task object on each tap
        // and runs it with one empty-string argument.
        activity.new BalanceTask().execute("");
    }

    private void startPayments() {
        Intent startPayments = new Intent((Main) activity, Payments.class);
        startPayments.putExtra("u_username", activity.getUsername());
        startPayments.putExtra("u_password", activity.getPassword());
        startPayments.putExtra("login_session", activity.getLoginSession());
        activity.startActivity(startPayments);
    }

    private void startTreatments() {
        Intent startTreatments = new Intent((Main) activity, Treatments.class);
        startTreatments.putExtra("u_username", activity.getUsername());
        startTreatments.putExtra("u_password", activity.getPassword());
        startTreatments.putExtra("login_session", activity.getLoginSession());
        activity.startActivity(startTreatments);
    }

    private void startSetting() {
        Intent startSetting = new Intent((Main) activity, Setting.class);
        startSetting.putExtra("u_username", activity.getUsername());
        startSetting.putExtra("u_password", activity.getPassword());
        startSetting.putExtra("login_session", activity.getLoginSession());
        activity.startActivity(startSetting);
    }

    private void startRequestCredit() {
        Intent startRequestCredit = new Intent((Main) activity, Request_credit.class);
        startRequestCredit.putExtra("u_username", activity.getUsername());
        startRequestCredit.putExtra("u_password", activity.getPassword());
        startRequestCredit.putExtra("login_session", activity.getLoginSession());
        activity.startActivity(startRequestCredit);
    }

    private void startContactUs() {
        Intent startContactUs = new Intent((Main) activity, Contact_us.class);
        // Unlike the other five screens, this one gets no username, password or session extras.
        activity.startActivity(startContactUs);
    }

}

/*
 * Responds to a choice in the Request_credit service spinner. It stores the chosen option's id as
 * the wallet id, and shows that option's HTML userInfo, rendered as styled text, in the activity's
 * wallet info view. The position i indexes getCreditOptions() directly, so that list must follow
 * the spinner's order and hold at least i+1 entries.
 */
package app.settings;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrovel.engzcash.Request_credit;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceSelectListener implements AdapterView.OnItemSelectedListener {
    public final Request_credit activity;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapterView == null) {
            Intrinsics.throwJavaNpe("parentView");
            throw null;
        }
        if (view == null) {
            Intrinsics.throwJavaNpe("selectedItemView");
            throw null;
        }
        // String.valueOf turns the option id into text before it is stored as the wallet id.
        this.activity.setWalletId(String.valueOf(this.activity.getCreditOptions().get(i).id));
        TextView infoView;
        Spanned spanned;
        // From API 24 on, Html.fromHtml takes a flags argument, and 0 here means legacy mode.
        // Older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            infoView = this.activity.getWalletInfoView();
            spanned = Html.fromHtml(this.activity.getCreditOptions().get(i).userInfo, 0);
        } else {
            infoView = this.activity.getWalletInfoView();
            spanned = Html.fromHtml(this.activity.getCreditOptions().get(i).userInfo);
        }
        infoView.setText(spanned);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // A non-null parent returns at once, which leaves the stored wallet id and the shown info
        // as they were.
        if (adapterView != null) {
            return;
        }
        Intrinsics.throwJavaNpe("parentView");
        throw null;
    }

    public ServiceSelectListener(Request_credit request_credit) {
        this.activity = request_credit;
    }
}

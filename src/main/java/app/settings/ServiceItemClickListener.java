/*
 * Opens the screen that matches a tapped service item in the Services list. The row's Itemtype
 * text picks the target activity: Trans, Invoice, Land, Card, Multi_opts or Other. Each launch
 * carries the same five extras: cat_id from getCacheKey, service_id from the row's Itemid text,
 * and u_username, u_password and login_session from getServiceKey, getServiceUrl and
 * getServiceTitle. ServicesIntentInit filled those getters from incoming extras with the same key
 * names, so the values pass on unchanged.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services;
import com.jalrovel.engzcash.Services_act.Card;
import com.jalrovel.engzcash.Services_act.Invoice;
import com.jalrovel.engzcash.Services_act.Land;
import com.jalrovel.engzcash.Services_act.Multi_opts;
import com.jalrovel.engzcash.Services_act.Other;
import com.jalrovel.engzcash.Services_act.Trans;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    public final Services services;

    public ServiceItemClickListener(Services services) {
        this.services = services;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextView textView = (TextView) view.findViewById(R.id.Itemname);
        // The Itemid view is null-checked only inside a branch that launches a screen. A row that
        // has no Itemid view but an unhandled type therefore does not throw.
        TextView textView2 = (TextView) view.findViewById(R.id.Itemid);
        TextView textView3 = (TextView) view.findViewById(R.id.Itemtype);
        // A missing Itemname or Itemtype view makes these checks throw before any branch runs.
        Intrinsics.checkNotNullExpressionValue(textView, "t_name");
        textView.getText().toString();
        Intrinsics.checkNotNullExpressionValue(textView3, "type");
        // Intrinsics.areEqual compares this CharSequence with each literal using equals. For
        // example, a row whose type text is "4" takes the Card branch.
        CharSequence text = textView3.getText();
        // Service types "5" and "7" open no screen
        if (Intrinsics.areEqual((Object) text, (Object) "1")) {
            Intent intent = new Intent(this.services, Trans.class);
            // The cache key is the cat_id that ServicesIntentInit read from this activity's own
            // launching Intent, so the category id is forwarded unchanged.
            intent.putExtra("cat_id", this.services.getCacheKey());
            Intrinsics.checkNotNullExpressionValue(textView2, "id");
            intent.putExtra("service_id", textView2.getText());
            // Each key keeps the name it arrived under: the service key goes back out as
            // u_username, the service url as u_password and the service title as login_session.
            intent.putExtra("u_username", this.services.getServiceKey());
            intent.putExtra("u_password", this.services.getServiceUrl());
            intent.putExtra("login_session", this.services.getServiceTitle());
            this.services.startActivity(intent);
        } else if (Intrinsics.areEqual((Object) text, (Object) "2")) {
            // Type "2" opens Invoice with the same five extras as type "1".
            Intent intent2 = new Intent(this.services, Invoice.class);
            intent2.putExtra("cat_id", this.services.getCacheKey());
            Intrinsics.checkNotNullExpressionValue(textView2, "id");
            intent2.putExtra("service_id", textView2.getText());
            intent2.putExtra("u_username", this.services.getServiceKey());
            intent2.putExtra("u_password", this.services.getServiceUrl());
            intent2.putExtra("login_session", this.services.getServiceTitle());
            this.services.startActivity(intent2);
        } else if (Intrinsics.areEqual((Object) text, (Object) "3")) {
            // Type "3" opens Land with the same extras.
            Intent intent3 = new Intent(this.services, Land.class);
            intent3.putExtra("cat_id", this.services.getCacheKey());
            Intrinsics.checkNotNullExpressionValue(textView2, "id");
            intent3.putExtra("service_id", textView2.getText());
            intent3.putExtra("u_username", this.services.getServiceKey());
            intent3.putExtra("u_password", this.services.getServiceUrl());
            intent3.putExtra("login_session", this.services.getServiceTitle());
            this.services.startActivity(intent3);
        } else if (Intrinsics.areEqual((Object) text, (Object) "4")) {
            // Type "4" opens Card with the same extras.
            Intent intent4 = new Intent(this.services, Card.class);
            intent4.putExtra("cat_id", this.services.getCacheKey());
            Intrinsics.checkNotNullExpressionValue(textView2, "id");
            intent4.putExtra("service_id", textView2.getText());
            intent4.putExtra("u_username", this.services.getServiceKey());
            intent4.putExtra("u_password", this.services.getServiceUrl());
            intent4.putExtra("login_session", this.services.getServiceTitle());
            this.services.startActivity(intent4);
        } else if (Intrinsics.areEqual((Object) text, (Object) "5")) {
        } else {
            // Any type other than 1, 2, 3, 4, 6 or 8 falls through every branch, and the tap does
            // nothing. This includes an empty text.
            if (Intrinsics.areEqual((Object) text, (Object) "6")) {
                // Type "6" opens Multi_opts with the same extras.
                Intent intent5 = new Intent(this.services, Multi_opts.class);
                intent5.putExtra("cat_id", this.services.getCacheKey());
                Intrinsics.checkNotNullExpressionValue(textView2, "id");
                intent5.putExtra("service_id", textView2.getText());
                intent5.putExtra("u_username", this.services.getServiceKey());
                intent5.putExtra("u_password", this.services.getServiceUrl());
                intent5.putExtra("login_session", this.services.getServiceTitle());
                this.services.startActivity(intent5);
            } else if (Intrinsics.areEqual((Object) text, (Object) "7")) {
            } else {
                if (Intrinsics.areEqual((Object) text, (Object) "8")) {
                    // Type "8" opens Other, the last branch that launches anything.
                    Intent intent6 = new Intent(this.services, Other.class);
                    intent6.putExtra("cat_id", this.services.getCacheKey());
                    Intrinsics.checkNotNullExpressionValue(textView2, "id");
                    intent6.putExtra("service_id", textView2.getText());
                    intent6.putExtra("u_username", this.services.getServiceKey());
                    intent6.putExtra("u_password", this.services.getServiceUrl());
                    intent6.putExtra("login_session", this.services.getServiceTitle());
                    this.services.startActivity(intent6);
                }
            }
        }
    }
}

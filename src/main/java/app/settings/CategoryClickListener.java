/*
 * Opens the Services screen for a tapped category item in the Services_cats grid. The category id
 * comes from the tapped row's id text view and is sent as cat_id. The username, password and login
 * session held by Services_cats go with it under the keys u_username, u_password and
 * login_session. Services_cats is both the Intent's context and the activity that starts the new
 * screen.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services;
import com.jalrovel.engzcash.Services_cats;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final Services_cats categories;

    public CategoryClickListener(Services_cats services_cats) {
        this.categories = services_cats;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextView textView = (TextView) view.findViewById(R.id.caption);
        TextView textView2 = (TextView) view.findViewById(R.id.id);
        Intrinsics.checkNotNullExpressionValue(textView, "t_name");
        textView.getText().toString();
        Intent intent = new Intent(this.categories, Services.class);
        Intrinsics.checkNotNullExpressionValue(textView2, "id");
        intent.putExtra("cat_id", textView2.getText());
        intent.putExtra("u_username", this.categories.getUsername());
        intent.putExtra("u_password", this.categories.getPassword());
        intent.putExtra("login_session", this.categories.getLoginSession());
        this.categories.startActivity(intent);
    }
}

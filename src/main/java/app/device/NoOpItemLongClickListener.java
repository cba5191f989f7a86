/*
 * A shared, stateless long-click listener that always returns false, so no long press is reported
 * as handled.
 */
package app.device;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public static final NoOpItemLongClickListener INSTANCE = new NoOpItemLongClickListener();

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        return false;
    }
}

/*
 * Does nothing on click; the shared `INSTANCE` serves dialog buttons that need a listener but no
 * action.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoopDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoopDialogClickListener INSTANCE = new NoopDialogClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int p1) {
    }
}

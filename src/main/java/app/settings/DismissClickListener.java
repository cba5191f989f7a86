/*
 * Stateless SweetAlert button handler that closes the clicked dialog with its dismiss animation.
 * The single shared instance is reused.
 */
package app.settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}

/*
 * Handles the two buttons of a SweetAlertDialog tied to the Splash activity. Index 0 runs
 * Splash.checkConnectionOf on the activity and then dismisses the dialog. Index 1 dismisses the
 * dialog and finishes the activity.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

public final class SweetDialogClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final int action;
    public final Splash activity;

    public SweetDialogClickListener(int index, Splash ref) {
        this.action = index;
        this.activity = ref;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        switch (this.action) {
            case 0:
                onConnectCheckBtnPressed(dialog);
                break;
            case 1:
                onExitBtnPress(dialog);
                break;
            default:
                // Any index other than 0 or 1 raises a NullPointerException through throw null.
                throw null;
        }
    }

    private void onConnectCheckBtnPressed(SweetAlertDialog confirmDialog) {
        Splash.checkConnectionOf(activity);
        confirmDialog.dismissWithAnimation();
    }

    private void onExitBtnPress(SweetAlertDialog confirmDialog) {
        confirmDialog.dismissWithAnimation();
        // Finishing closes the Splash screen itself, not only the dialog.
        activity.finish();
    }
}

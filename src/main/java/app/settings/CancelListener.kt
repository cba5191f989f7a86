package app.settings

import cn.pedant.SweetAlert.SweetAlertDialog

/** Closes the dialog and nothing else. */
object CancelListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation()
    }
}

/*
 * Builds and shows a details dialog when a row in the payment log list is tapped. onItemClick
 * reads the tapped entry from activity.logItems by its adapter position and turns the entry's
 * status code into a heading. It stacks one TextView per field into a vertical LinearLayout in
 * display order, then sets that layout as the custom view of a SweetAlertDialog. The dialog's
 * confirm button hands this listener, the row's Itemid view and the position to
 * PaymentConfirmListener, and the cancel button closes the dialog.
 */
package app.dialogs

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.jalrovel.engzcash.Query.Payment_log_result
import com.jalrovel.engzcash.R

/**
 * Listener for single-click on payment log items.
 * Shows payment details dialog.
 *
 * @property activity The payment log activity
 */
class PaymentLogItemClickListener(@JvmField val activity: Payment_log_result) : AdapterView.OnItemClickListener {
    /**
     * position is used directly as an index into activity.logItems, so that list must be in the
     * same order as the adapter's rows. An index outside the list throws before any dialog is
     * built.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val layout = view.findViewById<View>(R.id.item_layout) as LinearLayout
        // The Itemid view is taken from the tapped row rather than from logItems, and here it is
        // only forwarded to the confirm listener.
        val itemId = view.findViewById<TextView>(R.id.Itemid)

        // Each tap builds a fresh container, so no views are shared between dialogs opened one
        // after another.
        val dialogContent = LinearLayout(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            removeAllViews()
        }

        // Status codes "0" to "4" map to in-progress, successful, refunded, cancelled and failed
        // labels. Any other value falls to a single space, so the heading row is still added and
        // still takes up a line.
        val status = when (activity.logItems[position].status) {
            "0" -> "العملية قيد التنفيذ"
            "1" -> "عملية ناجحة"
            "2" -> "العملية مسترجعة"
            "3" -> "العملية ملغاة"
            "4" -> "العملية فاشلة"
            else -> " "
        }

        // Rows appear top to bottom in the order of these blocks, because the container is
        // vertical and each block appends itself last. Reordering the blocks reorders the dialog.
        TextView(activity).apply {
            text = status
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            textSize = 20f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        // Each field row joins a fixed label with the raw value. Kotlin string concatenation turns
        // a null value into the text "null" rather than failing.
        TextView(activity).apply {
            text = "رقم العملية :" + activity.logItems[position].id
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            // createdAt!! throws NullPointerException when the entry has no creation date, so that
            // field must be set for the dialog to open. Formatting the date is left to the
            // activity's formatDate.
            text = "تاريخ العملية :" + activity.formatDate(activity.logItems[position].createdAt!!)
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "العميل :" + activity.logItems[position].cust
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "القيمة :" + activity.logItems[position].valueBasic
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "التكلفة :" + activity.logItems[position].valueCost
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "العمولة :" + activity.logItems[position].valueComm
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        // The total is computed here rather than read from the entry. valueBasic and valueCost are
        // each converted with toFloat and added, so 100 and 2.5 give "102.5", and 100 and 0 give
        // "100.0". A null in either field throws at !!.
        TextView(activity).apply {
            text = "الاجمالي :" +
                (activity.logItems[position].valueBasic!!.toFloat() + activity.logItems[position].valueCost!!.toFloat()).toString()
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            // Balance before and balance after are shown as supplied, and nothing here relates
            // them to the total above.
            text = "الرصيد قبل :" + activity.logItems[position].creditBefore
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "الرصيد بعد :" + activity.logItems[position].creditAfter
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        // The confirm button carries the print label. The dialog is shown at once from inside the
        // click callback, and the cancel button only closes it.
        SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).apply {
            setTitleText("تفاصيل العملية")
            setCancelText("إغلاق")
            setContentText("")
            setConfirmText("طباعة")
            showCancelButton(true)
            setCustomView(dialogContent)
            // This listener, the row's Itemid view and the position are everything
            // PaymentConfirmListener receives from this dialog.
            setConfirmClickListener(PaymentConfirmListener(this@PaymentLogItemClickListener, itemId, position))
        }.show()
    }
}

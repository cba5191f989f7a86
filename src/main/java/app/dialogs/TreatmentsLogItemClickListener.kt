/*
 * Shows a details dialog when a row in the treatments log list is tapped. It follows the same
 * build-then-show flow as the payment log listener, but reads from activity.items. onItemClick
 * maps the entry's status code and its add/sub type to heading rows, then appends id, date, title,
 * value, cost and total rows to a vertical LinearLayout. That layout becomes the custom view of a
 * SweetAlertDialog, and the dialog's confirm button hands this listener, the row's Itemid view and
 * the position to ReceiptClickListener.
 */
package app.dialogs

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.jalrovel.engzcash.Query.Treatments_log_result
import com.jalrovel.engzcash.R

/**
 * Listener for single-click on treatments log items.
 * Shows operation details dialog.
 *
 * @property activity The treatments log activity
 */
class TreatmentsLogItemClickListener(@JvmField val activity: Treatments_log_result) : AdapterView.OnItemClickListener {
    /**
     * position indexes activity.items directly, so that list must match the adapter's row order.
     * An index outside the list throws before any dialog is built.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val layout = view.findViewById<View>(R.id.item_layout) as LinearLayout
        val itemId = view.findViewById<TextView>(R.id.Itemid)

        val dialogContent = LinearLayout(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            removeAllViews()
        }

        // This is the same status table as the payment log: "0" to "4" give the five labels, and
        // any other value gives a single space.
        val status = when (activity.items[position].status) {
            "0" -> "العملية قيد التنفيذ"
            "1" -> "عملية ناجحة"
            "2" -> "العملية مسترجعة"
            "3" -> "العملية ملغاة"
            "4" -> "العملية فاشلة"
            else -> " "
        }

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

        // The type is compared case-insensitively after toString, so "ADD" or "Sub" also match. A
        // match on add shows green and a match on sub shows red. A type that is neither, including
        // null (which becomes "null"), leaves this row with no text and the default colour, but
        // the row is still added.
        TextView(activity).apply {
            if (activity.items[position].type.toString().equals("add", ignoreCase = true)) {
                text = "إضافة"
                setTextColor(Color.GREEN)
            }
            if (activity.items[position].type.toString().equals("sub", ignoreCase = true)) {
                text = "خصم"
                setTextColor(Color.RED)
            }
            gravity = Gravity.CENTER
            textSize = 20f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            text = "رقم العملية :" + activity.items[position].id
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
            // createdAt!! throws NullPointerException when the entry has no date, so the dialog
            // only opens for dated entries.
            text = "تاريخ العملية :" + activity.formatDate(activity.items[position].createdAt!!)
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        // The title row is centred and carries no label, unlike the labelled field rows around it.
        TextView(activity).apply {
            text = activity.items[position].title
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        TextView(activity).apply {
            // Values are appended to their labels as raw text, and a null value shows as "null".
            text = "القيمة" + activity.items[position].value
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
            text = "التكلفة" + activity.items[position].cost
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
            // The total is read from the entry as given, whereas the payment dialog adds value and
            // cost itself.
            text = "الاجمالي" + activity.items[position].total
            gravity = Gravity.RIGHT
            setTextColor(Color.BLACK)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialogContent.addView(this)
        }

        // The confirm button carries the print label, and the dialog is shown straight from the
        // click callback.
        SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE).apply {
            setTitleText("تفاصيل العملية")
            setCancelText("إغلاق")
            setContentText("")
            setConfirmText("طباعة")
            showCancelButton(true)
            setCustomView(dialogContent)
            // ReceiptClickListener gets this listener, the tapped row's Itemid view and the
            // position. That is its whole link back to the selected entry.
            setConfirmClickListener(ReceiptClickListener(this@TreatmentsLogItemClickListener, itemId, position))
        }.show()
    }
}

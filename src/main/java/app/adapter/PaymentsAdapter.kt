/*
 * Shows payment records as payment_item rows with id, service name, customer, the summed basic and
 * cost values, a month/day date and a status icon. getView inflates a row and caches its six views
 * in a holder stored as the tag, or reuses a recycled row's holder after clearing its texts. It
 * then fills every field from the PaymentModel at that position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.PaymentModel
import com.jalrovel.engzcash.R
import java.text.ParseException
import java.text.SimpleDateFormat

class PaymentsAdapter(private val context: Context, private val payments: List<PaymentModel>) : BaseAdapter() {

    private class PaymentsViewHolder {
        var idView: TextView? = null
        var serviceNameView: TextView? = null
        var custView: TextView? = null
        var valueView: TextView? = null
        var dateView: TextView? = null
        var imageView: ImageView? = null

    }


    override fun getCount(): Int {
        return payments.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * Unlike the other lookups, the id here is the row position, so it changes whenever the list
     * order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val mInflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val holder: PaymentsViewHolder
        val view: View
        if (convertView == null) {
            holder = PaymentsViewHolder()
            view = mInflater.inflate(R.layout.payment_item, null)
            holder.idView = view.findViewById(R.id.Itemid) as TextView?
            holder.serviceNameView = view.findViewById(R.id.Item_service_name) as TextView?
            holder.custView = view.findViewById(R.id.Item_cust) as TextView?
            holder.valueView = view.findViewById(R.id.Item_value_baisc) as TextView?
            holder.dateView = view.findViewById(R.id.Item_date) as TextView?
            holder.imageView = view.findViewById(R.id.iv_result) as ImageView?
            val ll = view.findViewById(R.id.item_layout) as LinearLayout?
            view.setTag(holder)
        } else {
            // The five text views are blanked on reuse; the image is set only by the status branch
            // below.
            holder = convertView.tag as PaymentsViewHolder
            view = convertView
            holder.idView!!.setText("")
            holder.serviceNameView!!.setText("")
            holder.custView!!.setText("")
            holder.valueView!!.setText("")
            holder.dateView!!.setText("")
        }

        holder.idView!!.setText(payments.get(position).id.toString())
        holder.serviceNameView!!.setText(payments.get(position).name.toString())
        holder.custView!!.setText(payments.get(position).cust.toString())
        val valueView = holder.valueView!!
        // Both values go through toFloat after a !! check, so a null value throws; for example,
        // basic 10.5 and cost 2 sum to 12.5 and show as "12.5".
        val v1 = payments.get(position).valueBasic!!.toFloat()
        val v2 = payments.get(position).valueCost!!.toFloat()
        valueView.setText((v1+v2).toString())
        val dateView = holder.dateView!!
        // show only month/day of the creation timestamp
        var timesDate = payments.get(position).createdAt.toString()
        // createdAt is parsed as yyyy-MM-dd HH:mm:ss and rewritten as MM/dd, so a timestamp on day
        // 14 of the fifth month shows "05/14"; if parsing fails, monthDate stays null and the date
        // view is given null text.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("MM/dd")
        var monthDate :String?=null
        try {
            val date = inputFormat.parse(timesDate)
            monthDate = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        dateView.setText(monthDate)

        // Status is matched as a string: each of "0" to "3" picks its own drawable, and any other
        // value sets no image.
        when(payments.get(position).status)
        {
            "0"->holder.imageView!!.setImageResource(R.drawable.w)
            "1"->holder.imageView!!.setImageResource(R.drawable.s)
            "2"->holder.imageView!!.setImageResource(R.drawable.f)
            "3"->holder.imageView!!.setImageResource(R.drawable.r)
        }
        return view
    }
}

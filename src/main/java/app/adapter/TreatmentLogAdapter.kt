/*
 * Shows TreatmentModel entries as list rows with an id, a title, a value, a colored type label, a
 * short date and a status icon. The first use of a row inflates the layout and stores a ViewHolder
 * in the view's tag. Later calls reuse that holder, so the lookups are skipped and only the
 * contents from data are bound again.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.TreatmentModel
import com.jalrovel.engzcash.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class TreatmentLogAdapter(val context: Context, val data: MutableList<TreatmentModel>) : BaseAdapter() {

    /**
     * One row per model in data; getItem returns null and getItemId 0 for every position, so
     * callers index data themselves.
     */
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val holder: ViewHolder

        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.treatment_item, null)
            holder.idView = convertView!!.findViewById(R.id.Itemid) as TextView
            holder.titleView = convertView.findViewById(R.id.Item_title) as TextView
            holder.valueView = convertView.findViewById(R.id.Item_value) as TextView
            holder.typeView = convertView.findViewById(R.id.Item_type) as TextView
            holder.dateView = convertView.findViewById(R.id.Item_date) as TextView
            holder.resultImage = convertView.findViewById(R.id.iv_result) as ImageView
            val rl = convertView.findViewById(R.id.item_layout) as LinearLayout
            convertView.tag = holder
        } else {
            // A reused row still holds the previous row's text, so clearing it first keeps an
            // unmatched type from showing old content.
            holder = convertView.tag as ViewHolder
            holder.idView!!.text = ""
            holder.titleView!!.text = ""
            holder.valueView!!.text = ""
            holder.typeView!!.text = ""
            holder.dateView!!.text = ""
        }


        holder.idView!!.text = data[position].id.toString()
        holder.titleView!!.text = data[position].title.toString()
        holder.valueView!!.text = data[position].value.toString()

        // The match ignores case, so "ADD" also gets the green addition label; a type that is
        // neither add nor sub leaves the label empty on a reused row.
        if (data[position].type.toString().equals("add", true)) {
            holder.typeView!!.setTextColor(Color.GREEN)
            holder.typeView!!.text = "إضافة"
        }
        if (data[position].type.toString().equals("sub", true)) {
            holder.typeView!!.setTextColor(Color.RED)
            holder.typeView!!.text = "خصم"
        }

        // Input text in the form yyyy-MM-dd HH:mm:ss is shown as MM/dd, which drops the year and
        // time. Both formats use the device's default locale. If parsing fails, dateString stays
        // null and the date view shows nothing.
        var dateString: String? = null
        val input = data[position].createdAt.toString()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("MM/dd")
        var date: Date? = null
        try {
            date = inputFormat.parse(input)
            dateString = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        holder.dateView!!.text = dateString

        // Status strings "0" to "3" each pick one drawable; any other value sets no image here.
        when (data[position].status) {
            "0" -> holder.resultImage!!.setImageResource(R.drawable.w)
            "1" -> holder.resultImage!!.setImageResource(R.drawable.s)
            "2" -> holder.resultImage!!.setImageResource(R.drawable.f)
            "3" -> holder.resultImage!!.setImageResource(R.drawable.r)
        }

        return convertView
    }

    /**
     * Holds the row's child views so each inflated row runs its findViewById lookups only once.
     */
    private class ViewHolder {
        internal var idView: TextView? = null
        internal var titleView: TextView? = null
        internal var valueView: TextView? = null
        internal var typeView: TextView? = null
        internal var dateView: TextView? = null
        internal var resultImage: ImageView? = null
    }


}

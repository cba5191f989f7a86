/*
 * Shows a list of CardModel entries, one card_item row per entry, with its id, name and value in
 * three text views. getView inflates a new row and caches its views in a holder stored as the tag,
 * or reuses the holder of a recycled row before writing the entry at that position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.model.CardModel
import com.jalrovel.engzcash.R

class OptsAdapter(private val context: Context, private val opts: List<CardModel>) : BaseAdapter() {
    private class OptsViewHolder {
        var idView: TextView? = null
        var nameView: TextView? = null
        var valueView: TextView? = null

    }
    override fun getCount(): Int {
        return opts.size
    }

    /**
     * No item object or stable id is exposed, so callers have to index opts themselves.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mInflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val holder: OptsViewHolder
        val view: View

        if (convertView == null) {
            holder = OptsViewHolder()
            view = mInflater.inflate(R.layout.card_item, null)
            holder.idView = view.findViewById(R.id.Itemid) as TextView?
            holder.nameView = view.findViewById(R.id.Itemname) as TextView?
            holder.valueView = view.findViewById(R.id.Itemvalue) as TextView?
            view.setTag(holder)
        } else {
            // A recycled row must carry the OptsViewHolder set when it was inflated; id and value
            // are blanked first, while the name is simply overwritten below.
            holder = convertView.tag as OptsViewHolder
            view = convertView
            holder.idView!!.setText("")
            holder.valueView!!.setText("")
        }

        holder.idView!!.setText(opts.get(position).id.toString())
        holder.nameView!!.setText(opts.get(position).name)
        holder.valueView!!.setText(opts.get(position).value)

        return view
    }
}

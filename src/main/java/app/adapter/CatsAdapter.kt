/*
 * Backs a category grid or list from three parallel lists: the row at position i shows ids[i],
 * categories[i] and the picture file named images[i] from the engzimgs folder on external storage.
 * getView inflates the cats_icon layout for a new row and keeps its three views in a holder stored
 * as the view tag, or reuses that holder when the list hands back a recycled row. The row count
 * follows categories, so ids and images must be at least as long.
 */
package app.adapter

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.device.PicassoHolder
import com.jalrovel.engzcash.R
import com.jalrovel.engzcash.View.squareimageview
import java.io.File

class CatsAdapter(private val context: Context, private val ids: List<Int> ,private val categories: List<String> ,private val images: List<String>) : BaseAdapter() {

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mInflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val holder: CatsViewHolder
        val view: View

        if (convertView == null) {
            holder = CatsViewHolder()
            view = mInflater.inflate(R.layout.cats_icon, null)
            holder.idView = view.findViewById(R.id.id) as TextView?
            holder.captionView = view.findViewById(R.id.caption) as TextView?
            holder.imageView = view.findViewById(R.id.image) as squareimageview?
            view.setTag(holder)
        } else {
            // This cast works only because every row this adapter inflates carries a
            // CatsViewHolder tag; a convertView from elsewhere would throw ClassCastException.
            holder = convertView.tag as CatsViewHolder
            view = convertView
            holder.idView!!.setText("")
            holder.captionView!!.setText("")
        }


        // category images are stored on external storage under engzimgs/
        var times = Environment.getExternalStorageDirectory()
        // For images[i] = "a.png" this gives the external storage root path plus
        // "/engzimgs/a.png"; the name is appended as it is, with no separator check.
        var theFilePath = times.absolutePath + "/engzimgs/"  + images.get(position)
        var theFilePath2 = images.get(position)
        var fileFullYears = File(theFilePath)

        val piccass = PicassoHolder.getInstance(context)
        piccass.load(fileFullYears).into(holder.imageView, null)
        holder.captionView!!.setText(categories.get(position))
        holder.idView!!.setText(ids.get(position).toString())
        return view
    }
    private class CatsViewHolder {
        var idView: TextView? = null
        var captionView: TextView? = null
        var imageView: squareimageview? = null
    }
}

/*
 * Backs a list view with one row per service, filling each row's id, type and name from parallel
 * lists and loading its image with PicassoHolder from the engzimgs folder on external storage.
 */
package app.adapter

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.device.PicassoHolder
import com.jalrovel.engzcash.R
import java.io.File

class ServiceAdapter(val context: Context, val ids: MutableList<Int>, val Services: MutableList<String>, val images: MutableList<String>, val type: MutableList<Int>) : BaseAdapter() {

    /**
     * Only the size of Services sets the row count, so ids, images and type each need an entry at
     * every index below it or getView throws.
     */
    override fun getCount(): Int {
        return Services.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view = convertView

        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A recycled row keeps its inflated layout; only a missing one is inflated, and either way
        // every field is set below.
        if (convertView == null) {
            view = inflater.inflate(R.layout.service_item, null)
        }
            val textView_id = view!!.findViewById(R.id.Itemid) as TextView
            val textView_type = view.findViewById(R.id.Itemtype) as TextView
            val textView_text = view.findViewById(R.id.Itemname) as TextView
            val resultImage = view.findViewById(R.id.Itemimage) as ImageView

            val sdCard = Environment.getExternalStorageDirectory()
            val fileName = images[position]
            // With images[position] = "a.png", the file read is the external storage root followed
            // by /engzimgs/a.png.
            val filePath = sdCard.absolutePath+"/engzimgs/"+images[position]
            var imgFile = File(filePath)
            PicassoHolder.getInstance(context).load(imgFile).into(resultImage, null)

            textView_text!!.text = Services[position]
            textView_id.text = ids[position].toString()
            textView_type.text = type[position].toString()

        return view
    }

}

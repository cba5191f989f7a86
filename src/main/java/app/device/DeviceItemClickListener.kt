/*
 * Connects to the device in a tapped list row, without forcing a new pairing, by reading the
 * address from the end of the row's text.
 */
package app.device

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.jalrovel.engzcash.Helper.DeviceListActivity

class DeviceItemClickListener (private var activity: DeviceListActivity):AdapterView.OnItemClickListener{
    override fun onItemClick(av: AdapterView<*>?, v: View?, arg2: Int, arg3: Long) {

        val info = (v as TextView).text.toString()
        // the device address is the last 17 characters of the item text
        val address = info.substring(info.length - 17)
        // The false flag asks for a plain connect; DeviceMenuClickListener passes true only for
        // its re-pair item.
        DeviceListActivity.connectDevice(activity, address, false)

    }

}

/*
 * Handles a chosen device menu item by reading the address from the last 17 characters of the
 * long-pressed row and connecting. It re-pairs only for item 0.
 */
package app.device

import android.view.MenuItem
import android.widget.AdapterView
import android.widget.TextView
import com.jalrovel.engzcash.Helper.DeviceListActivity

class DeviceMenuClickListener(private var activity: DeviceListActivity) : MenuItem.OnMenuItemClickListener{

    override fun onMenuItemClick(item: MenuItem): Boolean {

        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo
        val v = info.targetView
        val bdAddress = (v as TextView).text.toString()
        val address = bdAddress.substring(bdAddress.length - 17)

        when (item.itemId) {
            0 -> DeviceListActivity.connectDevice(activity, address, true) // rePaire_connect
            1, 2 -> DeviceListActivity.connectDevice(activity, address, false) //connect_paired, paire_connect
        }

        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs.
        return false

    }

}

/*
 * Builds the long-press menu for a device row. A row whose text carries the paired marker gets
 * re-pair and connect choices, and any other row gets pair-and-connect. Every item sends its click
 * to the shared listener from DeviceListActivity.
 */
package app.device

import android.view.ContextMenu
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.jalrovel.engzcash.Helper.DeviceListActivity
import com.jalrovel.engzcash.R

class DeviceContextMenuListener(private var activity: DeviceListActivity) : View.OnCreateContextMenuListener{

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {

        menu!!.setHeaderTitle(R.string.select_options)
        val info = (menuInfo as AdapterView.AdapterContextMenuInfo)
        val view = info.targetView
        val infodevice = (view as TextView).text.toString()

        // The match is case-sensitive and needs the exact " ( " and " )" spacing around the
        // has_paired text; the item ids 0 to 2 match those DeviceMenuClickListener switches on.
        if (infodevice.contains(" ( " + activity.resources.getText(R.string.has_paired) + " )", false)) {
            menu.add(0, 0, 0, R.string.rePaire_connect).setOnMenuItemClickListener(DeviceListActivity.getMenuItemClickListener(activity))
            menu.add(0, 1, 1, R.string.connect_paired).setOnMenuItemClickListener(DeviceListActivity.getMenuItemClickListener(activity))
        } else {
            menu.add(0, 2, 2, R.string.paire_connect).setOnMenuItemClickListener(DeviceListActivity.getMenuItemClickListener(activity))
        }

    }

}

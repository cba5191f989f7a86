package com.jalrovel.engzcash.Helper

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
                if (cursor.moveToFirst()) {
                    val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    val uriString2 = uriString.replace("file://", "")
                    val intent2 = Intent(Intent.ACTION_INSTALL_PACKAGE)
                    intent2.data = Uri.fromFile(File(uriString2))
                    intent2.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                    intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                }
                cursor.close()
            }
        }

    }
}

/*
 * Turns a download-complete broadcast into an install request. The download id from the intent is
 * looked up in DownloadManager, and when a row comes back the downloaded file's Uri goes to the
 * system package installer.
 */
package com.jalrovel.engzcash.Helper

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // A missing extra yields -1, which matches no download; a null intent throws here.
        val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
                // No row means the installer is never launched; the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    val intent2 = Intent(Intent.ACTION_INSTALL_PACKAGE)
                    // A content Uri with a read grant: a file:// Uri handed to the installer throws
                    // FileUriExposedException from Android 7 on.
                    intent2.data = manager.getUriForDownloadedFile(downloadId)
                    intent2.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(intent2)
                }
                cursor.close()
            }
        }

    }
}

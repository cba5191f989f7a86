/*
 * Runs the main menu screen: it shows the shop name and credit, wires six menu tiles and a refresh
 * button to a shared click listener, and can sync the service catalog in the background. The
 * username and password, stored encrypted in the "setting" preferences, are decrypted in onCreate
 * and read by both tasks. onCreate must set the credentials, the session and the URL parts before
 * it starts SyncTask. SyncTask wipes the private files, writes a "cats" file plus one "c_<id>"
 * file per category, and then clears the "sync_data" flag so later launches skip the sync.
 * BalanceTask fetches the balance and stores it as "credit", which onResume shows again.
 */
package com.jalrovel.engzcash

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.felipecsl.gifimageview.library.GifImageView
import com.jalrovel.engzcash.View.squareimageview

import app.http.client.params.HttpParams
import app.settings.CancelListener
import app.settings.LogoutListener
import app.device.CryptoUtil
import app.device.HttpHelper
import app.device.KeyStringFactory
import app.device.PicassoHolder
import app.util.StringUtils
import support.io.stream.util.StreamUtils
import unnamed.MainMenuClickListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

import org.json.JSONArray
import org.json.JSONObject

class Main : Base_activity() {
    /**
     * Opened lazily, so the preferences are first read after the activity has a context; they hold
     * "shop", "credit", "sync_data", "reg_id" and the encrypted credentials.
     */
    private val shared: SharedPreferences by lazy { getSharedPreferences("setting", Context.MODE_PRIVATE) }
    private lateinit var data: Intent;
    private lateinit var txt_shop:TextView;
    lateinit var txt_credit:TextView;
    /**
     * Replaced with a fresh instance on every SyncTask run, so no keys carry over from an earlier
     * request.
     */
    var http_params = HttpParams();
    var username: String? = null;
    var password: String? = null;
    /**
     * URL parts are joined by plain concatenation with no separator inserted, so any slashes must
     * already be inside the parts; onCreate overwrites all of them.
     */
    var urlPrefix = " "
    var syncPath = " "
    var authPath = " "
    private var imagePath = " ";
    /**
     * Sent with every sync request; it changes only when the launch intent carries
     * "login_session".
     */
    var loginSession = " ";
    /**
     * Back shows a confirmation dialog instead of finishing; the confirm listener receives this
     * activity, and the cancel listener is one shared object.
     */
    override fun onBackPressed() {
        exitDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        exitDialog!!.setContentText("تأكيد تسجيل الخروج");
        exitDialog!!.setConfirmText("تأكيد");
        exitDialog!!.setCancelText("إلغاء");
        exitDialog!!.setCancelClickListener(CancelListener)
        exitDialog!!.setConfirmClickListener(LogoutListener(this))
        exitDialog!!.show()
    }

    /**
     * Downloads one catalog image into "engzimgs" on external storage as a JPEG at quality 100.
     * Picasso's get() blocks, which is why this is only called from SyncTask.doInBackground.
     */
    fun saveImage(img_name: String)
    {
        // The outer catch swallows every exception, so a failed image never breaks the sync loop
        // that calls this.
        try {


        val sdCard = Environment.getExternalStorageDirectory()
        val dir = File(sdCard.getAbsolutePath() + "/engzimgs")

        if (!dir.exists()) {
            dir.mkdir();
        }

        dir.mkdirs();
        val file = File(dir, img_name)
        // Refuses names that resolve outside the folder. For example, "../a.jpg" resolves to the
        // parent of engzimgs, fails the prefix check, and nothing is written.
        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return ;

        // An existing file counts as cached and is never downloaded again, even if the server
        // changes the image behind the same name.
        if (file.exists()) return ;
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(file)

            // The bitmap is compressed straight into the open file stream, so a failure midway can
            // leave a partial file that the exists check will then skip on later syncs.
            PicassoHolder.getInstance(this).load(HttpHelper.resolve(this.urlPrefix + this.imagePath + img_name)).get().compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fOut)

            // The media scanner broadcast makes the new file visible to gallery apps.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            val contentUri = Uri.fromFile(file);
            mediaScanIntent.data = contentUri;
            this.sendBroadcast(mediaScanIntent);
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when compress fails; exceptions other
            // than IOException reach the outer catch after this runs.
            try {
                if (fOut != null) {
                    fOut!!.close();
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        }catch (e:Exception){

        }
    }
    /**
     * Replaces the whole content of an app-private file (MODE_PRIVATE overwrites). Returns true on
     * success and false on IOException.
     */
    fun writeFile(context: Context, mytext: String, filename: String): Boolean {
        try {
            val fos = context.openFileOutput(filename, Context.MODE_PRIVATE)
            val writer = OutputStreamWriter(fos)
            writer.write(mytext)
            // close() flushes the writer's buffer; without it, the end of the text may never reach
            // the file.
            writer.close()
            return true
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Deletes every entry directly inside filesDir, including the "cats" and "c_<id>" files from
     * an earlier sync. File.delete fails silently on non-empty subdirectories, and any exception
     * is ignored.
     */
    fun clearCache() {
        try {
            val dir1 = this.filesDir;
            if (dir1!!.isDirectory()) {
                val children = dir1.list();
                for (i in children.indices) {
                    File(dir1, children[i]).delete();
                }
            }
        } catch (e: Exception) {
        }
    }

    inner class SyncTask() : AsyncTask<String, String, String>() {
        private var status = 0
        private var action = "show_error"
        /**
         * Read from "reg_id" when the task is built; a missing value gives the default 0, which
         * becomes "0".
         */
        private var regId:String? = null
        private var devId: String? = null


        /**
         * The cache is cleared before the request. If the request or parsing fails, the old
         * catalog is gone but "sync_data" stays true, so the next onCreate syncs again.
         */
        override fun doInBackground(vararg params: String?): String? {
            clearCache()

            http_params = HttpParams()
            http_params.put("username", username)
            http_params.put("password", password)
            http_params.put("id",this.regId)
            http_params.put("login_session",loginSession);

            try {
                val url = urlPrefix + syncPath
                val dataToSend = http_params.toString();
                val response =
                    HttpHelper().postRequest(url, dataToSend)
                // response[0] holds the status code as a string and response[1] the body; anything
                // other than "200" writes nothing.
                if (response[0] == "200") {

                    // getInt, getString and getJSONArray throw on a missing key. The catch below
                    // ends the task, leaving the files written so far and the flag unchanged.
                    val jArr = JSONArray(response[1]);
                   // Holds a slim copy of each category (id, name, img, text); its services go
                   // into a separate file per category.
                   val cats =  JSONArray()
                    for (item in 0 until jArr.length())
                    {
                        val catObj = jArr.getJSONObject(item);
                        val cat  = JSONObject()
                        val cats_services =  JSONArray()
                        cat.put("id", catObj.getInt("id"));
                        cat.put("name", catObj.getString("name"));
                        cat.put("img", catObj.getString("img"));
                        cat.put("text", catObj.getString("text"));
                        cats.put(cat)

                        saveImage(catObj.getString("img"))
                        val services = catObj.getJSONArray("services")
                        for (itemm in 0 until services.length()) {
                            val serviceObj = services.getJSONObject(itemm);

                            val service = JSONObject();
                            service.put("id", serviceObj.getInt("id"))
                            service.put("cat", serviceObj.getInt("cat"))
                            service.put("name", serviceObj.getString("name"))
                            service.put("img", serviceObj.getString("img"))
                            service.put("type", serviceObj.getInt("type"))
                            service.put("info", serviceObj.getString("info"))
                            service.put("values_range_from", serviceObj.getString("values_range_from"))
                            service.put("values_range_to", serviceObj.getString("values_range_to"))
                            service.put("opt1", serviceObj.getString("opt1"))
                            service.put("opt2", serviceObj.getString("opt2"))
                            service.put("opt3", serviceObj.getString("opt3"))
                            service.put("opt4", serviceObj.getString("opt4"))
                            service.put("opt5", serviceObj.getString("opt5"))
                            // "opts" is copied only when it is non-empty, so a stored service with
                            // no options has no "opts" key. A service missing "opts" altogether
                            // throws and stops the sync.
                            if(serviceObj.getJSONArray("opts").length() > 0)
                            {
                                val opts = JSONArray();
                                val sopts = serviceObj.getJSONArray("opts");
                                for (itmm in 0 until sopts.length()) {
                                    val optObj = sopts.getJSONObject(itmm);
                                    val opt = JSONObject();
                                    opt.put("id",optObj.getInt("id"))
                                    opt.put("s_id",optObj.getInt("s_id"))
                                    opt.put("name",optObj.getString("name"))
                                    opt.put("value",optObj.getString("value"))

                                    opts.put(opt);
                                }
                                service.put("opts",opts);
                            }

                            saveImage(serviceObj.getString("img"))

                           cats_services.put(service)
                        }
                        // The file name comes from the category id; for example, id 7 gives "c_7".
                        writeFile(this@Main,cats_services.toString(),"c_"+catObj.getInt("id"))

                    }
                    // The category list is written only after every category loop has finished.
                    writeFile(this@Main,cats.toString(),"cats")
                    // The flag is cleared only on this success path; onCreate reads it with a
                    // default of true, so the first launch always syncs.
                    shared.edit().putBoolean("sync_data", false).apply();

                }


            } catch (e: Exception) {
                // Any failure ends quietly; the task returns null either way.
                return null
            }
            return null
        }

        /**
         * The progress dialog cannot be cancelled, which blocks the menu until onPostExecute
         * dismisses it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            sync_loding = SweetAlertDialog(
                this@Main,
                SweetAlertDialog.PROGRESS_TYPE
            )
            sync_loding.setTitleText("مزامنة الخدمات")
            sync_loding.showCancelButton(false)
            sync_loding.setCancelable(false)
            sync_loding.show()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            sync_loding.dismissWithAnimation()
            if (status == 1) {
                if (action == "activation_succ") {
                }
            }
        }

        /**
         * Runs on the UI thread when the task is constructed, before execute() is called.
         */
        init {
            regId = shared.getLong("reg_id", 0).toString()
            devId = Build.ID
        }
    }




    /**
     * Assigned in SyncTask.onPreExecute; reading it before any sync has started throws.
     */
    lateinit var sync_loding: SweetAlertDialog
    /**
     * Sends a GET with the username and password as URL-encoded path segments after authPath.
     * Uri.encode escapes "/", so "a/b" becomes "a%2Fb" and stays one segment.
     */
    inner class BalanceTask() : AsyncTask<String, String, String>() {
        private var balance = "";
        /**
         * Only 1 counts as success; it stays 0 when the reply lacks "result" or the request fails.
         */
        private var result = 0;
        private var regId: String? = null
        private var devId: String? = null

        override fun doInBackground(vararg params: String?): String? {
            val url = urlPrefix + authPath + Uri.encode(username) + "/" + Uri.encode(password);
            try {
            val response =
                HttpHelper().getRequest(url)
            if (response[0] == "200") {

                val data = JSONObject(response[1]);
                if(data.has("result"))
                {
                    result = data.getInt("result");
                        if(data.has("balance"))
                        {
                            balance = data.getString("balance");
                        }
                }



            }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute();
            try {
              // Any exception from this call is ignored, so the request still runs.
              btn_refresh_credit.b();
            }catch (ex:Exception){

           }
        }

        /**
         * Only a successful result updates the label and the stored "credit" that onResume reads
         * back.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if(this.result == 1)
            {
                txt_credit.setText(this.balance);
                shared.edit().putString("credit",this.balance).apply();
            }

            try{
               btn_refresh_credit.d();


            }catch (e:Exception){

            }
        }

        init {
            regId = shared.getLong("reg_id", 0).toString()
            devId = Build.ID;
        }
    }
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing, avoiding a leaked window.
     */
    private var exitDialog: SweetAlertDialog? = null
    override fun onDestroy() {
        super.onDestroy()
        if (exitDialog != null) exitDialog!!.dismiss()
    }
    lateinit var btn_refresh_credit : GifImageView;
    lateinit var  M_services: squareimageview
    lateinit var  M_payments : squareimageview
    lateinit var  M_treatments : squareimageview
    lateinit var  M_setting : squareimageview

    /**
     * Views are bound first, then intent extras and credentials are read, the URL parts are set,
     * and only then can SyncTask start, because it reads these fields in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        data = this.intent;
        val extras = data.extras;
        M_services  = findViewById<squareimageview>(R.id.M_services)
        M_payments  = findViewById<squareimageview>(R.id.M_payments)
        M_treatments  = findViewById<squareimageview>(R.id.M_treatments);
        M_setting  = findViewById<squareimageview>(R.id.M_setting)
        txt_shop = findViewById<TextView>(R.id.txt_shop);
        txt_credit = findViewById<TextView>(R.id.txt_credit)
        btn_refresh_credit = findViewById<GifImageView>(R.id.btn_refresh_credit);
        // The animation bytes come from the asset "load"; an IOException is ignored and the button
        // is left without them.
        try{
         val gifBytes =    StreamUtils.toByteArray(this.assets.open("load"));

        btn_refresh_credit.setBytes(gifBytes);
        }catch (ex:IOException){}
        // Index 0 goes to the refresh button; the menu tiles below use 1 to 6, and each tile gets
        // its own listener instance.
        btn_refresh_credit.setOnClickListener(MainMenuClickListener(0,this));
        // The shop name is stored as well, so it stays in the preferences after this intent is
        // gone.
        if(extras.containsKey("u_shop"))
        {

            this.txt_shop.setText(extras.getString("u_shop").toString());
            this.shared.edit().putString("shop",extras.getString("u_shop").toString()).apply();
        }
        if(extras.containsKey("u_credit"))
        {

            this.txt_credit.setText(extras.getString("u_credit").toString())
            this.shared.edit().putString("credit",this.txt_credit.text as String).apply();

        }

        // A new key is built before each decrypt call.
        var key = KeyStringFactory().buildKey()
        username    = CryptoUtil.decrypt(key,this.shared.getString("username","")!!);
        key = KeyStringFactory().buildKey()
        password    = CryptoUtil.decrypt(key,this.shared.getString("password","")!!);

        if(extras.containsKey("login_session"))
        {
             loginSession = extras.getString("login_session").toString();
        }

        // These are assigned before SyncTask starts below, and BalanceTask reads them when it
        // runs.
        urlPrefix = StringUtils.sl("");
        syncPath = StringUtils.sl("");
        authPath = StringUtils.sl("");
        imagePath = StringUtils.sl("");


        // The default is true, so a fresh install syncs; SyncTask sets the flag to false after a
        // full success.
        if(shared.getBoolean("sync_data", true)) {

            SyncTask().execute("")
        }
        M_services.setOnClickListener(MainMenuClickListener(1,this));
        M_payments.setOnClickListener(MainMenuClickListener(2,this));
        M_treatments.setOnClickListener(MainMenuClickListener(3,this));
        M_setting.setOnClickListener(MainMenuClickListener(4,this));
        findViewById<squareimageview>(R.id.M_request).setOnClickListener(MainMenuClickListener(5,this));
        findViewById<squareimageview>(R.id.M_cs).setOnClickListener(MainMenuClickListener(6,this));


    }



    /**
     * Restores the last stored credit, defaulting to "0", so a value saved by BalanceTask or
     * onCreate shows on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        this.txt_credit.setText(shared.getString("credit","0"));
    }
}

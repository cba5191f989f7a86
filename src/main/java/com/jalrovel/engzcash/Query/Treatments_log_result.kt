/*
 * Shows one page of treatment log results fetched from a server and can pair with and connect to a
 * Bluetooth receipt printer. onCreate reads the query filters from the launching Intent's extras
 * into fields, then starts TreatmentsLogTask. In the background the task posts those fields plus
 * currentPage and fills items, lastPage and extraText. On the UI thread it then either shows a
 * result dialog or binds the list and builds the page spinner once. The printer path is separate:
 * onActivityResult gets a chosen device address and then pairs, unpairs or connects, with
 * pairDevice and connectPrinter sharing pendingDevice, receiverRegistered and printer.
 */
package com.jalrovel.engzcash.Query

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.Toast

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dd.processbutton.FlatButton
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.R

import app.util.StringUtils
import app.http.client.params.HttpParams
import app.adapter.TreatmentLogAdapter
import app.device.CryptoUtil
import app.device.HttpHelper
import app.device.KeyStringFactory
import app.model.StringPaint
import app.model.TreatmentModel
import app.dialogs.TreatmentsLogBluetoothStateReceiver
import app.dialogs.TreatmentsLogBondStateReceiver
import app.dialogs.CloseClickListener
import app.dialogs.TreatmentsLogConnectionHandler
import app.dialogs.DeviceSpinnerListener
import app.dialogs.TreatmentsDialogListener
import app.dialogs.TreatmentsLogItemClickListener
import app.dialogs.TreatmentsLogPrefsProvider
import app.http.HttpUtils
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection

import java.lang.reflect.Method
import java.text.ParseException
import java.text.SimpleDateFormat

import org.json.JSONObject

class Treatments_log_result : Base_activity() {

    var progressDialog: SweetAlertDialog? = null
    private lateinit var dataIntent: Intent

    var username: String? = null
    var password: String? = null
    /**
     * Defaults to a single space, not null, so the request always carries a login_session value
     * even when the extra is absent.
     */
    var loginSession = " "
    var services: String? = null
    var status: String? = null
    var dateFrom: String? = null
    var dateTo: String? = null
    var paymentId: String? = null
    var customer: String? = null
    var type: String? = null

    lateinit var pageSpinner: Spinner
    /**
     * Spinner entries, one per page from 1 to lastPage; rebuilt only while pagesLoaded is false.
     */
    val pageLabels = ArrayList<String>()
    var lastPage = 0
    var pagesLoaded = false

    lateinit var logList: ListView
    val items = ArrayList<TreatmentModel>()
    var urlHost = " "
    var urlSuffix = " "
    /**
     * Sent as the "page" parameter and read when doInBackground runs, so it must be set before the
     * task starts.
     */
    var currentPage = "1"

    private lateinit var backButton: FlatButton

    var bluetoothAdapter: BluetoothAdapter? = null
    var printer: PrinterConnection? = null
    var pendingDevice: BluetoothDevice? = null
    var receiverRegistered = false

    var rePair = false
    /**
     * Request codes that onActivityResult uses to tell the device picker result from the
     * enable-Bluetooth result.
     */
    val RequestSelectDevice = 1
    val RequestEnableBluetooth = 2
    var ready = false
    private var enableRequested = false

    /**
     * Read by TreatmentsLogTask for the stored "reg_id".
     */
    val shared: SharedPreferences by HttpUtils.lazy(TreatmentsLogPrefsProvider(this))
    private val bondStateFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    val bluetoothStateReceiver = TreatmentsLogBluetoothStateReceiver(this)
    private val bondStateReceiver = TreatmentsLogBondStateReceiver(this)
    private val printerCallback = TreatmentsLogConnectionHandler(this)
    private var useAltProtocol = false
    private val extendedMode = true


    var extraText = ""
    /**
     * Printer footer text from the last successful response, overwritten on each page load.
     */
    var receipts = ArrayList<StringPaint>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_log_result)
        logList = findViewById(R.id.lv_log)
        pageSpinner = findViewById(R.id.sp_pages)
        backButton = findViewById(R.id.btn_back)
        backButton.setOnClickListener(CloseClickListener(this))

        dataIntent = intent
        val extras = dataIntent.extras

        // Each filter is copied only when its key exists, so an absent key leaves the field at its
        // default. A present key with a null value becomes the text "null" through Kotlin's
        // nullable toString.
        if (extras.containsKey("u_username")) {
            username = extras.getString("u_username").toString()
        }
        if (extras.containsKey("u_password")) {
            password = extras.getString("u_password").toString()
        }
        if (extras.containsKey("login_session")) {
            loginSession = extras.getString("login_session").toString()
        }
        if (extras.containsKey("services")) {
            services = extras.getString("services").toString()
        }
        if (extras.containsKey("status")) {
            status = extras.getString("status").toString()
        }
        if (extras.containsKey("date_from")) {
            dateFrom = extras.getString("date_from").toString()
        }
        if (extras.containsKey("date_to")) {
            dateTo = extras.getString("date_to").toString()
        }
        if(extras.containsKey("cust")){
            customer = extras.getString("cust").toString()
        }
        if(extras.containsKey("p_id")){
            paymentId = extras.getString("p_id").toString()
        }
        if(extras.containsKey("type")){
            type = extras.getString("type").toString()
        }
        urlHost = StringUtils.clean("")
        urlSuffix = StringUtils.clean("")
        val encryptedUrlSuffix = ""
        val key = KeyStringFactory().buildKey()
        CryptoUtil.decrypt(key, encryptedUrlSuffix)


        pageSpinner.onItemSelectedListener = DeviceSpinnerListener(this)
        logList.onItemClickListener = TreatmentsLogItemClickListener(this)

        // Starts the first query; the fields filled above are read when the task is constructed
        // and when it runs.
        TreatmentsLogTask().execute("")

    }

    override fun onDestroy() {
        super.onDestroy()
        // The steps share one try block, so a throw from any of them, such as unregistering a
        // receiver that was never registered, skips the steps after it.
        try {
            if (receiverRegistered) unregisterReceiver(bondStateReceiver)
            printer?.disconnect()
            unregisterReceiver(bluetoothStateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            // Does nothing until bluetoothAdapter has been assigned.
            val adapter = bluetoothAdapter ?: return
            // Asks the user to turn Bluetooth on only when it is off and no request is flagged;
            // otherwise the flag is cleared so a later resume can ask again.
            if (!adapter.isEnabled && !enableRequested) {
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), RequestEnableBluetooth)
            } else {
                enableRequested = false
            }
        } catch (e: Exception) {
            // failures while asking to enable Bluetooth are ignored
        }
    }

    fun onPrintingChanged(printing: Boolean) {
    }

    fun onPrinterStatus(status: Int) {
    }

    fun onConnectionChanged(connected: Boolean) {
    }

    fun setSearchText(value: String) {
    }

    fun onPairingState(paired: Boolean) {
    }

    fun connectPrinter(device: BluetoothDevice) {
        val newConnection = PrinterConnection(device)
        printer = newConnection
        // Picks the printer mode from two flags: useAltProtocol false gives T5, and true with
        // extendedMode gives TIII, or T9 if extendedMode is false. With the current values (false,
        // true) the result is T5.
        val printerMode = if (useAltProtocol) {
            if (extendedMode) {
                PairingMode.TIII
            } else {
                PairingMode.T9
            }
        } else {
            PairingMode.T5
        }
        newConnection?.setMode(printerMode)
        // The callback is attached before connect() so that connection events reach
        // printerCallback.
        newConnection.callback = printerCallback
        newConnection.connect()
        newConnection.charset = "GBK"
    }

    /**
     * Parses and re-formats with the same pattern, so valid input such as "2020-01-05 09:03:00"
     * comes back in the same form. Input that fails to parse returns null.
     */
    fun formatDate(time: String): String? {
        var result: String? = null
        val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            result = formatter.format(parser.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return result
    }

    fun pairDevice(unpair: Boolean, device: BluetoothDevice): Boolean {
        try {
            // The bond-state receiver is registered at most once. pendingDevice is recorded only
            // on that first call, so later calls keep the first device.
            if (!receiverRegistered) {
                pendingDevice = device
                registerReceiver(bondStateReceiver, bondStateFilter)
                receiverRegistered = true
            }

            // removeBond and createBond are invoked by reflection on BluetoothDevice. Their
            // Boolean result is returned, and any exception (missing method, failed invoke) falls
            // through to false.
            val cls = BluetoothDevice::class.java
            val method: Method
            if (unpair) {
                method = cls.getMethod("removeBond")
                return method.invoke(device) as Boolean
            } else {
                method = cls.getMethod("createBond")
                return method.invoke(device) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For the device picker result, the next step depends on the bond state. An unbonded
        // device starts pairing. A bonded one is unpaired when the "re_pair" extra is true and
        // connected otherwise. A device still bonding is left alone.
        if (requestCode == RequestSelectDevice) {
            if (resultCode == Activity.RESULT_OK) {
                val address = data!!.extras!!.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(address)
                device.name

                if (device.bondState == BluetoothDevice.BOND_NONE) {
                    pairDevice(false, device)
                } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    rePair = data.extras!!.getBoolean("re_pair")
                    if (rePair) {
                        pairDevice(true, device)
                    } else {
                        connectPrinter(device)
                    }
                }
            }
        } else if (requestCode == RequestEnableBluetooth) {
            // Only a refusal or cancel is reported, with a short toast; acceptance needs no action
            // here.
            if (resultCode != Activity.RESULT_OK) {
                val t = Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT)
                t.show()
            }
        }

    }

    inner class TreatmentsLogTask : AsyncTask<String, Void, String>() {
        @JvmField val activity = this@Treatments_log_result
        /**
         * Username, password and userId are copied when the task is created, so later changes to
         * the activity fields do not affect a running request.
         */
        private val password: String? = this@Treatments_log_result.password
        private val username: String? = this@Treatments_log_result.username
        /**
         * Stored as a long; a missing "reg_id" becomes "0".
         */
        private val userId: String = shared.getLong("reg_id",0).toString()
        private var itemCount = 0
        private var failure: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = SweetAlertDialog(this@Treatments_log_result, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري الإستعلام")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg params: String): String? {

            val jbParams = HttpParams()
            jbParams.put("username", username)
            jbParams.put("password", password)
            jbParams.put("id", userId.toString())
            jbParams.put("login_session", loginSession)
            jbParams.put("page", currentPage)
            // status, p_id and cust are added only when non-null, while date_to, type and
            // date_from are always put even if null.
            if(this@Treatments_log_result.status!=null){
                jbParams.put("status", this@Treatments_log_result.status.toString())
            }
            jbParams.put("date_to", dateTo)
            jbParams.put("type", type)
            jbParams.put("date_from", dateFrom)
            if(paymentId!=null){
                jbParams.put("p_id", paymentId)
            }
            if (customer != null) {
                jbParams.put("cust", customer)
            }


            try {
                // The username is appended to the URL as well as sent in the body.
                val urlString = urlHost + urlSuffix + username
                val httpHelper = HttpHelper()

                // The body is the parameter text with the services string appended directly after
                // it. The helper's result is read as a pair: index 0 holds the status code as text
                // and index 1 the body.
                val jsonResult = httpHelper.postRequest(urlString, jbParams.toString()+services)
                if(jsonResult[0] == "200") {
                    val jbDecoded = JSONObject(jsonResult[1])
                    val jbOriginal = jbDecoded.getJSONObject("original")
                    // Expects the payload under "original", with paging data in original.data and
                    // the rows in original.data.data. A missing key throws and is reported as a
                    // connection failure.
                    extraText = jbOriginal.getString("printer_footer")
                    val jbData = jbOriginal.getJSONObject("data")
                    onPrinterStatus(jbData.getInt("current_page"))
                    lastPage = jbData.getInt("last_page")

                    val ja = jbData.getJSONArray("data")
                    itemCount = ja.length()


                    // The shared list is cleared and refilled on this background thread. The
                    // adapter is bound to it afterwards in onPostExecute.
                    items.clear()
                    if (ja.length() > 0) {
                        var i = 0
                        val len = ja.length()
                        while (i < len) {
                            val jo = ja.getJSONObject(i)
                            // Each row's "id" is read as a string and converted to Int, so a
                            // non-numeric id throws and fails the whole page.
                            items.add(TreatmentModel(jo.getString("id").toInt(), jo.getString("type"), jo.getString("title"), jo.getString("value"), jo.getString("cost"), jo.getString("total"), jo.getString("status"), jo.getString("created_at")))

                            i++
                        }
                    }
                } else {
                    // A non-200 response stores the server body as the failure message shown to
                    // the user.
                    failure = jsonResult[1]
                }

            } catch (e: Exception) {
                e.printStackTrace()
                failure = "خطأ في الإتصال"
            }

            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // An empty page and a failure both end in one dialog. It is a warning when only the
            // list is empty and an error when failure is set, and the failure text replaces the
            // default no-results text.
            if (itemCount == 0 || failure != null) {
                progressDialog!!.dismissWithAnimation()
                val pDialog = SweetAlertDialog(this@Treatments_log_result, if (failure == null) SweetAlertDialog.WARNING_TYPE else SweetAlertDialog.ERROR_TYPE)
                pDialog.setTitleText("نتيجة الأستعلام")
                pDialog.setContentText(failure ?: "لاتوجد نتائج")
                pDialog.setConfirmText("إغلاق")
                pDialog.showCancelButton(false)
                pDialog.setCancelable(false)
                pDialog.setConfirmClickListener(TreatmentsDialogListener(this))
                pDialog.show()
            } else {
                val adapter = TreatmentLogAdapter(this@Treatments_log_result, items)
                logList.adapter = adapter
                adapter.notifyDataSetChanged()
                // Page labels are built only on the first successful load, so choosing another
                // page keeps the spinner's list. For example, lastPage = 3 gives pageSum = 4 and
                // labels for pages 1, 2 and 3. lastPage = 1 hides the spinner, since there is
                // nothing to switch to.
                if(!pagesLoaded) {
                    pageLabels.clear()
                    val pageSum = lastPage + 1
                    for (i in 1 until pageSum) {
                        pageLabels.add("الصفحة : $i")
                    }
                    pageSpinner.visibility = View.VISIBLE
                    val pageAdapter = ArrayAdapter(this@Treatments_log_result, android.R.layout.simple_spinner_dropdown_item, pageLabels)
                    pageSpinner.adapter = pageAdapter
                    if(lastPage==1){
                        pageSpinner.visibility = View.INVISIBLE
                    }
                }
                // Set after any successful load, including one that built no labels.
                pagesLoaded = true
                progressDialog!!.dismissWithAnimation()
            }
        }

    }
}

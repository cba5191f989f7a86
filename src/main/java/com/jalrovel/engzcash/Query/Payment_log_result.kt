/*
 * Shows a paged list of payment records fetched from a server, and can print a receipt for one
 * payment on a built-in, SDK or Bluetooth printer. onCreate copies login and filter values from
 * the launching Intent's extras into fields, wires the page spinner and list listeners, then
 * starts PaymentLogTask. That task posts those fields with the current page, and fills logItems
 * and the page labels. PrintReceiptTask posts paymentIdParam, builds receiptLines from the reply,
 * then either renders a bitmap or starts the Bluetooth flow, which continues through
 * onActivityResult, bondDevice and connectPrinter and is released in onDestroy. Both tasks share
 * progressDialog: each creates it in onPreExecute and dismisses it in onPostExecute.
 */
package com.jalrovel.engzcash.Query

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.Toast

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dd.processbutton.FlatButton
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.Helper.DeviceListActivity
import com.jalrovel.engzcash.R

import app.adapter.PaymentsAdapter
import app.device.HttpHelper
import app.device.ReceiptBitmapRenderer
import app.dialogs.PaymentLogAdapterStateReceiver
import app.dialogs.PaymentLogBondStateReceiver
import app.dialogs.FinishButtonListener
import app.dialogs.PaymentLogItemClickListener
import app.dialogs.PaymentLogPrefsProvider
import app.dialogs.PaymentsDialogListener
import app.dialogs.PrinterStatusHandler
import app.dialogs.SpinnerItemListener
import app.http.client.params.HttpParams
import app.http.HttpUtils
import app.model.PaymentModel
import app.model.StringPaint
import printer.builtin.BitmapPrinter
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection
import app.util.StringUtils

import org.json.JSONObject

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

class Payment_log_result : Base_activity() {
    /**
     * Resolved on first access through HttpUtils.lazy. Both task classes read reg_id from it when
     * they are constructed, and the receipt header reads shop and user_id from it.
     */
    private val sharedPrefs: SharedPreferences by HttpUtils.lazy(PaymentLogPrefsProvider(this))

    lateinit var logList: ListView

    lateinit var pageSpinner: Spinner

    /**
     * Holds the launching Intent, assigned in onCreate; its extras are read only there.
     */
    @JvmField
    var intent: Intent? = null;

    @JvmField
    var username: String? = null;

    @JvmField
    var password: String? = null;

    /**
     * Starts as a single space and keeps that value when the login_session extra is absent; both
     * tasks post it as is.
     */
    @JvmField
    var loginSession: String = " ";

    /**
     * Appended as raw text after the encoded parameters in the body of both requests.
     */
    @JvmField
    var services: String? = null;

    @JvmField
    var status: String? = null;

    /**
     * dateFrom and dateTo are always put into the query parameters, even while null, unlike
     * status, paymentId and customer, which are added only when non-null.
     */
    @JvmField
    var dateFrom: String? = null;

    @JvmField
    var dateTo: String? = null;

    @JvmField
    var customer: String? = null;

    @JvmField
    var paymentId: String? = null;

    @JvmField
    var progressDialog: SweetAlertDialog? = null;

    @JvmField
    var baseUrl: String = " ";

    @JvmField
    var queryUrl: String = " ";

    @JvmField
    var printUrl: String = " ";

    /**
     * Posted as the page parameter of the list query; it starts at "1", so the first request asks
     * for the first page.
     */
    @JvmField
    var page: String = "1";

    /**
     * The p_id that PrintReceiptTask posts. It is separate from paymentId, which only filters the
     * list query.
     */
    @JvmField
    var paymentIdParam: String = "0";

    /**
     * Cleared and refilled in place by PaymentLogTask, and the same list object is handed to
     * PaymentsAdapter, so it always holds the last page that was received.
     */
    @JvmField
    var logItems: MutableList<PaymentModel> = ArrayList();

    /**
     * One label per page from 1 to lastPage, built only on the first successful load.
     */
    @JvmField
    var pageLabels: MutableList<String> = ArrayList();

    /**
     * Rebuilt from empty for every print; the order of the adds is the top-to-bottom order of the
     * receipt.
     */
    @JvmField
    var receiptLines: MutableList<StringPaint> = ArrayList();

    lateinit var backButton: FlatButton

    /**
     * Taken from last_page of each reply. When it is 1, the page spinner is hidden.
     */
    @JvmField
    var lastPage: Int = 0;

    /**
     * Stays false until the first page with items arrives. After that, later pages reuse the
     * spinner as it is, so changing page does not rebuild the labels.
     */
    @JvmField
    public var loaded: Boolean = false;

    /**
     * Stays null until PrintReceiptTask fetches the default adapter. onResume and onActivityResult
     * dereference it with !!.
     */
    @JvmField
    var bluetoothAdapter: BluetoothAdapter? = null;

    /**
     * Set by connectPrinter. The SDK-printer branch of PrintReceiptTask prints through it with !!,
     * so connectPrinter must have run first.
     */
    @JvmField
    var printer: PrinterConnection? = null;

    /**
     * Request codes that let onActivityResult tell the device-picker result apart from the
     * Bluetooth enable request.
     */
    @JvmField
    val requestDevice: Int = 1;

    @JvmField
    val requestEnableBt: Int = 2;

    /**
     * Registered together with bondReceiver, at most once while receiverRegistered is true.
     */
    @JvmField
    val bondFilter: IntentFilter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");

    /**
     * Recorded only when the bond receiver is first registered, so later bondDevice calls leave it
     * on the first device.
     */
    @JvmField
    var pendingDevice: BluetoothDevice? = null;

    /**
     * Guards against registering bondReceiver twice, and tells onDestroy whether it has to
     * unregister it.
     */
    @JvmField
    var receiverRegistered: Boolean = false;

    /**
     * Fixed at true, so connectPrinter picks TIII whenever legacyModel is true.
     */
    @JvmField
    val tiiiEnabled: Boolean = true;

    @JvmField
    var legacyModel: Boolean = false;

    /**
     * Read from the device picker's re_pair extra. When true, a device that is already bonded is
     * unbonded instead of connected.
     */
    @JvmField
    var rePair: Boolean = false;

    @JvmField
    var useSdkPrinter: Boolean = false;

    /**
     * While this is false, onResume asks the user to enable Bluetooth; otherwise onResume resets
     * it to false.
     */
    @JvmField
    var enableRequested: Boolean = false;

    /**
     * Registered by PrintReceiptTask for adapter and device broadcasts, and unregistered in
     * onDestroy.
     */
    @JvmField
    val stateReceiver: PaymentLogAdapterStateReceiver = PaymentLogAdapterStateReceiver(this);

    /**
     * Attached to every PrinterConnection that connectPrinter creates, before connect() is called.
     */
    @JvmField
    val printerCallback: PrinterStatusHandler = PrinterStatusHandler(this);

    @JvmField
    val bondReceiver: PaymentLogBondStateReceiver = PaymentLogBondStateReceiver(this);

    /**
     * Replaces this.printer with a new connection for the chosen device. The mode and callback are
     * set before connect(), so the connection starts in the right mode and reports status to
     * printerCallback. Example: legacyModel false gives T5, and legacyModel true gives TIII.
     */
    fun connectPrinter(device: BluetoothDevice) {
        val connection: PrinterConnection? = PrinterConnection(device);
        this.printer = connection;
        val mode: PairingMode = if (this.legacyModel) (if (this.tiiiEnabled) PairingMode.TIII else PairingMode.T9) else PairingMode.T5;
        connection!!.setMode(mode);
        this.printer!!.callback = this.printerCallback;
        this.printer!!.connect();
        this.printer!!.charset = "";
    }

    fun setPageNumber(value: Int) {
    }

    fun setBusy(value: Boolean) {
    }

    fun setPaused(value: Boolean) {
    }

    fun setPendingFlag(value: Boolean) {
    }

    fun setSearchValue(value: String) {
    }

    /**
     * Parses and reformats with the same pattern. Text that does not match the pattern prints a
     * stack trace and returns null.
     */
    fun formatDate(time: String): String? {
        var formatted: String? = null;
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            formatted = outputFormat.format(inputFormat.parse(time));
        } catch (e: ParseException) {
            e.printStackTrace();
        }
        return formatted;
    }

    // Creates or removes the bond through the hidden BluetoothDevice methods
    fun bondDevice(unpair: Boolean, device: BluetoothDevice): Boolean {
        // Stays false when reflection or the invoked call throws, so callers get false on failure.
        var bonded: Boolean = false;
        try {
            // The receiver is registered before the bond call, so bond-state broadcasts caused by
            // this call can be received.
            if (!this.receiverRegistered) {
                this.pendingDevice = device;
                registerReceiver(this.bondReceiver, this.bondFilter);
                this.receiverRegistered = true;
            }
            val parameterTypes: Array<Class<*>>;
            val result: Boolean;
            if (unpair) {
                // removeBond is looked up and invoked reflectively with no arguments; its Boolean
                // result is cast directly.
                result = BluetoothDevice::class.java.getMethod("removeBond").invoke(device) as Boolean;
            } else {
                // The empty parameter-type array selects the no-argument createBond overload.
                val emptyTypes: Array<Class<*>> = arrayOf();
                parameterTypes = emptyTypes;
                result = BluetoothDevice::class.java.getMethod("createBond", *parameterTypes).invoke(device) as Boolean;
            }
            // The Boolean only tells whether the platform accepted the request; the final bond
            // state arrives later as a BOND_STATE_CHANGED broadcast.
            bonded = result;
            return bonded;
        } catch (e: Exception) {
            e.printStackTrace();
            return bonded;
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestDevice) {
            // -1 is Activity.RESULT_OK. A cancelled picker does nothing here.
            if (resultCode == -1) {
                val extras: Bundle? = intent!!.extras;
                // The device_address extra from the picker selects the remote device through
                // bluetoothAdapter, which PrintReceiptTask has set by this point.
                val address = extras!!.getString("device_address");
                val adapter: BluetoothAdapter = this.bluetoothAdapter!!;
                val remoteDevice = adapter.getRemoteDevice(address);
                remoteDevice.name;
                // 10 is BOND_NONE, which starts pairing, and 12 is BOND_BONDED, which either
                // unbonds (re-pair) or connects. A device still bonding (11) is ignored.
                if (remoteDevice.bondState == 10) {
                    bondDevice(false, remoteDevice);
                } else if (remoteDevice.bondState == 12) {
                    val pairExtras: Bundle? = intent.extras;
                    rePair = pairExtras!!.getBoolean("re_pair");
                    if (this.rePair) {
                        bondDevice(true, remoteDevice);
                    } else {
                        connectPrinter(remoteDevice);
                    }
                }
            }
        } else if (requestCode == this.requestEnableBt && resultCode != -1) {
            Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show();
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_payment_log_result);
        this.logList = findViewById<ListView>(R.id.lv_log) as ListView ;
        this.pageSpinner = findViewById<Spinner>(R.id.sp_pages) as Spinner ;
        this.backButton = findViewById<FlatButton>(R.id.btn_back) as FlatButton ;
        this.backButton.setOnClickListener(FinishButtonListener(this));
        val intent: Intent = getIntent();
        this.intent = intent;
        // The extras are required; launching without them throws at the !!.
        val bundle_: Bundle = this.intent!!.getExtras()!!
        // Each field is set only when its key is present, and otherwise keeps its initial value;
        // toString turns a null value for a present key into the text "null".
        if (bundle_.containsKey("u_username")) {
            this.username = bundle_.getString("u_username").toString()
        }
        if (bundle_.containsKey("u_password")) {
            this.password = bundle_.getString("u_password").toString()
        }
        if (bundle_.containsKey("login_session")) {
            this.loginSession = bundle_.getString("login_session").toString()
        }
        if (bundle_.containsKey("services")) {
            this.services = bundle_.getString("services").toString()
        }
        if (bundle_.containsKey("status")) {
            this.status = bundle_.getString("status").toString()
        }
        if (bundle_.containsKey("date_from")) {
            this.dateFrom = bundle_.getString("date_from").toString()
        }
        if (bundle_.containsKey("date_to")) {
            this.dateTo = bundle_.getString("date_to").toString()
        }
        if (bundle_.containsKey("date_to")) {
            this.dateTo = bundle_.getString("date_to").toString()
        }
        if (bundle_.containsKey("cust")) {
            this.customer = bundle_.getString("cust").toString()
        }
        if (bundle_.containsKey("p_id")) {
            this.paymentId = bundle_.getString("p_id").toString()
        }
        this.baseUrl = StringUtils.normalize("")
        this.queryUrl = StringUtils.normalize("")
        this.printUrl = StringUtils.normalize("")
        // The listeners are attached before the first query is started.
        this.pageSpinner.setOnItemSelectedListener(SpinnerItemListener(this));
        this.logList.setOnItemClickListener(PaymentLogItemClickListener(this));
        // The argument passed to execute is ignored by doInBackground, which reads everything from
        // the activity's fields.
        PaymentLogTask().execute("")
    }

    override fun onDestroy() {
        super.onDestroy();
        try {
            // The bond receiver is unregistered only if bondDevice registered it.
            if (this.receiverRegistered) unregisterReceiver(this.bondReceiver);
            // With no printer, only the state receiver is unregistered. Otherwise the printer is
            // disconnected first, then the receiver is unregistered.
            if (this.printer == null) {
                unregisterReceiver(this.stateReceiver);
                return;
            }
            val connection: PrinterConnection? = this.printer;
            connection!!.disconnect();
            unregisterReceiver(this.stateReceiver);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onResume() {
        super.onResume();
        try {
            val adapter: BluetoothAdapter? = this.bluetoothAdapter;
            // While bluetoothAdapter is still null, the !! throws and the empty catch makes the
            // whole method a no-op.
            if (!adapter!!.isEnabled && !this.enableRequested) {
                startActivityForResult(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), this.requestEnableBt);
            } else {
                this.enableRequested = false;
            }
        } catch (e: Exception) {
        }
    }

    inner class PaymentLogTask : AsyncTask<String, Void, String?>() {
        @JvmField val activity = this@Payment_log_result

        /**
         * itemCount of 0 with failure still null means the reply had no rows; onPostExecute shows
         * a warning instead of an error.
         */
        private var itemCount = 0
        private var failure: String? = null

        /**
         * Copied when the task is constructed, so a task must be created after onCreate has read
         * the extras.
         */
        private var username: String? = this@Payment_log_result.username
        private var password: String? = this@Payment_log_result.password
        /**
         * getLong defaults to 0, so regId is "0" when no reg_id is stored.
         */
        private var regId: String? = sharedPrefs.getLong("reg_id", 0).toString()


        override fun doInBackground(vararg params: String): String? {
            val dataLogs = HttpParams()
            dataLogs.put("username", username)
            dataLogs.put("password", password)
            dataLogs.put("id", regId)
            dataLogs.put("login_session", loginSession)
            dataLogs.put("page", page)
            // status, p_id and cust are added only when non-null, while both dates are always put.
            this@Payment_log_result.status?.let { dataLogs.put("status", it.toString()) }
            dataLogs.put("date_to", dateTo)
            dataLogs.put("date_from", dateFrom)
            this@Payment_log_result.paymentId?.let { dataLogs.put("p_id", it) }
            this@Payment_log_result.customer?.let { dataLogs.put("cust", it) }


            try {
                // The URL ends with the username. The body is the encoded parameters directly
                // followed by the services text.
                val rslt = HttpHelper().postRequest(baseUrl + queryUrl + username, dataLogs.toString() + services)
                // rslt[0] holds the HTTP status as text and rslt[1] the body. Any status other
                // than "200" uses the body as the failure message.
                if (rslt[0] == "200") {
                    val jsonResult = JSONObject(rslt[1])
                    // The paging fields and the row array sit under the "original" object of the
                    // reply.
                    val result = jsonResult.getJSONObject("original")
                    this@Payment_log_result.setPageNumber(result.getInt("current_page"))
                    lastPage =  result.getInt("last_page")
                    val data = result.getJSONArray("data")
                    itemCount = data.length()
                    // The list is cleared before filling, so a page with no rows leaves logItems
                    // empty, and onPostExecute then reports no results.
                    logItems.clear()
                    if (data.length() > 0) {
                        for (i in 0 until data.length()) {
                            val item = data.getJSONObject(i)
                            // A non-numeric id throws NumberFormatException, and a missing key
                            // throws JSONException. Either one lands in the catch with the rows
                            // added so far left in logItems.
                            logItems.add(PaymentModel(Integer.parseInt(item.getString("id")), item.getString("service"), item.getString("cust"), item.getString("value_basic"), item.getString("value_cost"), item.getString("value_comm"), item.getString("credit_before"), item.getString("credit_after"), item.getString("user_note"), item.getString("created_at"), item.getString("status")))
                        }
                    }
                } else {
                    failure = rslt[1]
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, JSON or network, is reported with one fixed connection-error
                // message.
                failure = "خطأ في الإتصال"
            }

            // The return value is unused; results reach onPostExecute through itemCount, failure,
            // lastPage and logItems.
            return null
        }


        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The error icon is used when failure is set and the warning icon when it is null. The
            // content is the failure text or a fixed no-results message.
            if (itemCount == 0 || failure != null) {
                progressDialog!!.dismissWithAnimation()
                val pDialog = SweetAlertDialog(this@Payment_log_result, if (failure == null) SweetAlertDialog.WARNING_TYPE else SweetAlertDialog.ERROR_TYPE)
                pDialog.titleText = "نتيجة الأستعلام"
                pDialog.contentText = failure ?: "لاتوجد نتائج"
                pDialog.confirmText = "إغلاق"
                pDialog.showCancelButton(false)
                pDialog.setCancelable(false)
                pDialog.setConfirmClickListener(PaymentsDialogListener(this))
                pDialog.show()
            } else {
                // A new adapter is created for every loaded page and given the refilled logItems.
                val adapter = PaymentsAdapter(this@Payment_log_result, logItems)
                logList.adapter = adapter
                (adapter as BaseAdapter).notifyDataSetChanged()

                if (!loaded) {
                    pageLabels.clear()
                    // Labels are numbered from 1 to lastPage inclusive. Example: lastPage 3 gives
                    // three labels ending in 1, 2 and 3.
                    for (i in 1 until lastPage + 1) {
                        pageLabels.add("الصفحة : $i")
                    }
                    pageSpinner.visibility = View.VISIBLE
                    val spinnerAdapter = ArrayAdapter(this@Payment_log_result, android.R.layout.simple_spinner_dropdown_item, pageLabels)
                    pageSpinner.adapter = spinnerAdapter
                    // A single page needs no selector, so the spinner is made visible and then
                    // hidden again.
                    if (lastPage == 1) {
                        pageSpinner.visibility = View.INVISIBLE
                    }
                }
                loaded = true
                progressDialog!!.dismissWithAnimation()
            }
        }

        /**
         * A fresh progress dialog is stored in the shared field on each run. onPostExecute
         * dismisses it with !!, so this must run first.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Payment_log_result, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.titleText = "جاري الإستعلام"
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }
    }

    inner class PrintReceiptTask : AsyncTask<String, Void, String?>() {
        /**
         * Stays 0 unless the reply has a result key. Only the value 1 builds and prints a receipt;
         * anything else shows message in an error dialog.
         */
        private var result = 0

        private var username: String? = this@Payment_log_result.username
        private var password: String? = this@Payment_log_result.password
        private var regId: String? = sharedPrefs.getLong("reg_id", 0).toString()
        private var message = ""
        private var serviceName = ""
        private var paymentRef = ""
        private var createdAt = ""
        private var cost = ""
        private var type = ""
        private var footer = ""
        private var basic = ""
        /**
         * The nullable fields are filled only when their keys are present, and the receipt adds
         * their lines only when they are set.
         */
        private var customerNo: String? = null
        private var customerName: String? = null
        private var billDate: String? = null
        private var cardNumber: String? = null
        private var cardSerial: String? = null
        private var cardInfo: String? = null
        private var statusCode: String? = null


        override fun doInBackground(vararg params: String): String? {
            val dataLogs = HttpParams()
            dataLogs.put("username", username)
            dataLogs.put("password", password)
            dataLogs.put("id", regId)
            dataLogs.put("login_session", loginSession)
            // Only paymentIdParam identifies the payment; the list filters are not sent.
            dataLogs.put("p_id", paymentIdParam)
            try {
                val rslt = HttpHelper().postRequest(baseUrl + printUrl + username, dataLogs.toString() + services)
                // A non-200 reply, or any exception, leaves result at 0 and message empty, so the
                // error dialog has no server text.
                if (rslt[0] == "200") {
                    val jsonResult = JSONObject(rslt[1])
                    // The other keys are read only when result is present.
                    if (jsonResult.has("result")) {
                        result = jsonResult.getInt("result")
                        if (jsonResult.has("msg")) {
                            message = jsonResult.getString("msg")
                        }
                        if (jsonResult.has("type")) {
                            type = jsonResult.getString("type")
                        }
                        if (jsonResult.has("cust")) {
                            customerNo = jsonResult.getString("cust")
                        }
                        if (jsonResult.has("basic")) {
                            basic = jsonResult.getString("basic")
                        }
                        if (jsonResult.has("cost")) {
                            cost = jsonResult.getString("cost")
                        }
                        if (jsonResult.has("service")) {
                            serviceName = jsonResult.getString("service")
                        }
                        if (jsonResult.has("payment")) {
                            paymentRef = jsonResult.getString("payment")
                        }
                        if (jsonResult.has("card_no")) {
                            cardNumber = jsonResult.getString("card_no")
                        }
                        if (jsonResult.has("created_at")) {
                            createdAt = jsonResult.getString("created_at")
                        }
                        if (jsonResult.has("card_serial")) {
                            cardSerial = jsonResult.getString("card_serial")
                        }
                        if (jsonResult.has("card_info")) {
                            cardInfo = jsonResult.getString("card_info")
                        }
                        if (jsonResult.has("printer_footer")) {
                            footer = jsonResult.getString("printer_footer")
                        }
                        if (jsonResult.has("cust_name")) {
                            customerName = jsonResult.getString("cust_name")
                        }
                        if (jsonResult.has("bill_date")) {
                            billDate = jsonResult.getString("bill_date")
                        }
                        if (jsonResult.has("status")) {
                            statusCode = jsonResult.getString("status")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }


        override fun onPostExecute(result2: String?) {
            super.onPostExecute(result2)
            // Dismiss progress dialog
            progressDialog!!.dismissWithAnimation()
            if (result == 1) {
                receiptLines.clear()
                // Non-numeric or empty amounts count as 0. Example: cost "1.5" and basic "10" give
                // a total of "11.5" through Float.toString.
                val costFloat = cost.toFloatOrNull() ?: 0f
                val basicFloat = basic.toFloatOrNull() ?: 0f
                val total = (costFloat + basicFloat).toString()

                // --- outlet and date ---
                receiptLines.add(StringPaint(StringUtils.builder("المنفذ :").append(sharedPrefs.getString("shop", " ")).append(sharedPrefs.getString("user_id", " ")).toString(), Color.WHITE, Color.BLACK, 17f, Paint.Align.RIGHT, 25f))
                receiptLines.add(StringPaint(StringUtils.builder("تاريخ العملية :").append(createdAt).toString(), Color.WHITE, Color.BLACK, 17f, Paint.Align.RIGHT, 21f))
                receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("رقم العملية : "), paymentRef, ' '), Color.WHITE, Color.BLACK, 17f, Paint.Align.RIGHT, 20f))

                // --- separator line ---
                receiptLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f))

                // --- service name ---
                receiptLines.add(StringPaint(serviceName, Color.WHITE, Color.BLACK, 25f, Paint.Align.CENTER, 25f))

                // --- status ---
                receiptLines.add(StringPaint(statusCode.toString(), Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 25f))

                // --- separator line ---
                receiptLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f))

                // --- card number and serial for type 4 ---
                if (type == "4") {
                    if (cardNumber != null) {
                        receiptLines.add(StringPaint(cardNumber!!, Color.WHITE, Color.BLACK, 30f, Paint.Align.CENTER, 30f))
                    }
                    if (cardSerial != null) {
                        receiptLines.add(StringPaint(StringUtils.builder("المسلسل:").append(cardSerial).toString(), Color.WHITE, Color.BLACK, 17f, Paint.Align.RIGHT, 25f))
                    }
                }

                // --- customer number, customer name and bill period ---
                if (customerNo != null) {
                    receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("رقم العميل : "), customerNo, ' '), Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f))
                }
                // Customer name and bill period appear only for type "3", and only when they are
                // non-empty.
                if (type == "3") {
                    if ((customerName != null && customerName != "")) {
                        receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("العميل:"), customerName, ' '), Color.WHITE, Color.BLACK, 20f, Paint.Align.RIGHT, 25f))
                    }
                    if ((billDate != null && billDate != "")) {
                        receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("فترة:"), billDate, ' '), Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f))
                    }
                }

                // --- value ---
                receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("القيمة : "), basic, ' '), Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f))

                // --- cost for type 1 ---
                if (type == "1") {
                    // The separate cost line appears only for type "1", but the total always
                    // includes cost.
                    receiptLines.add(StringPaint(StringUtils.joinWith(StringUtils.builder("التكلفة : "), cost, ' '), Color.WHITE, Color.BLACK, 16f, Paint.Align.RIGHT, 21f))
                }

                // --- total ---
                receiptLines.add(StringPaint("الاجمالي : $total ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f))


                // --- separator line ---
                receiptLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f))

                // --- card details from cardInfo ---
                if (cardInfo != null) {
                    // The literal marker [line] splits cardInfo into centred lines, and empty
                    // pieces are skipped.
                    val lines = cardInfo!!.split("\\[line\\]".toRegex()).toTypedArray()
                    var i = 0
                    val len = lines.size
                    while (i < len) {
                        if (lines[i].length > 0) {
                            // Each replace pass halves runs of spaces, so three passes collapse
                            // runs of up to eight spaces to one. Example: nine spaces become 5,
                            // then 3, then 2.
                            receiptLines.add(StringPaint(lines[i].replace("  ", " ").replace("  ", " ").replace("  ", " "), Color.WHITE, Color.BLACK, 17f, Paint.Align.CENTER, 25f))
                        }
                        i++
                    }
                }

                // --- receipt footer ---
                val footerLines = footer.split("\r\n|\n|\r".toRegex()).toTypedArray()
                var i = 0
                val len = footerLines.size
                while (i < len) {
                    receiptLines.add(StringPaint(footerLines[i].replace("  ", " ").replace("  ", " ").replace("  ", " "), Color.WHITE, Color.BLACK, 14f, Paint.Align.CENTER, 22f))
                    i++
                }

                // --- blank line for bottom spacing ---
                receiptLines.add(StringPaint(" ", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f))


                try {

                    // Devices matching this model or brand go straight to BitmapPrinter at a fixed
                    // width of 384. Every other device gets three extra newline entries first.
                    if (Build.MODEL != "MobiPrint" && Build.BRAND != "MobiWire") {
                        receiptLines.add(StringPaint("\n", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f))
                        receiptLines.add(StringPaint("\n", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f))
                        receiptLines.add(StringPaint("\n", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f))


                        if (useSdkPrinter) {
                            val receiptPrinter = ReceiptBitmapRenderer(this@Payment_log_result)
                            // The width is scaled by screen density. Example: density 2.0 gives
                            // 768 pixels.
                            val receiptBitmap = receiptPrinter.renderReceipt(receiptLines, (384 * resources.displayMetrics.density).toInt())
                            printer!!.printBitmap(receiptBitmap)
                        } else {

                            // check Bluetooth, then ask to enable it or pick a device
                            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                            if (bluetoothAdapter == null) {
                                Toast.makeText(this@Payment_log_result, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show()
                            }
                            try {
                                if (bluetoothAdapter!!.isEnabled) {
                                    // With Bluetooth on, the user picks a device, and
                                    // onActivityResult continues with requestDevice. Otherwise the
                                    // enable prompt returns with requestEnableBt.
                                    startActivityForResult(Intent(this@Payment_log_result, DeviceListActivity::class.java), requestDevice)
                                } else {
                                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableBt)
                                }
                            } catch (e: Exception) {
                            }

                            val btFilter = IntentFilter().apply {
                                addAction("android.bluetooth.adapter.action.STATE_CHANGED")
                                addAction("android.bluetooth.device.action.ACL_CONNECTED")
                                addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED")
                                addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
                                addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
                                addAction("android.bluetooth.device.action.FOUND")
                                addAction("android.bluetooth.device.action.CLASS_CHANGED")
                                addAction("android.bluetooth.device.action.NAME_CHANGED")
                                addAction("android.bluetooth.adapter.action.STATE_CHANGED")
                            }
                            // The state receiver is registered on every print through this branch,
                            // and onDestroy unregisters it once.
                            registerReceiver(stateReceiver, btFilter)

                        }
                    } else {
                        (ReceiptBitmapRenderer(this@Payment_log_result)
                            .renderReceipt(receiptLines, 384)
                            .let { BitmapPrinter(this@Payment_log_result).printBitmap(it) } as Any)
                    }
                } catch (e: Exception) {
                    // Rendering or printing errors are shown as a toast with the exception
                    // message.
                    Toast.makeText(this@Payment_log_result, StringUtils.builder("e =>").append(e.message).toString(), Toast.LENGTH_LONG).show()

                }
            } else {
                // A result other than 1 shows the server's msg text in an error dialog.
                StringUtils.showMessage(SweetAlertDialog(this@Payment_log_result, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطأ").setConfirmText("إغلاق"), message, false)
            }
        }


        override fun onPreExecute() {
            super.onPreExecute()
            // Replaces the shared progressDialog with a new one, which this task's onPostExecute
            // dismisses first thing.
            progressDialog = SweetAlertDialog(this@Payment_log_result, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.titleText = "جاري الطلب"
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }
    }


}

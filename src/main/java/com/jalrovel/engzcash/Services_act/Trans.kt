/*
 * Runs one payment-service screen. onCreate takes the service, category, credentials and session
 * from the launching intent. loadService then fills the logo, name, amount hint and allowed range
 * from a cached per-category JSON file. Two background tasks talk to the server: RequestTask posts
 * the customer number and amount with action "request" and shows the returned value, cost,
 * commission and total. ConfirmTask posts action "confirm", stores any returned credit and offers
 * printing. Both tasks read the same input fields and replace the activity's shared HttpParams and
 * progress dialog. onActivityResult handles a picked contact's phone number and bonds or connects
 * a chosen Bluetooth printer, with listener and receiver classes built around this instance.
 */
package com.jalrovel.engzcash.Services_act

import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dd.processbutton.FlatButton
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.R

import app.device.HttpHelper
import app.device.PicassoHolder
import app.bluetooth.listeners.AmountTextWatcher
import app.bluetooth.listeners.TransAdapterStateReceiver
import app.bluetooth.listeners.TransBondStateReceiver
import app.bluetooth.listeners.TransDismissClickListener
import app.bluetooth.listeners.TransItemClickListener
import app.bluetooth.listeners.TransPrintClickListener
import app.bluetooth.listeners.TransSettingsProvider
import app.bluetooth.listeners.TransStateHandler
import app.bluetooth.listeners.TransSweetClickListener
import app.model.StringPaint

import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PrinterConnection
import app.printer.bluetooth.device.PairingMode

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject
import unnamed.TransContactClickListener

/**
 * Most members are public, and the listener, receiver and handler classes below are all
 * constructed with this activity instance.
 */
class Trans : Base_activity() {
    /**
     * Built lazily on first use by invoking the object TransSettingsProvider returns. It is used
     * as a key-value store: reg_id is read as a Long, defaulting to 0, and the updated credit
     * string is written back.
     */
    val shared by lazy {
        TransSettingsProvider(this)()
    }

    var username: String? = null
    var password: String? = null
    /**
     * Kept as text, but loadService converts it with toInt to match each cached entry's numeric
     * id, so it must hold digits.
     */
    var serviceId: String = "0"
    /**
     * Forms the cache file name; for example, category 3 reads the app-private file c_3.
     */
    var categoryId: String = "0"
    /**
     * Inclusive bounds set by loadService. Until a matching entry is found both stay 0, so only an
     * amount of 0 passes ConfirmTask's range check.
     */
    var maxValue: Float = 0f
    var minValue: Float = 0f
    var option = "1"
    /**
     * Sent unchanged as login_session in both requests, and replaced by the intent extra of the
     * same name when that extra is present.
     */
    var login_session: String = " "


    lateinit var et_cust: EditText
    lateinit var et_value: EditText
    private lateinit var btn_submit: FlatButton
    private lateinit var btn_get_contact: ImageButton
    private lateinit var data: Intent



    //URLs
    var http_params: HttpParams = HttpParams()
    var baseUrl: String = " "
    var confirmUrl: String = " "
    var requestUrl: String = " "


    var contacts: MutableList<StringPaint> = ArrayList<StringPaint>()

    /**
     * Refilled from the contact's phone rows each time a contact with several numbers is picked,
     * and backs the list shown in contacts_dialog.
     */
    var phoneNumbers: MutableList<String> = ArrayList()

    /**
     * Filled from the request response's value field and used for the displayed value and total;
     * comm and cost below come from the same response.
     */
    private var value: String = ""
    private var comm: String = ""
    private var cost: String = ""






    /**
     * Scans the category's cached JSON array for the entry whose id equals serviceId and copies
     * its image, name and value range into the screen. The loop stops at the first match. If
     * nothing matches, the views keep their layout defaults and the range stays 0 to 0.
     */
    fun loadService(){




        // readFile returns only the first line, so the cache must hold the whole array on a single
        // line.
        var s_json = readFile(this, "c_$categoryId")
        var json = JSONArray(s_json)
        for (i in 0 until json.length()) {
            var obj = json.getJSONObject(i)
            if (serviceId.toInt() != obj.getInt("id")) continue

            // The logo comes from a file in the engzimgs folder of external storage, named by the
            // entry's img field.
            val path = Environment.getExternalStorageDirectory().absolutePath + "/" + "engzimgs" + "/" + obj.getString("img")


            var req = PicassoHolder.getInstance(this).load(File(path))
            req.into(iv_service_logo, null)
            txt_service_name.setText(obj.getString("name"))
            et_value.setHint("القيمة من "+obj.getString("values_range_from")+" إلي "+obj.getString("values_range_to"))
            option = obj.getString("opt1")
            // Range strings are parsed as floats; for example, "5" and "500" become 5.0 and 500.0
            // for the inclusive check in ConfirmTask.
            minValue = obj.getString("values_range_from").toFloat()
            maxValue = obj.getString("values_range_to").toFloat()
            break
        }
    }
    lateinit var iv_service_logo: ImageView
    lateinit var txt_service_name: TextView
    lateinit var txt_cust_credit: TextView


    /**
     * Replaces any previous PrinterConnection with a new one for this device, sets its pairing
     * mode, attaches pairingCallback and connects. Because isTiiiMode is fixed at true, secure
     * mode selects TIII; non-secure mode uses T5.
     */
    fun startPairing(device: BluetoothDevice) {
        bluetoothHelper = PrinterConnection(device)

        if (isSecureMode)
            bluetoothHelper!!.setMode(if (isTiiiMode) PairingMode.TIII else PairingMode.T9)
        else
            bluetoothHelper!!.setMode(PairingMode.T5)

        bluetoothHelper!!.callback = pairingCallback
        bluetoothHelper!!.connect()
        bluetoothHelper!!.charset = ""
    }
    /**
     * Opens an app-private file by name and returns only its first line. It returns null when
     * opening or reading throws IOException; any later lines are ignored.
     */
    fun readFile(context: Context, file_name: String): String? {

        try {
            val fis = context.openFileInput(file_name)
            val isr = InputStreamReader(fis)
            val bufferedReader = BufferedReader(isr)
            val sb = bufferedReader.readLine()

            bufferedReader.close()
            return sb


        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Multiplies payment by fees and rounds to two decimals with the US locale, so the decimal
     * separator is a dot. It then parses the text back to a Double, which drops trailing zeros:
     * payment 10 and fees 1.5 give "15.00", then 15.0, which is appended to the message.
     */
    fun buildBalanceMessage(payment: Float, fees: Float) =
        "سيصل للعميل رصيد بقيمة " + String.format(java.util.Locale.US, "%.2f", payment * fees).toDouble()


    /**
     * Sends the confirm step. The constructor captures credentials, reg id and the current field
     * text, so edits made after creation do not reach a running task. The JvmField fields are
     * filled from the response, and the task itself is handed to TransPrintClickListener.
     */
    inner class ConfirmTask : AsyncTask<String, Void, String>() {


        // 1 means success and 0 means failure. Any other value from the server shows neither
        // dialog in onPostExecute.
        var resultCode: Int = 0
        @JvmField val outer = this@Trans
        @JvmField var payment: String = ""
        @JvmField var createdAt: String = ""
        @JvmField var cost: String = ""
        @JvmField var printerFooter: String = ""
        private var credit: String? = null
        // Default error text, kept when the request fails or the response carries no msg.
        private var message: String = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        private val username: String?
        private val password: String?
        val regId: String

        internal lateinit var data: JSONObject
        @JvmField var customer: String
        @JvmField var value: String

        init {
            val buildId = Build.ID
            // reg_id is read as a Long and sent as its decimal text; a missing key sends "0".
            regId = shared.getLong("reg_id", 0).toString()
            username = this@Trans.username
            password = this@Trans.password
            customer = et_cust.text.toString()
            value = et_value.text.toString()
        }

        override fun doInBackground(vararg params: String): String? {
            // The customer entry must be exactly 11 characters long and the amount must be
            // non-empty; otherwise no request is sent. Only length is checked, not digits.
            if (!(customer.length == 11 && value.isNotEmpty())) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
                return null
            }
            // A non-numeric amount becomes NaN, which lies outside every range, so "abc" is
            // rejected. The range is inclusive: with 5..500, the value 500 passes and 500.5 fails.
            if (!((value.toFloatOrNull() ?: Float.NaN) in minValue..maxValue)) {
                resultCode = 0
                message = "قيمة غير مقبولة"
                return null
            }
            // Replaces the activity's shared HttpParams so keys from an earlier request do not
            // carry over.
            http_params = HttpParams()
            http_params.put("username", username)
            http_params.put("password", password)
            http_params.put("id", regId)

            http_params.put("service", serviceId)
            http_params.put("login_session", login_session)
            http_params.put("cust", customer)
            http_params.put("value", value)
            http_params.put("action", "confirm")
            val helper = HttpHelper()
            // The endpoint is the base URL, the confirm path and the username joined together.
            val url = baseUrl + confirmUrl + username
            val responses = helper.postRequest(url, http_params.toString())


            // postRequest returns the status as its first element and the body as its second. With
            // any status other than "200", resultCode stays 0 and the default message is shown.
            if (responses[0] == "200") { // ok
                data = JSONObject(responses[1])
                // The body does not use i, so every pass reads the same keys. An empty object runs
                // no pass and leaves the default failure in place.
                for (i in 0 until data.length()) {
                    if (data.has("result")) {
                        resultCode = data.getInt("result")
                        resultCode = data.getInt("result")
                        if (data.has("msg"))
                            message = data.getString("msg")
                        if (data.has("payment"))
                            payment = data.getString("payment")
                        if (data.has("created_at"))
                            createdAt = data.getString("created_at")
                        if (data.has("cost"))
                            cost = data.getString("cost")
                        if (data.has("printer_footer"))
                            printerFooter = data.getString("printer_footer")

                        // credit stays null when the key is absent, and onPostExecute then keeps
                        // the stored credit unchanged.
                        if (data.has("credit"))
                            credit = data.getString("credit")


                    } else {
                        message = "غير قادر علي الاتصال"
                    }
                }
            }
            return null
        }

        // Shows a non-cancelable progress dialog and stores it in the activity's dialog field,
        // which onPostExecute dismisses. RequestTask uses the same field.
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = SweetAlertDialog(this@Trans, SweetAlertDialog.PROGRESS_TYPE)
            dialog!!.setTitleText("جاري التنفيذ")
            dialog!!.showCancelButton(false)
            dialog!!.setCancelable(false)
            dialog!!.show()
        }

        override fun onPostExecute(o: String?) {
            super.onPostExecute(o)
            dialog!!.dismissWithAnimation()

            if (resultCode == 1) {

                // The stored credit is overwritten only when the server sent one.
                if (credit != null) {
                    //Update credit
                    shared.edit().putString("credit", credit).apply()
                }

                // Clears both inputs and the displayed customer credit, so the next transaction
                // starts from empty fields.
                et_cust.setText("")
                et_value.setText("")
                txt_cust_credit.text = ""



                // The success dialog's confirm button starts the print action through
                // TransPrintClickListener, which receives this task.
                SweetAlertDialog(this@Trans, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("عملية ناجحة")
                    .setCancelText("إغلاق")
                    .setContentText(message)
                    .setConfirmText("طباعة")
                    .showCancelButton(false)
                    .setConfirmClickListener(TransPrintClickListener(this))
                    .show()


            }

            if (resultCode == 0)
                SweetAlertDialog(this@Trans, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("إنتبه")
                    .setConfirmText("إغلاق")
                    .setContentText(message)
                    .showCancelButton(false)
                    .show()
        }


    }

    /**
     * Request code matched in onActivityResult for the result carrying device_address; 99 there is
     * the contact-pick code.
     */
    val requestCode = 1
    /**
     * Request code for the system enable-Bluetooth prompt started in onResume.
     */
    val enableBluetoothCode = 2
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothHelper: PrinterConnection? = null //Bluetooth class to do pairing

    private val bondFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    var device: BluetoothDevice? = null
    /**
     * Lets createOrRemoveBond register bondStateReceiver only once, and lets onDestroy unregister
     * it only if it was registered.
     */
    var isReceiverRegistered = false
    var isAwaitingPairing = false
    private val isTiiiMode = true
    private var isSecureMode = false
    var reAttempt = false
    /**
     * Read from the re_pair extra of the device result; when true, an already bonded device is
     * unbonded instead of connected.
     */
    var isRePair = false
    /**
     * When true, the next onResume skips the enable prompt; onResume clears it whenever it does
     * not prompt.
     */
    private var skipEnableCheck = false
    val deviceReceiver = TransAdapterStateReceiver(this)
    private val pairingCallback = TransStateHandler(this)
    private val bondStateReceiver = TransBondStateReceiver(this)


    /**
     * Asks the system to turn Bluetooth on when the adapter is off, unless skipEnableCheck is set.
     * Any exception, such as one from a null adapter, is caught and ignored, so the screen still
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!bluetoothAdapter!!.isEnabled && !skipEnableCheck) {
                val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBluetoothIntent, enableBluetoothCode)
            } else
                skipEnableCheck = false
        } catch (e: Exception) {
        }

    }

    /**
     * Unregisters bondStateReceiver only if it was registered, disconnects the printer if one was
     * created, and unregisters deviceReceiver on both paths. The first exception stops the
     * remaining steps and is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (isReceiverRegistered) unregisterReceiver(bondStateReceiver)
            if (bluetoothHelper == null) {
                unregisterReceiver(deviceReceiver)
                return
            }
            bluetoothHelper!!.disconnect()
            unregisterReceiver(deviceReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * On the first call only, registers bondStateReceiver for bond-state broadcasts and remembers
     * that call's device in device. It then invokes BluetoothDevice's createBond or removeBond by
     * reflection. It returns that method's Boolean result, or false if the lookup, invocation or
     * cast throws.
     */
    fun createOrRemoveBond(remove: Boolean, bluetoothDevice: BluetoothDevice): Boolean {
        var returnValue = false
        try {

            if (!isReceiverRegistered) {
                device = bluetoothDevice
                registerReceiver(bondStateReceiver, bondFilter)
                isReceiverRegistered = true
            }

            if (remove) {
                returnValue = BluetoothDevice::class.java.getMethod("removeBond")
                    .invoke(bluetoothDevice) as Boolean
            } else {
                returnValue = BluetoothDevice::class.java.getMethod("createBond")
                    .invoke(bluetoothDevice) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnValue
    }

    fun onPairStateChanged(isPaired: Boolean) {

    }

    fun onConnectionChanged(connected: Boolean) {

    }

    fun onDiscoveryChanged(start: Boolean) {

    }


    /**
     * Progress dialog shared by both tasks; each task's onPreExecute replaces it.
     */
    var dialog: SweetAlertDialog? = null


    /**
     * Sends the request step and shows the server's figures for approval. Like ConfirmTask, it
     * captures credentials, reg id and field text when constructed. The response's value, cost and
     * comm are written to the activity's fields, not to fields of this task.
     */
    internal inner class RequestTask : AsyncTask<String, Void, String>() {
        @JvmField val outer = this@Trans

        var resultCode: Int = 0
        private var message: String = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        private val username: String?
        private val password: String?
        val regId: String

        lateinit var data: JSONObject
        var customer:String
        var value:String

        init {
            val buildId = Build.ID
            regId = shared.getLong("reg_id", 0).toString()
            username = this@Trans.username
            password = this@Trans.password
            customer = et_cust.text.toString()
            value = et_value.text.toString()
        }

        override fun doInBackground(vararg params: String): String? {

            // Only the 11-character customer length is checked here; the amount is sent as typed,
            // even when empty.
            if (!( customer.length == 11)) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
                return null
            }
            http_params = HttpParams()
            http_params.put("username", username)
            http_params.put("password", password)
            http_params.put("id", regId)

            http_params.put("service", serviceId)
            http_params.put("login_session", login_session)
            http_params.put("cust", customer)
            http_params.put("value", value)
            http_params.put("action", "request")


            val helper = HttpHelper()
            // The endpoint is the base URL, the request path and the username joined together.
            val url = baseUrl + requestUrl + username
            val responses = helper.postRequest(url, http_params.toString())

            // Any status other than "200" leaves resultCode 0, so the error dialog shows the
            // default message.
            if (responses[0] == "200") {
                // ok
                data = JSONObject(responses[1])
                for (i in 0 until data.length()) {
                    if (data.has("result")) {
                        resultCode = data.getInt("result")
                        resultCode = data.getInt("result")
                        if (data.has("msg"))
                            message = data.getString("msg")
                        if (data.has("value"))
                            // Written to the activity, so the detail lines below show the server's
                            // value rather than the typed amount.
                            this@Trans.value = data.getString("value")
                        if (data.has("cost"))
                            cost = data.getString("cost")
                        if (data.has("comm"))
                            comm = data.getString("comm")


                    } else {
                        message = "غير قادر علي الاتصال"
                    }
                }
            }
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = SweetAlertDialog(this@Trans, SweetAlertDialog.PROGRESS_TYPE)
            dialog!!.setTitleText("جاري الإستعلام")
            dialog!!.showCancelButton(false)
            dialog!!.setCancelable(false)
            dialog!!.show()
        }

        override fun onPostExecute(o: String?) {
            super.onPostExecute(o)
            dialog!!.dismissWithAnimation()

            // Builds a vertical layout of five right-aligned, black, size-16 lines: customer,
            // value, cost, commission and total. It is shown as the custom view of a success
            // dialog.
            if (resultCode == 1) {
                val layout = LinearLayout(this@Trans)
                layout.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.orientation = LinearLayout.VERTICAL
                layout.removeAllViews()
                // create a new textview
                val customerText = TextView(this@Trans)
                customerText.text = "العميل :" + customer
                customerText.gravity = Gravity.RIGHT
                customerText.setTextColor(Color.BLACK)
                customerText.setTextSize(16F)
                customerText.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.addView(customerText)
                val valueText = TextView(this@Trans)
                valueText.text = "القيمة :" + this@Trans.value
                valueText.gravity = Gravity.RIGHT
                valueText.setTextColor(Color.BLACK)
                valueText.setTextSize(16F)
                valueText.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.addView(valueText)
                val costText = TextView(this@Trans)
                costText.text = "التكلفة :" + cost
                costText.gravity = Gravity.RIGHT
                costText.setTextColor(Color.BLACK)
                costText.setTextSize(16F)
                costText.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.addView(costText)
                val commText = TextView(this@Trans)
                commText.text = "العمولة :" + comm
                commText.gravity = Gravity.RIGHT
                commText.setTextColor(Color.BLACK)
                commText.setTextSize(16F)
                commText.layoutParams =
                    LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.addView(commText)
                val totalText = TextView(this@Trans)
                // The total is cost plus value as floats; for example, cost "2.5" and value "100"
                // show 102.5. A missing or non-numeric cost or value throws NumberFormatException
                // here.
                totalText.text = "الاجمالي :" + (cost.toFloat() + this@Trans.value.toFloat()).toString()
                totalText.gravity = Gravity.RIGHT
                totalText.setTextColor(Color.BLACK)
                totalText.setTextSize(16F)
                totalText.layoutParams =
                    LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                layout.addView(totalText)


                // The confirm button's action is TransSweetClickListener, which receives this
                // task.
                SweetAlertDialog(this@Trans, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("تفاصيل العملية")
                        .setCancelText("إلغاء")
                        .setContentText(message)
                        .setConfirmText("تأكيد")
                        .showCancelButton(false)
                        .setCustomView(layout)
                        .setConfirmClickListener(TransSweetClickListener(this))
                        .show()


            }

            // Failure shows the server's msg, or the default text when none arrived.
            if (resultCode == 0)
                SweetAlertDialog(this@Trans, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق")
                        .setContentText(message)
                        .showCancelButton(false)
                        .show()
        }


    }


    /**
     * Created anew each time a contact with more than one number is picked.
     */
    lateinit var contacts_dialog: Dialog
    /**
     * Binds the views, reads the optional extras, loads the service entry, and then attaches the
     * listeners.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        data = this.intent
        val b = data.extras

        btn_get_contact = findViewById(R.id.btn_get_contact)
        txt_service_name = findViewById(R.id.txt_service_name)
        txt_cust_credit = (findViewById<TextView>(R.id.txt_cust_credit))
        iv_service_logo = (findViewById<ImageView>(R.id.iv_service_logo))
        et_cust = findViewById(R.id.et_cust)
        et_cust.requestFocus()
        et_value = findViewById(R.id.et_value)
        btn_submit = findViewById(R.id.btn_submit)
        var serviceId: String? = serviceId

        // Each extra is optional; a missing key keeps the field's default, so serviceId stays "0".
        if (b.containsKey("service_id"))
            this.serviceId = b.getString("service_id").toString()

        if (b.containsKey("u_username"))
            username = b.getString("u_username").toString()

        if (b.containsKey("u_password"))
            password = b.getString("u_password").toString()

        if (b.containsKey("login_session"))
            login_session = b.getString("login_session").toString()

        if (b.containsKey("cat_id"))
            categoryId = b.getString("cat_id").toString()

        baseUrl = "" //url of api
        confirmUrl = ""
        requestUrl = ""

        // Must run after the extras are read, because it uses categoryId and serviceId to find the
        // entry.
        loadService()

        // The same listener class handles the contact button and the submit button, told apart by
        // its first argument, 0 or 1.
        btn_get_contact.setOnClickListener(TransContactClickListener(0, this))
        btn_submit.setOnClickListener(TransContactClickListener(1, this))

        et_value.addTextChangedListener(AmountTextWatcher(this))
    }

    /**
     * Dispatches on the request code: 99 handles a picked contact, requestCode (1) handles a
     * chosen Bluetooth device, and enableBluetoothCode (2) reports a refused enable prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)


        when (requestCode) {
            99 -> if (resultCode == RESULT_OK) {
                val contactData = intent!!.data
                val cur = contentResolver.query(
                    contactData!!,
                    null,
                    null,
                    null,
                    null
                )!!

                // Only the first contact row is read.
                if (cur.count > 0) {// thats mean some resutl has been found
                    if (cur.moveToNext()) {
                        val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                        // HAS_PHONE_NUMBER is read as text and converted to a number; contacts
                        // without a phone number are skipped.
                        if (cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).toInt() > 0) {
                            val pCur = contentResolver
                                .query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                    null,
                                    null
                                )

                            // With several numbers, all of them are listed for the user to choose
                            // from. With exactly one, it is used directly. With none, nothing
                            // changes.
                            if (pCur!!.count > 1) {

                                contacts_dialog = Dialog(this)

                                contacts_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                contacts_dialog.setContentView(R.layout.multiaple_contacts)
                                contacts_dialog.window!!.setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )


                                val dismis = contacts_dialog.findViewById<Button>(R.id.btn_close)
                                val list = contacts_dialog.findViewById<ListView>(R.id.num_list)

                                dismis.setOnClickListener(TransDismissClickListener(this))


                                phoneNumbers.clear()
                                // The cursor starts before the first row, so moveToNext visits
                                // every number.
                                while (pCur.moveToNext()) {
                                    val phoneNumber = pCur.getString(
                                        pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                    )
                                    phoneNumbers.add(phoneNumber)
                                }
                                val adapter = ArrayAdapter(
                                    this,
                                    R.layout.list_item, R.id.Itemname, phoneNumbers
                                )
                                list.setAdapter(adapter)
                                list.onItemClickListener = TransItemClickListener(this)
                                contacts_dialog.show()

                            } else if (pCur.count == 1) {
                                pCur.moveToFirst()
                                val phoneNumber = pCur.getString(
                                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                )

                                // Removes every non-digit character; for example, "(012) 345-67"
                                // becomes "01234567".
                                val pattern = Pattern.compile("[^0-9]")
                                val matcher = pattern.matcher(phoneNumber)
                                et_cust.setText(matcher.replaceAll(""))

                            }

                            pCur.close()
                        }
                    }
                }
                cur.close()
            }
            this.requestCode -> if (resultCode == RESULT_OK) {
                val extra = intent!!.extras
                val deviceID = extra!!.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(deviceID)
                device.name
                // An unbonded device is bonded first. A bonded device is unbonded when re_pair is
                // true, and otherwise connected through startPairing. A device that is still
                // bonding is left alone.
                if (device.bondState == BluetoothDevice.BOND_NONE)
                //Pair device
                    createOrRemoveBond(false, device)
                else if (device.bondState == BluetoothDevice.BOND_BONDED) {

                    //Get rePairFlag from intent
                    val _extra = intent.extras
                    isRePair = _extra!!.getBoolean("re_pair")
                    if (isRePair) {
                        //Should re-pair device
                        //Unpair device
                        createOrRemoveBond(true, device)
                    } else {

                        //Pair device
                        startPairing(device)
                    }

                }
            }
            // Only a refusal shows a toast; acceptance needs no further action here.
            enableBluetoothCode -> if (resultCode != RESULT_OK) {
                Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()


            }
        }
    }
}

/*
 * Lets a user look up a bill for a customer number under one service, confirm its payment and
 * prepare a Bluetooth receipt printer. onCreate reads the service, credentials, session and
 * category from the launching intent's extras. loadServiceInfo then finds that service in a
 * category file stored on the device and sets its logo, name, type and accepted value range.
 * InvoiceQueryTask posts a "request" action and stores the bill fields on the activity, and
 * PaymentTask later posts those same fields back with a "confirm" action. onActivityResult handles
 * contact picking, printer device selection and Bluetooth enabling; bondOrUnbond and
 * connectPrinter pair with and connect to the printer.
 */
package com.jalrovel.engzcash.Services_act

import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.view.Gravity
import android.view.View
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

import app.settings.ViewIds
import app.bluetooth.listeners.LandBluetoothStateReceiver
import app.bluetooth.listeners.LandBondStateReceiver
import app.bluetooth.listeners.LandConnectionHandler
import app.bluetooth.listeners.DigitsItemClickListener
import app.bluetooth.listeners.LandDismissClickListener
import app.bluetooth.listeners.LandExecuteClickListener
import app.bluetooth.listeners.PrintOrderHolder
import app.bluetooth.listeners.LandSettingsProvider
import app.model.StringPaint
import app.device.HttpHelper
import app.device.PicassoHolder
import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection
import app.util.StringUtils
import unnamed.LandContactClickListener

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the state of one bill from query to payment in mutable fields that both inner tasks read
 * and write, plus the Bluetooth pairing and printer state.
 */
class Land : Base_activity() {

    /**
     * Bill amount from the last query response, reset to "0" when the response has no "value" key;
     * it is range-checked and sent back by PaymentTask.
     */
    var value = ""
    /**
     * Taken from "value_hash" and posted back unchanged on confirm. Unlike the other bill fields
     * it is not reset before parsing, so it keeps its earlier value when a response lacks the key.
     */
    private var valueHash = ""
    /**
     * Set to "0" before each parse so the float total in the query dialog can always be computed
     * from it.
     */
    private var cost = ""
    private var commission = ""
    /**
     * The four name and date fields default to a single space when absent; the two "Ar" variants
     * are also posted with the confirm request.
     */
    var customerName = ""
    var billDate = ""
    var customerNameAr = ""
    var billDateAr = ""
    /**
     * Replaced by the "service_id" extra and parsed as an Int in loadServiceInfo to match the "id"
     * of a service entry.
     */
    var serviceId = "0"
    /**
     * Set from the service's "opt2"; the value "8bs" shows the extra et_value field and adds a
     * "value" parameter to the query.
     */
    internal var serviceType = "1"
    internal var categoryId = "0"
    /**
     * Created on first access by the LandSettingsProvider initializer; both tasks read "reg_id"
     * from it, and a successful payment writes "credit" into it.
     */
    val sharedPrefs: SharedPreferences by lazy(LandSettingsProvider(this))
    var username: String? = null
    var password: String? = null
    /**
     * Shared by both tasks: each creates a new progress dialog in onPreExecute and dismisses it in
     * onPostExecute.
     */
    internal var progressDialog: SweetAlertDialog? = null
    /**
     * The query URL is urlHead + urlTail + username and the confirm URL is urlHead +
     * confirmUrlHead + username; all three parts are assigned in onCreate.
     */
    internal var urlHead = " "
    internal var confirmUrlHead = " "
    internal var urlTail = " "
    internal var loginSession = " "
    var records: MutableList<StringPaint> = ArrayList()
    lateinit var contactButton: ImageButton
    lateinit var contactsDialog: Dialog
    lateinit var logoView: ImageView
    lateinit var serviceNameView: TextView
    lateinit var creditView: TextView
    lateinit var customerInput: EditText
    lateinit var submitButton: FlatButton
    lateinit var dataIntent: Intent
    /**
     * Inclusive bounds for the bill value, parsed from the service entry. They stay 0 when no
     * service matches, so only a value of 0 passes the check in PaymentTask.
     */
    var rangeFrom = 0f
    var rangeTo = 0f
    /**
     * Backs the list in the multi-number contact dialog; it is cleared before each fill.
     */
    var phoneNumbers: MutableList<String> = ArrayList()
    internal var httpParams = HttpParams()
    var bluetoothAdapter: BluetoothAdapter? = null
    var printer: PrinterConnection? = null
    var pendingDevice: BluetoothDevice? = null
    /**
     * Ensures pairReceiver is registered only once by bondOrUnbond, and lets onDestroy unregister
     * it only when it was registered.
     */
    var isReceiverRegistered: Boolean = false
    /**
     * Together with altMode it chooses the printer mode in connectPrinter. Because altMode is the
     * constant true, wide mode selects TIII and narrow mode selects T5.
     */
    internal var wideMode = false
    var isBondInProgress = false
    var isRePairRequested = false
    /**
     * When true, onResume skips one Bluetooth enable prompt and then resets the flag.
     */
    internal var enableRequested = false
    private val altMode = true
    /**
     * Request codes for startActivityForResult. Contact picking uses the separate literal 99.
     */
    val requestPair = 1
    val requestEnable = 2
    /**
     * Matches bond-state broadcasts; bondOrUnbond uses it to register pairReceiver.
     */
    private val bondFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    val bondReceiver = LandBluetoothStateReceiver(this)
    private val printerCallback = LandConnectionHandler(this)
    private val pairReceiver = LandBondStateReceiver(this)

    // Requests the bill details for the entered customer number
    inner class InvoiceQueryTask : AsyncTask<String, Void, String>() {
        // Exposes the outer activity as a plain JVM field next to the task's own fields.
        @JvmField val land = this@Land
        var data: JSONObject? = null
        var resultCode = 0
        var message = ""
        internal var username: String? = this@Land.username
        internal var password: String? = this@Land.password
        // The registration id is stored as a Long; when the key is absent it becomes "0".
        internal var regId: String = sharedPrefs.getLong("reg_id", 0L).toString()
        // Captured when the task is constructed on the UI thread, so later edits to the input do
        // not change this request.
        @JvmField var customerNumber: String = this@Land.customerInput.text.toString()
        internal var valueInput: String = ""

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Land, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري الاستعلام")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
            // The extra value is read here because views must be read on the UI thread, not in
            // doInBackground.
            if (this@Land.serviceType == "8bs") {
                val etValue = this@Land.findViewById<EditText>(ViewIds.et_value)
                this.valueInput = etValue.text.toString()
            }
        }

        // Rejects an empty customer number with resultCode 0. Otherwise it posts the request and
        // parses the body only when the status is "200". The loop re-reads the same keys once for
        // each key in the object, and each optional field falls back to its default when absent.
        override fun doInBackground(vararg params: String): String? {
            if (customerNumber.length == 0) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
                return null
            }
            // A fresh parameter set per request keeps keys from an earlier call out of this one.
            httpParams = HttpParams()
            httpParams.put("username", this.username)
            httpParams.put("password", this.password)
            httpParams.put("id", this.regId)
            httpParams.put("service", this@Land.serviceId)
            httpParams.put("login_session", this@Land.loginSession)
            httpParams.put("cust", this.customerNumber)
            httpParams.put("action", "request")
            if (serviceType == "8bs") httpParams.put("value", this.valueInput)
            val requestHelper = HttpHelper()
            val tailUrl = this@Land.urlHead + this@Land.urlTail + this.username
            val jsonInEncoded = httpParams.toString()
            // postRequest returns an array whose element 0 is the status code as a string and
            // element 1 is the body.
            val res = requestHelper.postRequest(tailUrl, jsonInEncoded)
            val resCode = res[0]
            val responseStr = res[1]
            // For any other status, resultCode stays 0 and message stays "", so onPostExecute
            // shows an error dialog with an empty message.
            if (resCode == "200") {
                this.data = JSONObject(responseStr)
                var count = 0
                while (count < data!!.length()) {
                    if (this.data!!.has("result")) {
                        this.resultCode = this.data!!.getInt("result")
                        this.resultCode = this.data!!.getInt("result")
                        this.message = ""
                        if (this.data!!.has("msg")) {
                            this.message = this.data!!.getString("msg")
                        }

                        // The numeric fields default to "0" and the text fields default to " ", so
                        // the summary dialog never shows stale values from a previous bill.
                        value = "0"
                        if (this.data!!.has("value")) {
                            value = this.data!!.getString("value")
                        }
                        if (this.data!!.has("value_hash")) {
                            valueHash = this.data!!.getString("value_hash")
                        }
                        cost = "0"
                        if (this.data!!.has("cost")) {
                            cost = this.data!!.getString("cost")
                        }
                        commission = "0"
                        if (this.data!!.has("comm")) {
                            commission = this.data!!.getString("comm")
                        }
                        customerName = " "
                        if (this.data!!.has("cust_name")) {
                            customerName = this.data!!.getString("cust_name")
                        }
                        billDate = " "
                        if (this.data!!.has("bill_date")) {
                            billDate = this.data!!.getString("bill_date")
                        }
                        customerNameAr = " "
                        if (this.data!!.has("cust_name_ar")) {
                            customerNameAr = this.data!!.getString("cust_name_ar")
                        }
                        billDateAr = " "
                        if (this.data!!.has("bill_date_ar")) {
                            billDateAr = this.data!!.getString("bill_date_ar")
                        }
                    } else {
                        // A 200 response without "result" leaves resultCode at 0 and sets a
                        // connection-failure message for the error dialog.
                        this.message = "غير قادر علي الاتصال"
                    }
                    count++
                }
            }

            return null
        }

        // A result of 1 shows the bill summary, and 0 shows an error dialog with message; any
        // other result code shows nothing beyond dismissing the progress dialog.
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressDialog!!.dismissWithAnimation()
            if (this.resultCode == 1) {
                val alertLayout = LinearLayout(this@Land)
                alertLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.orientation = LinearLayout.VERTICAL
                alertLayout.removeAllViews()

                // message is a non-null String, so this line is always added, even when it is
                // empty.
                if (this.message != null) {
                    val msgView = TextView(this@Land)
                    msgView.text = this.message
                    msgView.gravity = Gravity.CENTER
                    msgView.setTextColor(Color.RED)
                    msgView.textSize = 16f
                    msgView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    alertLayout.addView(msgView)
                }

                val numView = TextView(this@Land)
                StringUtils.styleRow(
                    StringUtils.builder("الرقم :"), this.customerNumber,
                    numView,
                    Gravity.RIGHT,
                    Color.BLACK
                )
                StringUtils.styleRow(numView, 16f, -1, -2)
                alertLayout.addView(numView)

                val nameView = TextView(this@Land)
                nameView.text = StringUtils.builder("العميل :").append(this@Land.customerName).toString()
                nameView.gravity = Gravity.RIGHT
                nameView.setTextColor(Color.BLACK)
                StringUtils.styleRow(nameView, 16f, -1, -2)
                alertLayout.addView(nameView)

                val dateView = TextView(this@Land)
                dateView.text = this@Land.billDate
                dateView.gravity = Gravity.RIGHT
                dateView.setTextColor(Color.BLACK)
                dateView.textSize = 16f
                dateView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.addView(dateView)

                val valueView = TextView(this@Land)
                valueView.text = StringUtils.builder("القيمة :").append(this@Land.value).toString()
                valueView.gravity = Gravity.RIGHT
                valueView.setTextColor(Color.BLACK)
                valueView.textSize = 16f
                valueView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.addView(valueView)

                val costView = TextView(this@Land)
                costView.text = StringUtils.builder("التكلفة :").append(this@Land.cost).toString()
                costView.gravity = Gravity.RIGHT
                costView.setTextColor(Color.BLACK)
                costView.textSize = 16f
                costView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.addView(costView)

                val commView = TextView(this@Land)
                commView.text = StringUtils.builder("العمولة :").append(this@Land.commission).toString()
                commView.gravity = Gravity.RIGHT
                commView.setTextColor(Color.BLACK)
                commView.textSize = 16f
                commView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.addView(commView)

                // The total is cost plus value as floats and leaves out the commission; for
                // example cost "1.5" and value "100" give "101.5".
                val totalView = TextView(this@Land)
                totalView.text = StringUtils.builder("الاجمالي :")
                    .append((this@Land.cost.toFloat() + this@Land.value.toFloat()).toString())
                    .toString()
                totalView.gravity = Gravity.RIGHT
                totalView.setTextColor(Color.BLACK)
                totalView.textSize = 16f
                totalView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertLayout.addView(totalView)

                // A confirm click is handed to LandExecuteClickListener together with this task;
                // the cancel button is hidden.
                SweetAlertDialog(this@Land, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("تفاصيل الفاتورة")
                    .setCancelText("إلغاء")
                    .setContentText(this.message)
                    .setConfirmText("تأكيد")
                    .showCancelButton(false)
                    .setCustomView(alertLayout)
                    .setConfirmClickListener(LandExecuteClickListener(this))
                    .show()

            }

            if (this.resultCode == 0) {
                StringUtils.showMessage(
                    SweetAlertDialog(this@Land, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق"),
                    this.message,
                    false
                )
            }
        }
    }

    // Confirms the payment of the queried bill
    inner class PaymentTask : AsyncTask<String, Void, String>() {
        @JvmField val land = this@Land
        var resultCode = 0
        /**
         * This default is what the user sees when a confirm fails without a "msg" in the response.
         */
        var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        var data: JSONObject? = null
        internal var username: String? = this@Land.username
        internal var password: String? = this@Land.password
        internal var regId: String = sharedPrefs.getLong("reg_id", 0L).toString()

        init {
            Build.ID
        }

        @JvmField var paymentValue: String? = ""
        @JvmField var createdAt: String? = ""
        @JvmField var cost: String? = ""
        @JvmField var printerFooter: String? = ""
        /**
         * Captured at construction, like in InvoiceQueryTask; PaymentTask does not re-check it
         * against the number that was queried.
         */
        @JvmField var customerNumber: String = this@Land.customerInput.text.toString()
        /**
         * Stays null unless the response carries "credit"; only a non-null credit is saved on
         * success.
         */
        internal var credit: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Land, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري التنفيذ")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        /**
         * Checks the number, then checks the bill value against the inclusive service range. For
         * example, with a range of 10 to 500, a value of "600" is rejected locally and no request
         * is sent. On success it posts the stored bill fields with the "confirm" action.
         */
        override fun doInBackground(vararg params: String): String? {
            if (customerNumber.length == 0) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
                return null
            }
            val minValue = this@Land.rangeFrom
            val maxValue = this@Land.rangeTo
            val enteredVal = this@Land.value.toFloat()
            if (!(enteredVal >= minValue && enteredVal <= maxValue)) {
                resultCode = 0
                message = "قيمة غير مقبولة"
                return null
            }

            httpParams = HttpParams()
            httpParams.put("username", this.username)
            httpParams.put("password", this.password)
            httpParams.put("id", this.regId)
            httpParams.put("service", this@Land.serviceId)
            httpParams.put("login_session", this@Land.loginSession)
            httpParams.put("cust", this.customerNumber)
            // value and valueHash come from the last InvoiceQueryTask, so the server receives back
            // exactly what it quoted.
            httpParams.put("value", value)
            httpParams.put("value_hash", valueHash)
            httpParams.put("action", "confirm")
            httpParams.put("bill_date_ar", billDateAr)
            httpParams.put("cust_name_ar", customerNameAr)
            val requestHelper = HttpHelper()
            val tailUrl = this@Land.urlHead + this@Land.confirmUrlHead + this.username
            val jsonInEncoded = httpParams.toString()
            val res = requestHelper.postRequest(tailUrl, jsonInEncoded)
            val resCode = res[0]
            val responseStr = res[1]
            if (resCode == "200") {
                this.data = JSONObject(responseStr)
                var count = 0
                while (count < data!!.length()) {
                    if (this.data!!.has("result")) {
                        this.resultCode = this.data!!.getInt("result")
                        this.resultCode = this.data!!.getInt("result")
                        if (this.data!!.has("msg")) {
                            this.message = this.data!!.getString("msg")
                        }
                        // Each of these keys is optional; missing ones keep their "" default, and
                        // the fields are JvmField so they can be read from outside the task.
                        if (this.data!!.has("payment")) {
                            this.paymentValue = this.data!!.getString("payment")
                        }
                        if (this.data!!.has("created_at")) {
                            this.createdAt = this.data!!.getString("created_at")
                        }
                        if (this.data!!.has("cost")) {
                            this.cost = this.data!!.getString("cost")
                        }
                        if (this.data!!.has("printer_footer")) {
                            this.printerFooter = this.data!!.getString("printer_footer")
                        }
                        if (this.data!!.has("credit")) {
                            this.credit = this.data!!.getString("credit")
                        }

                    } else {
                        this.message = "غير قادر علي الاتصال"
                    }
                    count++
                }
            }

            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressDialog!!.dismissWithAnimation()
            // On success it saves the new credit, clears the customer input and credit text, and
            // offers printing through PrintOrderHolder, which receives this task and its payment
            // fields.
            if (this.resultCode == 1) {
                if (this.credit != null) {
                    sharedPrefs.edit().putString("credit", this.credit).apply()
                }
                customerInput.setText("")
                creditView.text = ""
                SweetAlertDialog(this@Land, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("عملية ناجحة")
                    .setCancelText("إغلاق")
                    .setContentText(this.message)
                    .setConfirmText("طباعة")
                    .showCancelButton(false)
                    .setConfirmClickListener(PrintOrderHolder(this))
                    .show()
            }

            if (this.resultCode == 0) {
                StringUtils.showMessage(
                    SweetAlertDialog(this@Land, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق"),
                    this.message,
                    false
                )
            }
        }
    }

    /**
     * Reads the file named "c_" plus categoryId. Only its first line is read, and it is parsed as
     * a JSON array of service entries; a missing file becomes "[]", so nothing matches. It stops
     * at the first entry whose "id" equals serviceId. That entry's image is loaded from the
     * "engzimgs" folder on external storage, and its name, type and value range are applied.
     */
    fun loadServiceInfo() {
        val catFileName = StringUtils.builder("c_").append(categoryId).toString()
        val catJson = this.readFileText(this, catFileName)
        val catServices = JSONArray(catJson ?: "[]")
        var katCountFac = 0
        while (katCountFac < catServices.length()) {
            val service = catServices.getJSONObject(katCountFac)
            val serviceIdFac = service.getInt("id")
            if (this.serviceId.toInt() == serviceIdFac) {
                val downloadsPath = Environment.getExternalStorageDirectory()
                var imgPath = downloadsPath.absolutePath + "/engzimgs/" + service.getString("img")
                var imgFile = File(imgPath)
                val picasso = PicassoHolder.getInstance(this)
                val imgRequest = picasso.load(imgFile)
                imgRequest.into(logoView, null)
                serviceNameView.text = service.getString("name")
                service.getString("opt1")
                serviceType = service.getString("opt2")
                // Only this type needs the extra value input, which InvoiceQueryTask then sends.
                if (serviceType == "8bs") {
                    val inputField2377 = this@Land.findViewById<EditText>(ViewIds.et_value)
                    inputField2377.visibility = View.VISIBLE
                }

                // The range strings must parse as floats, for example "10" and "500".
                rangeFrom = service.getString("values_range_from").toFloat()
                rangeTo = service.getString("values_range_to").toFloat()
                break
            }
            katCountFac++
        }
    }

    /**
     * Handles three requests. Code 99 fills the customer number from a picked contact, requestPair
     * pairs with or connects to a chosen printer, and requestEnable reports a refused Bluetooth
     * enable.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                val contactData = data!!.data
                val c = contentResolver.query(contactData!!, null, null, null, null)
                // Only the first row of the picked contact is used, and the phone query runs only
                // when HAS_PHONE_NUMBER is above 0.
                if (c!!.count > 0 && c.moveToNext()) {
                    val id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
                    c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    val hasPhone = c.getString(
                        c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                    )

                    if (Integer.parseInt(hasPhone) > 0) {
                        val phones = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            StringUtils.concat("contact_id = ", id).toString(), null, null
                        )
                        // More than one number opens a selection dialog, exactly one is used
                        // directly, and zero leaves the input unchanged.
                        if (phones!!.count > 1) {
                            // several numbers: let the user pick one from a list
                            this.contactsDialog = Dialog(this)
                            this.contactsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            this.contactsDialog.setContentView(R.layout.multiaple_contacts)
                            this.contactsDialog.window!!.setLayout(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            val btnClose = this.contactsDialog.findViewById<Button>(R.id.btn_close)
                            val lv = this.contactsDialog.findViewById<ListView>(R.id.num_list)
                            btnClose.setOnClickListener(LandDismissClickListener(this))
                            // Cleared so that numbers from a previously picked contact do not
                            // remain in the list.
                            this.phoneNumbers.clear()
                            while (phones.moveToNext()) {
                                val phoneNumber = phones.getString(
                                    phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                    )
                                )
                                this.phoneNumbers.add(phoneNumber)
                            }
                            val adapter = ArrayAdapter(
                                this,
                                R.layout.list_item,
                                R.id.Itemname,
                                this.phoneNumbers
                            )
                            lv.adapter = adapter
                            lv.onItemClickListener = DigitsItemClickListener(this)
                            this.contactsDialog.show()

                        } else if (phones.count == 1) {
                            phones.moveToFirst()
                            val phoneNumber =
                                phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            // Keeps digits only; for example "+20 100-123" becomes "20100123".
                            customerInput.setText(
                                Pattern.compile("[^0-9]").matcher(phoneNumber).replaceAll("")
                            )
                        }
                        phones.close()
                    }
                }
                c.close()
            }
        } else if (requestCode == requestPair) {
            if (resultCode == RESULT_OK) {
                val extras = data!!.extras
                val address = extras!!.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(address)
                device.name
                if (device.bondState == BluetoothDevice.BOND_NONE) {
                    bondOrUnbond(false, device)
                } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    val data2 = data.extras
                    isRePairRequested = data2!!.getBoolean("re_pair")
                    if (isRePairRequested)
                        bondOrUnbond(true, device)
                    else
                        connectPrinter(device)
                }
            }
        } else if (requestCode == requestEnable) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * Binds the views and fills the session fields from the intent extras, which must be present.
     * Each key is optional and a missing one keeps its default, for example serviceId "0".
     * loadServiceInfo must run after the extras are read because it depends on categoryId and
     * serviceId.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.invoice)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        this.dataIntent = this.intent
        val cron_data = this.dataIntent.extras
        this.contactButton = this.findViewById<ImageButton>(R.id.btn_get_contact)
        this.serviceNameView = this.findViewById<TextView>(R.id.txt_service_name)
        this.creditView = this.findViewById<TextView>(R.id.txt_cust_credit)
        this.logoView = this.findViewById<ImageView>(R.id.iv_service_logo)
        this.customerInput = this.findViewById<EditText>(R.id.et_cust)
        this.submitButton = this.findViewById<FlatButton>(R.id.btn_submit)
        this.urlHead = StringUtils.of("")
        this.confirmUrlHead = StringUtils.of("")
        this.urlTail = StringUtils.of("")
        if (cron_data!!.containsKey("service_id")) {
            this.serviceId = cron_data.getString("service_id").toString()
        }
        if (cron_data.containsKey("u_username")) {
            this.username = cron_data.getString("u_username").toString()
        }
        if (cron_data.containsKey("u_password")) {
            this.password = cron_data.getString("u_password").toString()
        }
        if (cron_data.containsKey("login_session")) {
            this.loginSession = cron_data.getString("login_session").toString()
        }
        if (cron_data.containsKey("cat_id")) {
            this.categoryId = cron_data.getString("cat_id").toString()
        }

        this.loadServiceInfo()
        // the listener tells the two buttons apart by its first argument
        this.contactButton.setOnClickListener(
            LandContactClickListener(
                0,
                this
            )
        )
        this.submitButton.setOnClickListener(
            LandContactClickListener(
                1,
                this
            )
        )

    }

    /**
     * These three callbacks have empty bodies, so calls to them have no effect in this activity.
     */
    fun notifyConnectChanged(connected: Boolean) {}

    fun notifyPairChanged(paired: Boolean) {}

    fun notifyPrintChanged(printed: Boolean) {}

    /**
     * Unregisters pairReceiver only if it was registered, disconnects any printer, and unregisters
     * bondReceiver. All three steps share one try, so an exception in an earlier step skips the
     * later ones; it is printed, not rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            if (this.isReceiverRegistered) this.unregisterReceiver(this.pairReceiver)
            if (this.printer != null) this.printer!!.disconnect()
            this.unregisterReceiver(this.bondReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Pairing goes through the hidden removeBond/createBond methods of BluetoothDevice
    fun bondOrUnbond(unbond: Boolean, btDevice: BluetoothDevice): Boolean {
        // The receiver is registered and pendingDevice is recorded only on the first call. The
        // method returns the Boolean from the reflective call, or false if any step throws.
        var done = false
        try {
            if (!this.isReceiverRegistered) {
                this.pendingDevice = btDevice
                this.registerReceiver(this.pairReceiver, this.bondFilter)
                this.isReceiverRegistered = true
            }
            val method: Method
            if (unbond)
                done = BluetoothDevice::class.java.getMethod("removeBond").invoke(btDevice) as Boolean
            else {
                method = BluetoothDevice::class.java.getMethod("createBond")
                done = method.invoke(btDevice) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return done
    }

    /**
     * Creates a new PrinterConnection for the device on each call. The callback is set before
     * connect so that connection events reach printerCallback.
     */
    fun connectPrinter(device: BluetoothDevice) {

        this.printer = PrinterConnection(device)
        val pairingMode: PairingMode
        if (this.wideMode) {
            if (altMode) pairingMode = PairingMode.TIII
            else pairingMode = PairingMode.T9
        } else
            pairingMode = PairingMode.T5

        this.printer!!.setMode(pairingMode)
        this.printer!!.callback = this.printerCallback
        this.printer!!.connect()
        this.printer!!.charset = ""
    }

    /**
     * Asks to enable Bluetooth when the adapter is off and no request is pending; otherwise it
     * clears enableRequested. Any exception, including one from a null adapter, is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!this.bluetoothAdapter!!.isEnabled && !this.enableRequested) {
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableIntent, this.requestEnable)
            } else
                this.enableRequested = false
        } catch (e: Exception) {
        }

    }

    /**
     * Returns only the first line of a private app file. It returns null if the file is empty, or
     * if opening or reading it raises an IOException, such as a missing file.
     */
    fun readFileText(context: Context, fileName: String): String? {
        try {
            val inputStream = context.openFileInput(fileName)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var receiveString = bufferedReader.readLine()
            bufferedReader.close()
            return receiveString
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }


}

/*
 * Runs one bill-payment service for a customer phone number: it fills the service header from a
 * cached JSON file, lets the user pick the number from contacts, sends an inquiry, and then sends
 * a confirm request to the server. It also handles Bluetooth printer pairing and connection.
 * onCreate reads the service, category and login values from the launching intent and then calls
 * loadServiceInfo. InquiryTask stores the returned value, value_hash, cost and commission in
 * activity fields, and ConfirmTask sends value and vhash back with action "confirm".
 * onActivityResult handles both contact picks (request 99) and printer requests. Both tasks share
 * the progr dialog, which is shown in onPreExecute and dismissed in onPostExecute.
 */
package com.jalrovel.engzcash.Services_act

import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.Window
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

import app.bluetooth.listeners.InvoiceBluetoothStateReceiver
import app.bluetooth.listeners.InvoiceBondStateReceiver
import app.bluetooth.listeners.InvoiceConnectionHandler
import app.bluetooth.listeners.InvoiceDismissClickListener
import app.bluetooth.listeners.InvoiceExecuteClickListener
import app.bluetooth.listeners.NumberItemClickListener
import app.bluetooth.listeners.ReceiptConfirmListener
import app.bluetooth.listeners.InvoiceSettingsProvider
import app.model.StringPaint
import app.device.HttpHelper
import app.device.PicassoHolder
import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection
import app.util.StringUtils
import unnamed.InvoiceContactClickListener

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

/**
 * Activity that holds the state shared between the inquiry and confirm tasks, the contact picker
 * and the printer connection.
 */
@Suppress("UNREACHABLE_CODE", "EXTENSION_SHADOWED_BY_MEMBER", "CAST_NEVER_SUCCEEDS", "UNUSED_PARAMETER", "USELESS_ELVIS")
class Invoice : Base_activity() {
    /**
     * Amount returned by the last successful inquiry. ConfirmTask checks it against
     * value_range_from..value_range_to and sends it with vhash.
     */
    var value = ""
    /**
     * Hash returned by the inquiry with the value, posted back unchanged as value_hash on confirm.
     */
    private var vhash = ""
    private var comm = ""
    /**
     * Inquiry cost, also added to value for the total shown in the inquiry dialog. ConfirmTask has
     * its own cost field, so its assignment does not change this one.
     */
    private var cost = ""
    /**
     * Replaced from the "service_id" extra. loadServiceInfo parses it with toInt, so it must hold
     * an integer.
     */
    var service_id = "0"
    /**
     * Selects the cache file "c_" + cat_id that loadServiceInfo reads.
     */
    private var cat_id = "0"
    lateinit var et_cust: EditText
    /**
     * Filled with the phone numbers of a picked contact that has more than one number, and used as
     * the backing list of the number-choice dialog.
     */
    val deviceList: MutableList<String> = mutableListOf()
    /**
     * Upper bound of the accepted value, from the matched service entry. While it and
     * value_range_from stay 0, only a value of exactly 0 passes ConfirmTask's range check.
     */
    var value_range_to: Float = 0f
    var value_range_from: Float = 0f
    var user_name: String? = null
    var password: String? = null
    lateinit var txt_cust_credit: TextView
    private lateinit var btn_get_contact: ImageButton
    /**
     * Created on first access, so the reg_id read in a task's property initializers can trigger
     * that creation on the UI thread.
     */
    val shared: SharedPreferences by lazy(InvoiceSettingsProvider(this))
    lateinit var txt_service_name: TextView
    /**
     * Progress dialog shared by both tasks. Each onPreExecute replaces it, and the matching
     * onPostExecute dismisses it.
     */
    var progr: SweetAlertDialog? = null
    /**
     * Rebuilt by each task before its POST, so it holds only the fields of the latest request.
     */
    var args: HttpParams = HttpParams()
    /**
     * The request URL is base_url + api_conf (confirm) or base_url + api_invo (inquiry), followed
     * by user_name.
     */
    var base_url: String? = " "
    var api_conf: String? = " "
    var api_invo: String? = " "
    var login_session: String = " "
    private lateinit var btn_submit: FlatButton
    private lateinit var data: Intent
    lateinit var contacts_dialog: Dialog
    private lateinit var iv_service_logo: ImageView
    val items: MutableList<StringPaint> = mutableListOf()


    // Reads the cached services of the category and shows the one matching service_id
    fun loadServiceInfo() {
        // A missing or unreadable file gives null, which becomes "[]", so the loop does nothing
        // and the header keeps its layout defaults.
        var string: String? = readFile(this, "c_" + this.cat_id)
        val reain2 = JSONArray(string ?: "[]")
        for (i in 0 until reain2.length()) {
            val jsonObject: JSONObject? = reain2.getJSONObject(i)
            // Entries whose "id" differs from service_id are skipped.
            if (this.service_id.toInt() !== jsonObject!!.getInt("id")) {
                continue
            }
            // The logo is read from the engzimgs folder on external storage, using the entry's
            // "img" file name.
            val imageRequest = PicassoHolder.getInstance(this).load(File(Environment.getExternalStorageDirectory().absolutePath + "/engzimgs/" + jsonObject.getString("img")) as File)
            imageRequest.into(this.iv_service_logo, null)
            this.txt_service_name.text = jsonObject.getString("name")
            val s2 = jsonObject.getString("opt1")
            // Both bounds come as strings and are parsed to Float. A non-numeric string throws
            // NumberFormatException out of onCreate.
            this.value_range_from = jsonObject.getString("values_range_from").toFloat()
            this.value_range_to = jsonObject.getString("values_range_to").toFloat()
            // Stops at the first matching entry, so a duplicate id later in the array is ignored.
            break
        }
    }

    /**
     * Returns only the first line of the app-private file, so the cached JSON must be on one line.
     * Any IOException, including a missing file, returns null.
     */
    fun readFile(context: Context, file_name: String): String? {
        var readTest: String?
        try {
            val `is` = context.openFileInput(file_name)
            val reader = BufferedReader(InputStreamReader(`is`))
            // readLine returns null for an empty file, which the caller treats like a missing one.
            readTest = reader.readLine()
            reader.close()

        } catch (e: IOException) {
            e.printStackTrace()
            readTest = null
        }

        return readTest


    };
    var bluetooth: BluetoothAdapter? = null
    var printer: PrinterConnection? = null
    /**
     * Result codes for the device picker and the enable-Bluetooth request. Contact picks use 99,
     * so onActivityResult checks that first.
     */
    val REQUEST_CODE_DEVICE = 1
    val REQUEST_CODE_ENABLE = 2
    /**
     * Lets bondListener receive bond-state changes while pairDevice is pairing or unpairing.
     */
    private val bondFilter: IntentFilter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
    var bondDevice: BluetoothDevice? = null
    /**
     * Ensures bondListener is registered only once. onDestroy unregisters it only when this is
     * true.
     */
    var isBondReceiverRegistered = false
    internal val TIII = true
    /**
     * Selects the printer mode in connectPrinter: false gives T5, and true gives TIII because TIII
     * is true.
     */
    private var printT9 = false
    /**
     * Set from the "re_pair" extra of the device-picker result. When true, a bonded device is
     * unpaired instead of connected.
     */
    var re_pair = false
    var isResumePending = false
    private var turnBtonOnRequest = false
    val bondReceiver = InvoiceBluetoothStateReceiver(this)
    private val printerListener = InvoiceConnectionHandler(this)
    private val bondListener = InvoiceBondStateReceiver(this)
    /**
     * Replaces any earlier connection object, sets its mode and callback, then connects.
     * Connection events go to printerListener.
     */
    fun connectPrinter(device: BluetoothDevice) {
        this.printer = PrinterConnection(device)
        // Example: with printT9 false the mode is T5. With printT9 true and TIII true it is TIII,
        // so T9 is not reachable while TIII stays true.
        this.printer!!.setMode(if (this.printT9) if (this.TIII) PairingMode.TIII else PairingMode.T9 else PairingMode.T5)
        this.printer!!.callback = this.printerListener
        this.printer!!.connect()
        this.printer!!.charset = ""
    }

    fun onPairingChange(paired: Boolean) {


    }

    /**
     * Registers bondListener on the first call only and remembers that call's device in
     * bondDevice; later calls leave bondDevice unchanged. The return value is the Boolean from the
     * reflected call, and any exception gives false.
     */
    fun pairDevice(unpair: Boolean, device: BluetoothDevice): Boolean {

        var result = false
        try {
            if (!this.isBondReceiverRegistered) {
                this.bondDevice = device
                this.registerReceiver(this.bondListener, this.bondFilter)
                this.isBondReceiverRegistered = true
            }
            // removeBond and createBond are hidden APIs, so they are called through reflection
            val method = if (unpair) BluetoothDevice::class.java.getMethod("removeBond") else BluetoothDevice::class.java.getMethod("createBond")
            // createBond/removeBond report whether the request started, not whether pairing
            // finished. The outcome arrives later through bondListener.
            result = method.invoke(device) as Boolean
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return result


    }

    fun onBondTimeout(device: Boolean) {




    }

    fun onBondCanceled(device: Boolean) {


    }



    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 99 is the contact picker; every other code falls through to the Bluetooth branch
        // below.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                // Query the picked contact
                val contactUri = data!!.data
                // Queries the URI of the picked contact.
                val cursor = contentResolver.query(contactUri!!, null, null, null, null)!!

                // Read the phone numbers of the first row if the contact has any
                if (cursor.count > 0) {


                    // Only the first row is read, and its _ID selects the phone rows below.
                    if (cursor.moveToNext()) {
                        val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is "0" or "1", so only contacts with at least one
                        // number are queried further.
                        if (hasPhone.toInt() > 0) {
                            // Fetches every phone row of this contact by CONTACT_ID.
                            val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null)!!
                            // With several numbers, the user chooses in a dialog. The choice is
                            // handled by NumberItemClickListener, and the close button by
                            // InvoiceDismissClickListener.
                            if (phones.count > 1) {
                                this.contacts_dialog = Dialog(this)

                                this.contacts_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                this.contacts_dialog.setContentView(R.layout.multiaple_contacts)

                                this.contacts_dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                val closeButton = this.contacts_dialog.findViewById<Button>(R.id.btn_close) as Button
                                val list = this.contacts_dialog.findViewById<ListView>(R.id.num_list) as ListView
                                closeButton.setOnClickListener(InvoiceDismissClickListener(this))
                                // Cleared first so numbers from an earlier pick do not stay in the
                                // list. These numbers are shown as stored, without the digit
                                // cleaning applied below.
                                deviceList.clear()
                                while (phones.moveToNext()) {

                                    val phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                                    deviceList.add(phoneNumber)
                                }
                                val arrProjects = deviceList
                                val adapters = ArrayAdapter(this, R.layout.list_item, R.id.Itemname, arrProjects)
                                list.adapter = adapters
                                list.onItemClickListener = NumberItemClickListener(this)
                                this.contacts_dialog.show()


                            } else if (phones.count == 1) {
                                phones.moveToFirst()
                                val telId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                // Removes every non-digit. Example: "0100 123 4567" becomes
                                // "01001234567", which is 11 digits and passes the tasks' length
                                // check.
                                var pattern = Pattern.compile("[^0-9]")
                                var matcher = pattern.matcher(telId)
                                var cleanedPhoneNumber = matcher.replaceAll("")
                                this.et_cust.setText(cleanedPhoneNumber)
                            }
                            // Closed after either branch. The outer cursor is closed further down,
                            // even when it was empty.
                            phones.close()
                        }
                    }
                }
                cursor.close()
            }
        }else{
        // Handles the printer-picker and enable-Bluetooth results.
        when (requestCode) {

            REQUEST_CODE_DEVICE ->
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the device address in the "device_address" extra, and the
                    // adapter turns it into a device object.
                    val deviceAddr = data!!.extras!!.getString("device_address")
                    val device = this.bluetooth!!.getRemoteDevice(deviceAddr)
                    val ts = device.name
                    // An unbonded device starts bonding, and a bonded one is unpaired or connected
                    // according to re_pair. A device still in the bonding state gets no action.
                    if (device.bondState == BluetoothDevice.BOND_NONE) {
                        pairDevice(false, device)
                    } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                        this.re_pair=data.extras!!.getBoolean("re_pair");
                        if (this.re_pair) {
                            pairDevice(true, device)
                        } else {
                            connectPrinter(device)
                        }
                    }
                };

            // Only a refusal is acted on, with a short toast. Acceptance needs no step here.
            REQUEST_CODE_ENABLE ->
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()

                };


        }
    }}

    /**
     * Reads the intent extras, binds the views, loads the service header and wires both buttons.
     */
    @SuppressLint("")
    public override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)
        this.setContentView(R.layout.invoice)
        this.window.setSoftInputMode(3)
        this.data = this.intent
        // The launching intent must carry extras, or the !! throws.
        val bundle = this.data.extras!!
        this.btn_get_contact = this.findViewById(R.id.btn_get_contact) as ImageButton
        this.txt_service_name = findViewById(R.id.txt_service_name) as TextView
        this.txt_cust_credit = findViewById(R.id.txt_cust_credit) as TextView
        this.iv_service_logo = findViewById(R.id.iv_service_logo) as ImageView
        this.et_cust = findViewById(R.id.et_cust) as EditText
        this.btn_submit = findViewById(R.id.btn_submit) as FlatButton
        this.base_url = StringUtils.resolve("")
        this.api_conf = StringUtils.resolve("")
        this.api_invo = StringUtils.resolve("")
        // Each extra is optional; a missing key keeps the field default, such as "0" for
        // service_id.
        if (bundle.containsKey("service_id")) {
            this.service_id = bundle.getString("service_id").toString()
        }
        if (bundle.containsKey("u_username")) {
            this.user_name = bundle.getString("u_username").toString()
        }
        if (bundle.containsKey("u_password")) {
            this.password = bundle.getString("u_password").toString()
        }
        if (bundle.containsKey("login_session")) {
            this.login_session = bundle.getString("login_session").toString()
        }
        if (bundle.containsKey("cat_id")) {
            this.cat_id = bundle.getString("cat_id").toString()
        }
        // Must follow the service_id and cat_id assignments, because both choose the cached entry.
        this.loadServiceInfo()
        // Both buttons share InvoiceContactClickListener, told apart by the 0 and 1 passed in.
        this.btn_get_contact.setOnClickListener(InvoiceContactClickListener(0, this))
        this.btn_submit.setOnClickListener(InvoiceContactClickListener(1, this))
        
    }

    /**
     * Releases the bond listener if registered, disconnects any printer, then unregisters
     * bondReceiver on both paths. Any exception is printed, and the steps after it are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (this.isBondReceiverRegistered) this.unregisterReceiver(this.bondListener)
            if (this.printer == null) {
                this.unregisterReceiver(this.bondReceiver)
                return
            }
            this.printer!!.disconnect()
            this.unregisterReceiver(this.bondReceiver)
            return
        } catch (exception: Exception) {
            exception.printStackTrace()

        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // Asks to turn Bluetooth on only when it is off and no request is pending. The flag is
            // cleared on every other pass.
            if (!this.bluetooth!!.isEnabled && !this.turnBtonOnRequest) {
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_ENABLE)
                return
            }
            this.turnBtonOnRequest = false
            return
        } catch (ignored: Exception) {
            return
        }

    }

    /**
     * Sends the confirm request for the customer number and stored value. On success it shows the
     * receipt dialog with a print option, and on failure an error dialog.
     */
    internal inner class ConfirmTask : AsyncTask<String, Any, String>() {
        /**
         * Exposes the activity to the listeners that receive this task.
         */
        @JvmField val invoice = this@Invoice
        /**
         * Read from et_cust in init, on the thread that builds the task, so later edits do not
         * change a running request.
         */
        @JvmField val customerNumber: String
        /**
         * Receipt fields filled from "payment", "created_at", "cost" and "printer_footer" in the
         * confirm response.
         */
        @JvmField var operationNumber = ""
        @JvmField var date = ""
        @JvmField var cost = ""
        @JvmField var body = ""
        /**
         * Credentials and reg_id are captured when the task is built; reg_id is "0" when the
         * preference is absent.
         */
        val user = user_name
        val pass = password
        val reg_id = shared.getLong("reg_id", 0).toString()
        /**
         * Stays 0 unless the server's "result" replaces it. onPostExecute shows a dialog only for
         * 1 (success) or 0 (error).
         */
        var result = 0
        var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        /**
         * Stays null unless the response has "credit", so the stored credit is only overwritten
         * when the server sends one.
         */
        var credit: String? = null
        lateinit var data: JSONObject


        init {

            val serial = Build.ID
            customerNumber = et_cust.text.toString()
        }

        override

        fun doInBackground(vararg params: String): String? {


            // The customer number must be exactly 11 characters; otherwise no request is sent.
            if (customerNumber.length != 11) {
                result = 0
                message = "مدخلات غير صحيحة"
            } else if (!(value.toFloat() >= value_range_from && value.toFloat() <= value_range_to)) {
                result = 0
                message = "قيمة غير مقبولة"
            } else {


                args = HttpParams()
                args.put("username", user)
                args.put("password", pass)
                args.put("id", reg_id)
                args.put("service", service_id)
                args.put("login_session", login_session)
                args.put("cust", customerNumber)
                args.put("value", value)
                args.put("value_hash", vhash)
                args.put("action", "confirm")
                // Posts to base_url + api_conf + user with the request fields as the body.
                val response = HttpHelper().postRequest(base_url + api_conf + user, args.toString())

                // response[0] is the HTTP status as a string and response[1] the body. Any other
                // status keeps result 0 and the default message.
                if (response[0] == "200") {

                    data = JSONObject(response[1])
                    // The loop runs once per key of data and reads the same keys each time, so the
                    // result equals a single pass.
                    for (i3 in 0 until data.length()) {

                        // A body without "result" keeps result 0 and shows the connection-failure
                        // message.
                        if (data.has("result")) {

                            result = data.getInt("result")
                            val status = data.getInt("result")

                            if (data.has("msg")) {
                                message = data.getString("msg")
                            }
                            if (data.has("payment")) {
                                operationNumber = data.getString("payment")
                            }
                            if (data.has("created_at")) {
                                date = data.getString("created_at")
                            }
                            if (data.has("cost")) {
                                cost = data.getString("cost")
                            }
                            if (data.has("printer_footer")) {

                                body = data.getString("printer_footer")

                            }
                            if (data.has("credit")) {
                                credit = data.getString("credit")

                            }


                        } else {

                            message = "غير قادر علي الاتصال"

                        }

                    }

                }


            }

            return null


        }

        /**
         * Runs on the UI thread after doInBackground. The task's own result field, not the null
         * parameter, chooses the dialog.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            progr!!.dismissWithAnimation()
            if (this.result == 1) {
                // Saves the new balance in shared preferences under "credit" before the inputs are
                // cleared.
                if (credit != null) {
                    shared.edit().putString("credit", credit).apply()
                }
                et_cust.setText("")
                txt_cust_credit.text = ""

                // Success dialog; its confirm button, labelled for printing, passes this task to
                // ReceiptConfirmListener.
                SweetAlertDialog(this@Invoice, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("عملية ناجحة")
                        .setCancelText("إغلاق")
                        .setContentText(message)
                        .setConfirmText("طباعة")
                        .showCancelButton(false)
                        .setConfirmClickListener(ReceiptConfirmListener(this))
                        .show()


            }
            // A result value other than 0 or 1 from the server shows no dialog at all.
            if (this.result == 0) {
                SweetAlertDialog(this@Invoice, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق")
                        .setContentText(message)
                        .showCancelButton(false)
                        .show()
            }

        }


        /**
         * Shows a non-cancelable progress dialog on the UI thread before the request starts.
         */
        public override fun onPreExecute() {
            super.onPreExecute()
            this@Invoice.progr = SweetAlertDialog(this@Invoice, SweetAlertDialog.PROGRESS_TYPE)
            this@Invoice.progr!!.setTitleText("جاري التنفيذ")
            this@Invoice.progr!!.showCancelButton(false)
            this@Invoice.progr!!.setCancelable(false)
            this@Invoice.progr!!.show()


        }
    }


    /**
     * Sends the inquiry for the customer number. On success it shows the invoice details with a
     * confirm button, and on failure an error dialog.
     */
    internal inner class InquiryTask : AsyncTask<String, Any, String>() {
        @JvmField val invoice = this@Invoice


        val customer: String
        val user = user_name
        val pass = password
        val reg_id = shared.getLong("reg_id", 0).toString()
        var result = 0
        var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        lateinit var data: JSONObject

        init {
            val serial = Build.ID
            // Captured once, like ConfirmTask's number; this is the number that appears in the
            // details dialog.
            customer = et_cust.text.toString()
        }

        override

        fun doInBackground(vararg params: String): String? {

            // Only the 11-character length is checked here; the value range is checked later, by
            // ConfirmTask.
            if (customer.length != 11) {
                result = 0
                message = "مدخلات غير صحيحة"


            } else {

                args = HttpParams()
                args.put("username", user)
                args.put("password", pass)
                args.put("id", reg_id)
                args.put("service", service_id)
                args.put("login_session", login_session)
                args.put("cust", customer)
                args.put("action", "request")
                // Posts to base_url + api_invo + user with action "request".
                val response = HttpHelper().postRequest(base_url + api_invo + user, args.toString())

                if (response[0] == "200") {

                    data = JSONObject(response[1])
                    for (i3 in 0 until data.length()) {

                        if (data.has("result")) {

                            result = data.getInt("result")
                            val status = data.getInt("result")

                            if (data.has("msg")) {
                                message = data.getString("msg")
                            }

                            // These fields are written on the activity, not the task, so
                            // ConfirmTask later sends this value and value_hash.
                            if (data.has("value")) {
                                value = data.getString("value")
                            }
                            if (data.has("value_hash")) {
                                vhash = data.getString("value_hash")
                            }
                            if (data.has("cost")) {
                                cost = data.getString("cost")
                            }
                            if (data.has("comm")) {
                                comm = data.getString("comm")
                            }
                        } else {

                            message = "غير قادر علي الاتصال"

                        }

                    }

                }


            }

            return null
        }


        public override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progr!!.dismissWithAnimation()
            // Builds a vertical list of right-aligned lines for customer, value, cost, commission
            // and total.
            if (this.result == 1) {

                val ll: LinearLayout = LinearLayout(this@Invoice)

                ll.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.orientation = LinearLayout.VERTICAL

                ll.removeAllViews()
                var txtPrinter1 = TextView(this@Invoice)
                txtPrinter1.setText("العميل :" + customer)
                txtPrinter1.gravity = Gravity.RIGHT
                txtPrinter1.setTextColor(Color.BLACK)
                txtPrinter1.setTextSize(16f)
                txtPrinter1.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.addView(txtPrinter1)
                var txtPrinter = TextView(this@Invoice)
                txtPrinter.setText("القيمة :" + value)
                txtPrinter.gravity = Gravity.RIGHT
                txtPrinter.setTextColor(Color.BLACK)
                txtPrinter.setTextSize(16f)
                txtPrinter.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.addView(txtPrinter)
                var txtPrinter3 = TextView(this@Invoice)
                txtPrinter3.setText("التكلفة :" + cost)
                txtPrinter3.gravity = Gravity.RIGHT
                txtPrinter3.setTextColor(Color.BLACK)
                txtPrinter3.setTextSize(16f)
                txtPrinter3.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.addView(txtPrinter3)
                var txtPrinter5 = TextView(this@Invoice)
                txtPrinter5.setText("العمولة :" + comm)
                txtPrinter5.gravity = Gravity.RIGHT
                txtPrinter5.setTextColor(Color.BLACK)
                txtPrinter5.setTextSize(16f)
                txtPrinter5.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.addView(txtPrinter5)
                var txtPrinter6 = TextView(this@Invoice)
                // Total is value plus cost, both parsed as Float. Example: value "100" and cost
                // "2.5" show 102.5. The commission is shown but not added.
                txtPrinter6.setText("الاجمالي :" + (value.toFloat() + cost.toFloat()))
                txtPrinter6.gravity = Gravity.RIGHT
                txtPrinter6.setTextColor(Color.BLACK)
                txtPrinter6.setTextSize(16f)
                txtPrinter6.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                ll.addView(txtPrinter6)
                // Confirm passes this task to InvoiceExecuteClickListener; the cancel button is
                // hidden by showCancelButton(false).
                SweetAlertDialog(this@Invoice, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("تفاصيل الفاتورة")
                        .setCancelText("إلغاء")
                        .setContentText(message)
                        .setConfirmText("تأكيد")
                        .showCancelButton(false)
                        .setCustomView(ll)
                        .setConfirmClickListener(InvoiceExecuteClickListener(this))
                        .show()

            }
            // Failure shows the server message, or the default when none came back.
            if (this.result == 0) {
                SweetAlertDialog(this@Invoice, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق")
                        .setContentText(message)
                        .showCancelButton(false)
                        .show()
            }

        }


        /**
         * Same non-cancelable progress dialog as ConfirmTask, with its own title.
         */
        public override fun onPreExecute() {
            super.onPreExecute()
            this@Invoice.progr = SweetAlertDialog(this@Invoice, SweetAlertDialog.PROGRESS_TYPE)
            this@Invoice.progr!!.setTitleText("جاري الإستعلام")
            this@Invoice.progr!!.showCancelButton(false)
            this@Invoice.progr!!.setCancelable(false)
            this@Invoice.progr!!.show()


        }
    }

}

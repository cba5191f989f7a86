/*
 * Loads one service's name, logo and allowed value range from a locally stored category file, then
 * lets the user fill in a customer number, typing it or picking it from contacts, and a value. Two
 * background HTTP steps follow. RequestTask posts action "request" and shows the returned value,
 * cost and commission in a dialog whose confirm button is handled by ConnectClickListener.
 * ConfirmTask checks the value against the range, posts action "confirm", saves any returned
 * credit and offers a print button handled by ReceiptPrintClickListener. Bluetooth pairing results
 * arrive in onActivityResult and go through bondDevice or connectPrinter. Fields set in onCreate
 * (ids, credentials, session, URL parts, range) are read later by both tasks, so onCreate must
 * finish first.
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

import app.bluetooth.listeners.OtherAclReceiver
import app.bluetooth.listeners.OtherBluetoothReceiver
import app.bluetooth.listeners.OtherDismissListener
import app.bluetooth.listeners.OtherMessageHandler
import app.bluetooth.listeners.SpinnerItemClickListener
import app.bluetooth.listeners.PriceRangeWatcher
import app.bluetooth.listeners.ConnectClickListener
import app.bluetooth.listeners.OtherSettingsProvider
import app.bluetooth.listeners.ReceiptPrintClickListener
import app.device.HttpHelper
import app.device.PicassoHolder
import app.model.StringPaint

import app.util.StringUtils
import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection

import unnamed.OtherContactClickListener

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

/**
 * Service transaction screen: picks the customer number from contacts, sends the request and
 * confirm calls for the selected service, and connects a Bluetooth printer.
 */
class Other : Base_activity() {
    /**
     * Cleared after a successful confirm so a stale balance is not shown for the next customer.
     */
    lateinit var txt_cust_credit: TextView
    /**
     * Filled by RequestTask from the "value", "comm" and "cost" response keys; the summary dialog
     * adds cost and resultValue as floats, so both must be numeric when result is 1.
     */
    var resultValue = ""
    var commission = ""
    var cost = ""
    lateinit var iv_service_logo: ImageView
    lateinit var btn_submit: FlatButton
    /**
     * Defaults to "0" and is parsed with toInt in loadServiceInfo, so any passed service_id must
     * be an integer string.
     */
    var serviceId = "0"
    var categoryId = "0"
    /**
     * Set from the matched category's range; if no category matches, both stay 0 and ConfirmTask
     * accepts only a value of exactly 0.
     */
    var maxValue = 0f
    var minValue = 0f
    var username: String? = null
    var password: String? = null
    /**
     * Reused for each multi-number contact pick: cleared, refilled from the phone cursor, then
     * shown through an ArrayAdapter.
     */
    var phoneNumbers: MutableList<String> = ArrayList()
    lateinit var contacts_dialog: Dialog
    lateinit var data: Intent
    lateinit var txt_service_name: TextView
    lateinit var et_cust: EditText
    lateinit var et_value: EditText
    lateinit var btn_get_contact: ImageButton
    var progressDialog: SweetAlertDialog? = null
    /**
     * Created lazily by OtherSettingsProvider on first use, which happens when a task is
     * constructed and reads "reg_id".
     */
    val shared: SharedPreferences by lazy(OtherSettingsProvider(this))
    /**
     * Replaced with a fresh instance in each task's doInBackground, so one task's parameters never
     * carry into the next.
     */
    var http_params = HttpParams()
    /**
     * Replaced in onCreate; request URLs are urlPrefix + urlSuffix + username, and confirm URLs
     * are urlPrefix + confirmUrlSuffix + username.
     */
    var urlPrefix = " "
    var confirmUrlSuffix = " "
    var urlSuffix = " "
    var loginSession = " "
    var bluetoothDevices: MutableList<StringPaint> = ArrayList()
    var bluetoothAdapter: BluetoothAdapter? = null
    var printer: PrinterConnection? = null

    /**
     * Result codes for startActivityForResult; the contact picker result is matched on the literal
     * 99 instead.
     */
    val pairRequestCode = 1
    val enableBtRequestCode = 2
    /**
     * Registered for pairingReceiver in bondDevice so bond state changes after createBond or
     * removeBond are delivered.
     */
    private val bondStateFilter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
    /**
     * Recorded only when the pairing receiver is first registered, so later bondDevice calls do
     * not replace it.
     */
    var pairingDevice: BluetoothDevice? = null
    /**
     * Stops bondDevice from registering pairingReceiver twice and tells onDestroy whether it must
     * be unregistered.
     */
    var isReceiverRegistered = false
    /**
     * Used by connectPrinter only when useAltPrinterType is true, to choose TIII over T9.
     */
    val altPrinterMode = true
    var useAltPrinterType = false
    /**
     * Read from the "re_pair" extra of a pairing result for an already bonded device; true removes
     * the bond instead of connecting.
     */
    var isRePair = false
    var isSkipPrint = false
    /**
     * When true, onResume skips the Bluetooth enable prompt once; either branch of onResume that
     * does not prompt resets it to false.
     */
    var enableRequested = false
    /**
     * Unregistered in onDestroy on both the printer and no-printer paths.
     */
    val bondStateReceiver = app.bluetooth.listeners.OtherAclReceiver(this)
    private val printerListener = app.bluetooth.listeners.OtherMessageHandler(this)
    private val pairingReceiver = app.bluetooth.listeners.OtherBluetoothReceiver(this)

    /**
     * Reads the category file "c_" + categoryId (for example "c_5") and parses it as a JSON array.
     * A missing or empty file yields "[]", which leaves the name, logo, hint and range unchanged.
     * The entry whose id equals serviceId supplies the logo, loaded from the engzimgs folder on
     * external storage, plus the name and the value range used as the input hint and for
     * validation.
     */
    fun loadServiceInfo() {
        val categoryData = readFirstLine(this, "c_" + categoryId)
        val categories = JSONArray(categoryData ?: "[]")
        var i = 0
        val len = categories.length()
        while (i < len) {
            val category = categories.getJSONObject(i)
            // toInt runs on every pass, so a non-numeric serviceId throws here before any entry is
            // matched.
            if (serviceId.toInt() != category.getInt("id")) {
                i++
                continue
            }
            val baseDir: File = File(Environment.getExternalStorageDirectory().absolutePath + "/engzimgs/" + category.getString("img"))
            val picasso = PicassoHolder.getInstance(this)
            val binding = picasso.load(baseDir)
            binding.into(iv_service_logo, null)
            txt_service_name.text = category.getString("name")
            et_value.hint = "القيمة من " + category.getString("values_range_from") + " إلي " + category.getString("values_range_to")
            category.getString("opt1")
            // Range strings are parsed as floats; "10" and "500" give 10f..500f for the check in
            // ConfirmTask, and a non-numeric string throws.
            minValue = category.getString("values_range_from").toFloat()
            maxValue = category.getString("values_range_to").toFloat()
            // Stops at the first matching id, so duplicate ids in the file resolve to the earliest
            // entry.
            break
        }
    }

    /**
     * Builds a new PrinterConnection for the device on every call. The mode is T5 unless
     * useAltPrinterType is true, in which case altPrinterMode picks TIII or T9. The callback is
     * set before connect so connection events reach printerListener.
     */
    fun connectPrinter(device: BluetoothDevice?) {
        printer = PrinterConnection(device)
        if (useAltPrinterType) {
            if (altPrinterMode) {
                printer!!.setMode(PairingMode.TIII)
            } else {
                printer!!.setMode(PairingMode.T9)
            }
        } else {
            printer!!.setMode(PairingMode.T5)
        }
        printer!!.callback = printerListener
        printer!!.connect()
        printer!!.charset = ""
    }

    /**
     * Returns only the first line of an app-private file, so the whole JSON must sit on one line.
     * The result is null when the file is empty (readLine returns null at end of file) or when
     * opening or reading throws IOException.
     */
    fun readFirstLine(context: Context, file_name: String): String? {
        try {
            val fis = context.openFileInput(file_name)
            val br = BufferedReader(InputStreamReader(fis))
            val firstLine = br.readLine()
            br.close()
            return firstLine
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Dispatches on the request code: 99 is a contact pick, pairRequestCode is a chosen printer,
     * enableBtRequestCode is the Bluetooth enable prompt; results other than RESULT_OK are ignored
     * except for the enable prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                val contactUri = data!!.getData()
                val cr = getContentResolver()
                // Queries the picked contact's own row to get its _ID, which is then used to look
                // up its phone rows.
                val cur = cr.query(contactUri!!, null, null, null, null)
                if (cur!!.count > 0) {
                    if (cur.moveToNext()) {
                        val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                        val name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        // HAS_PHONE_NUMBER comes back as a string and is parsed; "0" skips the
                        // phone query entirely.
                        if (cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).toInt() > 0) {
                            val pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null)
                            // With several numbers the user chooses from a dialog list; the
                            // numbers are shown as stored, without the digit stripping used in the
                            // single-number case.
                            if (pCur!!.count > 1) {
                                contacts_dialog = Dialog(this)
                                contacts_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                contacts_dialog.setContentView(R.layout.multiaple_contacts)
                                val window: Window = contacts_dialog.window!!
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                val btn_no = contacts_dialog.findViewById<Button>(R.id.btn_close)
                                val list = contacts_dialog.findViewById<ListView>(R.id.num_list)
                                btn_no.setOnClickListener(OtherDismissListener(this))
                                phoneNumbers.clear()
                                // The cursor starts before the first row, so this loop visits
                                // every phone row of the contact.
                                while (pCur.moveToNext()) {
                                    val phoneNumber: String = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                    phoneNumbers.add(phoneNumber)
                                }
                                val adapter = ArrayAdapter(this, R.layout.list_item, R.id.Itemname, phoneNumbers)
                                list.adapter = adapter
                                list.onItemClickListener = SpinnerItemClickListener(this)
                                contacts_dialog.show()
                            } else if (pCur.count == 1) {
                                pCur.moveToFirst()
                                val phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                val pattern = Pattern.compile("[^0-9]")
                                val matcher = pattern.matcher(phoneNumber)
                                et_cust.setText(matcher.replaceAll("").toString())
                            }
                            pCur.close()
                        }
                    }
                }
                cur.close()
            }
        } else if (requestCode == pairRequestCode) {
            if (resultCode == RESULT_OK) {
                val extras: Bundle? = data!!.extras
                val address = extras!!.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(address)
                val name = device.name
                // An unbonded device is bonded, a bonded one is either unbonded (re_pair true) or
                // connected; a device still in BOND_BONDING falls through and nothing happens.
                if (device.bondState == BluetoothDevice.BOND_NONE) {
                    bondDevice(false, device)
                } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    isRePair = data.extras!!.getBoolean("re_pair")
                    if (isRePair) {
                        bondDevice(true, device)
                    } else {
                        connectPrinter(device)
                    }
                }
            }
        } else if (requestCode == enableBtRequestCode) {
            // Only a refused enable request is reported; success needs no action here.
            if (resultCode != RESULT_OK) Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets up the transaction screen: binds views, decodes URL parts, copies each optional extra
     * over its default, then loads the service info. The Intent must carry extras, because
     * passedArgs is dereferenced with !!. loadServiceInfo runs only after service_id and cat_id
     * are read, since it looks up that category file and that service id.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        data = getIntent()
        val passedArgs = data.getExtras()
        btn_get_contact = findViewById(R.id.btn_get_contact)
        txt_service_name = findViewById(R.id.txt_service_name)
        txt_cust_credit = findViewById(R.id.txt_cust_credit)
        iv_service_logo = findViewById(R.id.iv_service_logo)
        et_cust = findViewById(R.id.et_cust)
        et_cust.requestFocus()
        et_value = findViewById(R.id.et_value)
        btn_submit = findViewById(R.id.btn_submit)
        urlPrefix = StringUtils.convert("")
        confirmUrlSuffix = StringUtils.convert("")
        urlSuffix = StringUtils.convert("")
        if (passedArgs!!.containsKey("service_id")) {
            serviceId = passedArgs.getString("service_id").toString()
        }
        if (passedArgs.containsKey("u_username")) {
            username = passedArgs.getString("u_username").toString()
        }
        if (passedArgs.containsKey("u_password")) {
            password = passedArgs.getString("u_password").toString()
        }
        if (passedArgs.containsKey("login_session")) {
            loginSession = passedArgs.getString("login_session").toString()
        }
        if (passedArgs.containsKey("cat_id")) {
            categoryId = passedArgs.getString("cat_id").toString()
        }
        loadServiceInfo()
        // One listener class serves both buttons; the first argument, 0 or 1, tells it which
        // button it is attached to.
        btn_get_contact.setOnClickListener(OtherContactClickListener(0, this))
        btn_submit.setOnClickListener(OtherContactClickListener(1, this))
        // Watches the value field as it changes; range checking for submission happens separately
        // in ConfirmTask.
        et_value.addTextChangedListener(PriceRangeWatcher(this))
    }

    /**
     * Unregisters pairingReceiver only if bondDevice registered it, disconnects an existing
     * printer, and unregisters bondStateReceiver on both paths. Any exception, such as
     * unregisterReceiver's IllegalArgumentException for a receiver that is not registered, is
     * caught and printed, so teardown continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (isReceiverRegistered) unregisterReceiver(pairingReceiver)
            if (printer == null) {
                unregisterReceiver(bondStateReceiver)
            } else {
                printer!!.disconnect()
                unregisterReceiver(bondStateReceiver)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Prompts to enable Bluetooth when the adapter is off, unless enableRequested asks to skip
     * this resume. Exceptions, including a missing adapter, are caught here, so resuming continues
     * without a prompt.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!bluetoothAdapter!!.isEnabled && !enableRequested) {
                val enableBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBluetooth, enableBtRequestCode)
            } else {
                enableRequested = false
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Printer status hooks with empty bodies; nothing on this screen reacts to them.
     */
    fun onPrinterStatusChanged(newStatus: Boolean) {}
    fun onPrinterConnected(connected: Boolean) {}
    fun onPrinterError(reported: Boolean) {}

    /**
     * Starts bonding (removeBondFirst false) or bond removal (true) on the device and returns the
     * hidden method's Boolean result. It returns false if reflection or the call throws. The
     * pairing receiver is registered before the call so the following bond state broadcast is
     * caught.
     */
    fun bondDevice(removeBondFirst: Boolean, device: BluetoothDevice?): Boolean {
        var result = false
        try {
            if (!isReceiverRegistered) {
                pairingDevice = device
                registerReceiver(pairingReceiver, bondStateFilter)
                isReceiverRegistered = true
            }
            // Bond methods are hidden in the SDK, so they are called through reflection
            result = if (removeBondFirst) {
                val m: Method = BluetoothDevice::class.java.getMethod("removeBond")
                m.invoke(device) as Boolean
            } else {
                // An empty parameter-type array selects the no-argument createBond overload.
                val m: Method = BluetoothDevice::class.java.getMethod("createBond", *arrayOfNulls<Class<*>?>(0))
                m.invoke(device) as Boolean
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * Sends the "request" step and, on result 1, shows its details for approval. Credentials,
     * reg_id and both input texts are captured when the task is constructed on the UI thread, so
     * edits made while it runs do not change what is sent.
     */
    inner class RequestTask : AsyncTask<String, String, String>() {
        @JvmField val outer = this@Other
        var resultCode = 0
        var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        var userName: String? = username
        var userPassword: String? = password
        /**
         * Stored as a Long; when absent the default 0 is sent as "0".
         */
        var regId: String = shared.getLong("reg_id", 0).toString()

        init {
            val buildId = Build.ID
        }

        var customerName: String = et_cust.text.toString()
        var valueText: String = et_value.text.toString()

        lateinit var data: JSONObject
        /**
         * The progress dialog cannot be cancelled, so the user waits until onPostExecute dismisses
         * it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Other, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري الإستعلام")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        /**
         * An empty customer field gives the "invalid input" result without any network call. The
         * response array holds the HTTP status string at index 0 and the body at index 1. Any
         * status other than "200" leaves resultCode 0 and the default error message.
         */
        override fun doInBackground(vararg params: String?): String? {
            if (customerName.length == 0) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
            } else {
                http_params = HttpParams()
                http_params.put("username", userName)
                http_params.put("password", userPassword)
                http_params.put("id", regId)
                http_params.put("service", serviceId)
                http_params.put("login_session", loginSession)
                http_params.put("cust", customerName)
                http_params.put("value", valueText)
                http_params.put("action", "request")
                val responseStringArr: Array<String>?
                val helper = HttpHelper()
                responseStringArr = helper.postRequest(urlPrefix + urlSuffix + userName, http_params.toString())
                if (responseStringArr!![0] == "200") {
                    data = JSONObject(responseStringArr[1])
                    var x = 0
                    val len = data.length()
                    while (x < len) {
                        // A body without "result" keeps resultCode 0 and sets the cannot-connect
                        // message.
                        if (data.has("result")) {
                            resultCode = data.getInt("result")
                            resultCode = data.getInt("result")
                            if (data.has("msg")) {
                                message = data.getString("msg")
                            }
                            if (data.has("value")) {
                                resultValue = data.getString("value")
                            }
                            if (data.has("cost")) {
                                cost = data.getString("cost")
                            }
                            if (data.has("comm")) {
                                commission = data.getString("comm")
                            }
                        } else {
                            message = "غير قادر علي الاتصال"
                        }
                        x++
                    }
                }
            }
            return null
        }

        /**
         * Result 1 builds a right-aligned summary of customer, value, cost, commission and total
         * inside a success dialog. Result 0 shows the message in an error dialog. Any other result
         * code only dismisses the progress dialog.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressDialog!!.dismissWithAnimation()
            if (resultCode == 1) {
                val layout = LinearLayout(this@Other)
                layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.orientation = LinearLayout.VERTICAL
                layout.removeAllViews()
                val cust = TextView(this@Other)
                cust.text = "العميل" + " :" + customerName
                cust.gravity = Gravity.RIGHT
                cust.setTextColor(Color.BLACK)
                cust.textSize = 16f
                cust.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.addView(cust)
                val tvHeader = TextView(this@Other)
                tvHeader.text = "القيمة" + " :" + resultValue
                tvHeader.gravity = Gravity.RIGHT
                tvHeader.setTextColor(Color.BLACK)
                tvHeader.textSize = 16f
                tvHeader.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.addView(tvHeader)
                val tvCost = TextView(this@Other)
                tvCost.text = "التكلفة" + " :" + cost
                tvCost.gravity = Gravity.RIGHT
                tvCost.setTextColor(Color.BLACK)
                tvCost.textSize = 16f
                tvCost.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.addView(tvCost)
                val tvComm = TextView(this@Other)
                tvComm.text = "العمولة" + " :" + commission
                tvComm.gravity = Gravity.RIGHT
                tvComm.setTextColor(Color.BLACK)
                tvComm.textSize = 16f
                tvComm.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.addView(tvComm)
                val tvTotal = TextView(this@Other)
                // Total is cost plus value as floats, e.g. cost "2.5" and value "100" give
                // "102.5"; commission is not included.
                tvTotal.text = "الاجمالي" + " :" + (cost.toFloat() + resultValue.toFloat()).toString()
                tvTotal.gravity = Gravity.RIGHT
                tvTotal.setTextColor(Color.BLACK)
                tvTotal.textSize = 16f
                tvTotal.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.addView(tvTotal)
                SweetAlertDialog(this@Other, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("تفاصيل العملية")
                        .setCancelText("إلغاء")
                        .setContentText(message)
                        .setConfirmText("تأكيد")
                        .showCancelButton(false)
                        .setCustomView(layout)
                        .setConfirmClickListener(ConnectClickListener(this)).show()
            }
            if (resultCode == 0) {
                val alert2 = SweetAlertDialog(this@Other, SweetAlertDialog.ERROR_TYPE).setTitleText("إنتبه").setConfirmText("إغلاق")
                alert2.setContentText(message)
                alert2.showCancelButton(false)
                alert2.show()
            }
        }
    }

    /**
     * Sends the "confirm" step after checking length and range locally. On result 1 it stores the
     * returned credit, clears the inputs and offers printing. The public fields keep the confirm
     * response's payment, creation time, cost and printer footer; this cost shadows the activity's
     * cost from RequestTask.
     */
    inner class ConfirmTask : AsyncTask<String, String, String>() {
        @JvmField val outer = this@Other
        var resultCode = 0
        var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        var userName: String? = username
        var userPassword: String? = password
        var regId: String = shared.getLong("reg_id", 0).toString()

        init {
            val buildId = Build.ID
        }

        @JvmField var customerNumber: String = et_cust.text.toString()
        @JvmField var valueText: String = et_value.getText().toString()
        /**
         * Stays null unless the response includes "credit", so the saved credit is only
         * overwritten when the server sends one.
         */
        var credit: String? = null

        @JvmField var payment = ""
        @JvmField var createdAt = ""
        @JvmField var cost = ""
        @JvmField var printerFooter = ""
        lateinit var data: JSONObject
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Other, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري التنفيذ")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg params: String?): String? {
            // The customer number needs at least 3 characters and the value must be non-empty
            // before anything is sent.
            if (customerNumber.length < 3 || valueText.length == 0) {
                resultCode = 0
                message = "مدخلات غير صحيحة"
            } else if (!((valueText.toFloatOrNull() ?: Float.NaN) in minValue..maxValue)) {
                resultCode = 0
                message = "قيمة غير مقبولة"
            } else {
                http_params = HttpParams()
                http_params.put("username", userName)
                http_params.put("password", userPassword)
                http_params.put("id", regId)
                http_params.put("service", serviceId)
                http_params.put("login_session", loginSession)
                http_params.put("cust", customerNumber)
                http_params.put("value", valueText)
                http_params.put("action", "confirm")
                val responseStringArr: Array<String>?
                val helper = HttpHelper()
                responseStringArr = helper.postRequest(urlPrefix + confirmUrlSuffix + userName, http_params.toString())
                // As in RequestTask, any status other than "200" keeps resultCode 0 and the
                // default message.
                if (responseStringArr!![0] == "200") {
                    data = JSONObject(responseStringArr[1])
                    var x = 0
                    val len = data.length()
                    while (x < len) {
                        if (data.has("result")) {
                            resultCode = data.getInt("result")
                            resultCode = data.getInt("result")
                            if (data.has("msg")) {
                                message = data.getString("msg")
                            }
                            if (data.has("payment")) {
                                payment = data.getString("payment")
                            }
                            if (data.has("created_at")) {
                                createdAt = data.getString("created_at")
                            }
                            if (data.has("cost")) {
                                cost = data.getString("cost")
                            }
                            if (data.has("printer_footer")) {
                                printerFooter = data.getString("printer_footer")
                            }
                            if (data.has("credit")) {
                                credit = data.getString("credit")
                            }
                        } else {
                            message = "غير قادر علي الاتصال"
                        }
                        x++
                    }
                }
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressDialog!!.dismissWithAnimation()
            if (resultCode == 1) {
                // Credit is saved under "credit" in the shared settings only when the server
                // returned it.
                if (credit != null) {
                    shared.edit().putString("credit", credit).apply()
                }
                // Inputs are cleared only after success, so a failed confirm leaves them in place
                // for a retry.
                et_cust.setText("")
                et_value.setText("")
                txt_cust_credit.text = ""
                SweetAlertDialog(this@Other, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("عملية ناجحة")
                        .setCancelText("إغلاق")
                        .setContentText(message)
                        .setConfirmText("طباعة")
                        .showCancelButton(false)
                        .setConfirmClickListener(ReceiptPrintClickListener(this)).show()
            }
            // Only result 0 gets an error dialog; other non-1 codes just close the progress
            // dialog.
            if (resultCode == 0) {
                SweetAlertDialog(this@Other, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("إنتبه")
                        .setConfirmText("إغلاق")
                        .setContentText(message)
                        .showCancelButton(false)
                        .show()
            }
        }

    }

}

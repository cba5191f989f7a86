/*
 * Sells a card-type service in two network steps and optionally prints the result over Bluetooth.
 * onCreate reads intent extras, then loadServiceData fills the logo, the name, the allowed value
 * range and the option spinner from a cached JSON file. ServiceQueryTask posts a "request" for the
 * selected option and, on result 1, shows a confirmation dialog whose confirm button starts
 * ServiceConfirmTask, which range-checks the quoted value and posts "confirm". Both tasks share
 * progressDialog, http_params, value and cost on the activity, so the query has to finish before
 * the confirm runs. Printer selection, bonding and connection go through onActivityResult,
 * pairDevice and connectPrinter, and onDestroy releases receivers and the printer.
 */
package com.jalrovel.engzcash.Services_act

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dd.processbutton.FlatButton
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.R

import app.adapter.OptsAdapter
import app.bluetooth.listeners.CardAdapterStateReceiver
import app.bluetooth.listeners.CardBondStateReceiver
import app.bluetooth.listeners.CardClickListener
import app.bluetooth.listeners.CardConnectionHandler
import app.bluetooth.listeners.PrintConfirmListener
import app.device.HttpHelper
import app.device.PicassoHolder
import app.model.CardModel
import app.model.StringPaint
import app.util.StringUtils
import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONObject

class Card : Base_activity() {
    /**
     * Quoted amount from the query response, kept as a string. It is parsed as Float both in the
     * confirm range check and in the displayed total, and it is reset to "0" when the response has
     * no "value" key.
     */
    var value = ""
    /**
     * intMin and intMax hold the inclusive value range of the matched category. If no category
     * matches, both stay 0, so only a value of exactly 0 passes the confirm check.
     */
    var intMin: Float = 0.toFloat()
    var intMax: Float = 0.toFloat()
    var cost = ""
    lateinit var txt_service_name: TextView
    /**
     * Compared with each category id through Integer.valueOf, so a non-numeric extra throws
     * NumberFormatException inside loadServiceData.
     */
    var serviceId = "0"
    lateinit var txt_cust_credit: TextView
    lateinit var iv_service_logo: ImageView
    lateinit var btn_submit: FlatButton
    var username: String? = null
    var password: String? = null
    /**
     * Lazy, so the preferences are opened on first use, which happens when a task is constructed.
     */
    val prefs by lazy { getSharedPreferences("setting", Context.MODE_PRIVATE) }
    /**
     * Shared by both tasks. Each onPreExecute replaces it, and the matching onPostExecute
     * dismisses it, so the !! there depends on AsyncTask always calling onPreExecute first.
     */
    var progressDialog: SweetAlertDialog? = null
    /**
     * Rebuilt at the start of each doInBackground, so a query and a confirm never share
     * parameters.
     */
    var http_params = HttpParams()

    var api2 = " "
    var api3 = " "
    var api4 = " "
    var flag_n = false
    var loginSession = " "
    /**
     * Selects the cached file "c_" + categoryId that loadServiceData parses.
     */
    var categoryId = "0"
    lateinit var sp_card: Spinner

    private fun loadServiceData() {

        // readFileLine returns null for a missing or unreadable file, and the "[]" fallback then
        // gives zero iterations, leaving the views at their layout defaults.
        val jsonString = readFileLine(this, "c_" + categoryId) ?: "[]"
        val categories = JSONArray(jsonString)
        val categoriesLen = categories.length()
        for (j in 0 until categoriesLen) {
            val category = categories.getJSONObject(j)
            val catCategoryId = category.getInt("id").toInt()
            // Only the category whose numeric id equals serviceId is used. For example, serviceId
            // "12" matches {"id":12,...} and skips every other entry.
            if (Integer.valueOf(serviceId) != catCategoryId) {
                continue

            }

            // The logo comes from the engzimgs folder on external storage, named by the category's
            // "img" field.
            val filePath =
                Environment.getExternalStorageDirectory().absolutePath + "/engzimgs/" + category.getString(
                    "img"
                )
            val imgFile = File(filePath)
            PicassoHolder.getInstance(this@Card).load(imgFile).into(iv_service_logo, null)
            txt_service_name.text = category.getString("name")
            category.getString("opt1")

            // Both range strings must parse as floats. A bad value throws NumberFormatException,
            // which nothing here catches, so onCreate fails.
            intMin = category.getString("values_range_from").toFloat()

            intMax = category.getString("values_range_to").toFloat()

            val opts = category.getJSONArray("opts")
            val optsLen = opts.length()
            for (i_opt in 0 until optsLen) {
                val opt = opts.getJSONObject(i_opt)
                val opt_json = JSONObject()
                opt_json.put("id", opt.getInt("id"))
                opt_json.put("s_id", opt.getInt("s_id"))
                opt_json.put("name", opt.getString("name"))
                opt_json.put("value", opt.getString("value"))

                // Each option becomes a CardModel(id, name, value) appended to card_list. The list
                // is never cleared, so a second call would duplicate the options.
                card_list.add(
                    CardModel(
                        opt.getInt("id").toInt(),
                        opt.getString("name"),
                        opt.getString("value")
                    )
                )

            }

            // The adapter is set once all options are added. Spinner positions index card_list
            // directly in both tasks, so the two must stay in the same order.
            sp_card.adapter = OptsAdapter(this, card_list)

            // Stops at the first match, so a later category with the same id is ignored.
            break
        }

    }

    val card_list = ArrayList<CardModel>()

    var cardList: MutableList<StringPaint> = ArrayList()

    private lateinit var data: Intent
    /**
     * Read from the device picker's extras. When true, a bonded device is unbonded instead of
     * connected.
     */
    var isRePair = false
    var bluetoothAdapter: BluetoothAdapter? = null
    val requestEnableBluetooth = 2
    val requestPickDevice = 1

    var printer: PrinterConnection? = null
    val adapterStateReceiver = CardAdapterStateReceiver(this)
    val bondStateReceiver = CardBondStateReceiver(this)
    /**
     * Listens for bond-state changes. pairDevice registers it at most once, and onDestroy
     * unregisters it only when isRegistered is set.
     */
    val bondIntentFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

    var pairingDevice: BluetoothDevice? = null
    var isRegistered = false
    /**
     * Always true, so whenever flag_t3 is set the printer mode is TIII rather than T9.
     */
    val flag_t9t5 = true

    val connectionCallback = CardConnectionHandler(this)
    var flag_t3 = false

    /**
     * Prevents a loop of enable prompts. The first resume with Bluetooth off sets this flag and
     * asks, and the resume after that prompt returns clears it, so the following resume asks
     * again.
     */
    var tryingToEnable = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // بلوتوث
        if (requestCode == requestPickDevice) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker result must carry extras with "device_address", otherwise the !!
                // throws. getRemoteDevice throws IllegalArgumentException for a malformed address.
                val bundle = data!!.extras!!
                val deviceAddr = bundle.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(deviceAddr)
                val deviceName = device.name

                // An unbonded device is bonded, and a bonded one is either unbonded (re_pair) or
                // connected. A device still in BOND_BONDING gets no action here.
                if (device.bondState == BluetoothDevice.BOND_NONE) {
                    pairDevice(false, device)

                } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    val bundle2 = data.extras!!
                    isRePair = bundle2.getBoolean("re_pair")

                    if (isRePair) {
                        pairDevice(true, device)
                    } else {
                        connectPrinter(device)
                    }

                }

            }
        } else if (requestCode == requestEnableBluetooth) {
            // Only a refusal is reported. Success needs no action, because onResume rechecks the
            // adapter.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()
            }
        }


    }

    fun setPairingPending(status: Boolean) {

    }

    var connected = false
    var connecting = false
    var isPrinterConnected = false

    fun setPrinted(printed: Boolean) {
        // Stores the flag in isPrinterConnected, which is otherwise only read, so callers outside
        // this class must set it.
        isPrinterConnected = printed
    }



    fun connectPrinter(device: BluetoothDevice) {

        printer = PrinterConnection(device)
        // flag_t3 false gives T5. flag_t3 true gives TIII, because flag_t9t5 is fixed at true.
        val pairingType = if (flag_t3)
        {
            if (flag_t9t5) PairingMode.TIII else PairingMode.T9
        } else // TYPE T5
            PairingMode.T5
        // The mode and the callback are set before connect(), so connection events reach
        // connectionCallback.
        printer!!.setMode(pairingType)
        printer!!.callback = connectionCallback
        printer!!.connect()
        printer!!.charset = "GBK"



    }

    fun pairDevice(reset: Boolean, device: BluetoothDevice): Boolean {
        var result = false
        try {

            // Registration and pairingDevice are set only on the first call, so later calls keep
            // the first device recorded even when a different device is passed.
            if (!isRegistered) {
                pairingDevice = device
                registerReceiver(bondStateReceiver, bondIntentFilter)
                isRegistered = true
            }


            if (reset)
            {
                // Uses reflection on the no-argument removeBond/createBond methods and returns
                // their Boolean result. Any exception, such as a missing method, is logged and
                // false is returned.
                val m = BluetoothDevice::class.java.getMethod("removeBond")
                result = m.invoke(device) as Boolean
            } // UNPAIR -----------------------------
            else
            {
                val classType = arrayOfNulls<Class<*>>(0)
                val m_cb = BluetoothDevice::class.java.getMethod("createBond", *classType)
                result = m_cb.invoke(device) as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Returns only the first line of the app-private file. It returns null when the file is empty
     * or when opening or reading throws an IOException, which includes a missing file.
     */
    fun readFileLine(context: Context, file_name: String): String? {
        try {
            val fis = context.openFileInput(file_name)

            val isr = InputStreamReader(fis)

            val bufferedReader = BufferedReader(isr)

            val line = bufferedReader.readLine()
            bufferedReader.close()
            return line

        } catch (e: IOException) {
            e.printStackTrace()

        }

        return null
    }

    private fun setCommission(activity: Card, s: String) {

    }

    private fun setValueHash(activity: Card, s: String) {

    }

    /**
     * Posts the "request" action for the selected option and, on success, shows a confirmation
     * dialog whose confirm button starts ServiceConfirmTask.
     */
    inner class ServiceQueryTask : AsyncTask<String, Void, String>() {
        @JvmField val outer = this@Card
        internal lateinit var data: JSONObject
        internal var resultCode = 0
        internal var msg = ""
        /**
         * user, pass, id and cust are captured on the UI thread when the task is constructed.
         * reg_id defaults to 0, giving "0". With an empty spinner the selected position is -1, so
         * constructing the task throws.
         */
        internal var user = username

        internal var pass = password
        internal var id = java.lang.Long.toString(prefs.getLong("reg_id", 0))
        internal var cust = card_list[sp_card.selectedItemPosition].id

        override fun doInBackground(vararg params: String): String? {
            http_params = HttpParams()

            http_params.put("username", user)
            http_params.put("password", pass)
            http_params.put("id", id)
            http_params.put("service", serviceId)

            http_params.put("login_session", loginSession)

            http_params.put("cust", cust.toString())
            http_params.put("card", cust.toString())

            http_params.put("action", "request")


            val http = HttpHelper()
            // The URL is api2 + api4 followed by the username. The first element of the response
            // is compared with "200" and the second is parsed as the JSON body.
            val response = http.postRequest(api2 + api4 + user, http_params.toString())
            if (response[0] == "200") {


                this.data = JSONObject(response[1])
                val array = this.data


                for (i in 0 until array.length()) {
                    if (array.has("result")) {


                        resultCode = array.getInt("result")

                        resultCode = array.getInt("result")
                        msg = ""
                        if (array.has("msg")) msg = array.getString("msg")

                        // value and cost are activity fields written on the background thread.
                        // ServiceConfirmTask and the total below read them later, after
                        // onPostExecute.
                        value = "0"
                        if (array.has("value")) value = array.getString("value")
                        if (array.has("value_hash")) setValueHash(
                            this@Card,
                            array.getString("value_hash")
                        )


                        cost = "0"
                        if (array.has("cost")) cost = array.getString("cost")
                        setCommission(this@Card, "0")
                        if (array.has("comm")) setCommission(this@Card, array.getString("comm"))

                    } else {
                        // A body without "result" leaves resultCode at 0, so the error dialog
                        // shows this text.
                        msg = "غير قادر علي الاتصال"
                    }

                }


            }

            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressDialog!!.dismissWithAnimation()

            // Only result codes 1 and 0 get a dialog. Any other code just dismisses the progress
            // dialog. A non-200 response also leaves resultCode at 0, so the error dialog appears
            // with an empty message.
            if (resultCode == 1) {

                val ll_replay = LinearLayout(this@Card)
                ll_replay.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ll_replay.orientation = LinearLayout.VERTICAL

                ll_replay.removeAllViews()

                if (msg != null) {
                    val msg_txt = TextView(this@Card)
                    msg_txt.setText(msg)
                    msg_txt.setGravity(Gravity.CENTER)
                    msg_txt.setTextColor(-0x10000)
                    msg_txt.setTextSize(16f)
                    msg_txt.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    ll_replay.addView(msg_txt)
                }



                val serviceName = TextView(this@Card)

                serviceName.setText(card_list[sp_card.selectedItemPosition].name)
                serviceName.setGravity(Gravity.CENTER)

                serviceName.setTextColor(-0x1000000)
                serviceName.setTextSize(18f)
                serviceName.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ll_replay.addView(serviceName)

                // built but not shown
                val cost_txt = TextView(this@Card)
                cost_txt.setText("القيمة :" + value)
                cost_txt.setGravity(Gravity.RIGHT)
                cost_txt.setTextColor(-0x1000000)
                cost_txt.setTextSize(16f)
                cost_txt.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )


                val sum_txt = TextView(this@Card)
                // The total is cost plus value as floats. For example, cost "1.5" and value "20"
                // display 21.5. A non-numeric string throws on the UI thread.
                val mustBePaid = cost.toFloat() + value.toFloat()
                sum_txt.setText("الاجمالي :" + mustBePaid.toString())
                sum_txt.setGravity(Gravity.RIGHT)
                sum_txt.setTextColor(-0x1000000)
                sum_txt.setTextSize(16f)
                sum_txt.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )


                ll_replay.addView(sum_txt)

                val sweetAlertConfirmDialog = SweetAlertDialog(this@Card, SweetAlertDialog.SUCCESS_TYPE)
                sweetAlertConfirmDialog.setTitleText("تأكيد العملية")
                    .setCancelText("إلغاء")
                    .setContentText(msg)
                    .setConfirmText("تأكيد")
                    .showCancelButton(false)
                    .setCustomView(ll_replay)
                    .setConfirmClickListener(object: SweetAlertDialog.OnSweetClickListener{
                        override fun onClick(sweetAlertDialog: SweetAlertDialog?) {

                            sweetAlertDialog!!.dismiss()

                            // The confirm task is started only from this click, after value has
                            // been set by this query.
                            ServiceConfirmTask().execute()

                        }

                    }
                         )
                    .show()


            }

            if (resultCode == 0) {

                val sDialog = SweetAlertDialog(this@Card, SweetAlertDialog.ERROR_TYPE)
                sDialog.setTitleText("إنتبه").setConfirmText("إغلاق")
                StringUtils.showMessage(sDialog, msg, false)
            }

        }

        /**
         * Blocks interaction with a non-cancelable progress dialog until onPostExecute dismisses
         * it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Card, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري الإستعلام")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()

        }
    }

    /**
     * Posts the "confirm" action and, on success, saves the returned credit and shows the card
     * number and serial with a print button.
     */
    inner class ServiceConfirmTask : AsyncTask<String, Void, String>() {
        internal lateinit var data: JSONObject
        internal var resultCode = 0

        /**
         * The default message is shown when confirmation fails without the server supplying "msg".
         */
        internal var msg = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
        internal var vendorId = Build.ID + ""
        internal var user = username
        internal var pass = password
        internal var id = java.lang.Long.toString(prefs.getLong("reg_id", 0))
        /**
         * Captures the option selected when the task is constructed, which is the one on screen
         * behind the confirmation dialog.
         */
        internal var cardModel = card_list[sp_card.selectedItemPosition]
        @JvmField val card = this@Card
        internal var credit: String? = null

        /**
         * Plain fields filled from the confirm response. This task object is handed to
         * PrintConfirmListener, and card gives access to the activity.
         */
        @JvmField var payment = ""
        @JvmField var createdAt = ""
        @JvmField var cost = ""
        @JvmField var printerFooter = ""
        @JvmField var cardSerial = ""
        @JvmField var cardNo = ""
        @JvmField var cardInfo = ""
        override fun doInBackground(vararg params: String): String? {
            // Inclusive range check against the loaded category. For example, with a range of 10
            // to 500, a value of "20" is sent and "5" yields resultCode 0 with the rejection
            // message. A non-numeric value throws here.
            if((value.toFloat() >= intMin) && (value.toFloat() <= intMax)) {

                http_params = HttpParams()

                http_params.put("username", user)
                http_params.put("password", pass)
                http_params.put("id", id)
                http_params.put("service", serviceId)

                http_params.put("login_session", loginSession)

                http_params.put("cust", cardModel.id.toString())
                http_params.put("card", cardModel.id.toString())
                // Sends the option's own stored value, not the quoted value from the query.
                http_params.put("value", cardModel.value.toString())

                http_params.put("action", "confirm")


                val http = HttpHelper()
                // The URL is api2 + api3 followed by the username.
                val response = http.postRequest(api2 + api3 + user, http_params.toString())
                if (response[0] == "200") {


                    this.data = JSONObject(response[1])
                    val array = this.data


                    for (i in 0 until array.length()) {
                        if (array.has("result")) {


                            resultCode = array.getInt("result")


                            resultCode = array.getInt("result")
                            if (array.has("msg")) msg = array.getString("msg")

                            if (array.has("payment")) payment = array.getString("payment")
                            if (array.has("created_at")) createdAt = array.getString("created_at")

                            if (array.has("cost")) cost = array.getString("cost")
                            if (array.has("printer_footer")) printerFooter = array.getString("printer_footer")

                            if (array.has("card_serial")) cardSerial = array.getString("card_serial")

                            if (array.has("card_no")) cardNo = array.getString("card_no")

                            if (array.has("card_info")) cardInfo = array.getString("card_info")

                            // credit stays null when absent, so the saved preference is left
                            // unchanged.
                            if (array.has("credit"))
                            {
                                credit = array.getString("credit")
                            }

                        } else {
                            msg = "غير قادر علي الاتصال"
                        }

                    }


                }

            }
            else{
                resultCode = 0

                msg = "قيمة غير مقبولة"


            }

            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            progressDialog!!.dismissWithAnimation()

            if (resultCode == 1) {

                // The new balance goes into the "credit" preference only after a successful
                // confirm.
                if (credit != null) {
                    prefs.edit().putString("credit", credit).apply()
                }

                txt_cust_credit.text = ""

                val ll_replay = LinearLayout(this@Card)
                ll_replay.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ll_replay.orientation = LinearLayout.VERTICAL

                ll_replay.removeAllViews()




                var card_no_txt = TextView(this@Card)

                card_no_txt.setText(cardNo)
                card_no_txt.setGravity(Gravity.CENTER)

                card_no_txt.setTextColor(-0x1000000)
                card_no_txt.setTextSize(16f)
                card_no_txt.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ll_replay.addView(card_no_txt)



                var card_serial_txt = TextView(this@Card)

                StringUtils.styleRow(
                    StringBuilder("sn:"),
                    cardSerial,
                    card_serial_txt,
                    Gravity.CENTER,
                    0xFF000000.toInt()
                )

                // The -1 and -2 arguments match the MATCH_PARENT and WRAP_CONTENT constants used
                // for the other rows.
                StringUtils.styleRow(card_serial_txt, 16f, -1 , -2)
                ll_replay.addView(card_serial_txt)





                val sweetAlertSuccessDialog = SweetAlertDialog(this@Card, SweetAlertDialog.SUCCESS_TYPE)
                sweetAlertSuccessDialog.setTitleText("عملية ناجحة")
                    .setCancelText("إغلاق")
                    .setConfirmText("طباعة")
                    .setCustomView(ll_replay)
                    .showCancelButton(false)
                    .setConfirmClickListener(PrintConfirmListener(this))
                // Not dismissible by touch or back, so the user has to choose print or close.
                sweetAlertSuccessDialog.setCanceledOnTouchOutside(false)
                sweetAlertSuccessDialog.setCancelable(false)
                sweetAlertSuccessDialog.show()



            }


            if (resultCode == 0) {
                val sDialog = SweetAlertDialog(this@Card, SweetAlertDialog.ERROR_TYPE)
                sDialog.setTitleText("إنتبه").setConfirmText("إغلاق")
                StringUtils.showMessage(sDialog, msg, false)
            }

        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = SweetAlertDialog(this@Card, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog!!.setTitleText("جاري التنفيذ")
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()

        }
    }

    @SuppressLint("")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        data = getIntent()

        // The activity must be started with extras, or this !! throws.
        val params = data.extras!!

        txt_service_name = findViewById(R.id.txt_service_name)
        txt_cust_credit = findViewById(R.id.txt_cust_credit)
        iv_service_logo = findViewById(R.id.iv_service_logo)

        btn_submit = findViewById(R.id.btn_submit)
        sp_card = findViewById(R.id.sp_card)


        // api2, api3 and api4 are later concatenated with the username to build the request and
        // confirm URLs.
        api2 = StringUtils.normalize("")
        api3 = StringUtils.normalize("")
        api4 = StringUtils.normalize("")

        // Each extra is optional, and a missing key keeps the field's default, such as serviceId
        // "0".
        if (params.containsKey("service_id")) {
            serviceId = params.getString("service_id").toString()
        }

        if (params.containsKey("u_username")) {
            username = params.getString("u_username").toString()
        }

        if (params.containsKey("u_password")) {
            password = params.getString("u_password").toString()
        }

        if (params.containsKey("login_session")) {
            loginSession = params.getString("login_session").toString()
        }
        if (params.containsKey("cat_id")) {
            categoryId = params.getString("cat_id").toString()
        }

        // Has to run after the views are found and serviceId and categoryId are set, since it
        // writes to those views and filters by those ids.
        loadServiceData()

        // The submit button is the only entry point wired here for user action.
        btn_submit.setOnClickListener(CardClickListener(this@Card))

    }





    override fun onDestroy() {
        super.onDestroy()
        try {
            // The first exception skips the remaining steps. For example, a failure while
            // disconnecting the printer leaves adapterStateReceiver registered.
            if (isRegistered) this.unregisterReceiver(bondStateReceiver)
            if (printer != null) printer!!.disconnect()
            this.unregisterReceiver(adapterStateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        try {

            // Shows the system enable prompt at most once per pair of resumes. The request code
            // routes the answer to the branch in onActivityResult.
            if (!bluetoothAdapter!!.isEnabled && !tryingToEnable) {
                tryingToEnable = true
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableBluetooth)
            } else
                tryingToEnable = false
        } catch (e: Exception) {
            // bluetoothAdapter not set yet
        }

    }






}

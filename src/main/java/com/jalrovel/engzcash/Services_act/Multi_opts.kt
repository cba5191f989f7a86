/*
 * Drives one payment screen: it looks up a service by category and id in a cached JSON list, shows
 * that service's logo, name, allowed value range and options, and then runs two network round
 * trips in a fixed order. QueryTask posts a "request" for the entered customer and chosen option
 * and stores the returned value and cost. If that reply reports success, a confirm dialog can
 * start ConfirmTask, which checks that value against the range, posts a "confirm", saves any
 * returned credit and offers printing. Contact picking, Bluetooth enabling and printer pairing all
 * come back through onActivityResult. Listener objects built with this activity or a task receive
 * the state they need through the accessors at the end.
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
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dd.processbutton.FlatButton
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.R
import app.adapter.OptsAdapter
import app.bluetooth.listeners.MultiAclReceiver
import app.bluetooth.listeners.MultiBluetoothReceiver
import app.bluetooth.listeners.MultiConfirmListener
import app.bluetooth.listeners.MultiDeviceClickListener
import app.bluetooth.listeners.MultiDismissListener
import app.bluetooth.listeners.MultiMessageHandler
import app.bluetooth.listeners.PrintJobListener
import app.bluetooth.listeners.MultiSettingsProvider
import app.device.HttpHelper
import app.device.PicassoHolder
import app.model.CardModel
import app.model.StringPaint
import app.util.StringUtils
import app.http.client.params.HttpParams
import app.printer.bluetooth.device.PrinterConnection
import app.printer.bluetooth.device.PairingMode
import unnamed.MultiOptsContactClickListener
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class Multi_opts : Base_activity() {

	private lateinit var serviceLogo: ImageView
	private lateinit var serviceNameView: TextView
	private lateinit var txtCustCredit: TextView
	private lateinit var submitButton: FlatButton
	private lateinit var cardSpinner: Spinner
	private lateinit var etCust: EditText
	private lateinit var contactButton: ImageButton
	/**
	 * Inclusive bounds for the queried value, loaded by parseServiceItems and checked by
	 * ConfirmTask; both stay 0 if no cached service matches.
	 */
	private var rangeTo: Float = 0.toFloat()
	private var rangeFrom: Float = 0.toFloat()
	private var username: String? = null
	/**
	 * Written by QueryTask in the background and parsed as a float by ConfirmTask, so a query must
	 * complete before a confirm.
	 */
	var value: String = ""
	/**
	 * Cost from the last query, added to value only for the total shown in the confirm dialog.
	 */
	private var cost: String = ""
	private var password: String? = null
	private var phoneNumbers: MutableList<String> = ArrayList()
	private lateinit var contactsDialog: Dialog
	private lateinit var dataIntent: Intent
	/**
	 * Holds the progress dialog of whichever task started last; each task's onPostExecute
	 * dismisses whatever this field holds at that moment.
	 */
	private var dialog: SweetAlertDialog? = null
	/**
	 * Parsed with Integer.parseInt when matched against cached ids, so it must be a whole number.
	 */
	private var serviceId = "0"
	private var categoryId = ""
	/**
	 * Built by the MultiSettingsProvider initializer on first access and reused afterwards.
	 */
	val sharedPrefs: SharedPreferences by lazy(MultiSettingsProvider(this))
	/**
	 * Replaced with a fresh instance on each request, on the background thread.
	 */
	private var httpParams = HttpParams()
	private var baseUrl = " "
	private var confirmPath = " "
	private var queryPath = " "
	private var loginSession = " "
	private var serviceItems: MutableList<StringPaint> = ArrayList()

	var mBluetoothAdapter: BluetoothAdapter? = null
	private var myPrinter: PrinterConnection? = null
	private var mPairedDevice: BluetoothDevice? = null
	/**
	 * Keeps bondReceiver from being registered twice and tells onDestroy whether it must be
	 * unregistered.
	 */
	private var mReceiverRegistered = false
	private var cardMode = false
	private var rePair = false
	private var printReady = false
	private var enableRequested = false
	
	/**
	 * Request codes that onActivityResult uses to tell a pairing result from a Bluetooth enable
	 * result.
	 */
	private val PAIR_REQUEST = 1
	private val ENABLE_REQUEST = 2
	private val PAIR_INTENT_FILTER = IntentFilter(
		BluetoothDevice.ACTION_BOND_STATE_CHANGED
	)

	private val wideMode = true
	private val serviceItemsList = ArrayList<CardModel>()
	/**
	 * Handlers that are given this activity so they can read and change its state when their
	 * events arrive.
	 */
	val unpairReceiver = MultiAclReceiver(this)
	private val printerListener = MultiMessageHandler(this)
	private val bondReceiver = MultiBluetoothReceiver(this)

	/**
	 * Replaces any previous connection, picks the pairing mode, attaches printerListener as the
	 * callback, connects, and then sets the charset.
	 */
	fun setupPrinter(device: BluetoothDevice) {
		myPrinter = PrinterConnection(device)
		// With cardMode false the choice is T5 whatever wideMode holds; with cardMode true,
		// wideMode picks TIII over T9.
		myPrinter!!.setMode(if (cardMode) if (wideMode) PairingMode.TIII else PairingMode.T9 else PairingMode.T5)

		myPrinter!!.callback = printerListener
		myPrinter!!.connect()
		myPrinter!!.charset = "GBK"
	}

	/**
	 * Finds the service whose id equals serviceId in the cached list for categoryId, then fills
	 * the header views and the option spinner from that entry; if no entry matches, the views and
	 * spinner stay unset.
	 */
	fun parseServiceItems() {
		// For example, categoryId "7" gives the file name "c_7".
		var json: String? = readCacheFile(this, StringUtils.builder("c_").append(categoryId).toString())
		// A missing or unreadable cache gives null, which becomes an empty array, so the loop
		// below does not run.
		var jsonArray = JSONArray(json ?: "[]")
		var length = jsonArray.length()
		var i = 0
		var index = 0
		var length1 = 0
		

		while (i < length) {
			val jsonObject = jsonArray.getJSONObject(i)

			// This is a linear scan, and the first match wins because of the break below.
			if (Integer.parseInt(serviceId) == jsonObject.getInt("id")) {
				val externalStorageDirectory = Environment.getExternalStorageDirectory()
				// Logo files are read from the engzimgs folder on external storage, using the
				// entry's img field as the file name.
				val path = externalStorageDirectory.absolutePath + "/engzimgs/"+ jsonObject.getString("img")
				val archiveFile = File(path)
				val transform = PicassoHolder.getInstance(this@Multi_opts).load(archiveFile)
				transform.into(serviceLogo, null)
				serviceNameView.text = jsonObject.getString("name")
				jsonObject.getString("opt1")
				// Both bounds arrive as strings; a missing key or a non-numeric value throws here.
				rangeFrom = java.lang.Float.parseFloat(jsonObject.getString("values_range_from"))
				rangeTo = java.lang.Float.parseFloat(jsonObject.getString("values_range_to"))
				// This reuses jsonArray for the options, which is safe only because the loop
				// breaks right after this match.
				jsonArray = jsonObject.getJSONArray("opts")
				length1 = jsonArray.length()
				while (index < length1) {
					val jsonObject1 = jsonArray.getJSONObject(index)
					val jSONObject1 = JSONObject()
					jSONObject1.put("id", jsonObject1.getInt("id"))
					jSONObject1.put("s_id", jsonObject1.getInt("s_id"))
					jSONObject1.put("name", jsonObject1.getString("name"))
					jSONObject1.put("value", jsonObject1.getString("value"))
					serviceItemsList.add(CardModel(jsonObject1.getInt("id"), jsonObject1.getString("name"), jsonObject1.getString("value")))
					index++
				}
				// serviceItemsList is appended to, not cleared, so calling this method again would
				// add the options a second time.
				cardSpinner.adapter = OptsAdapter(this, serviceItemsList)
				break
			} else {
				i++
			}
		}
	}

	/**
	 * Returns only the first line of the private app file, or null when opening or reading throws
	 * an IOException.
	 */
	fun readCacheFile(context: Context, fileName: String): String? {
		return try {
			val inputStream = context.openFileInput(fileName)
			val bufferedReader = BufferedReader(InputStreamReader(inputStream))
			val line = bufferedReader.readLine()
			bufferedReader.close()
			line
		} catch (e: IOException) {
			e.printStackTrace()
			null
		}

	}


	/**
	 * Starts or removes a bond through the hidden BluetoothDevice methods called by reflection,
	 * and returns their Boolean result or false if anything throws.
	 */
	fun toggleBond(isUnpair: Boolean, device: BluetoothDevice): Boolean {
		var result = false
		try {
			// The receiver is registered and the device remembered only on the first call; later
			// calls leave mPairedDevice unchanged.
			if (!mReceiverRegistered) {
				mPairedDevice = device
				registerReceiver(bondReceiver, PAIR_INTENT_FILTER)
				mReceiverRegistered = true
			}
			result = if (isUnpair) {
				BluetoothDevice::class.java.getMethod("removeBond").invoke(device) as Boolean
			} else {
				BluetoothDevice::class.java.getMethod("createBond").invoke(device) as Boolean
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return result
	}

	/**
	 * Sends the "request" action for the entered customer and the chosen option, and stores the
	 * returned value and cost on the activity.
	 */
	inner class QueryTask : AsyncTask<String, Void, String>() {
		@JvmField val host = this@Multi_opts

		lateinit var response: JSONObject
		var result: Int = 0
		var message = ""

		/**
		 * Property initializers run when the task is constructed on the calling thread, so the
		 * credentials, the customer text and the spinner choice are captured before execution
		 * begins.
		 */
		val username = getUsername()
		val password = getPassword()

		val regId = sharedPrefs.getLong("reg_id", 0).toString()
		/**
		 * This needs at least one loaded option; an empty list or a missing selection throws while
		 * the task is being built.
		 */
		val cardId = serviceItemsList[cardSpinner.selectedItemPosition].id
		val custNumber = etCust.text.toString()

		override fun onPreExecute() {
			super.onPreExecute()
			dialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.PROGRESS_TYPE)
			dialog!!.setTitleText("جاري الإستعلام")
			dialog!!.showCancelButton(false)
			dialog!!.setCancelable(false)
			dialog!!.show()
		}

		/**
		 * A reply other than 200 leaves result at 0, so onPostExecute shows the error dialog.
		 */
		override fun doInBackground(vararg params: String): String? {
			httpParams = HttpParams()
			httpParams.put("username", username)
			httpParams.put("password", password)
			httpParams.put("id", regId)
			httpParams.put("service", serviceId)
			httpParams.put("login_session", loginSession)
			httpParams.put("cust", custNumber)
			httpParams.put("card", cardId.toString())
			httpParams.put("action", "request")
			val httpHelper = HttpHelper()
			// The URL joins baseUrl, queryPath and the username; the form body comes from
			// httpParams.toString().
			val strings = httpHelper.request(
				baseUrl + queryPath + username,
				httpParams.toString()
			)

			// strings[0] holds the status code as text and strings[1] holds the body.
			if (strings[0] == "200") {
				response = JSONObject(strings[1])
				for (i in 0 until response.length()) {
					if (response.has("result")) {
						result = response.getInt("result")
						response.getInt("result")
						message = ""
						if (response.has("msg")) message = response.getString("msg")
						// Each field falls back to "0" when the reply leaves it out, so
						// ConfirmTask and the total below can still parse them.
						value = "0"
						if (response.has("value")) value = response.getString("value")
						if (response.has("value_hash")) response.getString("value_hash")
						cost = "0"
						if (response.has("cost")) cost = response.getString("cost")
						if (response.has("comm")) response.getString("comm")
					} else {
						message = "غير قادر علي الاتصال"
					}
				}
			}
			return null

		}

		/**
		 * Result 1 builds the confirmation layout, result 0 shows an error, and any other result
		 * only dismisses the progress dialog.
		 */
		override fun onPostExecute(result: String?) {
			super.onPostExecute(result)
			dialog!!.dismissWithAnimation()
			if (this.result == 1) {
				val layout = LinearLayout(this@Multi_opts)
				layout.layoutParams = LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				)
				layout.orientation = LinearLayout.VERTICAL
				layout.removeAllViews()

				val message = TextView(this@Multi_opts)
				message.text = this.message
				message.gravity = Gravity.CENTER
				message.setTextColor(Color.RED)
				message.textSize = 16f
				message.layoutParams = LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				)
				layout.addView(message)

				val custNum = TextView(this@Multi_opts)
				StringUtils.styleRow(
					StringUtils.builder("العميل :"), custNumber, custNum, 5, Color.BLACK
				)
				StringUtils.styleRow(custNum, 16f, -1, -2)
				layout.addView(custNum)

				val totalTxt = TextView(this@Multi_opts)
				totalTxt.text = StringUtils.builder("القيمة :").append(value).toString()
				totalTxt.gravity = 5
				totalTxt.setTextColor(Color.BLACK)
				totalTxt.textSize = 16f
				totalTxt.layoutParams = LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				)
				layout.addView(totalTxt)


				// Total is value plus cost as floats, for example "100" and "2.5" give 102.5.
				val total = TextView(this@Multi_opts)
				total.text = StringUtils.builder("الاجمالي :")
					.append((java.lang.Float.parseFloat(value) + java.lang.Float.parseFloat(cost)).toString())
					.toString()
				total.gravity = 5
				total.setTextColor(Color.BLACK)
				total.textSize = 16f
				total.layoutParams = LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				)
				layout.addView(total)

				val optsDialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.SUCCESS_TYPE)
				optsDialog.setTitleText("تأكيد العملية")
				optsDialog.setCancelText("إلغاء")
				optsDialog.setContentText(this.message)
				optsDialog.setConfirmText("تأكيد")
				optsDialog.showCancelButton(false)
				optsDialog.setCustomView(layout)
				// This task is passed to the listener, which is the path from this dialog on to
				// the confirm step.
				optsDialog.setConfirmClickListener(MultiConfirmListener(this))
				optsDialog.show()
			}

			if (this.result == 0) {
				val errorDialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("إنتبه")
					.setConfirmText("إغلاق")
				StringUtils.showMessage(errorDialog, this.message, false)
			}
		}

	}

	/**
	 * Runs the confirm step: it range-checks the value from the last query, posts the "confirm"
	 * action, and collects the receipt fields from the reply.
	 */
	inner class ConfirmTask : AsyncTask<String, Void, String>() {
		@JvmField val host = this@Multi_opts

		lateinit var response: JSONObject
		var result: Int = 0
		/**
		 * This default stays in place when the reply is not 200 or has no msg.
		 */
		var message = "حدث خطأ برجاء المراجعة قبل تكرار المحاولة"
		val username = getUsername()
		val password = getPassword()

		val regId = sharedPrefs.getLong("reg_id", 0).toString()
		var creditStr: String? = null
		val buildId: String = Build.ID
		@JvmField var payment = ""
		@JvmField var createdAt = ""
		/**
		 * This task's own cost shadows the activity's cost field, so it holds only the confirm
		 * reply's value.
		 */
		@JvmField var cost = ""
		@JvmField var printerFooter = ""
		@JvmField var cardInfo = ""
		@JvmField val custNumber = etCust.text.toString()
		val selectedCardModel = serviceItemsList[cardSpinner.selectedItemPosition]

		override fun onPreExecute() {
			super.onPreExecute()
			dialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.PROGRESS_TYPE)
			dialog!!.setTitleText("جاري التنفيذ")
			dialog!!.showCancelButton(false)
			dialog!!.setCancelable(false)
			dialog!!.show()
		}

		/**
		 * Reads rangeFrom, rangeTo and the activity's value when run; value must hold a number by
		 * then, or parseFloat throws.
		 */
		override fun doInBackground(vararg params: String): String? {
			val from = rangeFrom
			val to = rangeTo
			val valueAsFloat = java.lang.Float.parseFloat(value)

			// Both bounds are inclusive: with a range of 10 to 500, "50" is posted, while "600"
			// sets result 0 with the rejection message and sends nothing.
			if (valueAsFloat >= from && valueAsFloat <= to) {
				httpParams = HttpParams()
				httpParams.put("username", username)
				httpParams.put("password", password)
				httpParams.put("id", regId)
				httpParams.put("service", serviceId)
				httpParams.put("login_session", loginSession)
				httpParams.put("cust", custNumber)
				httpParams.put("card", selectedCardModel.id.toString())
				// The value posted is the selected option's own value, not the queried value that
				// was range-checked above.
				httpParams.put("value", selectedCardModel.value.toString())
				httpParams.put("action", "confirm")
				val httpHelper = HttpHelper()
				val strings = httpHelper.request(baseUrl + confirmPath + username, httpParams.toString())

				// A reply other than 200 leaves result at 0 and keeps the default error message.
				if (strings[0] == "200") {
					response = JSONObject(strings[1])
					for (i in 0 until response.length()) {

						if (response.has("result")) {
							result = response.getInt("result")
							response.getInt("result")
							if (response.has("msg")) message = response.getString("msg")

							if (response.has("payment")) payment = response.getString("payment")
							if (response.has("created_at")) createdAt = response.getString("created_at")
							if (response.has("cost")) cost = response.getString("cost")
							if (response.has("printer_footer")) printerFooter = response.getString("printer_footer")
							if (response.has("card_serial")) response.getString("card_serial")
							if (response.has("card_no")) response.getString("card_no")
							if (response.has("card_info")) cardInfo = response.getString("card_info")
							// Credit is kept only when present, so the saved preference changes
							// only on replies that carry it.
							if (response.has("credit")) creditStr = response.getString("credit")
						} else {
							message = "غير قادر علي الاتصال"
						}
					}
				}
			} else {
				result = 0
				message = "قيمة غير مقبولة"
			}
			return null
		}

		/**
		 * On success this saves the credit, clears the credit view and offers printing through
		 * PrintJobListener, which is given this task's receipt fields.
		 */
		override fun onPostExecute(result: String?) {
			super.onPostExecute(result)
			dialog!!.dismissWithAnimation()

			if (this.result == 1) {
				if (creditStr != null) {
					sharedPrefs.edit().putString("credit", creditStr).apply()
				}
				txtCustCredit.text = ""
				val successDialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.SUCCESS_TYPE)
				successDialog.setTitleText("عملية ناجحة")
				successDialog.setCancelText("إغلاق")
				successDialog.setConfirmText("طباعة")
				successDialog.showCancelButton(false)
				successDialog.setConfirmClickListener(PrintJobListener(this))
				successDialog.show()
			}
			if (this.result == 0) {
				val errorDialog = SweetAlertDialog(this@Multi_opts, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("إنتبه")
					.setConfirmText("إغلاق")
				StringUtils.showMessage(errorDialog, message, false)
			}
		}

	}

	fun setIgnoreFlagA(flag: Boolean) {}

	fun setIgnoreFlagB(flag: Boolean) {}

	fun setIgnoreFlagC(flag: Boolean) {}

	/**
	 * Sends each request code to its own handling: contact picking, printer pairing, or a refused
	 * Bluetooth enable request.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
		// Request 99's result is read as a contact URI; -1 is RESULT_OK.
		if (requestCode == 99) {
			if (resultCode == -1) {
				val resUri = intent!!.data
				val contentResolver = contentResolver

				val cur = contentResolver.query(
					resUri!!,
					null, null, null, null
				)
				cur!!
				// Only the first row of the picked contact is used.
				if (cur.count > 0 && cur.moveToNext()) {
					val id = cur.getString(
						cur.getColumnIndex(
							ContactsContract.Contacts._ID
						)
					)
					cur.getString(
						cur.getColumnIndex(
							ContactsContract.Contacts.DISPLAY_NAME
						)
					)
					// HAS_PHONE_NUMBER is stored as text, so it is converted before the
					// comparison.
					if (cur.getString(
							cur.getColumnIndex(
								ContactsContract.Contacts.HAS_PHONE_NUMBER
							)
						).toInt() > 0
					) {
						val pCur = contentResolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null
						)!!


						// Several numbers open a list dialog so the user can choose; a single
						// number is filled in directly; a contact with no numbers changes nothing.
						if (pCur.count > 1) {
							contactsDialog = Dialog(this@Multi_opts)
							contactsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
							contactsDialog.setContentView(R.layout.multiaple_contacts)
							val window = contactsDialog.window
							// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full
							// width and as tall as its content.
							window!!.setLayout(-1, -2)
							val btnClose = contactsDialog.findViewById<View>(R.id.btn_close) as Button
							val btnId = contactsDialog.findViewById<View>(R.id.num_list) as ListView
							btnClose.setOnClickListener(MultiDismissListener(this))

							// The list is cleared first so numbers from an earlier pick do not
							// pile up in the shared adapter data.
							this.phoneNumbers.clear()

							while (pCur.moveToNext()) {
								val phone = pCur.getString(
									pCur.getColumnIndex(
										ContactsContract.CommonDataKinds.Phone.NUMBER
									)
								)
								phoneNumbers.add(phone)
							}
							val adapter = ArrayAdapter(
								this@Multi_opts,
								R.layout.list_item, R.id.Itemname,
								phoneNumbers
							)
							btnId.adapter = adapter
							// Taps on a number are handled by this listener, which is given the
							// activity.
							btnId.onItemClickListener = MultiDeviceClickListener(this)
							contactsDialog.show()
						} else if (pCur.count == 1) {
							pCur.moveToFirst()
							val num = pCur.getString(
								pCur.getColumnIndex(
									ContactsContract.CommonDataKinds.Phone.NUMBER
								)
							)
							// Remove all non-numeric characters from contact number
							val pattern = Pattern.compile("[^0-9]")
							val matcher = pattern.matcher(num)
							etCust.setText(matcher.replaceAll(""))
						}
						pCur.close()
					}
				}
				cur.close()
			}
		} else if (requestCode == PAIR_REQUEST) {
			if (resultCode == RESULT_OK) {
				val extras = intent!!.extras!!
				val btAddress = extras.getString("device_address")
				val mDevice = mBluetoothAdapter!!.getRemoteDevice(btAddress)
				mDevice.name
				// An unbonded device starts bonding; a bonded one is either unbonded for
				// re-pairing or connected at once; a device that is still bonding is left alone.
				if (mDevice.bondState == BluetoothDevice.BOND_NONE) {
					toggleBond(false, mDevice)
				} else if (mDevice.bondState == BluetoothDevice.BOND_BONDED) {
					rePair = intent.extras!!.getBoolean("re_pair")
					if (rePair) {
						toggleBond(true, mDevice)
					} else {
						setupPrinter(mDevice)
					}
				}
			}
		} else if (requestCode == ENABLE_REQUEST && resultCode != RESULT_OK) {
			// Only a refused enable request is shown; an accepted one needs no action here.
			Toast.makeText(
				this@Multi_opts,
				"البلوتوث غير مفعل",
				Toast.LENGTH_SHORT
			).show()
		}
	}

	/**
	 * Binds the views, reads the launch extras and loads the cached service; parseServiceItems
	 * needs serviceId, categoryId and the views set first.
	 */
	@SuppressLint("")
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.multi_opt)
		window.setSoftInputMode(3)

		dataIntent = intent
		val bundle = dataIntent.extras

		serviceNameView = findViewById<View>(R.id.txt_service_name) as TextView
		txtCustCredit = findViewById<View>(R.id.txt_cust_credit) as TextView
		serviceLogo = findViewById<View>(R.id.iv_service_logo) as ImageView
		submitButton = findViewById<View>(R.id.btn_submit) as FlatButton
		cardSpinner = findViewById<View>(R.id.sp_card) as Spinner
		etCust = findViewById<View>(R.id.et_cust) as EditText
		contactButton = findViewById<View>(R.id.btn_get_contact) as ImageButton
		baseUrl = StringUtils.resolve("")
		confirmPath = StringUtils.resolve("")
		queryPath = StringUtils.resolve("")
		contactButton.setOnClickListener(MultiOptsContactClickListener(0, this))

		// The launch intent must carry extras, or this throws; each key present must map to a
		// non-null string.
		if (bundle!!.containsKey("service_id")) {
			serviceId = bundle.getString("service_id")!!
		}
		if (bundle.containsKey("u_username")) {
			username = bundle.getString("u_username")!!
		}
		if (bundle.containsKey("u_password")) {
			password = bundle.getString("u_password")!!
		}
		if (bundle.containsKey("login_session")) {
			loginSession = bundle.getString("login_session")!!
		}
		if (bundle.containsKey("cat_id")) {
			categoryId = bundle.getString("cat_id")!!
		}

		parseServiceItems()
		// The same listener class as the contact button, given code 1 instead of 0 to mark the
		// submit action.
		submitButton.setOnClickListener(MultiOptsContactClickListener(1, this))
	}

	/**
	 * Unregisters the bond receiver if it was registered, disconnects any printer, and unregisters
	 * unpairReceiver whether or not a printer exists; exceptions are only printed.
	 */
	public override fun onDestroy() {
		super.onDestroy()
		try {
			if (mReceiverRegistered) unregisterReceiver(bondReceiver)
			if (myPrinter == null) {
				unregisterReceiver(unpairReceiver)
				return
			}

			myPrinter!!.disconnect()
			unregisterReceiver(unpairReceiver)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	public override fun onResume() {
		super.onResume()
		try {
			if (mBluetoothAdapter != null) {
				// Asks to enable Bluetooth only when an adapter is set, it is off, and no request
				// is marked pending; otherwise it clears the pending mark.
				if (!mBluetoothAdapter!!.isEnabled && !enableRequested) {
					startActivityForResult(
						Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
						ENABLE_REQUEST
					)
				} else {
					enableRequested = false
				}
			}
		} catch (e: Exception) {
		}
	}

	fun getPassword(): String? {
		return password
	}

	fun getUsername(): String? {
		return username
	}

	fun getBaseUrl(): String {
		return baseUrl
	}

	fun setHttpParams(params: HttpParams) {
		httpParams = params
	}

	fun setDialog(dialog: SweetAlertDialog?) {
		this.dialog = dialog
	}

	fun setPrintReady(ready: Boolean) {
		printReady = ready
	}

	fun isPrintReady(): Boolean {
		return printReady
	}

	fun setRePair(ba: Boolean) {
		rePair = ba
	}

	fun setReceiverRegistered(registered: Boolean) {
		mReceiverRegistered = registered
	}

	/**
	 * contactsDialog is lateinit, so calling this before a contact with several numbers has been
	 * picked throws UninitializedPropertyAccessException.
	 */
	fun getContactsDialog(): Dialog {
		return contactsDialog
	}

	fun getPairedDevice(): BluetoothDevice? {
		return mPairedDevice
	}

	fun getEnableRequestCode(): Int {
		return ENABLE_REQUEST
	}

	fun getPairRequestCode(): Int {
		return PAIR_REQUEST
	}

	fun isRePair(): Boolean {
		return rePair
	}

	fun getQueryPath(): String {
		return queryPath
	}

	fun getServiceId(): String {
		return serviceId
	}

	fun getCardSpinner(): Spinner {
		return cardSpinner
	}

	fun getServiceItems(): MutableList<StringPaint> {
		return serviceItems
	}

	fun getCustCreditView(): TextView {
		return txtCustCredit
	}

	fun getServiceNameView(): TextView {
		return serviceNameView
	}

	fun getConfirmPath(): String {
		return confirmPath
	}

	/**
	 * Returns the live list backing the spinner, so changes made through it show up in the
	 * adapter.
	 */
	fun getCardOptions(): ArrayList<CardModel> {
		return serviceItemsList
	}

	fun getCustInput(): EditText {
		return etCust
	}

	fun isReceiverRegistered(): Boolean {
		return mReceiverRegistered
	}

	fun getHttpParams(): HttpParams {
		return httpParams
	}

	fun getDialog(): SweetAlertDialog? {
		return dialog
	}

	fun getLoginSession(): String {
		return loginSession
	}

	fun getPrinter(): PrinterConnection? {
		return myPrinter
	}

	fun getRangeTo(): Float {
		return rangeTo
	}

	fun getRangeFrom(): Float {
		return rangeFrom
	}

	fun getPhoneNumbers(): MutableList<String> {
		return phoneNumbers
	}

}

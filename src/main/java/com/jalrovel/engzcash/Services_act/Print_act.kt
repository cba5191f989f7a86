/*
 * Shows a receipt built from fixed styled lines as a bitmap preview and drives a Bluetooth printer
 * connection for it. onCreate renders the lines, attaches two click listeners and registers a
 * receiver for adapter and device events, while onResume asks the user to turn Bluetooth on when
 * it is off. A device picked through the connect request comes back in onActivityResult, which
 * creates the bond, removes it, or connects through initPrinter, depending on bond state and the
 * re_pair extra. Bond changes are followed by a second receiver that bondDevice registers once,
 * and Java listeners reach the shared fields through the companion accessors. onDestroy releases
 * the receivers and the connection, then ends the process.
 */
package com.jalrovel.engzcash.Services_act

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import app.printer.bluetooth.device.PairingMode
import app.printer.bluetooth.device.PrinterConnection
import com.jalrovel.engzcash.Base_activity
import com.jalrovel.engzcash.R
import app.bluetooth.listeners.PrintBondStateReceiver
import app.bluetooth.listeners.PrintDisconnectReceiver
import app.bluetooth.listeners.PrintStateHandler
import app.device.ReceiptBitmapRenderer
import app.model.StringPaint
import unnamed.PrintClickListener

class Print_act : Base_activity() {

    internal var selectedDevice: BluetoothDevice? = null
    /**
     * True once bondDevice has registered pairReceiver; onDestroy unregisters that receiver only
     * when this is set, and listeners can reset it through setReceiverRegistered.
     */
    internal var receiverRegistered: Boolean = false
    private var useAltType: Boolean = false
    /**
     * Read from the re_pair extra of a bonded device's connect result: true means the bond is
     * removed instead of connecting.
     */
    internal var rePair: Boolean = false
    internal lateinit var printImage: ImageView
    private var deviceName: String? = null
    internal var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Replaced by each initPrinter call; onDestroy disconnects whichever connection is current.
     */
    var printerConnection: PrinterConnection? = null

    /**
     * Styled lines in print order; the same list feeds the on-screen preview and is public, so
     * other classes can read it.
     */
    var printLines: MutableList<StringPaint> = mutableListOf()

    internal val tag = "DemoShop => "
    /**
     * onActivityResult tells the two requests apart by code: 1 for the device picker result and 2
     * for the enable-Bluetooth prompt.
     */
    internal val connectRequestCode = 1
    private val enableRequestCode = 2
    private var enableRequested = false
    /**
     * Matches only bond state changes and is used when bondDevice registers pairReceiver.
     */
    private val bondFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    private val typeFlag = true

    /**
     * Registered in onCreate for the wider set of adapter and device actions and unregistered in
     * onDestroy.
     */
    private val bondReceiver = PrintDisconnectReceiver(this)

    private val printerListener = PrintStateHandler(this)

    private val pairReceiver = PrintBondStateReceiver(this)

    /**
     * Set by listeners through the companion setters.
     */
    var bondBusy = false
    var bondPending = false
    var ready = false

    /** The screen's state as its Java listeners read and set it. */
    companion object {
        @JvmStatic fun getSelectedDevice(act: Print_act) = act.selectedDevice
        @JvmStatic fun isRePair(act: Print_act) = act.rePair
        @JvmStatic fun setRePair(act: Print_act, value: Boolean) { act.rePair = value }
        @JvmStatic fun getTag(act: Print_act) = act.tag
        @JvmStatic fun pairDevice(act: Print_act, unpair: Boolean, device: BluetoothDevice) = act.bondDevice(unpair, device)
        @JvmStatic fun isReceiverRegistered(act: Print_act) = act.receiverRegistered
        @JvmStatic fun setReceiverRegistered(act: Print_act, value: Boolean) { act.receiverRegistered = value }
        @JvmStatic fun setupPrinter(act: Print_act, device: BluetoothDevice) = act.initPrinter(device)
        @JvmStatic fun getConnectRequestCode(act: Print_act) = act.connectRequestCode
        @JvmStatic fun setBondBusy(act: Print_act, value: Boolean) { act.bondBusy = value }
        @JvmStatic fun setBondPending(act: Print_act, value: Boolean) { act.bondPending = value }
        @JvmStatic fun setReady(act: Print_act, value: Boolean) { act.ready = value }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_act)


        // Each line carries its text, two colors, a text size, an alignment and a last float
        // value; header and detail lines are right-aligned, while the title and status lines are
        // centered.
        printLines.add(StringPaint("المنفذ : DemoShop", Color.WHITE, Color.BLACK, 17F, Paint.Align.RIGHT, 25F))
        printLines.add(StringPaint("تاريخ العملية : 15/6/2019 00:00", Color.WHITE, Color.BLACK, 17F, Paint.Align.RIGHT, 21F))
        printLines.add(StringPaint("رقم العملية : 12345 ", Color.WHITE, Color.BLACK, 16F, Paint.Align.RIGHT, 21F))
        // The dash lines separate the header, title and amount sections.
        printLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14F, Paint.Align.RIGHT, 18F))
        printLines.add(StringPaint("شحن أورنج", Color.WHITE, Color.BLACK, 25F, Paint.Align.CENTER, 25F))
        printLines.add(StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18F, Paint.Align.CENTER, 25F))
        printLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14F, Paint.Align.RIGHT, 18F))
        printLines.add(StringPaint("رقم العميل : 012123456789 ", Color.WHITE, Color.BLACK, 16F, Paint.Align.RIGHT, 21F))
        printLines.add(StringPaint("القيمة : 7 ", Color.WHITE, Color.BLACK, 16F, Paint.Align.RIGHT, 21F))
        printLines.add(StringPaint("الضريبة المضافة : 3 ", Color.WHITE, Color.BLACK, 16F, Paint.Align.RIGHT, 21F))
        printLines.add(StringPaint("الاجمالي : 10 ", Color.WHITE, Color.BLACK, 16F, Paint.Align.RIGHT, 21F))
        printLines.add(StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14F, Paint.Align.RIGHT, 18F))
        printLines.add(StringPaint("لخدمة العملاء الرجاء الاتصال بالرقم 01000000000", Color.WHITE, Color.BLACK, 12F, Paint.Align.CENTER, 21F))
        printLines.add(StringPaint("او من خلال الواتس علي 01000000000", Color.WHITE, Color.BLACK, 12F, Paint.Align.CENTER, 21F))

        printImage = findViewById<ImageView>(R.id.img)
        val layoutLL1 = findViewById<LinearLayout>(R.id.print_lyv)

        var bitmap = ReceiptBitmapRenderer(this).renderReceipt(printLines, 384)

        var renderer = ReceiptBitmapRenderer(this)

        // The preview width is 384 scaled by screen density, so it keeps its size on screen; at
        // density 2.0 the bitmap is 768 px wide.
        printImage.setImageBitmap(renderer.renderReceipt(printLines, (384 * this.resources.displayMetrics.density).toInt()))

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // Without a default adapter, the screen shows a toast and finishes.
        if (bluetoothAdapter == null) {
            Toast.makeText(this@Print_act, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show()
            this@Print_act.finish()
        }

        // The image and the button share one listener class, told apart by the first argument, 0
        // or 1.
        printImage.setOnClickListener(PrintClickListener(0,this@Print_act))

        val btnprint = findViewById<Button>(R.id.btn_print)

        btnprint.setOnClickListener(PrintClickListener(1, this@Print_act))


        // Adapter on/off, ACL connect and disconnect, bond, discovery, class and name events all
        // go to bondReceiver.
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED)
        registerReceiver(bondReceiver, filter)

    }

    /**
     * Removes or creates the bond with [device] through reflection.
     *
     * @param unpair true to remove the bond, false to create it
     * @return whether the call reported success
     */
    internal fun bondDevice(unpair: Boolean, device: BluetoothDevice): Boolean {
        var success = false
        var message = ""
        try {
            // Only the first call registers pairReceiver and records the device, so later calls
            // keep the earlier selectedDevice unless a listener clears receiverRegistered.
            if (!receiverRegistered) {
                selectedDevice = device
                registerReceiver(pairReceiver, bondFilter)
                receiverRegistered = true
            }
            if (unpair) {
                // removeBond and createBond are looked up by name and invoked through reflection;
                // their Boolean result becomes the return value.
                val m = BluetoothDevice::class.java.getMethod("removeBond")
                success = m.invoke(device) as Boolean
                message = "removeBond is success? : $success"
            } else {
                val m = BluetoothDevice::class.java.getMethod("createBond")
                success = m.invoke(device) as Boolean
                message = "createBond is success? : $success"
            }
            Log.i(tag, message)
        } catch (e: Exception) {
            Log.i(tag, "removeBond or createBond failed.")
            e.printStackTrace()
        }

        return success
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == connectRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the chosen address in the device_address extra; a successful
                // result is taken to always carry it.
                val address = data!!.extras!!.getString("device_address")
                val device = bluetoothAdapter!!.getRemoteDevice(address)

                deviceName = device.name
                Log.i(tag, "connected device name is : $deviceName, address is : $address")
                Log.i(tag, "device.getBondState() is : " + device.bondState)
                // BOND_NONE starts pairing, while BOND_BONDED either unpairs (re_pair true) or
                // connects; a device that is still bonding takes neither branch.
                if (device.bondState == BluetoothDevice.BOND_NONE) {
                    Log.i(tag, "device.getBondState() is BluetoothDevice.BOND_NONE")
                    bondDevice(false, device)
                } else if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    rePair = data.extras!!.getBoolean("re_pair")
                    Log.i(tag, "device.getBondState() is BluetoothDevice.BOND_BONDED, re_pair is: $rePair")
                    if (rePair!!) {
                        bondDevice(true, device)
                    } else {
                        initPrinter(device)
                    }
                }
            }
        } else if (requestCode == enableRequestCode) {
            // Only a refused enable request is reported to the user.
            if (resultCode == Activity.RESULT_OK) {
            } else {
                Toast.makeText(this@Print_act, "البلوتوث غير مفعل", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // pairReceiver is unregistered only if bondDevice registered it; an exception at any
            // step skips the steps after it.
            if (receiverRegistered) unregisterReceiver(pairReceiver)
            if (printerConnection != null) {
                printerConnection!!.disconnect()
            }
            unregisterReceiver(bondReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // After cleanup the whole process is ended, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onResume() {
        super.onResume()
        // The resume that follows the request itself does not ask again.
        if (!bluetoothAdapter!!.isEnabled && !enableRequested) {
            // For example, a first resume with Bluetooth off sets the flag and opens the prompt;
            // the resume after the prompt only clears the flag, so the next resume with Bluetooth
            // still off asks again.
            enableRequested = true
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, enableRequestCode)
        } else {
            enableRequested = false
        }
    }

    override fun onStart() {
        super.onStart()
    }
    /**
     * Connects the printer on [mBondedDevice], choosing the pairing mode from the type flags,
     * and sets its listener and charset.
     */
    internal fun initPrinter(mBondedDevice: BluetoothDevice) {
        printerConnection = PrinterConnection(mBondedDevice)
        // useAltType picks between TIII or T9 (chosen by typeFlag) and T5; with useAltType false
        // the mode is T5.
        var mPairingMode = if (useAltType) {
            if (typeFlag) PairingMode.TIII else PairingMode.T9
        } else {
            PairingMode.T5
        }
        // The mode and callback are set before connect, so the connection starts with them; the
        // charset is assigned only after connect.
        printerConnection!!.setMode(mPairingMode)

        printerConnection!!.callback = printerListener
        printerConnection!!.connect()
        printerConnection!!.charset = "GBK"
    }
}

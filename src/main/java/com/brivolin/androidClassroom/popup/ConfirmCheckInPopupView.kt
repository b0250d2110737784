/*
 * Confirms a check-in or check-out for one child, showing the child details from the intent and,
 * when enabled, a temperature entry and a parent signature, then returns the outcome through
 * setResult. onCreate reads the feature flags, lays out the views and decides which sections are
 * visible. Signature and temperature edits are routed to ConfirmCheckInCallback, and
 * updateSubmitState enables submit from the temperatureValid and signatureValid flags. For the
 * thermometer, a device address saved in shared preferences is connected through a lazily created
 * BluetoothManager whose connect thread is replaced on every attempt. Request codes 10001 to 10004
 * chain the permission, enable and scan steps.
 */
package com.brivolin.androidClassroom.popup

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.ApiService
import app.api.AppHelper
import app.api.BluetoothManager
import app.api.ConnectThread
import app.api.ConnectionState
import app.api.FontManager
import app.di.ServiceLocator
import app.image.ImageOptions
import app.permission.PermissionChecker
import app.popup.click.ConfirmCheckInCallback
import app.popup.click.DispatchingLayoutListener
import app.session.handler.MessageHandler
import app.util.DateFormatter
import app.welcome.PopupActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.SignatureView
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import java.util.Objects
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

class ConfirmCheckInPopupView : PopupActivity() {

    companion object {
        const val CHECK_IN_TYPE = 0
    }

    val connectionLock: Any = ServiceLocator.inject(ApiService::class.java)

    @BindView(R.id.txtHeader)
    @JvmField
    var txtHeader: TextView? = null

    @BindView(R.id.rlParentSignatureContainer)
    @JvmField
    var rlParentSignatureContainer: RelativeLayout? = null

    @BindView(R.id.temp_separator)
    @JvmField
    var tempSeparator: RelativeLayout? = null

    @BindView(R.id.bottomContainer)
    @JvmField
    var bottomContainer: LinearLayout? = null

    @BindView(R.id.cancelContainer)
    @JvmField
    var cancelContainer: RelativeLayout? = null

    @BindView(R.id.btnCancel)
    @JvmField
    var btnCancel: Button? = null

    @BindView(R.id.submitContainer)
    @JvmField
    var submitContainer: RelativeLayout? = null

    @BindView(R.id.btnSubmit)
    @JvmField
    var btnSubmit: Button? = null

    @BindView(R.id.contentContainer)
    @JvmField
    var contentContainer: LinearLayout? = null

    @BindView(R.id.popupContainer)
    @JvmField
    var popupContainer: LinearLayout? = null

    @BindView(R.id.llChildInfo)
    @JvmField
    var llChildInfo: LinearLayout? = null

    @BindView(R.id.imgChild)
    @JvmField
    var imgChild: CircleImageView? = null

    @BindView(R.id.txtChildName)
    @JvmField
    var txtChildName: TextView? = null

    @BindView(R.id.txtRoomName)
    @JvmField
    var txtRoomName: TextView? = null

    @BindView(R.id.txtDate)
    @JvmField
    var txtDate: TextView? = null

    @BindView(R.id.headerSeparator)
    @JvmField
    var headerSeparator: RelativeLayout? = null

    @BindView(R.id.childSeparator)
    @JvmField
    var childSeparator: RelativeLayout? = null

    @BindView(R.id.llTemperature)
    @JvmField
    var llTemperature: LinearLayout? = null

    @BindView(R.id.imgTempGun)
    @JvmField
    var imgTempGun: ImageView? = null

    @BindView(R.id.txtTempCheckTitle)
    @JvmField
    var txtTempCheckTitle: TextView? = null

    @BindView(R.id.etTemperature)
    @JvmField
    var etTemperature: TemperatureEditText? = null

    @BindView(R.id.txtUnit)
    @JvmField
    var txtUnit: TextView? = null

    @BindView(R.id.llSignature)
    @JvmField
    var llSignature: LinearLayout? = null

    @BindView(R.id.txtParentSign)
    @JvmField
    var txtParentSign: TextView? = null

    @BindView(R.id.parentSignature)
    @JvmField
    var parentSignature: SignatureView? = null

    @BindView(R.id.popupTitle)
    @JvmField
    var popupTitle: TextView? = null

    /**
     * CHECK_IN_TYPE (0) means check-in; any other value is treated as check-out, which hides the
     * temperature section.
     */
    var confirmType = 0
    var healthCheckEnabled = false
    var tempCheckEnabled = false
    var signatureEnabled = false
    /**
     * When true, the existing signature is shown read-only and actionSubmit does not return a
     * signature.
     */
    var hasParentSignature = false
    /**
     * actionSubmit reports success only for a temperature strictly below this value; the default
     * is 0.
     */
    var allowedTemp = 0f
    /**
     * The "F" default is replaced in onCreate by the "allowed_temp_unit" extra, which may be null.
     */
    var tempUnit: String? = "F"
    var signatureDate: String? = null
    /**
     * Both validity flags start false in onCreate and are read only by updateSubmitState.
     */
    var temperatureValid = false
    var signatureValid = false

    var parentSignatureData: String? = null

    /**
     * Created on the first connectDevice call that gets past its checks; onResume and onDestroy
     * skip it while it is null.
     */
    var bluetoothConnector: BluetoothManager? = null
    val readBuffer = ByteArray(1024)
    var bufferLength = 0
    val connectionCallback = MessageHandler(this, 3)

    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * False on devices without a Bluetooth adapter; every Bluetooth path then returns early or is
     * skipped.
     */
    var bluetoothAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_confirm_checkin)
        ButterKnife.bind(this)

        // Reset before any listener is attached, so submit starts disabled whenever a check is
        // required.
        temperatureValid = false
        signatureValid = false
        imgTempGun!!.setImageResource(R.mipmap.ic_thermobt_off)

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAvailable = (bluetoothAdapter != null)

        val title = intent.getStringExtra("title")
        val description = intent.getStringExtra("description")
        confirmType = intent.getIntExtra("confirm_type", CHECK_IN_TYPE)
        tempCheckEnabled = intent.getBooleanExtra("enable_temp_check", false)
        healthCheckEnabled = intent.getBooleanExtra("enable_health_check", false)
        signatureEnabled = intent.getBooleanExtra("enable_signature", false)
        hasParentSignature = intent.getBooleanExtra("has_parent_sign", false)
        allowedTemp = intent.getFloatExtra("allowed_temp", 0f)
        tempUnit = intent.getStringExtra("allowed_temp_unit")

        val txtTitle = popupTitle!!
        LayoutHelper.setBottomMarginScaled(txtTitle, 12f, 1)
        FontManager.setBodyTextSize(txtTitle, 19f, 3)
        txtTitle.text = title

        val marginS3 = LayoutHelper.toPx(0, 3.0f)
        val marginS12 = LayoutHelper.toPx(0, 12.0f)
        val marginS17 = LayoutHelper.toPx(1, 17.0f)
        val marginS20 = LayoutHelper.toPx(1, 20.0f)
        val marginS73 = LayoutHelper.toPx(2, 73.0f)
        val marginS16 = LayoutHelper.toPx(0, 16.0f)
        val heightS1 = LayoutHelper.toPx(5, 1.0f)
        val heightS112 = LayoutHelper.toPx(3, 112.0f)
        val heightS40 = LayoutHelper.toPx(3, 40.0f)

        contentContainer!!.setPadding(marginS3, marginS3, marginS3, marginS3)

        LayoutHelper.setWidthScaled(popupContainer!!, 564f, 1)

        txtHeader!!.setPadding(marginS12, marginS17, marginS12, marginS17)
        FontManager.setBodyTextSize(txtHeader!!, 18f, 3)
        txtHeader!!.text = description

        LayoutHelper.setHeight(headerSeparator!!, heightS1)
        LayoutHelper.setTopMarginScaled(bottomContainer!!, 30f, 1)
        LayoutHelper.setSize(cancelContainer!!, heightS112, heightS40)
        LayoutHelper.setSize(submitContainer!!, heightS112, heightS40)

        val heightS24 = LayoutHelper.toPx(1, 24.0f)
        LayoutHelper.setStartMargin(submitContainer!!, heightS24)

        FontManager.setScaledTextSize(btnCancel!!, 16f, 3)
        btnCancel!!.text = getString(R.string.strCancel)

        FontManager.setScaledTextSize(btnSubmit!!, 16f, 3)
        btnSubmit!!.text = getString(R.string.strContinue)

        llChildInfo!!.setPadding(marginS12, marginS20, marginS12, marginS20)
        LayoutHelper.setSquareSize(imgChild!!, marginS73)
        LayoutHelper.setEndMargin(imgChild!!, marginS16)

        val marginS5 = LayoutHelper.toPx(1, 5.0f)
        LayoutHelper.setBottomMargin(txtChildName!!, marginS5)

        val marginS2 = LayoutHelper.toPx(1, 2.0f)
        LayoutHelper.setBottomMargin(txtRoomName!!, marginS2)
        LayoutHelper.setHeight(childSeparator!!, heightS1)

        llTemperature!!.setPadding(marginS12, marginS20, marginS12, marginS20)
        LayoutHelper.setSquareSize(imgTempGun!!, marginS73)
        LayoutHelper.setEndMargin(imgTempGun!!, marginS16)

        val heightS10 = LayoutHelper.toPx(1, 10.0f)
        LayoutHelper.setBottomMargin(txtTempCheckTitle!!, heightS10)

        val tempWidth = LayoutHelper.toPx(1, 76.0f)
        val tempHeight = LayoutHelper.toPx(1, 43.0f)
        LayoutHelper.setSize(etTemperature!!, tempWidth, tempHeight)
        val marginS12Dip = LayoutHelper.toPx(1, 12.0f)
        LayoutHelper.setStartMargin(txtUnit!!, marginS12Dip)
        LayoutHelper.setHeight(tempSeparator!!, heightS1)

        llSignature!!.setPadding(marginS12, marginS20, marginS12, marginS20)
        LayoutHelper.setBottomMargin(txtParentSign!!, marginS12)
        val marginS198 = LayoutHelper.toPx(1, 198.0f)
        LayoutHelper.setHeight(parentSignature!!, marginS198)

        // Clips the signature container to its background outline, so the drawing follows the
        // background's shape.
        rlParentSignatureContainer!!.outlineProvider = ViewOutlineProvider.BACKGROUND
        rlParentSignatureContainer!!.clipToOutline = true

        // Three cases. An existing signature is shown read-only; a requested signature is shown
        // editable; otherwise the signature section is removed from the layout.
        if (hasParentSignature) {
            llSignature!!.visibility = View.VISIBLE
            parentSignatureData = intent.getStringExtra("signature")
            signatureDate = DateFormatter.format(
                "MMM dd, yyyy hh:mm a",
                intent.getSerializableExtra("signature_date") as Date?
            )

            parentSignature!!.isEnabled = false
            val observer = parentSignature!!.viewTreeObserver
            // The layout listener is registered only while the observer is still alive.
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(
                    DispatchingLayoutListener(this, 0)
                )
            }
        } else if (signatureEnabled) {
            parentSignature!!.isEnabled = true
            llSignature!!.visibility = View.VISIBLE
        } else {
            parentSignature!!.isEnabled = false
            llSignature!!.visibility = View.GONE
        }
        parentSignature!!.setSignatureCallback(ConfirmCheckInCallback(this))

        // The temperature section appears only for a check-in with the temperature check enabled.
        if (confirmType == CHECK_IN_TYPE) {
            if (tempCheckEnabled) {
                llTemperature!!.visibility = View.VISIBLE
                etTemperature!!.isEnabled = true
                if (bluetoothAvailable) {
                    // If Bluetooth is already on, the saved device is connected at once. Otherwise
                    // the user is asked to turn Bluetooth on (request 10002), unless they declined
                    // before, which is recorded as PREF_DENY_BLUETOOTH, or the permissions are
                    // missing.
                    if (bluetoothAdapter!!.isEnabled) {
                        connectSavedDevice()
                    } else {
                        val prefs = MyApplication.getInstance()
                            .getSharedPreferences("androidclassroom", MODE_PRIVATE)
                        val denyBluetooth = prefs.getBoolean("PREF_DENY_BLUETOOTH", false)
                        if (!denyBluetooth && isBluetoothPermissionGranted()) {
                            val enableBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivityForResult(enableBluetooth, 10002)
                        }
                    }
                }
            } else {
                // With neither the temperature check nor the health check enabled, the button
                // shows the check-in string instead of Continue.
                if (!healthCheckEnabled) {
                    btnSubmit!!.text = getString(R.string.strCheckIn)
                }
                llTemperature!!.visibility = View.GONE
                etTemperature!!.isEnabled = false
            }
        } else {
            llTemperature!!.visibility = View.GONE
            etTemperature!!.isEnabled = false
            btnSubmit!!.text = getString(R.string.strCheckOut)
        }
        // Runs after all flags are set, so the initial enabled state reflects this configuration.
        updateSubmitState()

        FontManager.setScaledTextSize(txtChildName!!, 17f, 3)
        FontManager.setSubtitleTextSize(txtRoomName!!, 18.7f, 3)
        FontManager.setScaledTextSize(txtDate!!, 17f, 3)

        FontManager.setScaledTextSize(txtTempCheckTitle!!, 17f, 3)
        FontManager.setBodyTextSize(etTemperature!!, 17f, 3)
        FontManager.setScaledTextSize(txtUnit!!, 17f, 3)

        FontManager.setScaledTextSize(txtParentSign!!, 17f, 3)

        // data1, data3 and data4 become the name, room and date texts, and data2 is handed to the
        // Glide request for imgChild. The "gender" extra is read but its value is not kept.
        val data1 = intent.getStringExtra("data1")
        val data2 = intent.getStringExtra("data2")
        val data3 = intent.getStringExtra("data3")
        val data4 = intent.getStringExtra("data4")
        intent.getBooleanExtra("gender", true)

        txtChildName!!.text = data1
        txtRoomName!!.text = data3
        txtDate!!.text = data4
        txtUnit!!.text = tempUnit
        // Set directly, so imgChild shows the no-profile image before the Glide request runs.
        imgChild!!.setImageResource(R.mipmap.ic_noprofile)
        Glide.with(applicationContext)
            .n()
            .M(data2)
            .g(ImageOptions.DEFAULT)
            .j()
            .s(R.mipmap.ic_noprofile)
            .J(imgChild!!)

        etTemperature!!.setOnTextChangeListener(ConfirmCheckInCallback(this))
    }

    @OnClick(R.id.cancelContainer)
    fun actionCancel() {
        // Cancels with an empty Intent, so the caller receives none of the extras set in
        // actionSubmit.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    @OnClick(R.id.submitContainer)
    fun actionSubmit() {
        val data = Intent()
        // A new signature and its change date are returned only when none existed before and
        // signing was enabled.
        if (!hasParentSignature) {
            if (signatureEnabled) {
                data.putExtra("signature", parentSignature!!.signature)
                data.putExtra("signature_date", parentSignature!!.changedDate)
            }
        }

        // Stays true when there is no temperature check. For example, with allowedTemp 100.4, the
        // text "99.5" gives true and "100.4" gives false, because the comparison is strict.
        var result = true
        if (confirmType == CHECK_IN_TYPE && tempCheckEnabled) {
            val temperatureText = etTemperature!!.temperatureText
            data.putExtra("temperature", temperatureText)
            data.putExtra("temperature_unit", tempUnit)
            val temperature = AppHelper.parseFloat(temperatureText)
            result = temperature < allowedTemp
        }
        data.putExtra("result", result)

        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Tapping the temperature field first stops any running connection, then moves to the next
     * missing step: permission (10004), enabling Bluetooth (10003) or the device scan (10001).
     */
    @OnClick(R.id.etTemperature)
    fun actionTemperatureConnection() {
        if (!bluetoothAvailable) {
            return
        }

        if (bluetoothConnector != null) {
            bluetoothConnector!!.stop()
        }

        if (!isBluetoothPermissionGranted()) {
            PermissionChecker.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ),
                10004
            )
            return
        }

        if (bluetoothAdapter!!.isEnabled) {
            val startScan = Intent(applicationContext, BluetoothScanPopup::class.java)
            startActivityForResult(startScan, 10001)
        } else {
            val enableBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBluetooth, 10003)
        }
    }

    /**
     * Before Android 12 (API level S) these runtime permissions do not exist, so the result is
     * true. From S on, both CONNECT and SCAN must be granted.
     */
    fun isBluetoothPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return (PermissionChecker.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
                PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED)
    }

    fun connectSavedDevice() {
        val prefs = applicationContext.getSharedPreferences("androidclassroom", MODE_PRIVATE)
        // Defaults to an empty string, which makes connectDevice return false when no device was
        // ever saved.
        val deviceAddress = prefs.getString("TEMPERATURE_BLUETOOTH_ADDRESS", "")
        connectDevice(deviceAddress)
    }

    /**
     * Returns false with no side effects when Bluetooth is missing or off, or when the address is
     * null or empty. Otherwise it returns true, even if the new thread is not started.
     */
    fun connectDevice(deviceAddress: String?): Boolean {
        if (!bluetoothAvailable || !bluetoothAdapter!!.isEnabled || deviceAddress.isNullOrEmpty()) {
            return false
        }
        if (bluetoothConnector == null) {
            bluetoothConnector = BluetoothManager(connectionCallback)
        }
        val connector = bluetoothConnector!!
        val device = bluetoothAdapter!!.getRemoteDevice(deviceAddress)
        // Locks on the connector so that onResume reads connectThread consistently with this swap.
        synchronized(connector) {
            Objects.toString(device)
            // Drop any running connection before starting a new attempt
            val connectedThread = connector.connectedThread
            if (connectedThread != null) {
                connectedThread.cancel()
                connector.connectedThread = null
            }
            val previousThread = connector.connectThread
            if (previousThread != null) {
                previousThread.cancel()
                connector.connectThread = null
            }
            // The new thread is stored on the connector before it is started, so stop and onResume
            // can reach it.
            val connectThread = ConnectThread(connector, device)
            connector.connectThread = connectThread
            connectThread.toString()
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // Before Android 12 the thread always starts; from then on it starts only when
            // BLUETOOTH_SCAN is granted, otherwise it stays stored but not started.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                PermissionChecker.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // Discovery slows down connecting, so stop it first
                if (defaultAdapter != null && defaultAdapter.isDiscovering) {
                    defaultAdapter.cancelDiscovery()
                }
                connectThread.start()
            }
        }
        return true
    }

    /**
     * For a check-in with the temperature check on and signing off, submit is enabled exactly when
     * temperatureValid is true. A check-out ignores the temperature entirely.
     */
    fun updateSubmitState() {
        val isEnabled = if (confirmType == CHECK_IN_TYPE) {
            (!tempCheckEnabled || temperatureValid) && (hasParentSignature || !signatureEnabled || signatureValid)
        } else {
            (hasParentSignature || !signatureEnabled || signatureValid)
        }
        btnSubmit!!.isEnabled = isEnabled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Scan result: save or clear the chosen address, then try to connect to it.
            10001 -> {
                if (resultCode == RESULT_OK) {
                    val extras = data!!.extras
                    val deviceAddress = extras!!.getString("device_address")

                    val prefs = applicationContext.getSharedPreferences("androidclassroom", MODE_PRIVATE)
                    val editor = prefs.edit()
                    // A null address removes the saved key, and the following connectDevice call
                    // returns false.
                    if (deviceAddress == null) {
                        editor.remove("TEMPERATURE_BLUETOOTH_ADDRESS")
                    } else {
                        editor.putString("TEMPERATURE_BLUETOOTH_ADDRESS", deviceAddress)
                    }
                    editor.apply()
                    connectDevice(deviceAddress)
                }
            }

            // Result of the enable request made in onCreate: connect on success, otherwise
            // remember the refusal so onCreate stops asking.
            10002 -> {
                if (resultCode == RESULT_OK) {
                    connectSavedDevice()
                } else {
                    val prefs = MyApplication.getInstance()
                        .getSharedPreferences("androidclassroom", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("PREF_DENY_BLUETOOTH", true)
                    editor.apply()
                }
            }

            // Result of the enable request made from a tap: clear any earlier refusal and go
            // straight to the device scan.
            10003 -> {
                if (resultCode == RESULT_OK) {
                    val prefs = MyApplication.getInstance()
                        .getSharedPreferences("androidclassroom", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("PREF_DENY_BLUETOOTH", false)
                    editor.apply()

                    val startScan = Intent(applicationContext, BluetoothScanPopup::class.java)
                    startActivityForResult(startScan, 10001)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // On a grant, continue to the enable request (10003); on a denial, nothing further
        // happens.
        if (requestCode == 10004) {
            if (isBluetoothPermissionGranted()) {
                val enableBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBluetooth, 10003)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reconnects the saved device only when a connector exists and it has no connect thread, or
     * its thread reports NONE.
     */
    @Synchronized
    override fun onResume() {
        super.onResume()
        if (bluetoothConnector != null) {
            var state: ConnectionState?
            synchronized(bluetoothConnector!!) {
                state = if (bluetoothConnector!!.connectThread != null) {
                    bluetoothConnector!!.connectThread!!.state
                } else {
                    ConnectionState.NONE
                }
            }
            if (state == ConnectionState.NONE) {
                connectSavedDevice()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the connector, if one was created, when the popup is destroyed.
        if (bluetoothConnector != null) {
            bluetoothConnector!!.stop()
        }
    }
}

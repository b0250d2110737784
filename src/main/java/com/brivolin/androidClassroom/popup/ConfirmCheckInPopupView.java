/*
 * Shows a check-in or check-out confirmation popup for one child and returns the outcome to the
 * caller through setResult. Intent extras read in onCreate decide which parts appear: a
 * temperature row, a parent signature pad (editable, or read-only with an existing signature) and
 * the child's details. Listeners on the temperature field and the signature pad update shared
 * flags, and isInputValid reads those flags to enable or disable the submit button. A Bluetooth
 * thermometer can fill in the temperature: connectDevice creates a BluetoothChatService, whose
 * bluetoothHandler passes incoming bytes to handleReceivedData, which rebuilds frames across
 * messages in receiveBuffer. actionSubmit packs the signature, temperature and pass/fail result
 * into the returned intent.
 */
package com.brivolin.androidClassroom.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.SignatureView;
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.AppState;
import app.util.BluetoothChatService;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.PreferenceStore;

import java.util.Date;
import java.util.Locale;

/**
 * All state lives in public fields so the listener lambdas, the Handler and the anonymous layout
 * listener can all read and change it.
 */
public class ConfirmCheckInPopupView extends Activity {

    public static final String TAG = ConfirmCheckInPopupView.class.getSimpleName();

    // Confirm type
    public int confirmType = 0;
    /**
     * Set from MESSAGE_DEVICE_NAME; nothing in this class reads it.
     */
    public String connectedDeviceName;

    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;
    @BindView(R.id.popupTitle)
    public TextView popupTitle;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.headerSeparator)
    public RelativeLayout headerSeparator;

    @BindView(R.id.llChildInfo)
    public LinearLayout llChildInfo;
    @BindView(R.id.imgChild)
    public CircleImageView imgChild;
    @BindView(R.id.txtChildName)
    public TextView txtChildName;
    @BindView(R.id.txtRoomName)
    public TextView txtRoomName;
    @BindView(R.id.txtDate)
    public TextView txtDate;
    @BindView(R.id.childSeparator)
    public RelativeLayout childSeparator;

    @BindView(R.id.llTemperature)
    public LinearLayout llTemperature;
    @BindView(R.id.imgTempGun)
    public ImageView imgTempGun;
    @BindView(R.id.txtTempCheckTitle)
    public TextView txtTempCheckTitle;
    @BindView(R.id.etTemperature)
    public TemperatureEditText etTemperature;
    @BindView(R.id.txtUnit)
    public TextView txtUnit;

    @BindView(R.id.tempSeparator)
    public RelativeLayout tempSeparator;

    // Parent's signature
    @BindView(R.id.rlParentSignatureContainer)
    public RelativeLayout rlParentSignatureContainer;
    @BindView(R.id.llSignature)
    public LinearLayout llSignature;
    @BindView(R.id.txtParentSign)
    public TextView txtParentSign;
    @BindView(R.id.parentSignature)
    public SignatureView parentSignature;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;
    @BindView(R.id.cancelContainer)
    public RelativeLayout cancelContainer;
    @BindView(R.id.btnCancel)
    public Button btnCancel;
    @BindView(R.id.submitContainer)
    public RelativeLayout submitContainer;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    /**
     * True when the caller passed an existing signature. The pad then shows it read-only, submit
     * does not need a new one, and actionSubmit returns no signature.
     */
    public boolean hasParentSign = false;

    // Parent's signature
    public String signatureData;
    /**
     * Holds display text already formatted in onCreate, not a Date.
     */
    public String signatureDate;

    // Flag to check the input of temperature and signature
    public boolean tempValid;
    /**
     * Set once by the signature callback. Together with tempValid it feeds isInputValid.
     */
    public boolean signatureChanged;

    // Features enabled by the caller
    public boolean healthCheckEnabled = false;
    public boolean tempCheckEnabled = false;
    public boolean signatureEnabled = false;

    /**
     * A reading equal to or above this fails the check in actionSubmit; it is 0 when the extra is
     * absent.
     */
    public float allowedTemp = 0;
    /**
     * Returned with the temperature and shown in txtUnit; onCreate replaces this default with the
     * extra.
     */
    public String allowedTempUnit = "F";

    /**
     * Holds a partial thermometer frame between MESSAGE_READ messages. bufferLength counts the
     * valid bytes and is reset to 0 after a decoded frame, on a new 0xFF start byte, or when the
     * array fills.
     */
    public byte[] receiveBuffer = new byte[1024];
    public int bufferLength = 0;

    @OnClick
    public void actionCancel() {
        // The returned intent has no extras, so the caller gets only RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick
    public void actionSubmit() {
        Intent intent = new Intent();

        // If a new parent signature was collected, return it with its date
        if (!hasParentSign && signatureEnabled) {
            intent.putExtra("signature", parentSignature.getSignature());
            intent.putExtra("signature_date", parentSignature.getChangedDate());
        }

        // Stays true when the temperature check is off, so a submit without a temperature always
        // counts as passed.
        boolean isPassedResult = true;

        // If temperature check is enabled for a check-in
        if (confirmType == 0 && tempCheckEnabled) {
            // Sent as the field's text, not as a parsed number.
            String temperature = etTemperature.getTemperatureText();
            intent.putExtra("temperature", temperature);
            intent.putExtra("temperature_unit", allowedTempUnit);

            // Passes only when the reading is strictly below allowedTemp. With allowedTemp 100.4,
            // "100.3" passes and "100.4" fails.
            isPassedResult = !(ClassroomUtils.parseFloatOrZero(temperature) >= allowedTemp);
        }

        intent.putExtra("result", isPassedResult);

        setResult(RESULT_OK, intent);
        finish();
    }

    //
    // Temperature bluetooth connect
    //

    @OnClick
    public void actionTemperatureConnection() {
        // Does nothing on devices without a Bluetooth adapter, because bluetoothAdapter is null
        // there.
        if (!bluetoothAvailable)
            return;

        if (bluetoothService != null) {
            // Drops any current thermometer connection before a device is picked. The service
            // object is kept, and connectDevice reuses it.
            bluetoothService.stop();
        }

        if (bluetoothAdapter.isEnabled()) {
            // The scan popup's answer arrives in onActivityResult under REQUEST_CONNECT_DEVICE.
            startActivityForResult(new Intent(getApplicationContext(), BluetoothScanPopup.class), ConfirmCheckInPopupView.REQUEST_CONNECT_DEVICE);

        } else {
            // Prompt user to turn on Bluetooth
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Under REQUEST_ENABLE_BT, a granted request goes straight on to the scan popup.
            startActivityForResult(enableIntent, ConfirmCheckInPopupView.REQUEST_ENABLE_BT);
        }
    }

    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothChatService bluetoothService = null;

    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Request codes
    public static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Request code 2 is used for the automatic enable prompt in onCreate. It differs from
     * REQUEST_ENABLE_BT in what follows once Bluetooth is on.
     */
    public static final int REQUEST_ENABLE_BT = 3;

    // Bluetooth available status
    public boolean bluetoothAvailable = false;

    /**
     * Called once per MESSAGE_READ chunk. A frame may be split across chunks, so bytes pile up in
     * receiveBuffer until four bytes starting with 0xFF are present. Only the first 0xFF in a
     * chunk is looked for, and anything before it in that chunk is dropped.
     */
    public void handleReceivedData(byte[] buffer, int length)
    {
        // Received data
        byte buf_received[] = buffer.clone();
        // Clamps the reported length to the array. A negative length reads nothing, and length 10
        // with an 8-byte array reads 8.
        int count = Math.max(0, Math.min(length, buf_received.length));

        // Scan for the 0xFF start byte; finding one starts a new frame
        int ii;
        int jj;
        // jj ends at count when the chunk has no 0xFF, so the whole chunk continues the frame
        // already being built.
        for (jj=0; jj<count; jj++) {if (buf_received[jj] == (byte)0xFF) {bufferLength = 0; break;}}

        // Append from the start byte, or from the beginning if there was none
        for(ii = (jj==count) ? 0 : jj; ii < count; ii++)
        {
            // Without this reset, a stream that never forms a valid frame would write past the
            // 1024-byte array.
            if (bufferLength >= receiveBuffer.length) {
                // Discard accumulated bytes that never formed a complete frame
                bufferLength = 0;
            }
            receiveBuffer[bufferLength++] = buf_received[ii];
        }

        // A frame is 0xFF, a high byte, a low byte and a check byte equal to their XOR. For
        // example, FF 01 6D 6C passes because 0x01 ^ 0x6D is 0x6C. The index-0 test is needed
        // because chunks without 0xFF are appended from the start. On a failed check the bytes
        // stay buffered and later ones go after them.
        if (bufferLength >= 4 && receiveBuffer[0] == (byte)0xFF && (byte)(receiveBuffer[1] ^ receiveBuffer[2]) == receiveBuffer[3])
        {
            // Two unsigned bytes, in tenths of a degree Celsius
            float temperature = (256 * (receiveBuffer[1] & 0xFF) + (receiveBuffer[2] & 0xFF)) / 10.0f;

            // Converted when the current category's temperature unit is F; otherwise the Celsius
            // value is shown as it is.
            if(AppState.getInstance().getCategory().checkinOptions.tempUnit.equalsIgnoreCase("F")) {
                temperature = ClassroomUtils.celsiusToFahrenheit(temperature);
            }

            // Always one decimal with a dot whatever the device locale, for example 36.5.
            etTemperature.setText(String.format(Locale.US, "%.1f", temperature));

            // Clearing here makes the next chunk start a fresh frame.
            bufferLength = 0;
        }
    }

    /**
     * This handler receives and handles messages back from the Bluetooth interface
     */
    @SuppressLint("HandlerLeak")
    public final Handler bluetoothHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConfirmCheckInPopupView.MESSAGE_STATE_CHANGE: {
                    // fromInt may return null, which is ignored. Any state other than CONNECTED,
                    // NONE or LISTEN also leaves the thermometer icon unchanged.
                    BluetoothChatService.State connectionState = BluetoothChatService.State.fromInt(msg.arg1);

                    if (connectionState != null) {
                        switch (connectionState) {
                            case CONNECTED: {
                                imgTempGun.setImageResource(R.mipmap.ic_thermobt_on);
                                break;
                            }

                            case NONE:
                            case LISTEN: {
                                imgTempGun.setImageResource(R.mipmap.ic_thermobt_off);
                                break;
                            }
                        }
                    }

                    break;
                }

                case ConfirmCheckInPopupView.MESSAGE_READ: {
                    // arg1 carries the number of valid bytes in this array.
                    byte[] readBuf = (byte[]) msg.obj;

                    handleReceivedData(readBuf, msg.arg1);

                    break;
                }

                case ConfirmCheckInPopupView.MESSAGE_DEVICE_NAME:
                    connectedDeviceName = msg.getData().getString(ConfirmCheckInPopupView.DEVICE_NAME);
                    break;

                case ConfirmCheckInPopupView.MESSAGE_TOAST:
                    // The empty default lets a message without the key be skipped. Toasts are also
                    // skipped once the popup is finishing.
                    String toastMessage = msg.getData().getString(ConfirmCheckInPopupView.TOAST, "");

                    if (!isFinishing() && !toastMessage.isEmpty()) {
                        Toast.makeText(getApplicationContext(), msg.getData().getString(ConfirmCheckInPopupView.TOAST),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CONNECT_DEVICE saves the chosen address and connects. Code 2 comes from the
        // automatic prompt in onCreate. REQUEST_ENABLE_BT comes from tapping the thermometer icon.
        switch (requestCode) {
            case ConfirmCheckInPopupView.REQUEST_CONNECT_DEVICE:
                // When BluetoothScanPopup returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String deviceAddress = data.getExtras().getString(BluetoothScanPopup.EXTRA_DEVICE_ADDRESS);
                    // Saving first lets connectSavedDevice reach the same thermometer in onResume
                    // and in later popups.
                    PreferenceStore.setString(getApplicationContext(), PreferenceStore.keyTemperatureBluetoothAddress, deviceAddress);
                    connectDevice(deviceAddress);
                }
                break;
            case 2:
                // When the request to enable Bluetooth made on creation returns
                if (resultCode == Activity.RESULT_OK) {
                    // Connects only if an address was saved earlier; otherwise nothing happens
                    // until the user taps the thermometer icon.
                    connectSavedDevice();
                } else {
                    // Remember that the user declined, so we don't ask again
                    PreferenceStore.setBoolean(MyApplication.getInstance(), PreferenceStore.keyDenyBluetooth, true);
                }
                break;
            case ConfirmCheckInPopupView.REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled

                    PreferenceStore.setBoolean(MyApplication.getInstance(), PreferenceStore.keyDenyBluetooth, false);

                    // Bluetooth is on, so the deny flag is cleared, which lets onCreate prompt
                    // again in later popups. The device picker then opens.
                    startActivityForResult(new Intent(getApplicationContext(), BluetoothScanPopup.class), ConfirmCheckInPopupView.REQUEST_CONNECT_DEVICE);
                }
                break;
        }
    }

    /**
     * Connect saved device
     *
     * @return - If there is no saved device, return false
     */
    public boolean connectSavedDevice() {
        // A null or an empty stored address both make connectDevice return false.
        return connectDevice(PreferenceStore.getString(getApplicationContext(), PreferenceStore.keyTemperatureBluetoothAddress));
    }

    /**
     * Connect device with address
     *
     * @param address - Mac address
     * @return - false if Bluetooth is unavailable or disabled, or the address is empty
     */
    public boolean connectDevice(String address) {
        // bluetoothAvailable is checked first because bluetoothAdapter is null when it is false.
        if (!bluetoothAvailable || !bluetoothAdapter.isEnabled() || address == null || "".equals(address)) {
            return false;
        }

        // Created once with bluetoothHandler and then reused, so a stop from
        // actionTemperatureConnection and a later connect act on the same object.
        if (bluetoothService == null) {
            // Initialize the BluetoothChatService to perform bluetooth connections
            bluetoothService = new BluetoothChatService(bluetoothHandler);
        }

        bluetoothService.connect(bluetoothAdapter.getRemoteDevice(address));

        // True means connect was called, not that the connection succeeded.
        return true;
    }

    /**
     * Disable or enable the submit button
     */
    public final void updateSubmitButton() {
        // Called after each flag change from the listeners and once at the end of onCreate.
        btnSubmit.setEnabled(isInputValid());
    }

    /**
     * Validate user input
     * @return - true if the required temperature and signature were entered
     */
    public final boolean isInputValid() {
        // Both branches share the signature rule. Only type 0 also needs a valid temperature,
        // which matches onCreate showing the temperature row only for type 0.
        if (confirmType == 0) {
            if (tempCheckEnabled && !tempValid)
                return false;

            // Example: no existing signature, signatures enabled and the pad untouched. Submit
            // stays disabled until the first stroke sets signatureChanged.
            if (!hasParentSign && signatureEnabled && !signatureChanged) {
                return false;
            }
        } else {
            if (!hasParentSign && signatureEnabled && !signatureChanged) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called when the activity is first created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_confirm_checkin);
        ButterKnife.bind(this);

        // Reset before any listener is attached, so the popup starts with submit disabled whenever
        // input is required.
        tempValid = false;
        signatureChanged = false;

        imgTempGun.setImageResource(R.mipmap.ic_thermobt_off);

        // Null on devices without Bluetooth. Every Bluetooth method here checks bluetoothAvailable
        // before it touches the adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Does the device support Bluetooth?
        bluetoothAvailable = !(bluetoothAdapter == null);

        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");

        // These must be read before the layout code below, which branches on them.
        confirmType = getIntent().getIntExtra("confirm_type", 0);
        tempCheckEnabled = getIntent().getBooleanExtra("enable_temp_check", false);
        healthCheckEnabled = getIntent().getBooleanExtra("enable_health_check", false);
        signatureEnabled = getIntent().getBooleanExtra("enable_signature", false);
        hasParentSign = getIntent().getBooleanExtra("has_parent_sign", false);

        allowedTemp = getIntent().getFloatExtra("allowed_temp", 0f);
        // Replaces the field's F default with whatever the caller sent.
        allowedTempUnit = getIntent().getStringExtra("allowed_temp_unit");

        /**
         * Layout
         */

        LayoutHelper.setBottomMarginScaled(popupTitle, 12.0F, 1);
        FontHelper.setScaledFont(popupTitle, 19.0F, 0, 3);
        popupTitle.setText(title);

        int padding3 = LayoutHelper.scale(3.0F, 0);
        int padding12 = LayoutHelper.scale(12.0F, 0);
        int padding17 = LayoutHelper.scale(17.0F, 1);
        int padding20 = LayoutHelper.scale(20.0F, 1);
        int nChildImageSize = LayoutHelper.scale(73.0F, 2);
        int dpChildImageRightMargin = LayoutHelper.scale(16.0F, 0);
        int dpSeparatorHeight = LayoutHelper.scale(1.0F, 5);
        int buttonWidth = LayoutHelper.scale(112.0F, 3);
        int buttonHeight = LayoutHelper.scale(40.0F, 3);

        LayoutHelper.setPadding(contentContainer, padding3);

        LayoutHelper.setPaddingScaled(popupContainer, 564.0F, 1);

        /**
         * Header
         */
        LayoutHelper.setPaddingRect(txtHeader, padding12, padding17, padding12, padding17);
        FontHelper.setScaledFont(txtHeader, 18.0F, 0, 3);
        txtHeader.setText(description);
        LayoutHelper.setHeight(headerSeparator, dpSeparatorHeight);

        /**
         * Buttons
         */
        LayoutHelper.setTopMarginScaled(bottomContainer, 30.0F, 1);
        LayoutHelper.setSize(cancelContainer, buttonWidth, buttonHeight);
        LayoutHelper.setSize(submitContainer, buttonWidth, buttonHeight);
        LayoutHelper.setStartMargin(submitContainer, LayoutHelper.scale(24.0F, 1));
        FontHelper.setScaledFont(btnCancel, 16.0F, 4, 3);
        btnCancel.setText(getString(R.string.strCancel));
        FontHelper.setScaledFont(btnSubmit, 16.0F, 4, 3);
        btnSubmit.setText(getString(R.string.strContinue));

        /**
         * Child info
         */
        llChildInfo.setPadding(padding12, padding20, padding12, padding20);

        LayoutHelper.setSquareSize(imgChild, nChildImageSize);
        LayoutHelper.setEndMargin(imgChild, dpChildImageRightMargin);

        LayoutHelper.setBottomMargin(txtChildName, LayoutHelper.scale(5.0F, 1));
        LayoutHelper.setBottomMargin(txtRoomName, LayoutHelper.scale(2.0F, 1));

        LayoutHelper.setHeight(childSeparator, dpSeparatorHeight);

        //// Temperature check
        llTemperature.setPadding(padding12, padding20, padding12, padding20);

        LayoutHelper.setSquareSize(imgTempGun, nChildImageSize);
        LayoutHelper.setEndMargin(imgTempGun, dpChildImageRightMargin);

        LayoutHelper.setBottomMargin(txtTempCheckTitle, LayoutHelper.scale(10.0F, 1));
        LayoutHelper.setSize(etTemperature, LayoutHelper.scale(76.0F, 1), LayoutHelper.scale(43.0F, 1));
        LayoutHelper.setStartMargin(txtUnit, LayoutHelper.scale(12.0F, 1));

        LayoutHelper.setHeight(tempSeparator, dpSeparatorHeight);

        //// Signature
        llSignature.setPadding(padding12, padding20, padding12, padding20);

        LayoutHelper.setBottomMargin(txtParentSign, padding12);
        LayoutHelper.setHeight(parentSignature, LayoutHelper.scale(198.0F, 1));

        // Clips the signature pad to the shape of the container's background.
        rlParentSignatureContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        rlParentSignatureContainer.setClipToOutline(true);

        // With an existing signature, the pad is shown read-only and filled in after layout.
        // Without one, it is shown and editable only when signatures are enabled.
        if (hasParentSign) {
            llSignature.setVisibility(View.VISIBLE);

            signatureData = getIntent().getStringExtra("signature");
            signatureDate = DateUtils.formatDate((Date)getIntent().getSerializableExtra("signature_date"), "MMM dd,yyyy hh:mm a");

            parentSignature.setEnabled(false);

            ViewTreeObserver signatureViewObserver = parentSignature.getViewTreeObserver();

            // loadSignature needs the pad's real size. So loading waits for a layout pass where
            // its height is above zero, then removes the listener so it runs only once.
            if (signatureViewObserver.isAlive()) {
                signatureViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (parentSignature.getHeight() > 0) {
                            parentSignature.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            if (getHasParentSign() && getSignatureData() != null && !getSignatureData().isEmpty()) {
                                // A bad signature string is caught so the popup still opens; the
                                // error is logged and reported together with the string.
                                try {
                                    parentSignature.loadSignatureWithDate(getSignatureData(), getSignatureDate());
                                } catch (Exception e) {
                                    Logger.logErrorWithThrowable(getLogTag(), "Signature string decoding failure:", e);
                                    FirebaseCrashlytics.getInstance().log("SIGNATURE STRING:'" + getSignatureData() + "'");
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            if (signatureEnabled) {
                parentSignature.setEnabled(true);
                llSignature.setVisibility(View.VISIBLE);
            } else {
                parentSignature.setEnabled(false);
                llSignature.setVisibility(View.GONE);
            }
        }

        // Only the first change counts; later strokes skip updateSubmitButton because the flag is
        // already set.
        parentSignature.setSignatureCallback(changed -> {
            Logger.logDebug(TAG, "signatureDidChange");

            if (!signatureChanged) {
                signatureChanged = true;
                updateSubmitButton();
            }
        });

        // Type 0 may show the temperature row. Any other type hides it and labels submit as
        // check-out.
        if (confirmType == 0) {
            if (tempCheckEnabled) {
                llTemperature.setVisibility(View.VISIBLE);
                etTemperature.setEnabled(true);

                // Connect to bluetooth device
                if (bluetoothAvailable) {
                    // With Bluetooth on, connect to the saved thermometer at once. With it off,
                    // ask to enable it unless the user declined before; the answer comes back
                    // under request code 2.
                    if (bluetoothAdapter.isEnabled()) {
                        this.connectSavedDevice();
                    } else if(!PreferenceStore.getBoolean(MyApplication.getInstance(), PreferenceStore.keyDenyBluetooth)) {
                        // Prompt user to turn on Bluetooth
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, 2);
                    }
                }
            } else {
                // Without temperature or health checks, the button reads check-in instead of
                // continue.
                if (!healthCheckEnabled)
                    btnSubmit.setText(getString(R.string.strCheckIn));

                llTemperature.setVisibility(View.GONE);
                etTemperature.setEnabled(false);
            }
        } else {
            llTemperature.setVisibility(View.GONE);
            etTemperature.setEnabled(false);
            btnSubmit.setText(getString(R.string.strCheckOut));
        }

        // Runs after every flag above is set, so the initial enabled state matches the visible
        // fields.
        updateSubmitButton();

        // Fonts
        FontHelper.setScaledFont(txtChildName, 17.0F, 4, 3);
        FontHelper.setScaledFont(txtRoomName, 18.7F, 2, 3);
        FontHelper.setScaledFont(txtDate, 17.0F, 4, 3);
        FontHelper.setScaledFont(txtTempCheckTitle, 17.0F, 4, 3);
        FontHelper.setScaledFont(etTemperature, 17.0F, 0, 3);
        FontHelper.setScaledFont(txtUnit, 17.0F, 4, 3);
        FontHelper.setScaledFont(txtParentSign, 17.0F, 4, 3);

        String studentName = getIntent().getStringExtra("data1");
        String photoUrl = getIntent().getStringExtra("data2");
        String roomName = getIntent().getStringExtra("data3");
        String checkinTime = getIntent().getStringExtra("data4");
        boolean isBoy = getIntent().getBooleanExtra("gender", true);

        txtChildName.setText(studentName);
        txtRoomName.setText(roomName);
        txtDate.setText(checkinTime);
        // Shows the caller's unit, which is also the unit returned by actionSubmit.
        txtUnit.setText(allowedTempUnit);

        // The gender extra defaults to true, so a missing extra shows the boy placeholder.
        int defaultPhoto = isBoy ? R.mipmap.noprofilepicboy : R.mipmap.noprofilepicgirl;

        // The placeholder is shown at once and is also given to the request builder below.
        imgChild.setImageResource(defaultPhoto);

        // Request builder
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(this).asDrawable().load(photoUrl).diskCacheStrategy(DiskCacheStrategy.DATA)).dontAnimate();

        builder = (RequestBuilder) builder.placeholder(defaultPhoto);

        builder.into(imgChild);

        // Each change in validity updates tempValid and then the button.
        etTemperature.setOnTextChangeListener(isValid -> {
            tempValid = isValid;
            updateSubmitButton();
        });
    }

    /**
     * These accessors are used from inside the anonymous layout listener in onCreate.
     */
    static String getLogTag() {
        return TAG;
    }

    boolean getHasParentSign() {
        return hasParentSign;
    }

    String getSignatureData() {
        return signatureData;
    }

    String getSignatureDate() {
        return signatureDate;
    }


    /**
     * Called when the activity is being destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service exists only if connectDevice ran, so this stops any connection this popup
        // opened.
        if (bluetoothService != null) {
            bluetoothService.stop();
        }
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // Acts only when connectDevice already created a service and its state is NONE; a popup
        // that never connected does not start one here.
        if (bluetoothService != null) {
            if (bluetoothService.getState() == BluetoothChatService.State.NONE) {
                this.connectSavedDevice();
            }
        }
    }
}

/*
 * Handles the two buttons of the Bluetooth scan popup. Id 0 cancels with an empty result, and any
 * other id toggles scanning after first clearing the popup's discovered devices. Starting a scan
 * registers the popup's receiver for found-device and discovery-finished broadcasts, then starts
 * adapter discovery, which sets isScanning and the button label. A tap while isScanning is true
 * stops the scan through the popup, or first requests the scan permission on API 31 and up.
 */
package app.popup.click;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.BluetoothScanPopup;

import permissions.PermissionChecker;
import receivers.DownloadReceiver;

public final class BluetoothScanClickListener implements View.OnClickListener {
    public final int actionId;
    public final BluetoothScanPopup popup;

    public BluetoothScanClickListener(BluetoothScanPopup bluetoothScanPopup, int i) {
        this.actionId = i;
        this.popup = bluetoothScanPopup;
    }

    @Override
    public final void onClick(View view) {
        final BluetoothScanPopup bluetoothScanPopup = this.popup;
        switch (actionId) {
            case 0:
                int i = BluetoothScanPopup.DEFAULT_STATE;
                bluetoothScanPopup.getClass();
                // 0 is RESULT_CANCELED.
                bluetoothScanPopup.setResult(0, new Intent());
                bluetoothScanPopup.finish();
                return;
            default:
                bluetoothScanPopup.discoveredDevices.clear();
                if (!bluetoothScanPopup.isScanning) {
                    // Before API 31 the scan always starts; from then on only when BLUETOOTH_SCAN
                    // is granted, and without it the tap does nothing.
                    if (Build.VERSION.SDK_INT < 31 || PermissionChecker.checkPermission(bluetoothScanPopup, "android.permission.BLUETOOTH_SCAN") == 0) {
                        BluetoothAdapter bluetoothAdapter = bluetoothScanPopup.bluetoothAdapter;
                        // A discovery already running is cancelled first, so startDiscovery begins
                        // a fresh scan.
                        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                            bluetoothScanPopup.bluetoothAdapter.cancelDiscovery();
                        }
                        IntentFilter intentFilter = new IntentFilter("android.bluetooth.device.action.FOUND");
                        DownloadReceiver receiver = bluetoothScanPopup.receiver;
                        // The same receiver is registered for both actions, so it is told about
                        // each found device and about the end of discovery.
                        bluetoothScanPopup.registerReceiver(receiver, intentFilter);
                        bluetoothScanPopup.registerReceiver(receiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
                        // isScanning and the button label change only when startDiscovery returns
                        // true. With no adapter, or if the start fails, the popup stays in the
                        // not-scanning state.
                        if (bluetoothAdapter != null && bluetoothAdapter.startDiscovery()) {
                            bluetoothScanPopup.isScanning = true;
                            ((Button) bluetoothScanPopup.binding.scanButton).setText(bluetoothScanPopup.getResources().getString(R.string.strScanning));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // While scanning on API 31 and up without BLUETOOTH_SCAN, the tap asks for that
                // permission with request code 2 instead of stopping the scan.
                if (Build.VERSION.SDK_INT >= 31 && PermissionChecker.checkPermission(bluetoothScanPopup, "android.permission.BLUETOOTH_SCAN") != 0) {
                    PermissionChecker.requestPermissions(bluetoothScanPopup, new String[]{"android.permission.BLUETOOTH_SCAN"}, 2);
                    return;
                } else {
                    bluetoothScanPopup.stopScan();
                    return;
                }
        }
    }
}

/*
 * Handles a tap on one device row in the Bluetooth scan popup. It works out the row's position in
 * the combined list and moves the radio mark there. It then stops discovery and returns the device
 * address to the caller. The popup's selectedIndex and radioImages are shared with the popup and
 * updated here.
 */
package app.popup.click;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.BluetoothScanPopup;

public final class BluetoothDeviceClickListener implements View.OnClickListener {
    public final boolean selected;
    public final BluetoothDevice device;
    public final int index;
    public final BluetoothScanPopup popup;

    public BluetoothDeviceClickListener(BluetoothScanPopup bluetoothScanPopup, boolean z, int i, BluetoothDevice bluetoothDevice) {
        this.popup = bluetoothScanPopup;
        this.selected = z;
        this.index = i;
        this.device = bluetoothDevice;
    }

    @Override
    public final void onClick(View view) {
        final BluetoothScanPopup bluetoothScanPopup = this.popup;
        final boolean selected = this.selected;
        int index = this.index;
        // Entries of the second list follow those of the first one
        if (selected) {
            bluetoothScanPopup.selectedIndex = index;
        } else {
            // With selected false, index 2 and three paired devices, selectedIndex becomes 5.
            bluetoothScanPopup.selectedIndex = bluetoothScanPopup.pairedDevices.size() + index;
        }
        // Every radio image is reset to off before the chosen one is turned on, so only one shows
        // as selected.
        for (int i = 0; i < bluetoothScanPopup.radioImages.size(); i++) {
            ((ImageView) bluetoothScanPopup.radioImages.get(i)).setImageResource(R.mipmap.radio_popup_off);
        }
        ((ImageView) bluetoothScanPopup.radioImages.get(bluetoothScanPopup.selectedIndex)).setImageResource(R.mipmap.radio_popup_on);
        // Discovery is cancelled before the popup finishes, so the adapter stops scanning once a
        // device is picked.
        bluetoothScanPopup.bluetoothAdapter.cancelDiscovery();
        Intent intent = new Intent();
        intent.putExtra("device_address", this.device.getAddress());
        // -1 is RESULT_OK; the caller reads the address from "device_address".
        bluetoothScanPopup.setResult(-1, intent);
        bluetoothScanPopup.finish();
    }
}

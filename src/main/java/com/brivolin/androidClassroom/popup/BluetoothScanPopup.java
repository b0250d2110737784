/*
 * Lets the user pick a Bluetooth device and returns its address. onCreate lists the already bonded
 * devices, the Scan button toggles discovery, and discoveryReceiver appends newly found unbonded
 * devices and rebuilds the list. Rows are numbered in one combined order, bonded devices first and
 * found devices after them. selectedIndex, the checkboxes list and the rows in llOutput all share
 * that order, so populateDeviceList must rebuild them together. Tapping a row stops discovery and
 * finishes with RESULT_OK and the address under EXTRA_DEVICE_ADDRESS, Cancel finishes with
 * RESULT_CANCELED, and the receiver is unregistered when discovery finishes and again, ignoring
 * failure, in onDestroy.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BluetoothScanPopup extends Activity {

	/**
	 * Result extra key under which a tapped row's hardware address is returned.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	@BindView(R.id.contentContainer) public LinearLayout contentContainer;
	@BindView(R.id.popupContainer) public LinearLayout popupContainer;
	@BindView(R.id.txtHeader) public TextView txtHeader;
	@BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
	@BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
	@BindView(R.id.btnCancel) public Button btnCancel;
	@BindView(R.id.submitContainer) public RelativeLayout submitContainer;
	@BindView(R.id.btnScan) public Button btnScan;
	@BindView(R.id.llOutput) public LinearLayout llOutput;
	@BindView(R.id.svOutput) public ScrollView svOutput;

	/**
	 * Combined row index of the chosen device, or -1 for none; with two bonded devices, the first
	 * found device has index 2.
	 */
	public int selectedIndex = -1;

	@OnClick(R.id.btnCancel) public void actionCancel(View view) {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Tracks whether a discovery started by this popup is running; it drives the Scan button label
	 * and is reset when discovery finishes.
	 */
	public boolean scanning = false;
	public Set<BluetoothDevice> bondedDevices;
	public ArrayList<BluetoothDevice> foundDevices;
	public BluetoothAdapter bluetoothAdapter;
	/**
	 * Checkbox images in the same order as the rows in llOutput, so a combined index picks the
	 * matching image.
	 */
	public ArrayList<ImageView> checkboxes;

	/**
	 * foundDevices is emptied in both branches, but the shown rows are rebuilt only when
	 * populateDeviceList next runs.
	 */
	@OnClick(R.id.btnScan) public void actionScan(View view) {
		foundDevices.clear();
		if (scanning) {
			// isSuccess starts true, so when the adapter is not discovering, stopping still resets
			// the state and label; if cancelDiscovery fails, scanning stays true.
			boolean isSuccess = true;
			if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
				isSuccess = bluetoothAdapter.cancelDiscovery();
			}
			if (isSuccess) {
				scanning = false;
				btnScan.setText(getResources().getString(R.string.strScan));
			}
		} else {
			// Any discovery already running is cancelled before a new one starts.
			if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}

			registerReceiver(discoveryReceiver,
					new IntentFilter(BluetoothDevice.ACTION_FOUND));

			registerReceiver(discoveryReceiver,
					new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

			// The flag and label change only if the adapter accepts the request; when
			// startDiscovery returns false the button keeps its Scan label.
			boolean isSuccess = bluetoothAdapter != null && bluetoothAdapter.startDiscovery();
			if (isSuccess) {
				scanning = true;
				btnScan.setText(getResources().getString(R.string.strScanning));
			}
		}

		Logger.logDebug("BluetoothScanPopup", "actionScan: isScanning=" + scanning);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.popup_bluetoothscan);
		ButterKnife.bind(this);

		int horizontal3 = LayoutHelper.scale(3f, 0);
		int vertical18 = LayoutHelper.scale(18f, 1);
		int vertical22 = LayoutHelper.scale(22f, 1);
		int separatorHeight = LayoutHelper.scale(1f, 5);
		int buttonWidth = LayoutHelper.scale(112f, 0);
		int buttonHeight = LayoutHelper.scale(40f, 0);

		contentContainer.setPadding(horizontal3, horizontal3, horizontal3, horizontal3);
		LayoutHelper.setWidth(popupContainer, LayoutHelper.scale(342f, 0));
		LayoutHelper.setPaddingRect(txtHeader, 0, vertical18, 0, vertical22);
		FontHelper.setScaledFont(txtHeader, 16f, 0, 0);
		txtHeader.setText(getString(R.string.strSelectDevice));

		float baseHeight = LayoutHelper.scale(72f, 0);
		// The list area is 3.2 times the scaled 72 base; where scale returns 72, that is 230 px
		// after truncation.
		LayoutHelper.setHeight(svOutput, (int) (baseHeight * 3.2f));
		LayoutHelper.setHeight(bottomSeparator, separatorHeight);
		LayoutHelper.setSize(cancelContainer, buttonWidth, buttonHeight);
		LayoutHelper.setSize(submitContainer, buttonWidth, buttonHeight);
		LayoutHelper.setStartMargin(submitContainer, LayoutHelper.scale(24f, 1));
		FontHelper.setScaledFont(btnCancel, 16f, 0, 0);
		btnCancel.setText(getString(R.string.strCancel));
		FontHelper.setScaledFont(btnScan, 16f, 0, 0);
		btnScan.setText(getString(R.string.strScan));

		// The status bar height comes from the platform dimen resource, with 0 used when that
		// resource is not found.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
		popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				// The listener removes itself first, so the padding is computed only once, after
				// the first layout gives popupContainer its real bottom.
				popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Size the bottom padding from the space left below the laid-out popup
				int bottomPadding = LayoutHelper.getLongSide() - popupContainer.getBottom() -
						buttonHeight - statusBarHeight - LayoutHelper.scale(30f, 1);
				// Example: a long side of 1920, popup bottom 1200, button height 60, status bar 72
				// and scaled margin 45 give 1920 - 1200 - 60 - 72 - 45 = 543.
				LayoutHelper.setHeight(findViewById(R.id.rlBottomPadding), bottomPadding);
			}
		});

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Bonded devices are read once here and shown by populateDeviceList before any scan.
		bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices()
				: new HashSet<BluetoothDevice>();
		foundDevices = new ArrayList<>();

		checkboxes = new ArrayList<>();

		populateDeviceList();
	}

	public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A found device is ignored when it is bonded or when its address is already in
			// bondedDevices or foundDevices, so each address gets at most one row.
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// bonded devices are already listed
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					for (BluetoothDevice existing : bondedDevices) {
						if (existing.getAddress().equals(device.getAddress())) {
							return;
						}
					}
					for (int i = 0; i < foundDevices.size(); i++) {
						if (foundDevices.get(i).getAddress().equals(device.getAddress())) {
							return;
						}
					}
					foundDevices.add(device);
					// Each new device rebuilds the whole list so the combined indices and
					// checkboxes stay aligned.
					populateDeviceList();
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				scanning = false;
				try {
					// unregisterReceiver throws IllegalArgumentException when the receiver is not
					// registered; that case is ignored here and in onDestroy.
					unregisterReceiver(discoveryReceiver);
				} catch (IllegalArgumentException e) {
				}
				btnScan.setText(getResources().getString(R.string.strScan));
			}
		}
	};

	/**
	 * Inflates one row for device, sizes it, and appends both the row and its checkbox image, so
	 * rows must be added in combined-index order. index is the position among bonded devices when
	 * devicePaired is true, otherwise the position within foundDevices.
	 */
	public final void addDeviceRow(BluetoothDevice device, boolean devicePaired,
							  boolean isTheLast, int index)
	{
		int vertical15 = LayoutHelper.scale(15f, 0);
		int horizontal22 = LayoutHelper.scale(22f, 1);
		int separatorHeight = LayoutHelper.scale(1f, 5);
		int checkboxSize = LayoutHelper.scale(25f, 1);
		int checkboxMargin = LayoutHelper.scale(15f, 1);

		View vItem = getLayoutInflater().inflate(R.layout.item_checkbox_popup, null);
		LinearLayout llContainer = vItem.findViewById(R.id.llContainer);
		ImageView imgCheckbox = vItem.findViewById(R.id.imgCheckbox);
		TextView txtCheckbox = vItem.findViewById(R.id.txtCheckbox);
		RelativeLayout rlSeparator = vItem.findViewById(R.id.rlseparator);

		FontHelper.setScaledFont(txtCheckbox, 16f, 0, 0);
		llContainer.setPadding(horizontal22, vertical15, horizontal22, vertical15);
		LayoutHelper.setSquareSize(imgCheckbox, checkboxSize);
		LayoutHelper.setEndMargin(imgCheckbox, checkboxMargin);
		LayoutHelper.setHeight(rlSeparator, separatorHeight);

		llOutput.addView(vItem);
		checkboxes.add(imgCheckbox);
		// The row text is the device name on the first line and its address on the second.
		String name = (device.getName() != null ? device.getName() : "") + "\n";
		name += device.getAddress();
		txtCheckbox.setText(name);

		// found devices are indexed after the bonded ones
		if (devicePaired) {
			if (index == selectedIndex) {
				imgCheckbox.setImageResource(R.mipmap.radio_popup_on);
			} else {
				imgCheckbox.setImageResource(R.mipmap.radio_popup_off);
			}
		} else {
			// Found rows are offset by the bonded count: with 2 bonded devices, found index 1 is
			// combined index 3.
			if (bondedDevices.size()+index == selectedIndex) {
				imgCheckbox.setImageResource(R.mipmap.radio_popup_on);
			} else {
				imgCheckbox.setImageResource(R.mipmap.radio_popup_off);
			}
		}

		// A tap records the combined index, turns every checkbox off and the chosen one on, stops
		// discovery and finishes with the device's address, so the first tap makes the selection
		// final.
		llContainer.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (devicePaired) {
					selectedIndex = index;
				} else {
					selectedIndex = index+bondedDevices.size();
				}
				for (int i = 0; i < checkboxes.size(); i++) {
					checkboxes.get(i).setImageResource(R.mipmap.radio_popup_off);
				}
				checkboxes.get(selectedIndex).setImageResource(R.mipmap.radio_popup_on);

				bluetoothAdapter.cancelDiscovery();
				Intent intent = new Intent();
				intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	public final void populateDeviceList() {
		// Views and checkboxes are both cleared before rebuilding so their indices restart at zero
		// together.
		llOutput.removeAllViews();
		checkboxes.clear();
		// The bonded set has no positions, so its rows are numbered by a counter in iteration
		// order; found devices use their list index, which addDeviceRow offsets.
		int index = 0;
		for (BluetoothDevice device : bondedDevices) {
			addDeviceRow(device, true, (index==bondedDevices.size()-1), index);
			index++;
		}
		for (int i = 0; i < foundDevices.size(); i++) {
			addDeviceRow(foundDevices.get(i), false, (i==foundDevices.size()-1), i);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Discovery is cancelled so it does not keep running after the popup closes.
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		try {
			unregisterReceiver(discoveryReceiver);
		} catch (IllegalArgumentException e) {
		}
	}

}

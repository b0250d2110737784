/*
 * Dials the device over RFCOMM with the serial port UUID and retries once a second until its state
 * becomes NONE. The loop runs on this thread's own state field, which BluetoothManager.setState
 * writes only while this is the manager's current ConnectThread. A successful connect hands the
 * socket to BluetoothManager.connected. After that, passes only wait while the state stays
 * CONNECTED.
 */
package app.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.brivolin.androidClassroom.MyApplication;

import java.io.IOException;

import app.permissions.PermissionHelper;

public final class ConnectThread extends Thread {

    public BluetoothSocket socket;
    public final BluetoothDevice device;
    public final BluetoothManager manager;
    /**
     * Starts null, which the loop treats like any state other than NONE. It is volatile so that
     * writes made through the manager on other threads are seen by the running loop.
     */
    public volatile ConnectionState state;

    public ConnectThread(BluetoothManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
        // This thread cannot be the manager's connectThread yet. LISTEN therefore lands on
        // whatever thread the manager currently holds, or is only announced if it holds none.
        manager.setState(ConnectionState.LISTEN);
    }

    /**
     * setState(NONE) stops the loop only if this is the manager's current thread. interrupt breaks
     * a pending wait so the loop re-checks at once.
     */
    public final void cancel() {
        toString();
        ConnectionState connectionState = ConnectionState.NONE;
        manager.setState(connectionState);
        interrupt();
    }

    @Override
    public final void run() {
        toString();
        setName("ConnectThread");
        manager.setState(ConnectionState.CONNECTING);
        synchronized (BluetoothManager.lock) {
            // retry the connection once a second until the state is reset to NONE
            while (state != ConnectionState.NONE) {
                try {
                    // While CONNECTED no dial happens, and the pass only waits.
                    if (state != ConnectionState.CONNECTED) {
                        // A socket left from an earlier attempt is closed before a new one is
                        // made.
                        if (socket != null) {
                            try {
                                BluetoothSocket oldSocket = socket;
                                if (oldSocket != null) {
                                    oldSocket.close();
                                }
                            } catch (IOException ignored) {
                            }

                            socket = null;
                        }
                        try {
                            MyApplication app = MyApplication.instance;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && PermissionHelper.checkPermission(MyApplication.getInstance(), "android.permission.BLUETOOTH_CONNECT") != 0) {
                                // Without the connect permission the attempt is reported as
                                // failed and the state is reset to NONE before returning.
                                manager.connectionFailed();
                                manager.setState(ConnectionState.NONE);
                                return;
                            }
                            device.getName();
                            device.getAddress();
                            socket = device.createRfcommSocketToServiceRecord(BluetoothManager.SPP_UUID);
                            socket.connect();
                            BluetoothManager.connected(manager, socket, device);
                        } catch (IOException e) {
                            e.getMessage();
                            manager.connectionFailed();
                        }
                    }

                    // wait releases the lock for up to a second. A notifyAll from ConnectedThread
                    // or an interrupt from cancel ends it early.
                    BluetoothManager.lock.wait(1000L);
                } catch (InterruptedException ignored) {
                }
            }
        }

        // Reached once the state is NONE; this may be the same socket that was handed to
        // ConnectedThread on success.
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }

        } catch (IOException ignored) {
        }
        toString();
    }

}

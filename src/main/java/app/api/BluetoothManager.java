/*
 * Keeps the two threads of one Bluetooth serial link and reports through a MessageHandler. A
 * ConnectThread dials a device, and a ConnectedThread reads from the open socket. The connection
 * state is stored on the ConnectThread, not here, so setState reads and writes that thread's field
 * and treats a missing thread as NONE. connected swaps in a fresh reader once a socket opens,
 * connectionFailed falls back to LISTEN, and stop cancels both threads.
 */
package app.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.brivolin.androidClassroom.MyApplication;

import app.messaging.MessageHandler;

import java.util.Objects;
import java.util.UUID;

import app.permissions.PermissionHelper;

public final class BluetoothManager {

    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    public final MessageHandler handler;

    public BluetoothManager(MessageHandler handler) {
        this.handler = handler;
    }

    /**
     * Runs under the manager's monitor, the same one setState and stop use, so swapping readers
     * cannot interleave with stop.
     */
    public static void connected(BluetoothManager manager, BluetoothSocket socket, BluetoothDevice device) {
        synchronized (manager) {
            MyApplication app = MyApplication.instance;
            // On Android 12 and later, a non-zero result from PermissionHelper.checkPermission
            // returns before any reader starts, leaving the state and the handler untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && PermissionHelper.checkPermission(MyApplication.getInstance(), "android.permission.BLUETOOTH_CONNECT") != 0) {
                return;
            }
            device.getName();
            device.getAddress();
            // An older reader is flagged cancelled and dropped before the new one starts, so only
            // the newest socket feeds the handler.
            ConnectedThread thread = manager.connectedThread;
            if (thread != null) {
                thread.cancel();
                manager.connectedThread = null;
            }
            manager.connectedThread = new ConnectedThread(manager, socket);
            manager.connectedThread.start();
            // Message 4 carries the device name under "device_name", and the state message from
            // setState follows it.
            Message message = manager.handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("device_name", device.getName());
            message.setData(bundle);
            manager.handler.sendMessage(message);
            manager.setState(ConnectionState.CONNECTED);
        }
    }

    /**
     * Falls back to LISTEN first, then posts message 5 with an empty bundle; ConnectThread calls
     * it after each failed attempt.
     */
    public final void connectionFailed(){
        setState(ConnectionState.LISTEN);
        Message message = this.handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    /**
     * Example: with no ConnectThread, setState(LISTEN) reads NONE, finds a change and posts
     * message 1, yet stores nothing, so a repeat call posts again. With a thread already in
     * LISTEN, setState(LISTEN) posts nothing.
     */
    public final void setState(ConnectionState state) {
        synchronized (this) {
            ConnectionState currentState;
            synchronized (this) {
                ConnectThread thread = this.connectThread;
                if (thread != null) {
                    currentState = thread.state;
                } else {
                    currentState = ConnectionState.NONE;
                }
            }
            if (currentState != state) {
                Objects.toString(state);
                ConnectThread thread = this.connectThread;
                if (thread != null) {
                    thread.state = state;
                }
                // arg1 is the state's int value and arg2 is fixed at -1.
                this.handler.obtainMessage(1, state.getIntValue(), -1).sendToTarget();
            }
        }
    }

    /**
     * connectThread is cleared only after cancel returns, so cancel's setState(NONE) still finds
     * it and writes NONE to its state, which is what ends its retry loop.
     */
    public final synchronized void stop() {

        ConnectedThread readThread = this.connectedThread;
        if (readThread != null) {
            readThread.cancel();
            this.connectedThread = null;
        }

        ConnectThread connectingThread = this.connectThread;
        if (connectingThread != null) {
            connectingThread.cancel();
            this.connectThread = null;
        }
    }

    // serial port profile service UUID
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shared by every manager. ConnectThread holds it around its retry loop and waits on it, and
     * ConnectedThread notifies it after a dropped link to wake that loop early.
     */
    public static final Object lock = new Object();
}

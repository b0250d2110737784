package app.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Serial (RFCOMM) link to one Bluetooth device, such as the check-in thermometer. connect opens
 * the socket on a background thread and then reads it on another; everything is reported to the
 * handler given at construction: message 1 is a state change (arg1 = State.toInt()), 2 a chunk of
 * received bytes (arg1 = byte count, obj = byte[]), 4 the connected device's name (data
 * "device_name") and 5 a text to show (data "toast").
 */
public class BluetoothChatService {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Serial port profile service UUID
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public enum State {
        NONE, LISTEN, CONNECTING, CONNECTED;

        public int toInt() {
            return ordinal();
        }

        /** The state with this number, or null for a number no state has. */
        public static State fromInt(int value) {
            State[] states = values();
            return value >= 0 && value < states.length ? states[value] : null;
        }
    }

    private final Handler handler;
    private State state = State.NONE;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public BluetoothChatService(Handler handler) {
        this.handler = handler;
    }

    public synchronized State getState() {
        return state;
    }

    private synchronized void setState(State newState) {
        if (state != newState) {
            state = newState;
            handler.obtainMessage(MESSAGE_STATE_CHANGE, newState.toInt(), -1).sendToTarget();
        }
    }

    /** Drops any current link and starts connecting to device. */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        connectThread = new ConnectThread(device);
        setState(State.CONNECTING);
        connectThread.start();
    }

    /** Closes the link and stops both threads; the state goes back to NONE. */
    public synchronized void stop() {
        cancelThreads();
        setState(State.NONE);
    }

    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread finished, BluetoothSocket socket, BluetoothDevice device) {
        if (connectThread != finished) {
            // stop or a newer connect came first: this socket is not wanted any more
            closeQuietly(socket);
            return;
        }
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        Message message = handler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_NAME, deviceName(device));
        message.setData(bundle);
        handler.sendMessage(message);

        setState(State.CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread failed) {
        if (connectThread != failed) {
            return;
        }
        connectThread = null;
        setState(State.NONE);
        sendToast("Unable to connect device");
    }

    private synchronized void connectionLost(ConnectedThread lost) {
        if (connectedThread != lost) {
            return;
        }
        connectedThread = null;
        setState(State.NONE);
        sendToast("Bluetooth is disconnected.");
    }

    private void sendToast(String text) {
        Message message = handler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(TOAST, text);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private static String deviceName(BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException e) {
            // No BLUETOOTH_CONNECT permission: the address still names the device
            return device.getAddress();
        }
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Opens the RFCOMM socket; connect() blocks until it succeeds or fails. */
    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private volatile BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
            setName("BluetoothConnectThread");
        }

        @Override
        public void run() {
            BluetoothSocket opened = null;
            try {
                opened = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket = opened;
                opened.connect();
            } catch (IOException | SecurityException e) {
                closeQuietly(opened);
                connectionFailed(this);
                return;
            }
            connected(this, opened, device);
        }

        void cancel() {
            closeQuietly(socket);
        }
    }

    /** Reads the connected socket and hands every chunk to the handler. */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private volatile boolean cancelled;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            setName("BluetoothConnectedThread");
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                InputStream input = socket.getInputStream();
                while (!cancelled) {
                    int count = input.read(buffer);
                    if (count < 0) {
                        break;
                    }
                    if (count > 0) {
                        // A copy, so the handler owns its bytes while the next read reuses buffer
                        handler.obtainMessage(MESSAGE_READ, count, -1, buffer.clone()).sendToTarget();
                    }
                }
            } catch (IOException ignored) {
            }
            closeQuietly(socket);
            if (!cancelled) {
                connectionLost(this);
            }
        }

        void cancel() {
            cancelled = true;
            closeQuietly(socket);
        }
    }
}

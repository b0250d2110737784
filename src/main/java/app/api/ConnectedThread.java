/*
 * Reads bytes from a connected socket on its own thread and forwards each non-empty read to the
 * manager's handler as message 2, with the byte count in arg1. If the stream fails without a prior
 * cancel, it returns the manager to LISTEN, wakes ConnectThread's retry loop and posts a
 * disconnect toast.
 */
package app.api;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ConnectedThread extends Thread {

    public final BluetoothManager manager;
    public final InputStream inputStream;
    public volatile boolean cancelled = false;

    public ConnectedThread(BluetoothManager manager, BluetoothSocket socket) {
        this.manager = manager;

        InputStream inputStream;

        // A failure here leaves inputStream null.
        try {
            inputStream = socket.getInputStream();
        } catch (IOException ignored) {
            inputStream = null;
        }

        this.inputStream = inputStream;
    }

    /**
     * Only sets the flag. A read that is already blocked is not interrupted, so the loop sees the
     * flag after that read returns.
     */
    public final void cancel() {
        toString();
        cancelled = true;
    }

    @Override
    public final void run() {
        int nBytes;
        byte[] buffer = new byte[1024];

        try {
            while (!this.cancelled) {
                nBytes = this.inputStream.read(buffer);
                if (nBytes > 0) {
                    // The clone always holds all 1024 bytes, so arg1 gives the valid length.
                    // Zeroing the buffer keeps old bytes out of later clones: a 10-byte read after
                    // a 20-byte one sends a copy whose bytes 10 to 19 are zero.
                    byte[] byteData = buffer.clone();
                    Arrays.fill(buffer, (byte) 0);
                    this.manager.handler.obtainMessage(2, nBytes, -1, byteData).sendToTarget();
                }
            }

        } catch (IOException ignored) {
        }

        // A cancelled reader exits silently, so only an unexpected drop takes this path. Holding
        // the lock is required by Java's monitor rules before notifyAll.
        if (!cancelled) {
            BluetoothManager manager = this.manager;
            Object lock = BluetoothManager.lock;
            synchronized (lock) {
                manager.setState(ConnectionState.LISTEN);
                lock.notifyAll();
            }
            Message message = this.manager.handler.obtainMessage(5);
            Bundle bundle = new Bundle();
            bundle.putString("toast", "Bluetooth is disconnected.");
            message.setData(bundle);
            this.manager.handler.sendMessage(message);
        }

    }
}

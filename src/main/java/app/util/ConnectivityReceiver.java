package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.koin.java.KoinJavaComponent;

import app.api.DebouncedSearchHolder;
import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.MyApplication;

/**
 * Registered by MyApplication for connectivity changes; each change makes HomeActivity's connection
 * monitor and the main screen, when it exists, check again whether it is offline.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // HomeActivity's connection monitor checks the network again (its trigger, after its debounce).
        KoinJavaComponent.<DebouncedSearchHolder>get(DebouncedSearchHolder.class).searchSubject.onNext(Boolean.TRUE);
        MyApplication application = MyApplication.getInstance();
        MainActivity mainActivity = application == null ? null : application.mainActivity;
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.checkOfflineStatus();
        }
    }
}

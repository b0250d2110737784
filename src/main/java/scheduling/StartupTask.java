package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class StartupTask implements Runnable {
	public final int mode;

	public StartupTask(int mode) {
		this.mode = mode;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				// only reads a static field of the receiver class; nothing else is done
				int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
				break;
			// Any mode other than 0 sets ClickListenerBase.ready; no value besides 0 is told
			// apart.
			default:
				ui.ClickListenerBase.ready = true;
				break;
		}
	}
}

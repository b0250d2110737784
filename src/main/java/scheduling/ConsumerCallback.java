/*
 * Packs an int and two objects into a callback whose meaning depends on the entry point used.
 * invoke sends them to one of two listener methods chosen by mode, and execute, run as a critical
 * section, requests the next delivery attempt for a PendingMessage.
 */
package scheduling;

import analytics.EventInfo;
import analytics.EventListener;

import app.logging.MediaData;
import app.logging.PlayerListener;
import app.logging.PlaybackPosition;

import callbacks.ListenerEvent;

import sync.CriticalSection;

import transport.TransportContext;

public final class ConsumerCallback implements CriticalSection, ListenerEvent {
	public final int mode;
	public final int value;
	public final Object first;
	public final Object second;

	public ConsumerCallback(int versionCode, PlaybackPosition updateSource, PlaybackPosition installSource) {
		this.mode = 1;
		this.value = versionCode;
		this.first = updateSource;
		this.second = installSource;
	}

	/**
	 * The int arguments are stored swapped: the fourth becomes mode and the third becomes value.
	 */
	public ConsumerCallback(Object object, Object extraCustomImpression, int versionName, int number) {
		this.mode = number;
		this.first = object;
		this.second = extraCustomImpression;
		this.value = versionName;
	}

	@Override
	public void invoke(Object obj) {
		switch (this.mode) {
			case 1:
				PlayerListener versionCheckTask = (PlayerListener) obj;
				versionCheckTask.getClass();
				int number = this.value;
				PlaybackPosition updateSource = (PlaybackPosition) this.first;
				PlaybackPosition installSource = (PlaybackPosition) this.second;
				versionCheckTask.onPositionChanged(number, updateSource, installSource);
				return;
			default:
				((EventListener) obj).onPassBackClick((EventInfo) this.first, (MediaData) this.second, this.value);
				return;
		}
	}

	@Override
	public Object execute() {
		// execute ignores mode and expects first to be a PendingMessage and second a
		// TransportContext, as LoginTask builds it with mode 0, so attempt 2 asks for attempt 3.
		int attempt = this.value;
		((PendingMessage) this.first).workScheduler.scheduleAttempt((TransportContext) this.second, attempt + 1, false);
		return null;
	}
}

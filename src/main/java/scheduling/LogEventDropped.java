/*
 * Shares two objects and a long across five callback interfaces, and each method reads the fields
 * as different types. apply updates or inserts a dropped-event counter row, and execute stores a
 * PendingMessage's next call time. create, onResult and invoke pass the fields on to a
 * ComponentBuilder, an EventRecorder and an EventListener. Callers must fill first, second and
 * count with the types that the method they trigger expects.
 */
package scheduling;

import analytics.EventInfo;
import analytics.EventListener;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.logging.ResultMapper;

import callbacks.ListenerEvent;

import components.ComponentContainer;
import components.ComponentFactory;

import app.async.Provider;
import deferred.ResultCallback;

import java.util.HashMap;

import metrics.DropReason;

import model.EventPayload;

import persistence.DatabaseFunction;
import persistence.RecordNextCallTime;
import persistence.SqliteEventStore;

import registration.ComponentBuilder;

import sync.CriticalSection;

import tracking.EventRecorder;

import transport.TransportContext;

public final class LogEventDropped implements CriticalSection, ComponentFactory, DatabaseFunction, ListenerEvent, ResultCallback {
	public final Object first;
	public final long count;
	public final Object second;

	public LogEventDropped(Object first, long count, Object second) {
		this.first = first;
		this.count = count;
		this.second = second;
	}

	/**
	 * Sets the same fields as the other constructor; the two differ only in argument order.
	 */
	public LogEventDropped(Object first, Object second, long count) {
		this.first = first;
		this.second = second;
		this.count = count;
	}

	@Override
	public final Object apply(Object obj) {
		SQLiteDatabase database = (SQLiteDatabase) obj;
		String[] selectionArgs = new String[2];
		DropReason reason = (DropReason) this.second;
		String reasonNumber = Integer.toString(reason.getNumber());
		String logSource = (String) this.first;
		selectionArgs[0] = logSource;
		selectionArgs[1] = reasonNumber;
		// The existence check decides between insert and increment, so each log source and reason
		// pair keeps one row that accumulates. For example, dropping 3 and then 5 events for one
		// pair inserts 3 and then raises it to 8.
		boolean exists = (Boolean) SqliteEventStore.tryWithCursor(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
				selectionArgs), new ResultMapper(26));
		long droppedCount = this.count;
		if (!exists) {
			ContentValues values = new ContentValues();
			values.put("log_source", logSource);
			values.put("reason", Integer.valueOf(reason.getNumber()));
			values.put("events_dropped_count", Long.valueOf(droppedCount));
			database.insert("log_event_dropped", null, values);
		} else {
			// droppedCount is a long, so it is concatenated as a plain number, while the source
			// and the reason go in as bound arguments.
			database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + droppedCount
					+ " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(reason.getNumber())});
		}
		return null;
	}

	@Override
	public final Object create(ComponentContainer container) {
		return ((ComponentBuilder) this.first).build(container, this.count, (HashMap) this.second);
	}

	@Override
	public final void onResult(Provider provider) {
		((EventRecorder) provider.get()).record((String) this.first, this.count, (EventPayload) this.second);
	}

	@Override
	public final Object execute() {
		PendingMessage pendingMessage = (PendingMessage) this.first;
		// count is an offset added to the clock's current time.
		long nextCallTime = pendingMessage.clock.getTime() + this.count;
		SqliteEventStore store = (SqliteEventStore) pendingMessage.eventStore;
		store.getClass();
		store.inTransaction(new RecordNextCallTime(nextCallTime, (TransportContext) this.second));
		return null;
	}

	@Override
	public final void invoke(Object obj) {
		((EventListener) obj).onTimedEvent((EventInfo) this.first, this.second, this.count);
	}
}

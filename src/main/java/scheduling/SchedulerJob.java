/*
 * Holds two jobs. Built from a PendingMessage, execute raises the attempt count of a batch of
 * events, records and deletes each event that reached 16 attempts, then stores the context's next
 * call time. Built from a DelegatingScheduler, schedule wraps a Runnable in mode 1, or a Callable
 * in any other mode, together with a RefreshCallback, and hands it to that scheduler's executor
 * with the stored delay and unit.
 */
package scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import concurrent.DelegatingScheduler;
import concurrent.FutureScheduler;
import concurrent.ScheduledCallable;
import concurrent.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import licenses.RefreshCallback;

import metrics.DropReason;

import persistence.RecordNextCallTime;
import persistence.SqliteEventStore;

import sync.CriticalSection;

import transport.TransportContext;

public final class SchedulerJob implements CriticalSection, FutureScheduler {
	public final int mode;
	public final Object owner;
	public final Object payload;
	public final Object extra;
	public final long delay;

	public SchedulerJob(PendingMessage pendingMessage, Iterable iterable, TransportContext context, long delayMs) {
		this.mode = 0;
		this.owner = pendingMessage;
		this.payload = iterable;
		this.extra = context;
		this.delay = delayMs;
	}

	/**
	 * mode must match the payload, 1 for a Runnable and any other value for a Callable, or the
	 * cast in schedule fails.
	 */
	public SchedulerJob(DelegatingScheduler delegatingScheduler, Object obj, long delay, TimeUnit timeUnit, int mode) {
		this.mode = mode;
		this.owner = delegatingScheduler;
		this.payload = obj;
		this.delay = delay;
		this.extra = timeUnit;
	}

	@Override
	public final ScheduledFuture schedule(RefreshCallback refreshCallback) {
		switch (this.mode) {
			case 1:
				DelegatingScheduler runnableScheduler = (DelegatingScheduler) this.owner;
				runnableScheduler.getClass();
				ScheduledRunnable runnableTask = new ScheduledRunnable(runnableScheduler, (Runnable) this.payload, refreshCallback, 1);
				return runnableScheduler.executor.schedule(runnableTask, this.delay, (TimeUnit) this.extra);
			default:
				DelegatingScheduler callableScheduler = (DelegatingScheduler) this.owner;
				callableScheduler.getClass();
				ScheduledCallable callableTask = new ScheduledCallable(callableScheduler, (Callable) this.payload, refreshCallback, 0);
				return callableScheduler.executor.schedule(callableTask, this.delay, (TimeUnit) this.extra);
		}
	}

	@Override
	public final Object execute() {
		PendingMessage pendingMessage = (PendingMessage) this.owner;
		SqliteEventStore store = (SqliteEventStore) pendingMessage.eventStore;
		store.getClass();
		Iterable iterable = (Iterable) this.payload;
		// toIdList iterates the iterable again, so it must allow repeated iteration; an empty one
		// skips all database work.
		if (iterable.iterator().hasNext()) {
			String idList = SqliteEventStore.toIdList(iterable);
			StringBuilder builder = new StringBuilder("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ");
			builder.append(idList);
			String statement = builder.toString();
			SQLiteDatabase database = store.getDatabase();
			database.beginTransaction();
			try {
				database.compileStatement(statement).execute();
				// The count and the delete cover every row in events with 16 or more attempts, not
				// only this batch. For example, an event at 15 that is raised here reaches 16 and
				// is counted and deleted.
				Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
				try {
					while (cursor.moveToNext()) {
						store.recordDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
					}
				} finally {
					cursor.close();
				}
				// Drops are recorded before the delete in the same transaction, so the counts
				// match the rows removed.
				database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
		// Runs even for an empty batch, in its own store transaction after the first one has
		// ended.
		store.inTransaction(new RecordNextCallTime(pendingMessage.clock.getTime() + this.delay, (TransportContext) this.extra));
		return null;
	}
}

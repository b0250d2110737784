/*
 * Runs one of two reads against a PendingMessage's SqliteEventStore, chosen by mode. Mode 0
 * reports whether any event exists for the given TransportContext, and every other mode returns
 * the Iterable that a StoreQuery produces inside a store transaction.
 */
package scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import persistence.SqliteEventStore;

import sync.CriticalSection;

import tasks.StoreQuery;

import transport.TransportContext;

public final class EventQuery implements CriticalSection {
	public final int mode;
	public final PendingMessage message;
	public final TransportContext context;

	public EventQuery(PendingMessage pendingMessage, TransportContext context, int mode) {
		this.mode = mode;
		this.message = pendingMessage;
		this.context = context;
	}

	@Override
	public final Object execute() {
		switch (this.mode) {
			case 0: {
				TransportContext context = this.context;
				SqliteEventStore store = (SqliteEventStore) this.message.eventStore;
				SQLiteDatabase database = store.getDatabase();
				database.beginTransaction();
				Boolean hasEvents;
				try {
					Long contextId = SqliteEventStore.getContextId(database, context);
					// A context with no stored id cannot have events, so the answer is false
					// without querying the events table.
					if (contextId == null) {
						hasEvents = Boolean.FALSE;
					} else {
						Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
								new String[]{contextId.toString()});
						try {
							// LIMIT 1 stops at the first matching row, and moveToNext is true only
							// if a row came back.
							hasEvents = cursor.moveToNext();
						} finally {
							cursor.close();
						}
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return hasEvents;
			}
			default: {
				SqliteEventStore store = (SqliteEventStore) this.message.eventStore;
				// getClass throws NullPointerException here if the store is null, before the query
				// is built.
				store.getClass();
				return (Iterable) store.inTransaction(new StoreQuery(9, store, this.context));
			}
		}
	}
}

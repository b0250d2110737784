/*
 * Runnable with three unrelated jobs, picked by constructor. Mode 0 makes one delivery attempt for
 * a PendingMessage: it sends when a network is connected, otherwise schedules the next attempt,
 * and always runs a completion callback. Mode 1 handles a version check result on LoginActivity by
 * showing a critical or optional update popup or by continuing login. Mode 2 stores a logged-in
 * user and, on success, saves the account, tags crash reports and analytics, and starts a sync
 * job, while failures show coded errors.
 */
package scheduling;

import app.session.AccountRepository;
import accounts.AccountRepositoryImpl;
import accounts.AccountStore;
import accounts.AccountTask;
import accounts.StoredAccount;

import actions.ActivityAction;

import app.list.SubscribeAction;
import app.list.UserAction;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.model.UserMetaModel;
import com.brivolin.androidClassroom.popup.UpdateAppPopup;

import callbacks.LoginSession;

import app.classroom.jobs.SyncJob;
import app.classroom.jobs.SyncViewModel;

import dialogs.ErrorAction;

import lazy.LazyValue;

import persistence.EventStore;
import persistence.SqliteEventStore;

import reporting.CrashReporter;

import app.classroom.util.LoginUiTask;
import app.classroom.util.LoginResultHandler;

import storage.TransactionRunner;

import sync.SyncGuard;

import transport.TransportContext;

import coroutines.CoroutineLauncher;

public final class LoginTask implements Runnable {
	public final int mode;
	public final Object owner;
	public final Object payload;
	public final int code;
	public final Object extra;

	public LoginTask(PendingMessage pendingMessage, TransportContext context, int attempt, Runnable runnable) {
		this.mode = 0;
		this.owner = pendingMessage;
		this.payload = context;
		this.code = attempt;
		this.extra = runnable;
	}

	public LoginTask(ActivityAction action, int code, String[] localVersion, String[] remoteVersion) {
		this.mode = 1;
		this.owner = action;
		this.code = code;
		this.payload = localVersion;
		this.extra = remoteVersion;
	}

	public LoginTask(LoginSession loginSession, UserMetaModel userMetaModel, String str, int loginMethod) {
		this.mode = 2;
		this.owner = loginSession;
		this.payload = userMetaModel;
		this.extra = str;
		this.code = loginMethod;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				TransportContext context = (TransportContext) this.payload;
				int attempt = this.code;
				Runnable runnable = (Runnable) this.extra;
				PendingMessage pendingMessage = (PendingMessage) this.owner;
				SyncGuard guard = pendingMessage.guard;
				try {
					EventStore eventStore = pendingMessage.eventStore;
					((SqliteEventStore) guard).runCriticalSection(new SubscribeAction(eventStore, 5));
					NetworkInfo activeNetworkInfo = ((ConnectivityManager) pendingMessage.context.getSystemService("connectivity")).getActiveNetworkInfo();
					// getActiveNetworkInfo returns null when there is no active network, so both
					// checks are needed before sending.
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						pendingMessage.send(context, attempt);
						return;
					}
					((SqliteEventStore) guard).runCriticalSection(new ConsumerCallback(pendingMessage, context, attempt, 0));
				} catch (SynchronizationException e) {
					// A failed critical section reschedules directly with the same attempt + 1,
					// without going through the guard.
					pendingMessage.workScheduler.scheduleAttempt(context, attempt + 1, false);
				} finally {
					// Runs on every path, including the early return after send and after the
					// catch.
					runnable.run();
				}
				return;
			}
			case 1: {
				String[] localVersion = (String[]) this.payload;
				String[] remoteVersion = (String[]) this.extra;
				ActivityAction action = (ActivityAction) this.owner;
				LoginActivity activity = (LoginActivity) action.target;
				LoginActivity.hideLoading(activity);
				// Only a code of -1 leads to an update popup; every other code continues login
				// directly.
				if (this.code == -1) {
					try {
						// A lower first part, or an equal first and lower second part, on the
						// local side marks the update critical, e.g. 2.9 against 3.0.
						if (Integer.parseInt(localVersion[0]) < Integer.parseInt(remoteVersion[0])
								|| Integer.parseInt(localVersion[0]) == Integer.parseInt(remoteVersion[0])
								&& Integer.parseInt(localVersion[1]) < Integer.parseInt(remoteVersion[1])) {
							Intent intent = new Intent(activity, UpdateAppPopup.class);
							intent.putExtra("critical", true);
							activity.updateLauncher.startForResult(intent, new LoginResultHandler(action, 0));
							return;
						}
					} catch (Exception e) {
						// versions that cannot be compared fall through to the optional update popup
					}
					// Reached when the local version is not behind, e.g. 3.1 against 3.1, or when
					// parsing fails, such as a part that is not a number or a version with fewer
					// than two parts. The popup then opens without the critical extra and with
					// handler variant 1.
					Intent intent = new Intent(activity, UpdateAppPopup.class);
					activity.updateLauncher.startForResult(intent, new LoginResultHandler(action, 1));
				} else {
					LoginActivity.continueLogin(activity);
				}
				return;
			}
			default: {
				LoginActivity activity = (LoginActivity) ((LoginSession) this.owner).activity;
				// Positive results mean success, -1, -2 and -3 each show their own error code, and
				// 0 or anything below -3 takes no branch.
				int result = activity.getSessionStore().storeUser((UserMetaModel) this.payload, false);
				if (result > 0) {
					UserMetaModel model = activity.getSessionStore().getUser();
					String token = activity.getSessionStore().getToken();
					String secret = activity.getSessionStore().getSecret();
					activity.getSessionStore().setState(0);
					String locationId = activity.getSessionStore().getLocationId();
					String roomId = activity.getSessionStore().getRoomId();
					// The account combines the stored token and secret with the string given to
					// the constructor and with fields of the user model.
					StoredAccount account = new StoredAccount(token, secret, (String) this.extra, model.hasPinCode, model.uid, model.client_id, model.fname, model.lname, model.photo, model.role);
					AccountStore store = ((AccountRepositoryImpl) (AccountRepository) ((LazyValue) activity.accountRepository).getValue()).store;
					AccountTask accountTask = new AccountTask(store, account, 0);
					TransactionRunner.perform(store.database, false, true, accountTask);
					CrashReporter reporter = activity.crashLogger.reporter;
					reporter.worker.queue.submit(new UserAction(24, reporter, model.uid));
					// The same four keys, client id, role, location and room, go to the crash
					// logger here and to analytics below.
					activity.crashLogger.setKey("client_id", model.client_id);
					activity.crashLogger.setKey("user_role", model.role);
					activity.crashLogger.setKey("location_id", locationId);
					activity.crashLogger.setKey("room_id", roomId);
					FirebaseAnalytics analytics = activity.analytics;
					l1_2 measurement = analytics.a;
					measurement.b(new b1_2(measurement, model.uid, 0));
					activity.analytics.b("client_id", model.client_id);
					activity.analytics.b("user_role", model.role);
					activity.analytics.b("location_id", locationId);
					activity.analytics.b("room_id", roomId);
					int loginMethod = this.code;
					// The checks run in order, so 0 maps to Manually even if autoLoginMethod or
					// fingerprintLoginMethod also equals 0. A value matching none of them is
					// Unknown.
					String methodName = loginMethod == 0 ? "Manually"
							: loginMethod == activity.autoLoginMethod ? "Automatically" : loginMethod == activity.fingerprintLoginMethod ? "Fingerprint" : "Unknown";
					Bundle bundle = new Bundle();
					bundle.putString("method", methodName);
					bundle.putBoolean("success", true);
					activity.analytics.a(bundle, "login");
					Bundle roomBundle = new Bundle();
					roomBundle.putString("method", "login");
					roomBundle.putString("location_id", locationId);
					roomBundle.putString("room_id", roomId);
					activity.analytics.a(roomBundle, "update_room");
					activity.runOnUiThread(new LoginUiTask(activity, 1));
					SyncViewModel viewModel = activity.getSyncModel();
					ActivityAction action = new ActivityAction(activity, 22);
					SyncJob job = new SyncJob(action, viewModel, null);
					CoroutineLauncher.launch(viewModel.scope, null, null, job, 3);
				} else if (result == -1) {
					// Each failure hides loading and shows an error action tagged with its own
					// code.
					LoginActivity.hideLoading(activity);
					activity.showError(new ErrorAction(6, activity, "LS-001a"));
				} else if (result == -2) {
					LoginActivity.hideLoading(activity);
					activity.showError(new ErrorAction(6, activity, "LS-002a"));
				} else if (result == -3) {
					LoginActivity.hideLoading(activity);
					activity.showError(new ErrorAction(6, activity, "LS-003a"));
				}
				return;
			}
		}
	}
}

/*
 * Bundles a case number, an owner object and an argument into one Runnable, so that many unrelated
 * deferred actions can be posted to executors, handlers and schedulers through a single class. run
 * switches on kind, casts owner and arg to the types that case needs, and performs exactly one
 * action. The actions cover measurement connection handling, task continuations and listener
 * delivery, reactive signal forwarding, API client connection and sign-in results, lifecycle
 * replay, small UI updates, work scheduling and forgot-password alerts. All fields are final, so
 * an instance repeats the same action each time it runs. A kind outside 0 to 27, negative values
 * included, falls to the default and dispatches a playback event.
 */
package app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.util.Log;
import android.widget.ProgressBar;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.brivolin.androidClassroom.ForgotPasswordActivity;
import com.brivolin.androidClassroom.fragment.LifecycleState;
import com.brivolin.droidsdk.model.Resp;

import apiclient.ClientHandler;
import apiclient.ConnectionCallback;
import apiclient.HostFragment;
import apiclient.LifecycleHelper;
import apiclient.PackageAddedReceiver;
import apiclient.PendingFailure;
import apiclient.SignInHandler;
import app.api.AppHelper;
import app.task.RunnableTask;
import availability.AvailabilityHelper;
import availability.ConnectionStatus;
import availability.PackageStatus;
import background.DelayedWorkTracker;
import binding.ViewHolderRef;
import callbacks.ForgotPasswordCallback;
import executors.ImmediateExecutor;
import fab.ActionMenuButton;
import fab.ButtonLabel;
import fab.ResourceIds;
import fonts.TypefaceCallback;
import gallery.TargetLoader;
import helpers.MapUtils;
import images.LoadTarget;
import internal.AccountAccessor;
import internal.AccountAccessorBinder;
import internal.AccountAccessorProxy;
import internal.AccountResolution;
import internal.Checks;
import internal.ErrorMessages;
import licenses.RefreshCallback;
import model.WorkDefinition;
import observers.Subscription;
import observers.SubscriptionList;
import playback.EventDispatcher;
import playback.PlaybackEvent;
import reactive.BaseFragment2;
import reactive.ChildListFragment;
import reactive.ChildProfileFragment2;
import reactive.LoginFragment;
import reactive.ScheduledObserver;
import remote.ApiClient;
import runners.CallbackRunnable;
import signin.SignInResponse;
import streams.Signal;
import tasks.CompleteCallback;
import tasks.ContinuationRunner;
import tasks.DirectExecutors;
import tasks.FailureCallback;
import tasks.PendingResult;
import tasks.ResultContinuation;
import tasks.SuccessCallback;
import tasks.TaskCallback;
import text.TypefaceTarget;
import threads.WorkerThreadFactory;
import util.ValueConsumer;
import work.WorkLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs one of several deferred callbacks, selected by {@link #kind}. */
public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction and read once per run call; case 1 reschedules this same instance, so
     * the same case runs again on retry.
     */
    public final int kind;
    /**
     * The roles of arg and owner depend on kind. Usually owner is the object acted on and arg is
     * the value delivered, but cases 3, 21 and 22 reverse this: case 3 appends owner as a Runnable
     * to the service in arg, and cases 21 and 22 pass owner as the value.
     */
    public final Object arg;
    public final Object owner;

    /**
     * Parameter order is kind, owner, arg, which differs from the order the fields are declared
     * in.
     */
    public DispatchTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.arg = arg;
        this.owner = owner;
    }

    /**
     * The boolean is never read; this builds the same object as the three-argument constructor,
     * with the parameters in a different order.
     */
    public DispatchTask(Object arg, Object owner, int kind, boolean unused) {
        this.kind = kind;
        this.arg = arg;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A mismatch between kind and the runtime types of owner or arg only shows up here, as a
        // ClassCastException.
        switch (this.kind) {
            // Hands the disconnected component name to the static disconnect handler, together
            // with the connection held by owner.
            case 0:
                MeasurementConnection.handleDisconnect(((ServiceConnectionHandler) this.owner).connection,
                        (ComponentName) this.arg);
                return;

            // The bound service is cleared first, so nothing uses the failed binding while a retry
            // is pending.
            case 1: {
                MeasurementConnection connection = ((ServiceConnectionHandler) this.owner).connection;
                connection.service = null;
                // A delayed retry needs both the DELAYED_RECONNECT flag and error code 7777. Any
                // other combination calls onConnectionFailed right away.
                if (((MeasurementContext) connection.context).config.isFlagEnabled(null, FlagConfig.DELAYED_RECONNECT)
                        && ((ConnectionStatus) this.arg).errorCode == 7777) {
                    // The single-thread scheduled executor is created on first use and reused by
                    // later failures. The retry wraps this instance, and its delay is
                    // RECONNECT_DELAY in milliseconds.
                    if (connection.reconnectExecutor == null) {
                        connection.reconnectExecutor = Executors.newScheduledThreadPool(1);
                    }
                    connection.reconnectExecutor.schedule(new RunnableTask(this, 18),
                            ((Long) FlagConfig.RECONNECT_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                } else {
                    connection.onConnectionFailed();
                }
                return;
            }

            // Logs the upload message, then finishes the job whose JobParameters are in owner,
            // through the service reached via the callback in arg.
            case 2:
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobServiceEngine) (Service) ((RefreshCallback) this.arg).service).finishJob((JobParameters) this.owner);
                return;

            // Must run on the service's worker thread with an initialized store, and both are
            // checked first. The pending list is created on first use, owner is appended to it,
            // and runPendingTasks is then invoked.
            case 3: {
                MeasurementService service = (MeasurementService) this.arg;
                service.checkOnWorkerThread();
                service.getStore().checkInitialized();
                if (service.pendingTasks == null) {
                    service.pendingTasks = new ArrayList<>();
                }
                service.pendingTasks.add((Runnable) this.owner);
                service.runPendingTasks();
                return;
            }

            // Completes owner's result from a finished source result. Cancellation propagates as
            // setCanceled; otherwise the value returned by the continuation becomes the result.
            case 4:
                if (((PendingResult) this.arg).canceled) {
                    ((ContinuationRunner) this.owner).result.setCanceled();
                } else {
                    Object value;
                    try {
                        value = ((ContinuationRunner) this.owner).continuation.apply((PendingResult) this.arg);
                    } catch (RuntimeExecutionException e) {
                        // A RuntimeExecutionException is unwrapped, so the result fails with its
                        // cause when that cause is an Exception. A Throwable cause that is not an
                        // Exception keeps the wrapper instead.
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationRunner) this.owner).result.setException((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationRunner) this.owner).result.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationRunner) this.owner).result.setException(e);
                        return;
                    }
                    ((ContinuationRunner) this.owner).result.setResult(value);
                }
                return;

            // Like case 4, except that the continuation returns another PendingResult, and
            // exceptions are mapped the same way.
            case 5: {
                ContinuationRunner runner = (ContinuationRunner) this.owner;
                PendingResult next;
                try {
                    next = (PendingResult) runner.continuation.apply((PendingResult) this.arg);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        runner.result.setException((Exception) e.getCause());
                        return;
                    }
                    runner.result.setException(e);
                    return;
                } catch (Exception e) {
                    runner.result.setException(e);
                    return;
                }
                // A null continuation result is reported as a NullPointerException through
                // runner.onFailure. Otherwise runner is registered as success, failure and cancel
                // listener on next, so whichever outcome next reaches is forwarded to it.
                if (next == null) {
                    runner.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    ImmediateExecutor executor = DirectExecutors.immediate;
                    next.addSuccessListener(executor, runner);
                    next.addFailureListener(executor, runner);
                    next.addCancelListener(executor, runner);
                }
                return;
            }

            // Cases 6 to 8 read owner.listener and call it while holding owner.handle, so the read
            // and the call are one step for any other code that synchronizes on that object. A
            // null listener is skipped.
            case 6:
                synchronized (((TaskCallback) this.owner).handle) {
                    CompleteCallback listener = (CompleteCallback) ((TaskCallback) this.owner).listener;
                    if (listener != null) {
                        listener.onComplete((PendingResult) this.arg);
                    }
                }
                return;

            case 7:
                synchronized (((TaskCallback) this.owner).handle) {
                    FailureCallback listener = (FailureCallback) ((TaskCallback) this.owner).listener;
                    if (listener != null) {
                        // A failure delivery requires a non-null exception; checkNotNull enforces
                        // this before onFailure is called.
                        Exception exception = ((PendingResult) this.arg).getException();
                        Checks.checkNotNull(exception);
                        listener.onFailure(exception);
                    }
                }
                return;

            case 8:
                synchronized (((TaskCallback) this.owner).handle) {
                    SuccessCallback listener = (SuccessCallback) ((TaskCallback) this.owner).listener;
                    if (listener != null) {
                        listener.onSuccess(((PendingResult) this.arg).getResult());
                    }
                }
                return;

            // Runs a success continuation: handle is the continuation, and it receives the
            // source's result value rather than the source itself.
            case 9: {
                TaskCallback callback = (TaskCallback) this.owner;
                PendingResult next;
                try {
                    next = ((ResultContinuation) callback.handle).continueWith(((PendingResult) this.arg).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        callback.onFailure((Exception) e.getCause());
                        return;
                    }
                    callback.onFailure(e);
                    return;
                } catch (CancellationException e) {
                    callback.onCanceled();
                    return;
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                // A null next result fails with a NullPointerException; otherwise callback listens
                // on next exactly as in case 5.
                if (next == null) {
                    callback.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                ImmediateExecutor executor = DirectExecutors.immediate;
                next.addSuccessListener(executor, callback);
                next.addFailureListener(executor, callback);
                next.addCancelListener(executor, callback);
                return;
            }

            // Runs the Callable in owner and stores its return value in arg. An Exception is
            // stored as it is, and any other Throwable, such as an Error, is wrapped in
            // RuntimeException so the result still completes with a failure.
            case 10: {
                PendingResult result = (PendingResult) this.arg;
                try {
                    result.setResult(((Callable) this.owner).call());
                } catch (Exception e) {
                    result.setException(e);
                } catch (Throwable t) {
                    result.setException(new RuntimeException(t));
                }
                return;
            }

            // Sends the error downstream, then disposes the worker in finally, so the worker is
            // released even when onError throws.
            case 11: {
                ScheduledObserver observer = (ScheduledObserver) this.owner;
                try {
                    observer.downstream.onError((Throwable) this.arg);
                } finally {
                    observer.worker.dispose();
                }
                return;
            }

            // Forwards a single value downstream; unlike case 11, the worker is left active.
            case 12:
                ((ScheduledObserver) this.owner).downstream.onNext(this.arg);
                return;

            // Subscribes the fragment in arg to owner's source.
            case 13:
                ((ChildListFragment) this.owner).source.subscribe((ChildProfileFragment2) this.arg);
                return;

            // Wraps the signal in a LoginFragment item and queues it before trying to drain. If
            // tryEnter fails, the item stays in the queue for a later drain.
            case 14: {
                BaseFragment2 fragment = (BaseFragment2) this.owner;
                LoginFragment item = new LoginFragment((Signal) this.arg, false);
                fragment.queue.offer(item);
                if (fragment.tryEnter()) {
                    fragment.drainLoop();
                }
                return;
            }

            // Handles a connection result for the client registered under apiKey; when no handler
            // is found under that key, nothing happens.
            case 15: {
                ConnectionCallback callback = (ConnectionCallback) this.owner;
                ClientHandler handler = (ClientHandler) callback.manager.clients.get(callback.apiKey);
                if (handler != null) {
                    ConnectionStatus status = (ConnectionStatus) this.arg;
                    // Error code 0 marks the callback ready. A client that needs sign-in gets its
                    // remote service only once case 16 has stored an accessor. Other clients use
                    // the default scopes with no accessor.
                    if (status.errorCode == 0) {
                        callback.ready = true;
                        ApiClient client = callback.client;
                        if (client.requiresSignIn()) {
                            if (callback.ready) {
                                AccountAccessor accessor = callback.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, callback.scopes);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getDefaultScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                handler.onConnectionFailed(new ConnectionStatus(10), null);
                            }
                        }
                    } else {
                        // A non-zero status goes straight to the handler as a connection failure.
                        handler.onConnectionFailed(status, null);
                    }
                }
                return;
            }

            // Finishes sign-in. A non-zero status fails the callback, and a successful status
            // requires a resolution, which checkNotNull enforces.
            case 16: {
                SignInResponse response = (SignInResponse) this.arg;
                ConnectionStatus status = response.status;
                SignInHandler handler = (SignInHandler) this.owner;
                if (status.errorCode == 0) {
                    AccountResolution resolution = response.resolution;
                    Checks.checkNotNull(resolution);
                    ConnectionStatus resolveStatus = resolution.status;
                    // A failed account resolution is logged, fails the callback and disconnects
                    // the sign-in client, then returns early.
                    if (resolveStatus.errorCode != 0) {
                        String text = String.valueOf(resolveStatus);
                        Exception trace = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(text),
                                trace);
                        handler.callback.fail(resolveStatus);
                        handler.signInClient.disconnect();
                        return;
                    }
                    ConnectionCallback callback = handler.callback;
                    IBinder binder = resolution.accessorBinder;
                    AccountAccessor accessor = null;
                    // queryLocalInterface returns the object itself when the binder is in the same
                    // process. Otherwise calls go through an AccountAccessorProxy built on the
                    // binder.
                    if (binder != null) {
                        int stubId = AccountAccessorBinder.STUB_ID;
                        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = local instanceof AccountAccessor ? (AccountAccessor) local
                                : new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                    }
                    Set scopes;
                    // With both an accessor and scopes, they are stored on the callback. If case
                    // 15 already marked it ready, the remote service is requested now; otherwise
                    // case 15 requests it on connect. Missing either value fails with status 4.
                    if (accessor != null && (scopes = handler.scopes) != null) {
                        callback.accountAccessor = accessor;
                        callback.scopes = scopes;
                        if (callback.ready) {
                            callback.client.getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callback.fail(new ConnectionStatus(4));
                    }
                } else {
                    handler.callback.fail(status);
                }
                // The sign-in client is disconnected on both the success and failure paths, just
                // as on the early return above.
                handler.signInClient.disconnect();
                return;
            }

            // Acts only while the helper is started. A failure that carries a resolution
            // PendingIntent launches GoogleApiActivity for result with request code 1, passing
            // that intent, the failing client id and notify_manager set to false.
            case 17:
                if (((LifecycleHelper) this.owner).started) {
                    ConnectionStatus status = ((PendingFailure) this.arg).status;
                    if (status.errorCode != 0 && status.resolution != null) {
                        LifecycleHelper helper = (LifecycleHelper) this.owner;
                        Object host = helper.host;
                        Activity activity = helper.getActivity();
                        PendingIntent pendingIntent = status.resolution;
                        Checks.checkNotNull(pendingIntent);
                        int clientId = ((PendingFailure) this.arg).clientId;
                        int activityId = GoogleApiActivity.x;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        ((HostFragment) host).startActivityForResult(intent, 1);
                    } else {
                        LifecycleHelper helper = (LifecycleHelper) this.owner;
                        Activity activity = helper.getActivity();
                        int errorCode = status.errorCode;
                        // Without a PendingIntent there are three branches. If availability offers
                        // a resolution intent for the code, an error dialog is shown with the
                        // helper as listener. Error code 18 gets the progress dialog below. Any
                        // other code clears the pending failure and notifies the manager.
                        if (helper.availability.getErrorResolutionIntent(errorCode, activity, null) != null) {
                            LifecycleHelper current = (LifecycleHelper) this.owner;
                            Activity currentActivity = current.getActivity();
                            Object host = current.host;
                            current.availability.showErrorDialog(currentActivity, (HostFragment) host, status.errorCode,
                                    (LifecycleHelper) this.owner);
                        } else if (status.errorCode == 18) {
                            LifecycleHelper current = (LifecycleHelper) this.owner;
                            Activity currentActivity = current.getActivity();
                            // Builds an indeterminate large spinner inside an alert dialog whose
                            // message comes from ErrorMessages for code 18; visibility 0 is
                            // View.VISIBLE.
                            ProgressBar progressBar = new ProgressBar(currentActivity, null,
                                    android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            builder.setView(progressBar);
                            builder.setMessage(ErrorMessages.getMessage(currentActivity, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog alertDialog = builder.create();
                            AvailabilityHelper.showDialog(currentActivity, alertDialog, "GooglePlayServicesUpdatingDialog",
                                    current);
                            // The package-added receiver is registered on the application context
                            // and runs onInstalled when it fires. Its context field records where
                            // it was registered, so it can be unregistered later.
                            Context appContext = ((LifecycleHelper) this.owner).getActivity().getApplicationContext();
                            CallbackRunnable onInstalled = new CallbackRunnable(5, this, alertDialog);
                            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            filter.addDataScheme("package");
                            PackageAddedReceiver receiver = new PackageAddedReceiver(onInstalled);
                            int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= 33) {
                                appContext.registerReceiver(receiver, filter, sdk < 33 ? 0 : 2);
                            } else {
                                appContext.registerReceiver(receiver, filter);
                            }
                            receiver.context = appContext;
                            // If isUpdating reports false right after setup, everything is undone
                            // at once: the pending failure is cleared, message 3 goes to the
                            // manager's handler, the dialog is dismissed, and the receiver is
                            // unregistered under its own lock.
                            if (!PackageStatus.isUpdating(appContext)) {
                                LifecycleHelper updating = (LifecycleHelper) this.owner;
                                updating.pendingFailure.set(null);
                                Handler handler = updating.manager.handler;
                                handler.sendMessage(handler.obtainMessage(3));
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                synchronized (receiver) {
                                    Context registered = receiver.context;
                                    if (registered != null) {
                                        registered.unregisterReceiver(receiver);
                                    }
                                    // Nulling the context under the receiver's lock makes any
                                    // later unregister attempt skip the call.
                                    receiver.context = null;
                                }
                            }
                        } else {
                            LifecycleHelper current = (LifecycleHelper) this.owner;
                            int clientId = ((PendingFailure) this.arg).clientId;
                            current.pendingFailure.set(null);
                            current.manager.notifyFailure(status, clientId);
                        }
                    }
                }
                return;

            // Brings the helper in arg up to the stage recorded in owner. Any stage above 0 runs
            // onCreate with the nested saved bundle, or null; 2 or more also marks it started and
            // runs onStart; 3 or more runs onResume; 4 or more runs onStop. For example, stage 3
            // gives onCreate, onStart, onResume.
            case 18: {
                LifecycleState state = (LifecycleState) this.owner;
                int stage = state.stage;
                LifecycleHelper helper = (LifecycleHelper) this.arg;
                if (stage > 0) {
                    Bundle saved = (Bundle) state.savedState;
                    helper.onCreate(saved != null ? saved.getBundle("ConnectionlessLifecycleHelper") : null);
                }
                if (state.stage >= 2) {
                    helper.started = true;
                    helper.onStart();
                }
                if (state.stage >= 3) {
                    helper.onResume();
                }
                if (state.stage >= 4) {
                    helper.onStop();
                }
                return;
            }

            // Clears the holder's pending reference, then calls clear on every target in the
            // loader; the target count is read once before the loop.
            case 19: {
                ViewHolderRef holder = (ViewHolderRef) this.arg;
                if (holder.pending != null) {
                    holder.pending = null;
                }
                TargetLoader loader = (TargetLoader) this.owner;
                int size = loader.targets.size();
                for (int i = 0; i < size; i++) {
                    ((LoadTarget) loader.targets.valueAt(i)).clear();
                }
                return;
            }

            // Sets the removed flag on the subscription, then takes it out of owner's item list.
            case 20: {
                Subscription subscription = (Subscription) this.arg;
                subscription.removed = true;
                ((SubscriptionList) this.owner).items.remove(subscription);
                return;
            }

            // owner carries the loaded Typeface; when the callback's target is null, the font is
            // dropped.
            case 21: {
                TypefaceTarget target = (TypefaceTarget) ((TypefaceCallback) this.arg).target;
                if (target != null) {
                    target.onTypefaceLoaded((Typeface) this.owner);
                }
                return;
            }

            // Passes owner to the consumer held in arg.
            case 22:
                ((ValueConsumer) this.arg).accept(this.owner);
                return;

            // Does nothing while menu.F is set. Otherwise it calls show(false) on the button in
            // arg unless that button is menu.A, and makes the button's label visible when the
            // label exists and handles visibility changes.
            case 23: {
                FloatingActionMenu menu = (FloatingActionMenu) this.owner;
                if (!menu.F) {
                    ActionMenuButton menuButton = menu.A;
                    ActionMenuButton button = (ActionMenuButton) this.arg;
                    if (button != menuButton) {
                        button.show(false);
                    }
                    ButtonLabel label = (ButtonLabel) button.getTag(ResourceIds.fab_label);
                    if (label != null && label.handleVisibilityChanges) {
                        label.setVisibility(0);
                    }
                }
                return;
            }

            // Runs arg on the current thread. When the factory forbids network use, it first
            // installs a StrictMode policy that kills the process on any network access from this
            // thread.
            case 24: {
                WorkerThreadFactory factory = (WorkerThreadFactory) this.owner;
                if (factory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build());
                }
                try {
                    ((Runnable) this.arg).run();
                } catch (Throwable t) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }

            // Logs the work id under the tracker's tag, then hands the definition to the tracker's
            // scheduler.
            case 25: {
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedWorkTracker.TAG;
                WorkDefinition work = (WorkDefinition) this.arg;
                logger.debug(tag, "Scheduling work " + work.id);
                ((DelayedWorkTracker) this.owner).scheduler.schedule(work);
                return;
            }

            // Reads err_msg from the response data, with an empty string as default. The progress
            // dialog is dismissed and any exception from that is swallowed, so the alert with
            // request code 1005 is still shown.
            case 26: {
                ForgotPasswordCallback callback = (ForgotPasswordCallback) this.owner;
                String message = MapUtils.getString((Map) ((Resp) this.arg).getData(), "err_msg", "");
                try {
                    Dialog progressDialog = ((ForgotPasswordActivity) callback.activity).progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {}
                AppHelper.showActivityAlertForResult((ForgotPasswordActivity) callback.activity, message, 1005);
                return;
            }

            // Same as case 26, except that the alert text is the exception's message, which can be
            // null.
            case 27: {
                ForgotPasswordCallback callback = (ForgotPasswordCallback) this.owner;
                try {
                    Dialog progressDialog = ((ForgotPasswordActivity) callback.activity).progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {}
                AppHelper.showActivityAlertForResult((ForgotPasswordActivity) callback.activity,
                        ((Exception) this.arg).getMessage(), 1005);
                return;
            }

            // Every kind not matched above ends here and dispatches the playback event in arg.
            default:
                ((EventDispatcher) this.owner).dispatch((PlaybackEvent) this.arg);
                return;
        }
    }
}

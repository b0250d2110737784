/*
 * Fetches user properties from the measurement service and delivers them in one of two ways,
 * chosen by the constructor. In mode 0 the result list is flattened into a Bundle that is handed
 * to a callback through the dispatcher, empty on failure. In mode 1 the list, or an empty list on
 * failure, is stored in an AtomicReference and a thread waiting on it is woken. Both modes call
 * afterServiceCall only after a successful fetch. Both log through the host context's error logger
 * when the client is missing or the call throws RemoteException.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class PropertyFetchTask implements Runnable {
    /**
     * Selects the branch taken in run. The constructors set only 0 or 1.
     */
    public final int mode;
    public final String appId;
    public final String origin;
    public final EventData queryFilter;
    public final boolean includeInternal;
    /**
     * Holds the callback in mode 0 or the AtomicReference in mode 1, and run casts it to match the
     * mode.
     */
    public final Object target;
    public final MeasurementConnection owner;

    // Mode 0: the properties are handed to a callback as a Bundle
    public PropertyFetchTask(MeasurementConnection owner, String appId, String origin, EventData queryFilter, boolean includeInternal, com.google.android.gms.internal.measurement.o0_2 target) {
        this.mode = 0;
        this.appId = appId;
        this.origin = origin;
        this.queryFilter = queryFilter;
        this.includeInternal = includeInternal;
        this.target = target;
        this.owner = owner;
    }

    // Mode 1 (legacy): the properties are stored in a reference a waiting thread is notified about
    public PropertyFetchTask(MeasurementConnection owner, AtomicReference reference, String appId, String origin, EventData queryFilter, boolean includeInternal) {
        this.mode = 1;
        this.target = reference;
        this.appId = appId;
        this.origin = origin;
        this.queryFilter = queryFilter;
        this.includeInternal = includeInternal;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: // Bundle callback logic
                MeasurementConnection connection = this.owner;
                // Read before the try so that its logger and dispatcher are available in the catch
                // and finally blocks.
                MeasurementContext measurementContext = (MeasurementContext) connection.host;
                com.google.android.gms.internal.measurement.o0_2 callback = (com.google.android.gms.internal.measurement.o0_2) this.target;
                // Starts empty and is replaced only after the whole list has been converted, so a
                // failed fetch sends an empty Bundle.
                Bundle bundle = new Bundle();
                try {
                    MeasurementClient client = connection.client;
                    if (client != null) {
                        List<PropertyEntry> list = client.getUserProperties(this.appId, this.origin, this.includeInternal, this.queryFilter);
                        Bundle properties = new Bundle();
                        // A null list still counts as success and yields an empty Bundle.
                        if (list != null) {
                            for (PropertyEntry userPropertyData : list) {
                                String name = userPropertyData.name;
                                String stringValue = userPropertyData.stringValue;
                                // Each entry adds one key, using the string value first, then the
                                // long, then the double. An entry with stringValue "x" and
                                // longValue 5 is stored as the string "x", and an entry with none
                                // of the three is left out. A later entry with the same name
                                // overwrites an earlier one.
                                if (stringValue != null) {
                                    properties.putString(name, stringValue);
                                } else {
                                    Long longValue = userPropertyData.longValue;
                                    if (longValue != null) {
                                        properties.putLong(name, longValue);
                                    } else {
                                        Double doubleValue = userPropertyData.doubleValue;
                                        if (doubleValue != null) {
                                            properties.putDouble(name, doubleValue);
                                        }
                                    }
                                }
                            }
                        }
                        bundle = properties;
                        // Reached only when the remote call did not throw.
                        connection.afterServiceCall();
                    } else {
                        Logger2 logger = measurementContext.logger;
                        MeasurementContext.requireInitialized(logger);
                        logger.errors.logWithValues(this.appId, this.origin, "Failed to get user properties; not connected to service");
                    }
                } catch (RemoteException e) {
                    Logger2 logger = measurementContext.logger;
                    MeasurementContext.requireInitialized(logger);
                    logger.errors.logWithValues(this.appId, e, "Failed to get user properties; remote exception");
                } finally {
                    ResultDispatcher dispatcher = measurementContext.dispatcher;
                    MeasurementContext.requirePresent(dispatcher);
                    // Runs on success and on both failure paths, so the callback receives a
                    // Bundle, possibly empty, whatever the outcome.
                    dispatcher.sendBundle(callback, bundle);
                }
                return;

            case 1: // Legacy synchronous logic
                AtomicReference atomicReference = (AtomicReference) this.target;
                // The reference's monitor is held for the whole fetch, because Java requires
                // holding it for the notify in the finally block. A thread waiting on the
                // reference therefore resumes only after a result has been set.
                synchronized (atomicReference) {
                    try {
                        MeasurementClient client = this.owner.client;
                        if (client != null) {
                            if (TextUtils.isEmpty(null)) {
                                atomicReference.set(client.getUserProperties(this.appId, this.origin, this.includeInternal, this.queryFilter));
                            } else {
                                atomicReference.set(client.getUserPropertiesByApp(null, this.appId, this.origin, this.includeInternal));
                            }
                            this.owner.afterServiceCall();
                        } else {
                            MeasurementContext hostContext = (MeasurementContext) this.owner.host;
                            Logger2 logger = hostContext.logger;
                            MeasurementContext.requireInitialized(logger);
                            logger.errors.logFormatted("(legacy) Failed to get user properties; not connected to service", null, this.appId, this.origin);
                            // Stores an empty list, so the waiter receives a list on this path
                            // too.
                            atomicReference.set(Collections.emptyList());
                        }
                    } catch (RemoteException e) {
                        MeasurementContext hostContext = (MeasurementContext) this.owner.host;
                        Logger2 logger = hostContext.logger;
                        MeasurementContext.requireInitialized(logger);
                        logger.errors.logFormatted("(legacy) Failed to get user properties; remote exception", null, this.appId, e);
                        ((AtomicReference) this.target).set(Collections.emptyList());
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
        }
    }
}

/*
 * Watches connection events for OfflineAlertView and closes the alert once an event counts as
 * connected by DateCalculator.isConnected. create makes a fresh instance that holds the event, and
 * invoke runs that instance's body straight away.
 */
package app.popup.click;

import app.api.ConnectionEvent;
import app.util.DateCalculator;

import com.brivolin.androidClassroom.popup.OfflineAlertView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import x5.b0_2;

public final class OfflineAlertCoroutine extends SuspendLambda implements Function2 {
    public Object event;
    public final OfflineAlertView view;

    public OfflineAlertCoroutine(OfflineAlertView offlineAlertView, Continuation continuation) {
        super(2, continuation);
        this.view = offlineAlertView;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        OfflineAlertCoroutine offlineAlertCoroutine = new OfflineAlertCoroutine(this.view, continuation);
        // The event is stored on the new instance, not on this one, so each emission is handled by
        // its own copy.
        offlineAlertCoroutine.event = obj;
        return offlineAlertCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        OfflineAlertCoroutine offlineAlertCoroutine = (OfflineAlertCoroutine) create((ConnectionEvent) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never returns the suspended marker, so Unit is returned directly as the result.
        offlineAlertCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ConnectionEvent connectionEvent = (ConnectionEvent) this.event;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        b0_2.N(obj);
        // Events that do not count as connected leave the alert open. The finish path reports
        // result 0, which is Activity.RESULT_CANCELED, to whoever started the alert.
        if (DateCalculator.isConnected(connectionEvent)) {
            OfflineAlertView offlineAlertView = this.view;
            offlineAlertView.setResult(0);
            offlineAlertView.finish();
        }
        return Unit.INSTANCE;
    }
}

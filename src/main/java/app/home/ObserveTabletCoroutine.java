/*
 * Holds an ApiRequest2 as a two-argument suspend lambda and posts it to the OfflineQueue singleton
 * when run, after passing the resume value to ResultUtils.throwOnFailure. It never suspends and
 * completes with Unit.
 */
package app.home;

import app.api.ApiRequest2;

import continuation.Continuation;

import coroutines.CoroutineScope;

import events.OfflineQueue;

import functions.SuspendFunction2;

import intrinsics.CoroutineSuspended;

import lambdas.SuspendLambda;

import results.ResultUtils;

import runtime.Unit;

/**
 * Coroutine that posts the given request to the queue.
 */
public final class ObserveTabletCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ApiRequest2 device;

    public ObserveTabletCoroutine(ApiRequest2 device, Continuation continuation) {
        // The 2 is the lambda's arity: a scope and a continuation.
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended suspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        OfflineQueue.getInstance().post(this.device);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Creates a new instance per start, sharing the same request object.
        return new ObserveTabletCoroutine(this.device, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ObserveTabletCoroutine create = (ObserveTabletCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body directly rather than through a dispatcher, so the post happens
        // before invoke returns.
        create.invokeSuspend(unit);
        return unit;
    }
}

/*
 * Runnable that forwards to one of three static helpers on FormsFragment.JavaScriptInterface,
 * passing the stored interface. Kind 0 calls invokeOnShowControlbar, kind 1 calls
 * invokeFinishSubmit, and any other value calls invokeOnHideControlbar.
 */
package com.brivolin.androidClassroom.fragment;

public final class JsBridgeTask implements Runnable {
    public final FormsFragment.JavaScriptInterface jsInterface;
    public final int kind;

    public JsBridgeTask(FormsFragment.JavaScriptInterface jsInterface, int kind) {
        this.kind = kind;
        this.jsInterface = jsInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FormsFragment.JavaScriptInterface.invokeOnShowControlbar(this.jsInterface);
                return;
            case 1:
                FormsFragment.JavaScriptInterface.invokeFinishSubmit(this.jsInterface);
                return;
            default:
                FormsFragment.JavaScriptInterface.invokeOnHideControlbar(this.jsInterface);
                return;
        }
    }
}

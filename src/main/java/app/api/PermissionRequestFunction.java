/*
 * Maps the incoming value of a flatMap step to a request for CAMERA and RECORD_AUDIO and returns
 * whatever the requester's request call gives back. Every kind behaves the same way.
 */
package app.api;

import permissions.PermissionRequester;
import rxfunction.Function;

public final class PermissionRequestFunction implements Function {
    public final int kind;
    public final PermissionRequester controller;


    public PermissionRequestFunction(PermissionRequester requester, int kind) {
        this.kind = kind;
        this.controller = requester;
    }

    @Override // rxfunction.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The value is cast to Boolean but not read. Any input that is not a Boolean
                // throws ClassCastException.
                Boolean ready = (Boolean) obj;
                String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                return this.controller.request(permissions);
            default:
                Boolean ready2 = (Boolean) obj;
                String[] permissions2 = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                return this.controller.request(permissions2);
        }
    }
}

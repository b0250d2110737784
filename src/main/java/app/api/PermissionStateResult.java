/*
 * A fixed PermissionState whose name is always "Unknown". Kind 0 reports DENIED, and every other
 * kind reports GRANTED.
 */
package app.api;

import permissions.PermissionState;
import permissions.PermissionStatus;

public final class PermissionStateResult extends PermissionState {
    public final int kind;

    public PermissionStateResult(int kind) {
        this.kind = kind;
    }

    @Override // permissions.PermissionState
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "Unknown";
            default:
                return "Unknown";
        }
    }

    @Override // permissions.PermissionState
    public final PermissionStatus getStatus() {
        // Only kind 0 is denied; for example, kinds 1 and 7 both give GRANTED.
        switch (this.kind) {
            case 0:
                return PermissionStatus.DENIED;
            default:
                return PermissionStatus.GRANTED;
        }
    }
}

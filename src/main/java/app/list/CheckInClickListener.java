package app.list;

import android.view.View;

import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;

/**
 * Handles taps on a check-in or check-out request row; kind 0 confirms the request and any other
 * kind deletes it.
 */
public final class CheckInClickListener implements View.OnClickListener {
    public final int kind;
    
    public final MultiTypeAdapter adapter;
    
    public final int position;
    
    public CheckInClickListener(final MultiTypeAdapter adapter, final int position, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // The row tap confirms the request through the fragment's own flow (room switch,
                // confirm popup with code 1002 or 1003).
                ((CheckInRequestsFragment)this.adapter.fragment).showConfirmCheckIn(this.position);
                return;
            }
            default: {
                // The trash tap opens the fragment's delete confirmation (code 1004 or 1005).
                ((CheckInRequestsFragment)this.adapter.fragment).showDeleteConfirm(this.position);
                return;
            }
        }
    }
}

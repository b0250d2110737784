/*
 * On a tap, opens the item at a fixed position in the HealthDetailFragment that owns a
 * MixedDetailAdapter.
 */
package app.list;

import android.view.View;

import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;
import com.brivolin.androidClassroom.fragment.HealthDetailFragment;

public final class IndexClickListener implements View.OnClickListener {
    public final int kind;
    
    public final MixedDetailAdapter adapter;
    
    public final int position;
    
    public IndexClickListener(final MixedDetailAdapter adapter, final int position, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both branches call openItem with the same position, so kind does not change the result.
        // The adapter's fragment must be a HealthDetailFragment, or the cast throws.
        switch (this.kind) {
            case 0: {
                ((HealthDetailFragment) this.adapter.fragment).openItem(this.position);
                return;
            }
            default: {
                ((HealthDetailFragment) this.adapter.fragment).openItem(this.position);
                return;
            }
        }
    }
}

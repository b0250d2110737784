package listeners;

import android.view.View;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import com.brivolin.androidClassroom.fragment.ChecklistEditFragment;
import com.brivolin.androidClassroom.fragment.DayNavigationFragment;

import java.util.Map;

import go.MapUtils;

/**
 * Tap on a checklist row of a day's checklist list: opens the checklist's edit screen for the day
 * that the list shows. The row's completion date is empty while the checklist is not complete.
 */
public class ActionMenuListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final Map<String, Object> item;
    public final String dateComplete;

    public ActionMenuListener(MultiTypeAdapter adapter, Map<String, Object> item, String dateComplete) {
        this.adapter = adapter;
        this.item = item;
        this.dateComplete = dateComplete;
    }

    @Override
    public void onClick(View v) {
        DayNavigationFragment list = (DayNavigationFragment) adapter.fragment;
        MainActivity host = (MainActivity) list.getActivity();
        if (host == null) {
            return;
        }
        ChecklistEditFragment editFragment = new ChecklistEditFragment();
        editFragment.checklistId = MapUtils.getInt(item, "checklistId", 0);
        editFragment.selectedDate = list.getDate();
        host.showFragment(editFragment);
    }
}

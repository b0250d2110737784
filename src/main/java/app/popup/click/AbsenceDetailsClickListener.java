/*
 * Handles the taps of the absence details popup. One id closes it without setting a result. One id
 * packs the entered date, the reason and the checked enrollment ids into a RESULT_OK intent. Any
 * other id cancels with an empty intent. The popup's binding, string resources and CheckboxAdapter
 * are read when the tap happens, not when the listener is built.
 */
package app.popup.click;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.list.CheckboxAdapter;
import utils.MapUtils;

public final class AbsenceDetailsClickListener implements View.OnClickListener {
    public final int actionId;
    public final AbsenceDetailsPopupView popup;

    public AbsenceDetailsClickListener(AbsenceDetailsPopupView absenceDetailsPopupView, int i) {
        this.actionId = i;
        this.popup = absenceDetailsPopupView;
    }

    @Override
    public final void onClick(View view) {
        final AbsenceDetailsPopupView absenceDetailsPopupView = this.popup;
        switch (actionId) {
            // Id 0 finishes without calling setResult here, so the caller gets only a result the
            // popup set earlier, if any.
            case 0:
                int i = AbsenceDetailsPopupView.DEFAULT_STATE;
                absenceDetailsPopupView.finish();
                return;
            case 1:
                String reason = absenceDetailsPopupView.binding.reasonInput.getText().toString();
                // An empty reason is replaced by the strNoreasongiven string resource, so the
                // caller always receives a non-empty reason.
                if (reason.isEmpty()) {
                    reason = absenceDetailsPopupView.getString(R.string.strNoreasongiven);
                }
                CheckboxAdapter checkboxAdapter = absenceDetailsPopupView.adapter;
                checkboxAdapter.getClass();
                ArrayList arrayList = new ArrayList();
                ArrayList list = checkboxAdapter.checked;
                // Collect the enrollment ids of the checked rows
                if (list.size() == checkboxAdapter.rawItems.size()) {
                    // The flags in checked are matched to rawItems by position, so ids are
                    // gathered only when both lists have the same length; otherwise the ids list
                    // stays empty. For example, checked [true, false, true] over three rows yields
                    // the enrollment_id values of rows 0 and 2.
                    int i2 = 0;
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        int i3 = i2 + 1;
                        if ((Boolean) iterator.next()) {
                            Integer enrollmentId = MapUtils.getInteger("enrollment_id", (Map) checkboxAdapter.rawItems.get(i2));
                            // A null from MapUtils.getInteger is skipped, so the list holds only
                            // integers.
                            if (enrollmentId != null) {
                                arrayList.add(enrollmentId);
                            }
                        }
                        i2 = i3;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("date", absenceDetailsPopupView.binding.dateText.getText());
                intent.putExtra("reason", reason);
                intent.putExtra("ids", arrayList);
                // -1 is Activity.RESULT_OK; the caller reads "date", "reason" and "ids" from this
                // intent.
                absenceDetailsPopupView.setResult(-1, intent);
                absenceDetailsPopupView.finish();
                return;
            default:
                int i4 = AbsenceDetailsPopupView.DEFAULT_STATE;
                absenceDetailsPopupView.getClass();
                // 0 is Activity.RESULT_CANCELED, sent with an empty intent.
                absenceDetailsPopupView.setResult(0, new Intent());
                absenceDetailsPopupView.finish();
                return;
        }
    }
}

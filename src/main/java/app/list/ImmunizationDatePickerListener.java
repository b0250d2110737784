/*
 * Records a dose as completed on the date picked for it. The listener is bound to an
 * ImmunizationAdapter, the row's Map and binding, and the dose index. onDateSelected builds an
 * ImmunizationSaveRequest from these and checks the connection state held by the adapter's
 * DebouncedSearchHolder. When connected, the request goes to the API and the result to
 * ImmunizationSaveCallback. When not, the request is queued, and the row map and views are set at
 * once to the completed state that ImmunizationAdapter also draws.
 */
package app.list;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.api.ApiRequest2;
import app.api.AppGlobal;
import app.api.AppHelper;
import app.api.DebouncedSearchHolder;
import app.binding.MedicationBinding;
import app.classroom.jobs.ApiService;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;

import app.api.OfflineQueue;
import app.util.DateCalculator;
import app.util.DateFormatter;
import pickers.DateSetCallback;
import go.MapUtils;
import immunization.ImmunizationSaveCallback;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.util.Date;
import java.util.Map;

public final class ImmunizationDatePickerListener extends DateSetCallback
{
    /**
     * Gives access to the detail fragment and to the lazily injected ApiService and
     * DebouncedSearchHolder.
     */
    public final ImmunizationAdapter fragmentHolder;
    
    /**
     * The row Map shared with the adapter's items. The offline branch writes into it so that later
     * binds show the dose as completed.
     */
    public final Map values;
    
    public final int doseIndex;
    
    public final MedicationBinding itemBinding;
    
    public ImmunizationDatePickerListener(final ImmunizationAdapter fragmentHolder, final TextView textView, final Map values, final int doseIndex, final MedicationBinding itemBinding) {
        super(textView);
        this.fragmentHolder = fragmentHolder;
        this.values = values;
        this.doseIndex = doseIndex;
        this.itemBinding = itemBinding;
    }
    
    @Override
    public final void onDateSelected(final View view, final DatePicker datePicker, final int year, final int month, final int day) {
        // Starts from the current moment and replaces the year, month and day one after another
        // with the picked values through DateCalculator.
        final Date date = new Date();
        date.setTime(DateCalculator.withField(date, 1, year).getTime());
        date.setTime(DateCalculator.withField(date, 2, month).getTime());
        date.setTime(DateCalculator.withField(date, 5, day).getTime());
        final AppGlobal appGlobal = KoinJavaComponent.get(AppGlobal.class);
        final Map values = this.values;
        // doseId falls back to "0" when the map has no value for it.
        final String doseId = MapUtils.getNumberString(values, "doseId", "0");
        final String currentLocationId = appGlobal.getCurrentLocationId();
        final ImmunizationSaveRequest immunizationSaveRequest = new ImmunizationSaveRequest();
        immunizationSaveRequest.setDateCompleted(DateFormatter.format("yyyy-MM-dd", date));
        immunizationSaveRequest.setDoseId(doseId);
        final ImmunizationAdapter fragmentHolder = this.fragmentHolder;
        immunizationSaveRequest.setCid(((ImmunizationDetailFragment) fragmentHolder.fragment).childId);
        immunizationSaveRequest.setLid(currentLocationId);
        // Resolving the Lazy here fetches the DebouncedSearchHolder whose state decides which
        // branch runs.
        final boolean connected = DateCalculator.isConnected(((DebouncedSearchHolder) ((Lazy) fragmentHolder.model).getValue()).getState());
        final ImmunizationDetailFragment immunizationDetailFragment = (ImmunizationDetailFragment) fragmentHolder.fragment;
        if (connected) {
            // The same generated id goes to saveImmunization and to the callback, linking the
            // response to this request.
            final String generateUniqueId = AppHelper.generateUniqueId();
            ((ApiService) ((Lazy) fragmentHolder.service).getValue()).saveImmunization(immunizationDetailFragment.getActivity(), generateUniqueId, immunizationSaveRequest, new ImmunizationSaveCallback(this, date, generateUniqueId, immunizationSaveRequest));
        }
        else {
            final ApiRequest2 saveRequest = new ApiRequest2();
            saveRequest.endpoint = "apiImmunizationsSavePost";
            saveRequest.body = immunizationSaveRequest;
            final int doseIndex = this.doseIndex;
            // extraId carries the dose index as a string, for example 2 becomes "2".
            saveRequest.extraId = "" + doseIndex;
            saveRequest.title = MapUtils.getString(immunizationDetailFragment.immunizationData, "name", "");
            saveRequest.subtitle = immunizationDetailFragment.getString(R.string.strImmunizations);
            saveRequest.iconRes = R.mipmap.ic_immuncomplete;
            // The title, subtitle and icon describe the queued entry, which is added to the shared
            // OfflineQueue instance.
            OfflineQueue.getInstance().add(saveRequest);
            AppHelper.showAlertForResult(immunizationDetailFragment, immunizationDetailFragment.getString(R.string.strNointernetConnection), 2000);
            // completedOn uses the yyyy-MM-dd HH:mm:ss pattern the adapter parses, so a rebind
            // keeps the completed look.
            values.put("completedOn", DateFormatter.format("yyyy-MM-dd HH:mm:ss", date));
            values.put("dose_due", immunizationDetailFragment.getString(R.string.strComplete));
            this.itemBinding.imgRightArrow.setImageResource(R.mipmap.ic_done);
            this.itemBinding.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
            this.itemBinding.txtItemDate.setText(DateFormatter.format("MM/dd/yy", date));
            final TextView statusView = this.itemBinding.txtItemDescription;
            statusView.setText(immunizationDetailFragment.getString(R.string.strComplete) + ":");
            statusView.setTextColor(immunizationDetailFragment.getResources().getColor(R.color.colorGreen));
        }
    }
}

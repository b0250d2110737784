package pickers;

import java.util.Date;

/** Date picker that allows no day before today (previews, due dates). */
public class MinDateDatePickerFragment extends RangeDatePickerFragment {
    public MinDateDatePickerFragment() {
        this(null, null);
    }

    public MinDateDatePickerFragment(DateSetCallback callback, Date initialDate) {
        super(callback, initialDate, System.currentTimeMillis() - 1000, null);
    }
}

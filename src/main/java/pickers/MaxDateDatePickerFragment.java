package pickers;

import java.util.Date;

/** Date picker that allows no day after today (history, attendance, summaries). */
public class MaxDateDatePickerFragment extends RangeDatePickerFragment {
    public MaxDateDatePickerFragment() {
        this(null, null);
    }

    public MaxDateDatePickerFragment(DateSetCallback callback, Date initialDate) {
        super(callback, initialDate, null, System.currentTimeMillis());
    }
}

package nz.co.pelnerel.android.eventBus;

import java.util.Date;

/**
 * Date picked in a date picker dialog.
 */
public class SelectedDateEvent extends BaseEvent {
    private Date mSelectedDate;

    public Date getSelectedDate() {
        return mSelectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        mSelectedDate = selectedDate;
    }
}

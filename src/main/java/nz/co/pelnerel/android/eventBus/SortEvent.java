package nz.co.pelnerel.android.eventBus;

/**
 * SortEvent will contain information on how to sort List<> (i.e using <date_start> with DESC)
 */
public class SortEvent extends BaseEvent {
    /**
     * False means descending order, as in sorting by a start date with DESC.
     */
    private boolean ascending;
    /**
     * Names what the list is sorted by.
     */
    private String type;

    public SortEvent(boolean ascending, String type) {
        this.ascending = ascending;
        this.type = type;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}

package nz.co.pelnerel.android.eventBus;

/**
 * A worker's NFC tag was read: the guid of the user whose time card to show.
 */
public class NfcTimecardEvent extends BaseEvent {
    private String mUserGuid;

    public NfcTimecardEvent(String userGuid) {
        mUserGuid = userGuid;
    }

    public String getUserGuid() {
        return mUserGuid;
    }
}

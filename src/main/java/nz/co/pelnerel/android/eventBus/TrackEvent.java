/*
 * Event carrying a device GUID and a list of Track objects for that device. Both are filled
 * through setters and stay null until set, and the response status comes from BaseEvent.
 */
package nz.co.pelnerel.android.eventBus;

import java.util.List;

import nz.co.pelnerel.android.backend.data.model.Track;

/**
 * For Eventbus. Carries the track list of a device
 */
public class TrackEvent extends BaseEvent {
    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * getters.
     */
    String deviceGuid;
    List<Track> mTrackList;

    public List<Track> getTrackList() {
        return mTrackList;
    }

    public void setTrackList(List<Track> mTrackList) {
        this.mTrackList = mTrackList;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }
}

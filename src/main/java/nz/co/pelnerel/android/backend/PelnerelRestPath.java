/*
 * Holds the string pieces of the backend's REST addresses as public static final constants:
 * top-level resource prefixes such as "user/" that end in a slash, and nested classes of operation
 * names with no slash. Appending an operation name to its prefix gives a relative path, for
 * example userPath + UserSubPath.USER_GET gives "user/UserGet". No member holds state or
 * behaviour. Every value is a string literal, so the compiler inlines it into each class that
 * reads it, and a changed value only takes effect in callers that are recompiled.
 */
package nz.co.pelnerel.android.backend;

/**
 * Declares no constructor, so Java supplies a public no-argument one, although every member is
 * static and none needs an instance.
 */
public class PelnerelRestPath {
	
	/**
	 * Each prefix ends in "/" and each operation name has none, so plain concatenation yields
	 * exactly one separator; adding a slash on either side would give a double slash.
	 */
	public static final String userPath = "user/";
	public static final String placePath = "place/";
	public static final String devicePath = "device/";
	public static final String jobPath= "job/";
	/**
	 * The docket constants use the prefix "transport/", so searching for "docket/" will not find
	 * paths built from it.
	 */
	public static final String docketPath = "transport/";
	public static final String assetPath = "asset/";
	public static final String logbookPath = "logbook/";
	public static final String mobilePath = "mobile/";
	public static final String timeCardPath = "timecard/";
	public static final String kanbanPath = "kanban/";
	public static final String inventoryPath = "inventory/";
	public static final String checklistPath = "checklist/";
	public static final String surveyPath = "survey/";
	public static final String healthAndSafetyPath = "healthandsafety/";
	public static final String bookingPath = "booking/";

	/**
	 * Holds the login operation names, but no top-level prefix here is named for login, so the
	 * caller decides which prefix they join. The digit in "Login4" is part of the value.
	 */
	public static final class LoginSubPath{
		public static final String login =  "Login4";
		public static final String loginPin =  "LoginPin";
	}

    /**
     * Collects operation names meant for mobilePath, some of which repeat text held in other
     * nested classes: REGISTER_USER and USER_CHANGE_PIN equal UserSubPath.REGISTER and
     * UserSubPath.USER_CHANGE_PIN, and productListByAccount equals
     * InventoryPath.productListByAccount. They are separate constants, so editing one copy leaves
     * the other unchanged.
     */
    public static final class MobilePath{

        /**
         * The value "getTrackItDataV2" does not echo the constant's name, and these two values
         * start in lowercase unlike most of this class, so trace a request by the literal rather
         * than the name.
         */
        public static final String GET_PELNEREL_DATA = "getTrackItDataV2";
        public static final String GET_GENERAL_DATA = "getGeneralData";

        public static final String DEVICE_READINGS_GET = "DeviceReadingsGet";

        public static final String JOURNEY_LIST_BY_DEVICE_AND_ModifiedDate =
                "JourneyListByDeviceAndModifiedDate";
        public static final String JOURNEY_LIST_BY_DEVICE =
                "JourneyListByDevice";
        public static final String TRACKS_LIST_BY_DEVICE_DATE_RANGE =
                "TrackListByDeviceAndDateRange";
        public static final String POINT_LIST_OF_TRACK = "PointListByTrack";
        /**
         * The trailing "2" is part of the value, as with "Login4" and "DeviceListByUser2";
         * dropping it produces a different string.
         */
        public static final String POINT_ADD = "PointAdd2";
        public static final String TIME_CARD_ADD = "TimeCardAdd";
        public static final String TIME_CARD_UPDATE = "TimeCardUpdate";
        public static final String AUDIT_TRAIL_ADD = "AuditTrailAdd";

        public static final String CONTROL_STATUS = "ControlStatus";
        public static final String IMMOBILIZE_ON = "Immobolizeon";
        public static final String IMMOBILIZE_OFF = "Immobolizeoff";


        public static final String SEND_DEVICE_TOKEN = "DeviceToken";
        public static final String CONFIRM_DEVICES = "ConfirmDevices";



        /**
         * Same literal as InventoryPath.productListByAccount. Under mobilePath it forms
         * "mobile/ProductListByAccount" rather than "inventory/ProductListByAccount".
         */
        public static final String productListByAccount = "ProductListByAccount";

        // booking
        public static final String BOOKING_LIST =  "BookingList";
        /**
         * The mobile booking names carry the word "Booking" inside the value itself, whereas
         * BookingSubPath holds bare words such as "Add" and "List" for use after bookingPath.
         */
        public static final String BOOKING_ADD =  "BookingAdd";
        public static final String BOOKING_UPDATE =  "BookingUpdate";
        public static final String AVAILABLE_VEHICLE_LIST_BY_DATE =  "BookingAvailableVehicleListByDate";

        // checklist
        public static final String CHECKLIST_RESULT_ADD =  "ChecklistResultAdd";

        // user related
        public static final String REGISTER_USER =  "Register";
        public static final String USER_CHANGE_PIN = "UserChangePin";

        // internal notification
        public static final String SEND_INTERNAL_NOTIFICATION = "InternalNotificationSend";
        /**
         * The received and sent lists are separate values that differ only by the word "Sent".
         */
        public static final String GET_INTERNAL_NOTIFICATION_LIST = "InternalNotificationListByUser";
        public static final String GET_SENT_INTERNAL_NOTIFICATION_LIST = "InternalNotificationSentListByUser";
        public static final String MARK_INTERNAL_NOTIFICATION_AS_READ = "InternalNotificationMarkAsRead";

    }
	
	/**
	 * REGISTER and USER_CHANGE_PIN here equal their MobilePath counterparts, so the same operation
	 * name can be joined to either userPath or mobilePath.
	 */
	public static class UserSubPath{
		public static final String USER_LIST_BY_ACCOUNT =  "UserListByAccount";
		public static final String USER_GET =  "UserGet";
		public static final String USER_LOGIN =  "UserLogin";
		public static final String USER_UPDATE = "UserUpdate";
		public static final String USER_DELETE = "UserDelete";
		public static final String USER_ADD = "UserAdd";	
		public static final String USER_CHANGE_PIN = "UserChangePin";
		public static final String REGISTER =  "Register";
	}
	
	/**
	 * Unlike the other nested classes, these values omit the resource word, so bookingPath + ADD
	 * gives "booking/Add". STATUS_LIST has no counterpart in MobilePath.
	 */
	public static class BookingSubPath{
		public static final String LIST =  "List";
		public static final String ADD =  "Add";
		public static final  String UPDATE =  "Update";
		public static final  String AVAILABLE_VEHICLE_LIST_BY_DATE =  "AvailableVehicleListByDate";
		public static final  String STATUS_LIST =  "StatusList";
	}		
	
	/**
	 * The class name starts in lowercase, so references read PelnerelRestPath.surveySubPath.ADD,
	 * and renaming the class changes every such reference.
	 */
	public static class surveySubPath{
		public static final String ADD =  "SurveyAdd";
		public static final String LIST_BY_ACCOUNT =  "SurveyListByAccount";
	}	
	
	/**
	 * Most list operations here come in pairs, a plain name and a "Modified" name, for example
	 * JobListByUser and JobListByUserModified; several other nested classes pair their lists the
	 * same way.
	 */
	public static final class JobSubPath{
		public static final String jobListByUserPath =  "JobListByUser";
		public static final String jobListByAccountPath =  "JobListByAccount";
		public static final String jobListByRunPath =  "JobListByRun";
		public static final String taskListByAccount = "TaskListByAccount";
		public static final String jobPriorityList = "JobPriorityList";
		public static final String jobGet = "JobGet";
		public static final String jobUpdate = "JobUpdate";
		public static final String jobAdd = "JobAdd";
		/**
		 * Unlike its neighbours, this constant's name starts with a capital J, so it is referenced
		 * as JobSubPath.JobListByUserModifiedPath.
		 */
		public static final String JobListByUserModifiedPath =  "JobListByUserModified";
		public static final String jobListByAccountModifiedPath =  "JobListByAccountModified";
		public static final String jobPhotoGet =  "JobPhotoGet";
		public static final String jobPhotoDelete =  "JobPhotoDelete";
		public static final String jobPhotoAdd =  "JobPhotoAdd";
		public static final String jobPhotoUpdate =  "JobPhotoUpdate";
		public static final String jobTaskGet =  "JobTaskGet";
		public static final String jobTaskAdd =  "JobTaskAdd";
		public static final String jobTaskUpdate =  "JobTaskUpdate";
		public static final String jobTaskDelete =  "JobTaskDelete";
		
		public static final String jobProductGet =  "JobProductGet";
		public static final String jobProductAdd =  "JobProductAdd";
		public static final String jobProductUpdate =  "JobProductUpdate";
		public static final String jobProductDelete =  "JobProductDelete";
		
		public static final String jobTimeAdd = "JobTimeAdd";
		public static final String jobTimeUpdate = "JobTimeUpdate";
		
		public static final String jobDelete = "JobDelete";
		
		public static final String jobNumberListByAccount = "JobNumberListByAccount";
		
		public static final String contractListByPlace = "ContractListByPlace";
		public static final String resourceTypeListByPlace = "ResourceTypeListByPlace";
	
	}

	public static class PlaceSubPath{
		/**
		 * The value begins with a lowercase "p" while the other values in this class start in
		 * upper case; the literal is kept exactly as shown.
		 */
		public static final String placeGet = "placeGet";
		public static final String placeListByAccount = "PlaceListByAccount";
		public static final String placeUpdate = "PlaceUpdate";
		public static final String placeAdd = "PlaceAdd";
		public static final String placeDelete = "PlaceDelete";
		public static final String placeListByAccountModified = "PlaceListByAccountModified";
	}

	/**
	 * deviceListByUser and deviceListByUser2 are distinct values. The track lists also live here,
	 * so they join devicePath, as in "device/TrackListByDevice".
	 */
	public static class DeviceSubPath{
		public static final String deviceListByAccount = "DeviceListByAccount";
		public static final String deviceListByUser = "DeviceListByUser";
		public static final String deviceListByUser2 = "DeviceListByUser2";
		public static final String trackListByAccount = "TrackListByAccount";
		public static final String trackListByDevice = "TrackListByDevice";
		public static final String deviceListByUserModified = "DeviceListByUserModified";
		public static final String trackListByAccountModified = "TrackListByAccountModified";
		public static final String trackListByDeviceModified = "TrackListByDeviceModified";
		public static final String deviceGet = "DeviceGet";
		public static final String deviceActivityList = "DeviceActivityList";
		/**
		 * The value is entirely lowercase, unlike the constant's name and the other values in this
		 * class.
		 */
		public static final String rucListByDevice = "ruclistbydevice";
	}
	
	/**
	 * Only logbookListByUser has a "Modified" counterpart in this class; the entry names add and
	 * update entries separately from the logbook names.
	 */
	public static class LogbookSubPath{
		public static final String logbookListByUser = "LogbookListByUser";
		public static final String logbookAdd = "LogbookAdd";
		public static final String logbookEntryAdd = "LogbookEntryAdd";
		public static final String logbookEntryUpdate = "LogbookEntryUpdate";
		public static final String logbookEntryTypeList = "LogbookEntryTypeList";
		public static final String logbookUpdate = "LogbookUpdate";
		
		public static final String logbookListByUserModified = "LogbookListByUserModified";
		public static final String logbookEnforceCopy = "LogbookEnforceCopy";
		
	
	}
	
	/**
	 * reminderListByAccount is grouped here, so with assetPath it forms
	 * "asset/ReminderListByAccount".
	 */
	public static class AssetSubPath{
		public static final String assetListByAccountModified = "AssetListByAccountModified";
		public static final String assetLocationInventory = "AssetLocationInventory";
		public static final String assetListByAccount = "AssetListByAccount";
		public static final String assetUpdate = "AssetUpdate";
		public static final String assetAdd = "AssetAdd";
		public static final String assetsScan = "AssetsScan";
		
		public static final String reminderListByAccount = "ReminderListByAccount";
	}
	
	/**
	 * These names join docketPath, giving paths such as "transport/DocketGet". DocketPhotoUpdate
	 * and DocketPhotoSave are two distinct values.
	 */
	public static class DocketSubPath{
		public static final String docketListByRun = "DocketListByRun";
        public static final String docketListByRunModified = "DocketListByRunModified";
		public static final String docketGet = "DocketGet";
        public static final String docketListByUser = "DocketListByUser";
		public static final String docketUpdate = "DocketUpdate";
		public static final String docketDelete = "DocketDelete";
		public static final String docketAdd = "DocketAdd";
		
		public static final String docketPhotoGet = "DocketPhotoGet";
		public static final String docketPhotoUpdate = "DocketPhotoUpdate";
		public static final String docketPhotoSave = "DocketPhotoSave";
		public static final String docketItemAdd = "DocketItemAdd";
		public static final String docketItemUpdate = "DocketItemUpdate";
		public static final String docketListByUserModified = "DocketListByUserModified";
	}
	
	/**
	 * Neither EventSubPath nor StageSubPath has a matching prefix field, so a caller must choose
	 * one; the value alone holds no resource part.
	 */
	public static class EventSubPath{
		public static final String getEventList = "GetEventList";
	}
	
	public static class StageSubPath{
		public static final String getStageList = "GetStageList";
	}
	
	/**
	 * Values are spelled "Timecard" with a lowercase c, while MobilePath.TIME_CARD_ADD is
	 * "TimeCardAdd", so the two strings are not equal.
	 */
	public static class TimeCardSubPath{
		public static final String timecardListByAccount = "TimecardListByAccount";
		public static final String timecardListByUser = "TimecardListByUser";
		public static final String timecardListByManager = "TimecardListByManager";
        public static final String timecardListByManagerModified = "TimecardListByManagerModified";
        public static final String timecardListByJob = "TimecardListByJob";
        public static final String timecardListByUserModified = "TimecardListByUserModified";
		public static final String timecardAdd = "TimecardAdd";
		public static final String timecardUpdate = "TimecardUpdate";
	
	}
	
	/**
	 * Despite its name, this holds operation names, not a prefix. The prefix is inventoryPath, so
	 * together they give "inventory/ProductListByAccount".
	 */
	public static class InventoryPath{
		public static final String productListByAccount = "ProductListByAccount";
		public static final String productListByAccountModified = "ProductListByAccountModified";
	}
	
	/**
	 * checklistResultListByAccount and checklistListByAccount differ only by the word "Result".
	 * Adding a result is named in MobilePath as CHECKLIST_RESULT_ADD, while this class offers
	 * ChecklistResultSave.
	 */
	public static class ChecklistSubPath{

        public static final String checklistResultListByAccount = "ChecklistResultListByAccount";
        public static final String checklistResultListByAccountModified = "ChecklistResultListByAccountModified";
        public static final String checklistResultListByDevice = "ChecklistResultListByDevice";
        public static final String checklistResultItemGet = "ChecklistResultItemGet";
        public static final String checklistResultSave = "ChecklistResultSave";
        public static final String checklistResultItemSave = "ChecklistResultItemSave";
        public static final String checklistResultListByUser = "ChecklistResultListByUser";
        public static final String checklistListByAccount = "ChecklistListByAccount";
        public static final String checklistListByAccountModified = "ChecklistListByAccountModified";
    }
	
	/**
	 * Holds only list names and a single save name, each joined to kanbanPath, as in
	 * "kanban/KanbanSave".
	 */
	public static class KanbanSubPath{
		
		public static final String kanbanListByUser = "KanbanListByUser";
        public static final String kanbanListByUserModified = "KanbanListByUserModified";
		public static final String kanbanSave = "KanbanSave";
	}

	/**
	 * Groups four kinds of record under healthAndSafetyPath, giving paths such as
	 * "healthandsafety/HazardAdd". Hazards and incidents each have a list, a modified list, an add
	 * and three photo names.
	 */
	public static class HealthAndSafetySubPath{

		public static final String HAZARD_LIST_BY_ACCOUNT = "HazardListByAccount";
		public static final String HAZARD_LIST_BY_ACCOUNT_MODIFIED = "HazardListByAccountModified";
		public static final String HAZARD_ADD = "HazardAdd";
		public static final String HAZARD_PHOTO_ADD = "HazardPhotoAdd";
		public static final String HAZARD_PHOTO_LIST = "HazardPhotoList";
		public static final String HAZARD_PHOTO_GET = "HazardPhotoGet";

		public static final String INCIDENT_LIST_BY_ACCOUNT = "IncidentListByAccount";
		public static final String INCIDENT_LIST_BY_ACCOUNT_MODIFIED = "IncidentListByAccountModified";
		public static final String INCIDENT_ADD = "IncidentAdd";
		public static final String INCIDENT_PHOTO_ADD = "IncidentPhotoAdd";
		public static final String INCIDENT_PHOTO_LIST = "IncidentPhotoList";
		public static final String INCIDENT_PHOTO_GET = "IncidentPhotoGet";

		public static final String MEETING_LIST_BY_USER = "MeetingListByUser";
		public static final String MEETING_ADD = "MeetingAdd";
		public static final String MEETING_UPDATE = "MeetingUpdate";

		/**
		 * The SOS values differ in case, "SOSEventList" against "SosEventAdd", so they cannot be
		 * built from one shared stem.
		 */
		public static final String SOS_EVENT_LIST = "SOSEventList";
		public static final String SOS_EVENT_LIST_MODIFIED = "SOSEventListModified";
		public static final String SOS_EVENT_ADD = "SosEventAdd";

	}

}

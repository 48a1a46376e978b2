package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When selected time on DateTimePicker dialog
 */

public class DateTimePickerOnTimeSetEvent extends BaseEvent {

}

package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Survey list event
 */
public class SurveyListEvent extends BaseEvent {
}

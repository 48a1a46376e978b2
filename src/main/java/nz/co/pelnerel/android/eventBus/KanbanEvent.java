package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Kanban event
 */
public class KanbanEvent extends BaseEvent {
}

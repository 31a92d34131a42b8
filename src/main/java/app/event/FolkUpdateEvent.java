package app.event;

/** 家人列表有变（添加、移出）时发出，订阅方重载家人列表。 */
public class FolkUpdateEvent {
}

package app.event;

/** 聊天记录有变时发出，消息列表页收到后整表重载。 */
public class ChatMessageEvent {
}

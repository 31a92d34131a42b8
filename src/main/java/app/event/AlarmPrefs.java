package app.event;

/** 报警提醒事件；首页在销毁时按此类解除订阅。 */
public class AlarmPrefs {
}

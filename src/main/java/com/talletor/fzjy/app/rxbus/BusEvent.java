package com.talletor.fzjy.app.rxbus;

/** 设备控制页订阅的总线事件。 */
public class BusEvent {
}

package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * 家政服务key值类
 */
public class HouseKeepTypeBean implements Serializable {
}

/*
 * Describes one device attribute for display: a label flag, a name, a value with its type name, a
 * direction, an optional view link and the point commands that act on it.
 */
package com.admin.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class IbmsDeviceAttributeVO {

    /**
     * 是否标题展示
     */
    private Byte labelShow;

    /**
     * 属性名称（标题/子文字）
     */
    private String name;

    /**
     * 值类型（string/number/boolean）
     */
    private String valueType;

    /**
     * 属性值
     */
    private String value;

    /**
     * 方向（in/out）
     */
    private Byte readOnly;

    /**
     * 视图页面，通常跳转视图点位，比如摄像头查看视频流
     */
    private String href;

    /**
     * 点位操作指令
     */
    private List<IbmsPointCommandVO> commands ;
}

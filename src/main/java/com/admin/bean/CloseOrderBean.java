/*
 * Serializable request holder with a list of ids and one Integer type, read and written through
 * Lombok accessors.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CloseOrderBean implements Serializable {
    private List<Long> ids;

    private Integer type;
}

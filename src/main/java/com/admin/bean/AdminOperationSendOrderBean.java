/*
 * Serializable request holder that pairs one id with an array of xcId values.
 */
package com.admin.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdminOperationSendOrderBean implements Serializable {
    private Long id;

    private Long[] xcId;
}

/*
 * Serializable holder for an id, a prefix and a count, where the count defaults to one.
 */
package com.talletor.pay;

import java.io.Serializable;

public class PayOrderChildBean implements Serializable {
    private Long id;
    /**
     * num starts at 1, so an instance whose setNum is never called holds 1 rather than null;
     * setNum can still store null.
     */
    private Integer num = 1;
    private String prefix;

    public Long getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}

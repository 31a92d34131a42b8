/*
 * Serializable holder for one bound card: FragmentDoorCar parses the card list response into an
 * array of these, shows them in its pager and sends cardNum back when unbinding.
 */
package com.ralroria.bean;

import java.io.Serializable;

public class DoorCarResultBean implements Serializable {
    /**
     * Boxed Long, so it can be null; the unbind call turns it into a path segment by string
     * concatenation.
     */
    private Long cardNum;
    private String bindUser;
    private String useUser;
    private String houseName;

    public String getBindUser() {
        return bindUser;
    }

    public Long getCardNum() {
        return cardNum;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getUseUser() {
        return useUser;
    }

    public void setBindUser(String bindUser) {
        this.bindUser = bindUser;
    }

    public void setCardNum(Long cardNum) {
        this.cardNum = cardNum;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setUseUser(String useUser) {
        this.useUser = useUser;
    }
}

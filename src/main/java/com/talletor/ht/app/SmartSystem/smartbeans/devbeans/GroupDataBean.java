/*
 * Carries group icons and group names as two separate lists, with nothing checking that their
 * lengths match or that their indexes line up; unlike the neighbouring beans it is not
 * Serializable.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.util.List;

public class GroupDataBean {
    private List<Integer> groupIcon;
    private List<String> groupName;


    public List<Integer> getGroupIcon() {
        return groupIcon;
    }

    public List<String> getGroupName() {
        return groupName;
    }

    public void setGroupIcon(List<Integer> groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupName(List<String> groupName) {
        this.groupName = groupName;
    }
}

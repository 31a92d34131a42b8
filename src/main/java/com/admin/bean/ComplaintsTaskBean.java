/*
 * Extends CommonTaskBean with complaint text, so one object carries the shared task fields plus
 * title, description, pictures, reply and a String reply time.
 */
package com.admin.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ComplaintsTaskBean extends CommonTaskBean implements Serializable {
    private String propertyName;
    private String title;
    private String desc;
    private String pictures;
    private String callOwner;
    private String reply;
    private String replyTime;

}

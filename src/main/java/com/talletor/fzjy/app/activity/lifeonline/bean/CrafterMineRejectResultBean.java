/*
 * Empty serializable bean; it keeps none of a reply's content.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

public class CrafterMineRejectResultBean implements Serializable {


}

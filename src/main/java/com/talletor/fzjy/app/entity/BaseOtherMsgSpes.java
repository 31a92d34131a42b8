/*
 * Declares read-only access to a sysJyh, a nickname and a head image.
 */
package com.talletor.fzjy.app.entity;

public interface BaseOtherMsgSpes {

	public String getSysJyh();
	
	public String getNickname();
	
	public String getHeadImage();

}

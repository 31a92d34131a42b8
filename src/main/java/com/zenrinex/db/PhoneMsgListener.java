/*
 * Records a finished call in the local xUtils database. It writes one PhoneMsgHistory row, then
 * creates or overwrites the PhoneMsgList summary for the pair of this account's SIP key and the
 * other party. Database errors are printed and swallowed, so the caller always gets the history
 * object back, even if nothing was stored.
 */
package com.zenrinex.db;

import android.app.Activity;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.HistoryBean;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PhoneMsgListener {
	//保存通话记录
	public static PhoneMsgHistory saveCallMsgHistory(Activity mActivity, HistoryBean.CallParams callParams){

		PhoneMsgHistory msg = new PhoneMsgHistory();
		PhoneMsgList phoneMsgList = new PhoneMsgList();


		//保存聊天记录
		msg.setChatDate(callParams.getCalldate());
		// This account's SIP key comes from the application object; it also selects the summary
		// row below.
		msg.setMySipId(((UbiApplication) mActivity.getApplication()).getSipKey());
		msg.setTimestamp((System.currentTimeMillis()));
		msg.setFriendSipId(callParams.getTheguy());
		int type = callParams.getType();
		msg.setItemType(type);

		// Content is the call label followed directly by the nickname, with no separator.
		if (type == 1){
			msg.setContent("语音对讲呼叫" + callParams.getNickname());
		}else if (type == 2){
			msg.setContent("视频对讲呼叫" + callParams.getNickname());
		}else if (type == 3){
			msg.setContent("语音对讲呼入" + callParams.getNickname());
		}else if (type == 4){
			msg.setContent("视频对讲呼入" + callParams.getNickname());
		}

		//1.呼叫语音，2.呼叫视频，3.呼入语音，4.呼入视频
		if (type == 1 || type == 2){
			msg.setIsOut(1);
		}else{
			msg.setIsOut(0);
		}

		try {
			UbiApplication.getDb().saveOrUpdate(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}


		String mySipId = ((UbiApplication) mActivity.getApplicationContext()).getSipKey();
		String theSipId = callParams.getTheguy();

		PhoneMsgList phoneMsgList1 = null;
		try {
			// Finds the newest summary for this pair. If duplicates exist, only the newest one is
			// updated.
			phoneMsgList1 = UbiApplication.getDb().selector(PhoneMsgList.class)
					.where(WhereBuilder.b("mySipId", "=", mySipId).and(WhereBuilder.b("sipId","=",theSipId)))
					.orderBy("lastTimestamp", false)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}

		// No summary exists yet, so a new row is filled in and inserted.
		if (phoneMsgList1 == null){

			phoneMsgList.setLastTimestamp(System.currentTimeMillis()); //最后的消息时间
			phoneMsgList.setSipId(callParams.getTheguy());
			phoneMsgList.setUserName(callParams.getTheguy());
			phoneMsgList.setNickname(callParams.getNickname());
			phoneMsgList.setLastConversationTime(callParams.getCalldate());
			phoneMsgList.setIsGC(callParams.getHousecall());

			if (type == 1){
				phoneMsgList.setLastMsg("  " + "[语音对讲呼出]");
			}else if (type == 2){
				phoneMsgList.setLastMsg("  " + "[视频对讲呼出]");
			}else if (type == 3){
				phoneMsgList.setLastMsg("  " + "[语音对讲呼入]");
			}else if (type == 4){
				phoneMsgList.setLastMsg("  " + "[视频对讲呼入]");
			}
			phoneMsgList.setLastType(type);

			phoneMsgList.setPortraitUrl(callParams.getUrl());
			phoneMsgList.setMySipId(((UbiApplication) mActivity.getApplication()).getSipKey());
			// Only a missed incoming call counts as unread. Example: type 3 with talk time 0 gives
			// unread 1, while type 1 with talk time 0 gives 0.
			if (callParams.getTalktime() <= 0 && (type == 3 || type == 4)){  //未接来电设为未读
				phoneMsgList.setUnread(1);
			}else{
				phoneMsgList.setUnread(0);
			}

			try {
				UbiApplication.getDb().saveOrUpdate(phoneMsgList);
			} catch (DbException e) {
				e.printStackTrace();
			}

		}else{

			// The existing row is overwritten with the latest call, so its unread flag is
			// recomputed too; an answered call after a missed one resets it to 0.
			phoneMsgList1.setLastTimestamp(System.currentTimeMillis()); //最后的消息时间
			phoneMsgList1.setSipId(callParams.getTheguy());
			phoneMsgList1.setUserName(callParams.getTheguy());
			phoneMsgList1.setNickname(callParams.getNickname());
			phoneMsgList1.setLastConversationTime(callParams.getCalldate());
			phoneMsgList1.setIsGC(callParams.getHousecall());

			if (type == 1){
				phoneMsgList1.setLastMsg("  " + "[语音对讲呼出]");
			}else if (type == 2){
				phoneMsgList1.setLastMsg("  " + "[视频对讲呼出]");
			}else if (type == 3){
				phoneMsgList1.setLastMsg("  " + "[语音对讲呼入]");
			}else if (type == 4){
				phoneMsgList1.setLastMsg("  " + "[视频对讲呼入]");
			}
			phoneMsgList1.setLastType(type);

			phoneMsgList1.setPortraitUrl(callParams.getUrl());
			phoneMsgList1.setMySipId(((UbiApplication) mActivity.getApplication()).getSipKey());
			if (callParams.getTalktime() <= 0 && (type == 3 || type == 4)){ //未接来电设为未读
				phoneMsgList1.setUnread(1);
			}else{
				phoneMsgList1.setUnread(0);
			}

			try {
				// update writes to the row found above, identified by its id.
				UbiApplication.getDb().update(phoneMsgList1);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		// The history object is returned whether or not the saves succeeded.
		return msg;
	}

}

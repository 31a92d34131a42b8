/*
 * Writes call and pass records to the local database. Each record method stores one history row,
 * then creates or updates the per-friend summary row, found by friend SIP id, with the last
 * message, type, timestamps and unread count. Calls, received passes and sent passes each set
 * their own item type and summary text, and helpers delete rows or set a friend's unread count
 * directly. Database errors are printed and swallowed, except that the pass methods return null
 * when one occurs.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.HistoryBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ChatRecordUtils {

    /**
     * Shared formatter for pass timestamps: month, day, hour and minute in the device locale, with
     * no year.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    /**
     * Deletes the given history row through its DAO; a SQLException is only printed, and the row
     * may remain.
     */
    public static void deleteHistory(Activity activity, MsgHistory history) {
        try {
            DbHelper.getInstance().getMsgHistoryDao().delete(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one summary row; history rows for the same peer are not touched here.
     */
    public static void deleteMsgList(Activity activity, MsgList msgList) {
        try {
            DbHelper.getInstance().getMsgListDao().delete(msgList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the history row for one call, then creates or updates the peer's summary row, and
     * returns the history row even if either save failed. Types 1 and 2 are outgoing and 3 and 4
     * incoming, as isOut shows; each type has its own content prefix and summary text, and both
     * branches refresh the summary fields from callParams.
     */
    public static MsgHistory recordCall(Activity activity, HistoryBean.CallParams callParams) {
        MsgHistory msgHistory = new MsgHistory();
        MsgList msgList = new MsgList();

        msgHistory.setChatDate(callParams.getCalldate());
        msgHistory.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
        msgHistory.setTimestamp(System.currentTimeMillis());
        msgHistory.setFriendSipId(callParams.getTheguy());
        // Any type outside 1 to 4 leaves content and summary text unset and is stored as incoming,
        // with isOut 0.
        int type = callParams.getType();
        msgHistory.setItemType(type);
        if (type == 1)
            msgHistory.setContent("语音对讲呼叫" + callParams.getNickname());
        else if (type == 2)
            msgHistory.setContent("视频对讲呼叫" + callParams.getNickname());
        else if (type == 3)
            msgHistory.setContent("语音对讲呼入" + callParams.getNickname());
        else if (type == 4)
            msgHistory.setContent("视频对讲呼入" + callParams.getNickname());
        if (type == 1 || type == 2)
            msgHistory.setIsOut(1);
        else
            msgHistory.setIsOut(0);
        try {
            // The history row is written before the summary, and a failure here is only printed,
            // so the summary is still updated.
            DbHelper.getInstance().getMsgHistoryDao().createOrUpdate(msgHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Looked up after the history row is written; null means this peer has no summary row yet.
        msgList = DbHelper.getInstance().getMsgList(activity, callParams.getTheguy());

        if (msgList == null) {

            msgList = new MsgList();
            msgList.setLastTimestamp(System.currentTimeMillis());
            msgList.setFriendJid(callParams.getTheguy());
            msgList.setUserName(callParams.getTheguy());
            msgList.setNickname(callParams.getNickname());
            msgList.setLastConversationTime(callParams.getCalldate());
            msgList.setIsGC(callParams.getHousecall());
            if (type == 1)
                msgList.setLastMsg("  [语音对讲呼出]");
            else if (type == 2)
                msgList.setLastMsg("  [视频对讲呼出]");
            else if (type == 3)
                msgList.setLastMsg("  [语音对讲呼入]");
            else if (type == 4)
                msgList.setLastMsg("  [视频对讲呼入]");

            msgList.setLastType(type);
            msgList.setPortraitUrl(callParams.getUrl());
            msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
            // A new row starts unread only for a missed incoming call: type 3 with talktime 0
            // gives 1, while type 3 with talktime 12, or type 1 with talktime 0, gives 0.
            if (callParams.getTalktime() > 0
                    || (type != 3 && type != 4)) {
                msgList.setUnread(0);
            } else {
                msgList.setUnread(1);
            }

            try {
                // createOrUpdate inserts the new row, while the other branch uses update on the
                // row it loaded.
                DbHelper.getInstance().getMsgListDao().createOrUpdate(msgList);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            msgList.setLastTimestamp(System.currentTimeMillis());
            msgList.setFriendJid(callParams.getTheguy());
            msgList.setUserName(callParams.getTheguy());
            msgList.setNickname(callParams.getNickname());
            msgList.setLastConversationTime(callParams.getCalldate());
            msgList.setIsGC(callParams.getHousecall());
            if (type == 1)
                msgList.setLastMsg("  [语音对讲呼出]");
            else if (type == 2)
                msgList.setLastMsg("  [视频对讲呼出]");
            else if (type == 3)
                msgList.setLastMsg("  [语音对讲呼入]");
            else if (type == 4)
                msgList.setLastMsg("  [视频对讲呼入]");
            msgList.setLastType(type);
            msgList.setPortraitUrl(callParams.getUrl());
            msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
            // An existing row's unread count rises by one for a missed incoming call and is
            // otherwise kept.
            if (callParams.getTalktime() > 0
                    || (type != 3 && type != 4)) {
                msgList.setUnread(msgList.getUnread());
            } else {
                // Example: an unread count of 2 plus a missed type 4 call becomes 3.
                msgList.setUnread(msgList.getUnread() + 1);
            }
            try {
                DbHelper.getInstance().getMsgListDao().update(msgList);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return msgHistory;
    }

    /**
     * Overwrites the unread count of the summary row for SipId; does nothing when the peer has no
     * row, and a SQLException is only printed.
     */
    public static void setUnread(Activity activity, String SipId, int unread) {
        MsgList msgList = new MsgList();
        try {
            msgList = DbHelper.getInstance().getMsgList(activity, SipId);
            if (msgList != null) {
                msgList.setUnread(unread);
                DbHelper.getInstance().getMsgListDao().update(msgList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a pass received from friendSipId and returns its history row, or null if any
     * database step throws. Content containing "CMD":104 is typed -2 and summarized with a fixed
     * text naming the sender; any other content is typed 6 and shown in full as the last message.
     */
    public static MsgHistory recordPassCertificateReceived(Activity activity, String friendSipId, String passCertificate) {
        MsgHistory msgHistory = new MsgHistory();
        MsgList msgList = new MsgList();
        Date date = new Date(System.currentTimeMillis());
        // Pass records take their chat date from the shared formatter at the current time, whereas
        // calls take the date from callParams.
        msgHistory.setChatDate(dateFormat.format(date));
        msgHistory.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
        msgHistory.setTimestamp(System.currentTimeMillis());
        msgHistory.setFriendSipId(friendSipId);
        int type = passCertificate.contains("\"CMD\":104") ? -2 : 6;
        msgHistory.setItemType(type);
        msgHistory.setContent(passCertificate);
        msgHistory.setIsOut(0);
        try {
            // History is saved first and the summary afterwards in the same try, so if a summary
            // step throws, the history row is already stored even though null is returned.
            DbHelper.getInstance().getMsgHistoryDao().createOrUpdate(msgHistory);
            msgList = DbHelper.getInstance().getMsgList(activity, friendSipId);
            if (msgList == null) {
                msgList = new MsgList();
                msgList.setLastTimestamp(System.currentTimeMillis());
                msgList.setFriendJid(friendSipId);
                if (type == -2) {
                    msgList.setLastMsg("  [收到 " + friendSipId + " 发来的通行证]");
                } else
                    msgList.setLastMsg(passCertificate);
                msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
                // A first message from this peer starts the unread count at 1.
                msgList.setUnread(1);
                msgList.setLastType(type);
                DbHelper.getInstance().getMsgListDao().createOrUpdate(msgList);
            } else {
                msgList.setLastTimestamp(System.currentTimeMillis());
                msgList.setFriendJid(friendSipId);
                if (type == -2) {
                    msgList.setLastMsg("  [收到 " + friendSipId + " 发来的通行证]");
                } else
                    msgList.setLastMsg(passCertificate);
                msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
                msgList.setLastType(type);
                // The count is reset to 0 when ConversationActivity currently shows this peer's
                // conversation, and otherwise rises by one, for example from 4 to 5.
                msgList.setUnread(
                        TextUtils.equals(friendSipId, ConversationActivity.currentFriendSipId) ?
                                0 : msgList.getUnread() + 1
                );
                DbHelper.getInstance().getMsgListDao().update(msgList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return msgHistory;
    }

    /**
     * Sent-pass counterpart of recordPassCertificateReceived: content containing "CMD":104 is
     * typed -1 and summarized with a fixed text naming the recipient, and other content is typed
     * 5. The row is marked outgoing, and null is returned on a database error.
     */
    public static MsgHistory recordPassCertificateSent(Activity activity, String friendSipId, String passCertificate) {
        MsgHistory msgHistory = new MsgHistory();
        MsgList msgList = new MsgList();
        Date date = new Date(System.currentTimeMillis());
        msgHistory.setChatDate(dateFormat.format(date));
        msgHistory.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
        msgHistory.setTimestamp(System.currentTimeMillis());
        msgHistory.setFriendSipId(friendSipId);
        int type = passCertificate.contains("\"CMD\":104") ? -1 : 5;
        msgHistory.setItemType(type);
        msgHistory.setContent(passCertificate);
        msgHistory.setIsOut(1);
        try {
            DbHelper.getInstance().getMsgHistoryDao().createOrUpdate(msgHistory);
            msgList = DbHelper.getInstance().getMsgList(activity, friendSipId);
            if (msgList == null) {
                msgList = new MsgList();
                msgList.setLastTimestamp(System.currentTimeMillis());
                msgList.setFriendJid(friendSipId);
                if (type == -1)
                    msgList.setLastMsg("  [向 " + friendSipId + " 发送通行证]");
                else
                    msgList.setLastMsg(passCertificate);
                // Neither this branch nor the update branch sets unread, so sending a pass never
                // changes the peer's unread count.
                msgList.setLastType(type);
                msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
                DbHelper.getInstance().getMsgListDao().createOrUpdate(msgList);
            } else {
                msgList.setLastTimestamp(System.currentTimeMillis());
                msgList.setFriendJid(friendSipId);
                if (type == -1)
                    msgList.setLastMsg("  [向 " + friendSipId + " 发送通行证]");
                else
                    msgList.setLastMsg(passCertificate);
                msgList.setLastType(type);
                msgList.setMySipId(((UbiApplication) activity.getApplication()).getSipKey());
                DbHelper.getInstance().getMsgListDao().update(msgList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return msgHistory;
    }

}

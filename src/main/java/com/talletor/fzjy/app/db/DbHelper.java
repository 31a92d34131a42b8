package com.talletor.fzjy.app.db;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现消息数据库的增改查等操作
 */
public class DbHelper extends DbBase {
    private static DbHelper dbHelper;//使用单例设计模式

    /**
     * 构造函数
     *
     * @param context
     */
    public DbHelper(Context context) {

        super(context);

    }

    /**
     * 类实例化
     *
     * @return
     */
    public static DbHelper getInstance() {

        if (dbHelper == null) {
            dbHelper = new DbHelper(UbiApplication.getInstance());
        }
        return dbHelper;
    }

    /**
     * 是否已经实例化
     *
     * @return
     */
    public static boolean isInstance() {
        if (dbHelper != null) {
            return true;
        }
        return false;
    }

    /**
     * 插入一条消息列表条目
     *
     * @param list
     * @return
     */
    public boolean InsertMsgList(MsgList list) {
        try {
            getMsgListDao().create(list);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按字段条件查询某表记录
     *
     * @param personClass
     * @param field
     * @param val
     * @return
     */
    public <T> List<T> queryCondition(Class<T> personClass, String field, String val) {
        List<T> person = null;
        try {
            QueryBuilder query = getAllDao(personClass).queryBuilder();
            query.where().eq(field, val);
            person = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return person;
    }

    /**
     * 调用该类Dao的createOrUpdate
     *
     * @param myClass
     * @return 成功返回true
     */
    public boolean creadteTableDao(Class myClass) {
        if (myClass != null) {
            try {
                Dao dao = getAllDao(myClass);
                dao.createOrUpdate(myClass);
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("创建表失败");
            }
        }
        return false;
    }

    /**
     * 通过mySipId和friendSipId获取第一条条目
     *
     * @param context
     * @param sipId
     * @return
     */

    public MsgHistory getMsgHistory(Context context, String sipId) {
        String mySipId = ((UbiApplication) context.getApplicationContext()).getSipKey();
        try {
            Dao<MsgHistory, Integer> dao = getMsgHistoryDao();
            QueryBuilder qb = dao.queryBuilder();
            Where w = qb.where();
            w.eq("mySipId", mySipId);
            w.and();
            w.eq("friendSipId", sipId);
            MsgHistory entity = (MsgHistory) qb.queryForFirst();
            return entity;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MsgHistory getMsgHistory(String msgDbId) {
        MsgHistory history = null;
        try {
            Dao<MsgHistory, Integer> dao = getMsgHistoryDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.orderBy("timestamp", false);
            Where w = qb.where();
            w.eq("id", msgDbId);
            history = (MsgHistory) qb.queryForFirst();
            return history;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * 获取同一人聊天内容历史条目总和
     *
     * @param context
     * @param friendSipId
     * @return
     */
    public List<MsgHistory> getAllMsgHistory(Context context, String friendSipId) {
        String mySipId = ((UbiApplication) context.getApplicationContext()).getSipKey();
        try {
            QueryBuilder qb = getMsgHistoryDao().queryBuilder();
            Where w = qb.where();
            w.eq("mySipId", mySipId);
            w.and();
            w.eq("friendSipId", friendSipId);
            List<MsgHistory> newList = qb.query();
            return newList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取消息列表条目总和，按lastTimestamp降序排列
     *
     * @param activity
     */
    public List<MsgList> getAllMsgList(Activity activity) {
        String mySipId = ((UbiApplication) activity.getApplication()).getSipKey();
        try {
            QueryBuilder qb = getMsgListDao().queryBuilder();
            qb.orderBy("lastTimestamp", false);
            Where w = qb.where();
            w.eq("mySipId", mySipId);
            List<MsgList> newList = qb.query();
            return newList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过mySipId和sipId获取消息列表中最新的条目
     *
     * @param context
     * @param sipId
     * @return
     */
    public MsgList getMsgList(Context context, String sipId) {
        String mySipId = ((UbiApplication) context.getApplicationContext()).getSipKey();
        try {
            QueryBuilder qb = getMsgListDao().queryBuilder();
            qb.orderBy("lastTimestamp", false);
            Where w = qb.where();
            w.eq("mySipId", mySipId);
            w.and();
            w.eq("sipId", sipId);
            MsgList entity = (MsgList) qb.queryForFirst();
            return entity;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MsgList> getMsgListsByParamString(Activity activity, String key) {
        String mySipId = ((UbiApplication) activity.getApplication()).getSipKey();
        try {
            QueryBuilder qb = getMsgListDao().queryBuilder();
            qb.orderBy("lastTimestamp", false);
            Where w = qb.where();
            w.eq("mySipId", mySipId);
            w.and();
            w.eq("sipId", "'%" + key + "%'");
            List entity = (List) qb.queryForFirst();
            return entity;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据用户mySipId条目，判断未读消息总和数，然后统计数量number，不通过取出条目addAll方式进行
     *
     * @param activity
     * @return
     */
    public int getPrivateMsgUnreadCount(Activity activity) {
        int count = 0;
        try {
            //获取用户的mySipId，通过此来筛选条目，然后统计条目的unread总和
            String mySipId = ((UbiApplication) activity.getApplication()).getSipKey();
            GenericRawResults<String[]> result = DbHelper.getInstance().getMsgListDao().queryRaw(
                    "select sum(unread) from msgList where mySipId = ?", mySipId
            );
            String[] firstResult = result.getFirstResult();
            if (firstResult != null && firstResult.length > 0) {
                if (firstResult[0] != null && !firstResult[0].equals("0"))
                    count = Integer.parseInt(firstResult[0]);
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }


        return count;
    }

    /**
     * 消息列表每次点击后，将对应未读消息置零，不再显示未读消息数目小红点
     *
     * @param activity
     * @param key
     * @return
     */
    public boolean resetPrivateMsgUnreadCount(Activity activity, String key) {
        try {
            String mySipId = ((UbiApplication) activity.getApplication()).getSipKey();
            String s = "update msgList set unread=0 where mySipId=? and sipId=?";
            getMsgListDao().updateRaw(s, mySipId, key);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断该条消息是否以前存在过，
     *
     * @param msgId msgId是消息标识id
     * @return
     */
    public boolean isExistMsg(String msgId) {
        try {
            GenericRawResults<String[]> res = getInstance().getMsgListDao().queryRaw(
                    "select count(id) from MsgHistory where msgId = ?", msgId
            );
            String[] rets = res.getFirstResult();
            if (rets != null && rets.length > 0) {
                if (rets[0] != null) {
                    return !rets[0].equals("0");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /***
     * 获取与某人的聊天历史记录，先取id小于给定值的最新10条，然后按id升序排序
     *
     * @param activity
     * @param friendUid
     * @param id
     * @return
     */

    public List<MsgHistory> pagingMsgHistory(final Activity activity, String friendUid, int id) {
        List<MsgHistory> chatHistoryList = new ArrayList<>();
        try {
            final String mySipId = ((UbiApplication) activity.getApplication()).getSipKey();
            String sql = "select " + "id,mySipId,friendSipId,isOut,itemType,content,chatDate,timestamp,bigImg,ext,unread,status"
                    + " from(select * from MsgHistory where "
                    + "mySipId=? and "
                    + "friendSipId=? and "
                    + "id<" + id + " "
                    + "order by id desc limit 10) order by id asc;";
            GenericRawResults<MsgHistory> result = getInstance().getMsgHistoryDao().queryRaw(
                    sql,
                    new RawRowMapper<MsgHistory>() {
                        @Override
                        public MsgHistory mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            MsgHistory entity = new MsgHistory();
                            entity.setId(Integer.parseInt(resultColumns[0]));
                            entity.setMySipId(resultColumns[1]);
                            entity.setFriendSipId(resultColumns[2]);
                            entity.setIsOut(Integer.parseInt(resultColumns[3]));
                            entity.setItemType(Integer.parseInt(resultColumns[4]));
                            entity.setContent(resultColumns[5]);
                            entity.setChatDate(resultColumns[6]);
                            entity.setTimestamp(Long.parseLong(resultColumns[7]));
                            entity.setBigImg(resultColumns[8]);
                            entity.setExt(resultColumns[9]);
                            entity.setUnread(Integer.parseInt(resultColumns[10]));
                            entity.setStatus(Integer.parseInt(resultColumns[11]));
                            return entity;
                        }
                    },
                    String.valueOf(mySipId), String.valueOf(friendUid)
            );
            for (MsgHistory ce : result) {
                chatHistoryList.add(ce);
            }
        } catch (SQLException e) {
        }

        return chatHistoryList;
    }

    /**
     * 获取与某人最新的10条聊天记录，按id升序排序
     *
     * @param context
     * @param friendUid
     * @return
     */
    public List<MsgHistory> pagingMsgHistoryFirstPage(Context context, String friendUid) {
        List<MsgHistory> chatHistoryList = new ArrayList<>();
        try {
            String mySipId = ((UbiApplication) context.getApplicationContext()).getSipKey();
            String sql = "select " + "id,mySipId,friendSipId,isOut,itemType,content,chatDate,timestamp,bigImg,ext,unread,status"
                    + " from(select * from MsgHistory where "
                    + "mySipId=? and "
                    + "friendSipId=? "
                    + "order by id desc limit 10) order by id asc;";
            GenericRawResults<MsgHistory> result = getMsgHistoryDao().queryRaw(
                    sql,
                    new RawRowMapper<MsgHistory>() {
                        @Override
                        public MsgHistory mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            MsgHistory entity = new MsgHistory();
                            entity.setId(Integer.parseInt(resultColumns[0]));
                            entity.setMySipId(resultColumns[1]);
                            entity.setFriendSipId(resultColumns[2]);
                            entity.setIsOut(Integer.parseInt(resultColumns[3]));
                            entity.setItemType(Integer.parseInt(resultColumns[4]));
                            entity.setContent(resultColumns[5]);
                            entity.setChatDate(resultColumns[6]);
                            entity.setTimestamp(Long.parseLong(resultColumns[7]));
                            entity.setBigImg(resultColumns[8]);
                            entity.setExt(resultColumns[9]);
                            entity.setUnread(Integer.parseInt(resultColumns[10]));
                            entity.setStatus(Integer.parseInt(resultColumns[11]));
                            return entity;
                        }
                    },
                    String.valueOf(mySipId), String.valueOf(friendUid)
            );
            for (MsgHistory ce : result) {
                chatHistoryList.add(ce);
            }
        } catch (SQLException e) {
        }

        return chatHistoryList;

    }

    /**
     * 根据chatDate获取条目
     *
     * @param at_uid
     * @return
     */
    public MsgHistory getProMsgHistory(Context context, String at_uid) {
        String myUid = ((UbiApplication) context.getApplicationContext()).getSipKey();
        try {
            Dao<MsgHistory, Integer> dao = getMsgHistoryDao();
            QueryBuilder qb = dao.queryBuilder();
            Where w = qb.where();
            w.eq("mySipId", myUid);
            w.and();
            w.eq("chatDate", at_uid);
            MsgHistory history = (MsgHistory) qb.queryForFirst();
            return history;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 更新聊天记录的状态
     *
     * @param msgDbId
     * @param status
     */
    public void updateMsgHistoryStatus(int msgDbId, int status) {
        MsgHistory history = getMsgHistory(String.valueOf(msgDbId));
        if (history != null) {
            history.setStatus(status);
            try {
                getInstance().getMsgHistoryDao().update(history);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 刷新图片地址
     *
     * @param msgDbId
     * @param content
     * @param bigImg
     * @return
     */
    public boolean updateMsgHistoryImagePath(int msgDbId, String content, String bigImg) {
        try {
            List<String> args = new ArrayList<>();
            String s = " isSuccess=1,msgXml='' ";
            if (!TextUtils.isEmpty(content)) {
                s += ",content=?";
                args.add(content);
            }
            if (!TextUtils.isEmpty(bigImg)) {
                s += ",bigImg=?";
                args.add(bigImg);
            }
            String sql = "update msgHistory set " +
                    s +
                    " where id=" + msgDbId;
            getMsgHistoryDao().updateRaw(sql, args.toArray(new String[0]));
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

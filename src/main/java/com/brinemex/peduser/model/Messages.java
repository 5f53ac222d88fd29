/*
 * Parses one message record from JSON and holds its fields. parse copies the id and the text
 * fields, formats "updateTime" into pubDate, then picks display names for the receiving and
 * sending parties, preferring "nick" over "mobile".
 */
package com.brinemex.peduser.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import unnamed.DateFormatUtils;

public class Messages extends Entity {

    /**
     * 内容
     */
    private String content;
    /**
     * 发布时间
     */
    private String pubDate;
    /**
     * 状态
     */
    private String state;
    /**
     * 标题
     */
    private String title;
    /**
     * 类型
     */
    private String type;

    /**
     * parse does not set appClient, messageCount or face; they stay 0 or null until their setters
     * are called.
     */
    private int appClient;
    private int messageCount;
    private long friendId;
    private String friendName;
    private String sender;
    private String face;
    private long senderId;

    //四个客户端
    public final static int CLIENT_MOBILE = 2;
    /**
     * Client type codes that callers can compare with appClient.
     */
    public final static int CLIENT_IPHONE = 4;
    public final static int CLIENT_ANDROID = 3;
    public final static int CLIENT_WINDOWS_PHONE = 5;


    public static Messages parse(JSONObject json) {
        // messages stays null only when json is null. Otherwise an object is returned even if a
        // later step throws.
        Messages messages = null;
        if (json != null) {
            // Any exception is printed and swallowed, so the object comes back with whatever
            // fields were set before the failure. For example, a missing "sender" object stops the
            // method before sender and senderId are set.
            try{
                messages = new Messages();
                messages.setId(json.getLongValue("id"));
                messages.setContent(json.getString("content"));
                messages.setState(json.getString("state"));
                messages.setTitle(json.getString("title"));
                messages.setType(json.getString("type"));

                // If "updateTime" is absent, pubDate stays null instead of being formatted.
                Date createTime = json.getDate("updateTime");
                if(createTime !=null)
                    messages.setPubDate(DateFormatUtils.format(createTime, "yyyy-MM-dd HH:mm:ss"));

                // A missing "accepter" is read as an empty one, so the sender fields are still set.
                JSONObject accepter = json.getJSONObject("accepter");
                if (accepter == null) accepter = new JSONObject();
                // getLongValue gives 0 when "id" is absent, as in the sender block below.
                messages.setFriendId(accepter.getLongValue("id"));
                //优先显示昵称
                String nick = accepter.getString("nick");
                // TextUtils.isEmpty treats null and "" alike, so a nick of "" falls back to
                // "mobile", which may itself be null.
                messages.setFriendName(TextUtils.isEmpty(nick)?accepter.getString("mobile"):nick);

                JSONObject sender = json.getJSONObject("sender");
                //优先显示昵称
                nick = sender.getString("nick");
                messages.setSender(TextUtils.isEmpty(nick)?sender.getString("mobile"):nick);
                // As with the accepter, a missing sender "id" gives 0.
                messages.setSenderId(sender.getLongValue("id"));

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return messages;
    }

    public int getAppClient() {
        return appClient;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getSender() {
        return sender;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAppClient(int appClient) {
        this.appClient = appClient;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


}

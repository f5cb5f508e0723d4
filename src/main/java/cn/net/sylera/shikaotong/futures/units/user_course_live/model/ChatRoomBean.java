/*
 * Holds one chat room message: the speaker's avatar, nickname and text.
 */
package cn.net.sylera.shikaotong.futures.units.user_course_live.model;

/**
 * 聊天室的一条消息
 */
public class ChatRoomBean {
    public String icHeader;       //头像
    public String userNickName;   //发言人
    public String userMessage;    //消息
}

/*
 * Turns a JSON message into display text in two parses: the string becomes a MessageInfoDto, and
 * that object's content string becomes a MessageReportAtom. The getters fall back to fixed
 * placeholder text when a parse left its object null.
 */
package io.lorrivio.wholesale_helper_universal.entity;

import android.util.Log;

import io.lorrivio.wholesale_helper_universal.utils.GsonUtil;

public class MessageAdapter {

    private MessageReportAtom messageReportAtom;
    private MessageInfoDto messageInfoDto;

    public MessageAdapter(String message) {
        // Any exception is swallowed. If only the second parse fails, messageInfoDto stays set, so
        // getType still works while the title and content use the placeholder.
        try {
            messageInfoDto = GsonUtil.getInstance().fromJson(message, MessageInfoDto.class);
            Log.d("-->>", messageInfoDto.getContent());
            messageReportAtom = GsonUtil.getInstance().fromJson(messageInfoDto.getContent(), MessageReportAtom.class);
        } catch (Exception e) {

        }
    }

    public String getTitle() {
        return (messageReportAtom == null) ? "一条新消息" : messageReportAtom.getMsgTitle();
    }

    public String getContent() {
        return (messageReportAtom == null) ? "一条新消息" : messageReportAtom.getMsgContext();
    }

    public String getType() {
        return (messageInfoDto == null) ? "消息类型" : messageInfoDto.getType();
    }
}

/*
 * Plain getter and setter holder with no checks; both fields stay null until set.
 */
package io.lorrivio.wholesale_helper_universal.entity;

/**
 * The title and text of a push message.
 */
public class MessageReportAtom {

    private String msgTitle;
    private String msgContext;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }
}

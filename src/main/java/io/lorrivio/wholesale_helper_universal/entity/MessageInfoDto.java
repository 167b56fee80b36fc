package io.lorrivio.wholesale_helper_universal.entity;

/**
 * A push payload: its content (itself JSON, a MessageReportAtom) and its type.
 */
public class MessageInfoDto {

    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

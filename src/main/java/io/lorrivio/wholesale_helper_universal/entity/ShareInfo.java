/*
 * Plain holder with getters and setters and no checks. Every field stays null until set, so
 * readers must handle a missing title, text, image or link.
 */
package io.lorrivio.wholesale_helper_universal.entity;

/**
 * What JS asks to share: title, text, image and link.
 */
public class ShareInfo {

    private String shareTitle;
    private String shareContent;
    /**
     * The image location is kept as a plain string, and nothing here checks its form.
     */
    private String shareImgUrl;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

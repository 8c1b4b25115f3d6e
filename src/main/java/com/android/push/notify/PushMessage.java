/*
 * Immutable holder for one push message: six values set once in the constructor and only read back
 * through the getters. Nothing here validates them, so any string may be null or empty.
 */
package com.android.push.notify;

/**
 * A push message: shown as a notification that opens its url, or opening the url at once.
 */
public class PushMessage {

    private final boolean showNotification;
    private final String url;
    private final String ticker;
    private final String title;
    private final String name;
    private final String content;

    /**
     * Arguments are stored exactly as given, nulls included; callers reading the strings must
     * handle missing values themselves.
     */
    public PushMessage(boolean showNotification, String url, String ticker, String title,
            String name, String content) {
        this.showNotification = showNotification;
        this.url = url;
        this.ticker = ticker;
        this.title = title;
        this.name = name;
        this.content = content;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getUrl() {
        return url;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

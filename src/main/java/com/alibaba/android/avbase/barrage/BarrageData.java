/*
 * Holds one barrage line's values as given to the constructor. Every field is fixed except the
 * nick, which setNick can replace later, so a shown line's sender name can change.
 */
package com.alibaba.android.avbase.barrage;

/**
 * A barrage line built from a message or a comment.
 */
public final class BarrageData implements IBarrageData {
    /**
     * Any object works as id; it is the value IBarrageView.removeItem is given to find this line.
     */
    private final Object id;
    private final long timestamp;
    private final String content;
    private final int textColorRes;
    private String nick;

    public BarrageData(Object id, String nick, String content, long timestamp, int textColorRes) {
        this.id = id;
        this.nick = nick;
        this.content = content;
        this.timestamp = timestamp;
        this.textColorRes = textColorRes;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getTextColorRes() {
        return textColorRes;
    }
}

/*
 * Defines the two topic tabs, each tying a position, a catalog code and a title string to the
 * fragment class that shows it. getTabByIdx finds a tab by position and falls back to PUB when
 * none matches, so an index such as 7 yields the first tab.
 */
package com.brinemex.peduser.activity.topic;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.topic.fragment.TopicFragment;

/**
 * 主题Tab项目
 *
 */
public enum TopicTab {

    /** 问过的问题 */
    PUB(0, 3, R.string.published_post, TopicFragment.class),
    /** 被回答的问题 */
    REPLY(1, 4, R.string.post_reply_list, TopicFragment.class),
    ;
    /**
     * These fields can be changed through the setters below; enum constants are single shared
     * instances, so a change is seen by every user of the tab.
     */
    private int idx;
    private int title;
    private int catalog;
    private Class<?> clz;

    /**
     * The argument order is idx, catalog, title, as in the constants above.
     */
    private TopicTab(int idx, int catalog, int title, Class<?> clz) {
        this.idx = idx;
        this.clz = clz;
        this.setCatalog(catalog);
        this.setTitle(title);
    }

    public static TopicTab getTabByIdx(int idx) {
        for (TopicTab tabItem : values()) {
            if (tabItem.getIdx() == idx) {
                return tabItem;
            }
        }

        return PUB;
    }

    public int getCatalog() {
        return catalog;
    }

    public Class<?> getClz() {
        return clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}

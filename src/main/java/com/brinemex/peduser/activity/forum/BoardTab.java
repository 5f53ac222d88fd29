/*
 * Enumerates the two board page tabs, each carrying a position index, a catalog number, a string
 * resource for its title and the fragment class that shows it; getTabByIdx maps a position back to
 * its tab.
 */
package com.brinemex.peduser.activity.forum;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.BoardTopicFragment;

/**
 * 版块页的Tab索引，枚举方式实现
 */
public enum BoardTab {
    /**
     * Constructor arguments run index, catalog, title, class, so NEW is index 0 with catalog 1 and
     * BEST is index 1 with catalog 2.
     */
    NEW(0, 1, R.string.new_string, BoardTopicFragment.class), BEST(1, 2, R.string.best_string, BoardTopicFragment.class);

    private Class<?> clz;
    private int idx;
    private int title;
    private int catalog;

    /**
     * Linear scan over values(): getTabByIdx(1) gives BEST, while an index with no tab, such as 2
     * or -1, gives null.
     */
    public static BoardTab getTabByIdx(final int idx) {
        for (final BoardTab qt : BoardTab.values()) {
            if (qt.getIdx() == idx) {
                return qt;
            }
        }
        return null;
    }

    BoardTab(final int idx, final int catalog, final int title, final Class<?> clz) {
        this.clz = clz;
        this.idx = idx;
        this.title = title;
        this.catalog = catalog;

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

    /**
     * Enum constants are single shared instances, so each setter changes the value for every user
     * of that constant.
     */
    public void setCatalog(final int catalog) {
        this.catalog = catalog;
    }

    public void setClz(final Class<?> clz) {
        this.clz = clz;
    }

    public void setIdx(final int idx) {
        this.idx = idx;
    }

    public void setTitle(final int title) {
        this.title = title;
    }

}

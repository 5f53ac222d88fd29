/*
 * Lists the two message tabs, each tying a pager position, a catalog number, a title string
 * resource and the fragment class that shows it. getTabByIdx maps a position back to its tab.
 */
package com.brinemex.peduser.activity.message;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.message.fragment.MessageFragment;

public enum MessageTab {

    /**
     * The arguments are position, catalog, title and fragment class: PRIVATE sits at position 0
     * with catalog 2, and SYSTEM at position 1 with catalog 1.
     */
    PRIVATE(0, 2, R.string.msg_grp_private, MessageFragment.class),
    SYSTEM(1, 1, R.string.msg_grp_sys, MessageFragment.class);

    private int idx;

    private int catalog;

    private int title;

    private Class<?> clz;

    private MessageTab(final int idx, final int catalog, final int title, final Class<?> clza) {
        this.setIdx(idx);
        this.setClz(clza);
        setCatalog(catalog);
        setTitle(title);
    }

    /**
     * Linear search over values(). An index that matches no tab, such as 5, falls back to SYSTEM
     * instead of returning null.
     */
    public static MessageTab getTabByIdx(final int idx) {
        MessageTab tab = SYSTEM;
        for (MessageTab tb : MessageTab.values()) {
            if (tb.getIdx() == idx) {
                tab = tb;
                break;
            }
        }
        return tab;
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
     * The setters are public and the constants are shared, so a change here affects every user of
     * that tab for the life of the process.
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

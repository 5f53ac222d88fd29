package com.brinemex.peduser.activity.recorde.widget;

/**
 * Holds the item type of a record list state.
 */
public class BabyRecordList {

    /**
     * Has no members; it is used only as a type.
     */
    public static class EwsListItem {
    }
}

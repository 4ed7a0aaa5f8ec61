/*
 * Holds one contact's call records in the order they were added. The list is final and is filled
 * through getRecordList rather than replaced.
 */
package com.prirenia.yunbo.bean;

import java.util.ArrayList;
import java.util.List;

/** 一个联系人的通话记录 */
public class CallLogBean {
    private final List<Record> recordList = new ArrayList<>();

    public List<Record> getRecordList() {
        return recordList;
    }

    public static class Record {
        public long date;
        /** CallLog.Calls.TYPE */
        public int type;
        /** 秒 */
        public long duration;
    }
}

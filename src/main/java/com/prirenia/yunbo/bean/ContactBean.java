/*
 * A phone contact with its display name, index letter and all its numbers, serializable so it can
 * travel as an intent extra.
 */
package com.prirenia.yunbo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactBean implements Serializable {
    public String name;
    /** 索引字母，A-Z 或 # */
    public String letter;
    public ArrayList<String> numbers = new ArrayList<>();
}

/*
 * A minimal server reply: a result code, where 0 means success, and a message.
 */
package com.prirenia.yunbo.bean;

public class UserInfo {
    public int code;
    public String msg;
}

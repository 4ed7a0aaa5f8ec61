/*
 * The fields a sign-in server reply is parsed into, all public and mutable.
 */
package com.prirenia.yunbo.bean;

/** 登录、注册、一键登录的返回 */
public class LoginResult {
    public int code;
    public String msg;
    public String phone;
    public String pwd;
    /** "1" 时显示来电 */
    public String display;
}

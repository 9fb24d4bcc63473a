/*
 * Holds a second, smaller set of endpoint constants for another host, each formed by appending a
 * relative path to BASE_URL.
 */
package com.example.asus.shop.http.model;

public class HttpUrls {

    public static final String VERSION_API = "v1.0.0";
    public static final String BASE_URL = "http://203.0.113.10:8080/";
    public static final String BASE_URL_TEST = "http://203.0.113.10:8080/";
    public static final String BASE_URL_ONLINE = "http://203.0.113.10:8080/";


    //加载基础数据
    public static final String LOAD_BASE_DATA = BASE_URL + "api/dictionary/getByCode";
    //登录login
    public static final String LOGIN_URL = BASE_URL + "api/user/login";

    //验证码登录
    public static final String CHECK_CODE_URL = BASE_URL + "api/user/codeLogin";

    //发送验证码
    public static final String CODE_URL = BASE_URL + "api/message/sendMessage";

    //注册
    public static final String REGISTER_URL = BASE_URL + "appuser/register";


}

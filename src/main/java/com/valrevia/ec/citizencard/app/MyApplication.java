/*
 * Keeps the login flag and current user in static fields shared process-wide.
 */
package com.valrevia.ec.citizencard.app;

import android.app.Application;

import com.valrevia.ec.citizencard.bean.UserInfo;

public class MyApplication extends Application {

    //登录状态与当前用户
    public static boolean isLogin;
    public static UserInfo mUserInfo;
}

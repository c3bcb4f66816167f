// 替身：外部库 com.captainjacksparrow.util 未发布，按调用方写成
package com.captainjacksparrow.util;

public class StringUtil {

    //每4位一组，空格分隔
    public static String getGroupString(String str) {
        return str.replaceAll("(.{4})(?=.)", "$1 ");
    }
}

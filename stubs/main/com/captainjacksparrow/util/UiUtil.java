// 替身：外部库 com.captainjacksparrow.util 未发布，按调用方写成
package com.captainjacksparrow.util;

public class UiUtil {

    //只显示名字最后一个字，如 **丰
    public static String hideName(String name) {
        return name == null ? null : name.replaceAll(".(?=.)", "*");
    }

    //隐藏手机号中间4位，如 138****5678
    public static String hidePhoneNum(String phone) {
        return phone == null ? null : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}

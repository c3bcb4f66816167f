/*
 * Read-only user profile with no setters, so its fields are filled by reflection, as the tests do
 * with Gson matching JSON keys to the snake_case names. A fresh instance returns null from every
 * getter.
 */
package com.valrevia.ec.citizencard.bean;

public class UserInfo {

    //is_id_card_auth 为 "1" 时已实名认证
    private String name, username, mobile, gender, remark, personal_code, profile_picture, is_id_card_auth;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getRemark() {
        return remark;
    }

    public String getPersonal_code() {
        return personal_code;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getIs_id_card_auth() {
        return is_id_card_auth;
    }
}

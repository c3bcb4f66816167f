package com.valrevia.ec.citizencard.bean;

public class UserInfo {

    private String name;
    private String username;
    private String mobile;
    private String gender;
    private String remark;
    private String personal_code;
    private String profile_picture;
    //是否实名认证："1"已认证，"0"未认证
    private String is_id_card_auth;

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

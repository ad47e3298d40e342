package com.ixteto.personal.bean;

/**
 * The logged-in user of a login response: account id, user code, session token (JWT), activation
 * code and the profile fields that the personal centre shows and edits.
 */
public class LoginBean {

    private String ixtetoId;
    private String code;
    private String token;
    private String actCode;
    private String firstName;
    private int sex;
    private String country;
    private String avatarUrl;

    public String getIxtetoId() {
        return ixtetoId;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getActCode() {
        return actCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}

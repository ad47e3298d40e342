/*
 * Holds the four strings of one country entry. Only setters exist, and each stores its argument
 * unchanged, with no check on format or emptiness.
 */
package com.ixteto.personal.bean;

/**
 * One country of the assets' country lists (country/*F.plist), as PlistParser reads it.
 */
public class CountryInfo {

    private String countryCode;
    private String countryName;
    private String phoneCode;
    private String firstLetter;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}

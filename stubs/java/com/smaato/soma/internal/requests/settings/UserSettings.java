// Stand-in for the Smaato SDK's UserSettings: only what the adapters and listeners call.
package com.smaato.soma.internal.requests.settings;

import com.smaato.soma.exception.UnknownStringGenderValue;

/** Holds the user details the adapter sets; nothing reads them back. */
public class UserSettings {

    public enum Gender {
        MALE, FEMALE;

        /** The gender whose name matches the value, ignoring case. */
        public static Gender getValueForString(String value) throws UnknownStringGenderValue {
            for (Gender gender : values()) {
                if (gender.name().equalsIgnoreCase(value)) {
                    return gender;
                }
            }
            throw new UnknownStringGenderValue("unknown gender: " + value);
        }
    }

    private String keywordList;
    private String searchQuery;
    private int age;
    private Gender userGender;
    private String region;
    private String city;
    private double latitude;
    private double longitude;
    private boolean userProfileEnabled;

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setuserProfileEnabled(boolean userProfileEnabled) {
        this.userProfileEnabled = userProfileEnabled;
    }
}

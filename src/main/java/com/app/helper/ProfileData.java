package com.app.helper;

import android.os.Build;

import simple_client.paket.model.profile.ProfileType;

/**
 * Stored login of one account, as SessionStorage reads and writes it: the user id, the account
 * type and the password hash the server gave (auto-registration or login).
 */
public class ProfileData {

    private int userId;
    private String password;
    private ProfileType profileType;
    /**
     * The sound flag sent with the login; SessionStorage does not store it.
     */
    private byte sound = 1;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public void setProfileType(ProfileType profileType) {
        this.profileType = profileType;
    }

    /**
     * The stored password is the hash the server handed out, sent back to log in.
     */
    public String getHash() {
        return password;
    }

    public String getPasswordHash() {
        return password;
    }

    public String getToken() {
        return password;
    }

    /**
     * The login the server knows the account by is its user id.
     */
    public int getLogin() {
        return userId;
    }

    public String getId() {
        return String.valueOf(userId);
    }

    public byte getSound() {
        return sound;
    }

    public String getDeviceId() {
        return Build.SERIAL;
    }
}

/*
 * Keeps login and session values in one lazily created, process-wide instance obtained through
 * getInstance. Username and password start as empty strings, token, user id and nickname start as
 * null, and autoSync starts as true.
 */
package com.zennoro.activity;

public class SessionManager {

    private static SessionManager instance;

    private String username = "";
    private String password = "";

    private String token;
    private String userId;

    private String nickname;
    private boolean autoSync = true;

    private SessionManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public String getUsername() {
        return username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    @Override
    public void finalize() {
    }
}

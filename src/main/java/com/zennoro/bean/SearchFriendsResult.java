/*
 * One user returned by a friend search, with identity fields and two flags: whether the user has
 * been invited and whether the user is already a friend.
 */
package com.zennoro.bean;

import java.io.Serializable;

public class SearchFriendsResult  implements Serializable{
    private Integer id;
    private String phone;
    private String account;
    private String nickName;
    private String avatarUrl;
    /**
     * Both flags start false, so a result counts as neither invited nor a friend until setInvited
     * or setFriend runs.
     */
    private boolean isInvited = false;
    private boolean isFriend = false;
    public String getAccount() {
        return account;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public Integer getId() {
        return id;
    }
    public String getNickName() {
        return nickName;
    }
    public String getPhone() {
        return phone;
    }
    /**
     * The boolean accessors drop the is prefix, so under the JavaBeans pattern the properties are
     * named friend and invited, not isFriend and isInvited.
     */
    public boolean isFriend() {
        return isFriend;
    }
    public boolean isInvited() {
        return isInvited;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Serializable record of a challenge invitation: the inviter's user id, avatar URL and nickname,
 * plus the challenge's id, name and creation time. Ids are boxed Integer, so they stay null when
 * unset.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * 邀请
 *
 */
public class ChallengeInvite implements Serializable {

	private Integer userid;
	private String avatarUrl;
	private String nickName;
	private Integer challengeid;
	private String challengeName;
	/**
	 * Held as a string, so no date parsing or validation happens here.
	 */
	private String createtime;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getChallengeName() {
		return challengeName;
	}

	public Integer getChallengeid() {
		return challengeid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setChallengeName(String challengeName) {
		this.challengeName = challengeName;
	}

	public void setChallengeid(Integer challengeid) {
		this.challengeid = challengeid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

}

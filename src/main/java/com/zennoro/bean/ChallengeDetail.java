/*
 * Pairs one Challenge with its list of ChallengeMember entries, so both travel as a single
 * Serializable object.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.List;

public class ChallengeDetail implements Serializable {

	public Challenge getChallenge() {
		return challenge;
	}

	public List<ChallengeMember> getMembers() {
		return members;
	}

	public void setChallenge(Challenge challenge) {
		this.challenge = challenge;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setMembers(List<ChallengeMember> members) {
		this.members = members;
	}

	private Challenge challenge;
	private List<ChallengeMember> members;

}

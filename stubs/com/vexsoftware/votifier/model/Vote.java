// Stand-in for com.vexsoftware.votifier.model.Vote of Votifier: a vote a server list reports.
package com.vexsoftware.votifier.model;

public class Vote {
	private final String username;

	public Vote(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}

// Stand-in for com.vexsoftware.votifier.model.VoteListener of Votifier: a handler Votifier calls for each vote.
package com.vexsoftware.votifier.model;

public interface VoteListener {
	void voteMade(Vote vote);
}

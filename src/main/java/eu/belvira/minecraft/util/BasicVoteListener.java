/*
 * Receives each Votifier vote through voteMade and ignores it, since the body is empty.
 */
package eu.belvira.minecraft.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VoteListener;

public class BasicVoteListener implements VoteListener {

    @Override
    public void voteMade(Vote vote) {
    }

}

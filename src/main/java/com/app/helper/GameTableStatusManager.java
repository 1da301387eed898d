/*
 * Keeps the players at one table in an in-memory list and answers queries over it: who is active
 * or thinking, which seats are taken and what the highest bets are. updatePlayer merges server
 * updates into the profile with the same user id, or appends the incoming profile when there is
 * none. removePlayer drops one profile. Each lookup scans the list in order and stops at the first
 * match.
 */
package com.app.helper;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.util.ArrayList;

import simple_client.models.Card;
import simple_client.models.PlayerAction;
import simple_client.models.PlayerStatus;
import simple_client.models.TableType;
import simple_client.models.UserProfile;

/**
 * Holds the players at one table, matched by getUserId, plus the maximum raise and an optional
 * bet limit override.
 */
public class GameTableStatusManager {


    public enum GameStatus {
        SHOW_ANIMATION_ON_NEW_STAGE,
        SHOW_ANIMATION_ON_NEW_GAME,
        SHOW_ANIMATION_WINNERS,
        SHOW_ANIMATION_NEW_GAME,
    }
    private ArrayList<UserProfile> players;
    private long maxRise;
    private long betLimitOverride;
    /**
     * True only for a player with this id whose status is THINKING or IN_GAME and whose last
     * action is neither fold nor all_in. For example, an IN_GAME player who went all_in is not
     * active. An unknown id gives false.
     */
    public boolean isActiveInHand(int id) {
        for (UserProfile p : players) {
            try {
            if (p.getUserId() == id)
                switch (p.getStatus()) {
                    case THINKING:
                    case IN_GAME:
                        return p.getLastAction() != PlayerAction.fold && p.getLastAction() != PlayerAction.all_in;
                    case DISABLED:
                    case WAITING_FOR_GAME:
                        return false;
                }
            } catch (Throwable e) {
                MyApp.reportException(e);
                throw new Error("usrerId=" + id,e);
            }
        }
        return false;
    }

    /**
     * Only the first profile with this id is removed, and its hole cards are cleared before it is
     * dropped. The break stops the loop right after the removal, so the loop never walks over
     * shifted indexes.
     */
    public void removePlayer(int gameLost) {
        for (int i = 0; i < players.size(); i++)
            if (players.get(i).getUserId() == gameLost) {
                players.get(i).setHoleCards(null, null);
                players.remove(i);
                sLog.logTagged(sLog.Tag.standUp, "remove=" + i);
                break;
            }

    }

    /**
     * Decided by the first THINKING player in list order. It is true only if that player has this
     * id, and false when no player is thinking.
     */
    public boolean isThinkingPlayer(int playerId) {
        for (UserProfile p : players) {
            if (p.getStatus() == PlayerStatus.THINKING) {
                return p.getUserId() == playerId;
            }
        }
        return false;
    }


    // A non-zero override takes precedence over the table's small blind
    public long getBetLimit(TableType tableType) {
        // A null table type gives 0. With override 0 and a small blind of 50 the result is 50;
        // with override 200 it is 200.
        return (tableType != null ? betLimitOverride == 0 ? tableType
                .getSmallBlind() : betLimitOverride : 0);
    }

    public void setBetLimitOverride(long betLimitOverride) {
        this.betLimitOverride = betLimitOverride;
    }

    /**
     * The player must be present. getPlayerById returns null for an unknown id, and the call then
     * throws a NullPointerException.
     */
    public void setPlayerName(int byUsrId, String nick) {
        getPlayerById(byUsrId).setNickname(nick);
    }

    /**
     * For a known id, bet, chips and seat are always copied. The nickname is copied only when it
     * is non-null, status and last action only when their flags are set, and hole cards only when
     * both cards are given. An unknown id stores the incoming profile object itself and ignores
     * card1 and card2.
     */
    public void updatePlayer(UserProfile profile, boolean hasStatus,
                             boolean hasLastAction, Card card1,
                             Card card2) {
        byte seat = profile.getSeat();
        if (hasPlayer(profile.getUserId())) {
            UserProfile player = getPlayerById(profile.getUserId());
            player.setBet(profile.getBet());
            player.setChips(profile.getChips());
            player.setSeat(seat);
            if (profile.getNickname() != null) {
                sLog.logPair("updatePlayer", profile.getUserId()+" "+profile.getNickname());
                player.setNickname(profile.getNickname());
            }
            if (hasStatus)
                player.setStatus(profile.getStatus());
            if (hasLastAction)
                player.setLastAction(profile.getLastAction());
            if (card1 != null && card2 != null)
            player.setHoleCards(card1, card2);
        }
        else {
            addPlayer(profile);
        }

    }

    /**
     * Marks the seat of each player whose seat is not -1 and whose status is non-null. With
     * excludeKickedPlayers set, only THINKING and IN_GAME players count, so a DISABLED player at
     * seat 2 leaves res[2] false. Every seat number must be below maxOccupants, or the array write
     * throws.
     */
    public boolean[] getOccupiedSeats(boolean excludeKickedPlayers,
                                      int maxOccupants) {
        boolean[] res = new boolean[maxOccupants];
        for (int i = 0; i < maxOccupants; i++)
            res[i] = false;
        for (UserProfile p : players)
            if (p.getSeat() != -1)
                if (p.getStatus() != null)
                    if (p.getStatus() == PlayerStatus.THINKING
                            || p.getStatus() == PlayerStatus.IN_GAME
                            || !excludeKickedPlayers) {
                        res[p.getSeat()] = true;
                    }
        return res;
    }

    /**
     * Returns the live list, so changes made through it change this manager.
     */
    public ArrayList<UserProfile> getPlayers() {
        return players;
    }

    public int getPlayerCount() {
        return players.size();
    }

    public boolean isSeatFree(byte seatnum) {
        for (UserProfile p : players) {
            if (p.getSeat() == seatnum)
                return false;
        }
        return true;
    }

    public boolean isSelfSeated() {
        int id = UserProfile.getInstance().getUserId();
        for (UserProfile p : players) {
            if (p.getUserId() == id)
                return true;
        }
        return false;
    }

    public boolean hasPlayer(int userId) {
        for (UserProfile p : players) {
            if (p.getUserId() == userId)
                return true;
        }
        return false;
    }

    public void addPlayer(UserProfile p) {
        players.add(p);
    }

    public void resetBets() {
        for (UserProfile p : players) {
            p.setBet(0L);
        }
    }

    public long getMaxBet() {
        long maxBet = 0;
        for (UserProfile pl : players) {
            maxBet = (pl.getBet() > maxBet ? pl.getBet()
					: maxBet);
        }
        return maxBet;
    }

    // Highest bet among all players except the given user
    public long getMaxBetExcluding(int userId) {
        long maxBet = 0;
        for (UserProfile pl : players) {
            // Bets of 100 for user 7 and 250 for user 9, with user 9 excluded, give 100.
            maxBet = (pl.getUserId() == userId ? maxBet
					: (pl.getBet() > maxBet ? pl
                    .getBet() : maxBet));
        }
        return maxBet;
    }

    public UserProfile getPlayerBySeat(int seat) {
        for (UserProfile p : players)
            if (p.getSeat() == seat)
                return p;
        return null;
    }

    public GameTableStatusManager() {
        players = new ArrayList<UserProfile>();
        maxRise = 0;
        betLimitOverride = 0;
    }

    public UserProfile getPlayerById(int userId) {
        for (UserProfile u : players) {
            if (u.getUserId() == userId)
                return u;
        }
        return null;
    }

    public long getMaxRise() {
        return maxRise;
    }

    public void setMaxRise(long maxRise) {
        sLog.logTagged(sLog.Tag.riseSizeLogger,"====setMaxRise maxRise="+maxRise);
        this.maxRise = maxRise;
    }

}

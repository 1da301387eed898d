/*
 * Immutable snapshot of one friend-list entry: identity, rank, message and unread counts,
 * last-seen time, friendship status, online flag, server id, rating and score. Callers read it
 * through getters. getLevel and hasUnread derive their values from score and unread instead of
 * storing them.
 */
package simple_client.paket.model.social;

import java.util.Date;

public class FriendInfo {

    private final int id;
    private final String name;
    private final int rank;
    private final int messageCount; // количество сообщений
    private final Date lastSeen;
    private final FriendshipStatus status;
    private final boolean online;
    private final int unread;
    private final int serverId;
    private final long rating;
    private final int score;

    public FriendInfo(int id, String name, int rank, int messageCount, Date lastSeen, FriendshipStatus status, boolean online, int unread, int serverId, long rating, int score) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.messageCount = messageCount;
        this.lastSeen = lastSeen;
        this.status = status;
        this.online = online;
        this.unread = unread;
        this.serverId = serverId;
        this.rating = rating;
        this.score = score;
    }

    /**
     * Builds a one-line debug summary. lastSeen must be non-null, or getTime throws
     * NullPointerException.
     */
    public String describe(){
        return "t="+lastSeen.getTime()+" "+id+" "+name+" "+status+" online="+online+" messcount="+messageCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * Returns the same Date object that was passed to the constructor, so a caller that changes it
     * also changes what this entry reports.
     */
    public Date getLastSeen() {
        return lastSeen;
    }

    public FriendshipStatus getStatus() {
        return status;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Level comes from integer division of score by 3, which rounds toward zero. A score of 10
     * gives level 3, a score of 2 gives 0, and a score of -4 gives -1.
     */
    public int getLevel() {
        return score / 3;
    }

    public long getRating() {
        return rating;
    }

    /**
     * True for any positive unread count. Zero or negative counts read as nothing unread.
     */
    public boolean hasUnread() {
        return unread > 0;
    }

    public int getUnread() {
        return unread;
    }

    public int getServerId() {
        return serverId;
    }

}

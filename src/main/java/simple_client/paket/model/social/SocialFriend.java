package simple_client.paket.model.social;

/**
 * A person who can be invited: a social-network friend (with a social id and avatar URL, and a
 * user id only when they play), or a game friend taken from the friend list.
 */
public class SocialFriend {

    private final long socialId;
    private final int userId;
    private final String name;
    private final String avatarUrl;
    private final boolean online;
    private final boolean invitable;

    public SocialFriend(long socialId, int userId, String name, String avatarUrl, boolean online, boolean invitable) {
        this.socialId = socialId;
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.online = online;
        this.invitable = invitable;
    }

    /**
     * A game friend has no social id or avatar URL, and can be invited to a table while online.
     */
    public SocialFriend(FriendInfo friend) {
        this(0, friend.getId(), friend.getName(), null, friend.isOnline(), friend.isOnline());
    }

    public int getId() {
        return userId;
    }

    /**
     * 0 when the person does not play.
     */
    public int getUserId() {
        return userId;
    }

    public long getSocialId() {
        return socialId;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when there is none.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isInvitable() {
        return invitable;
    }
}

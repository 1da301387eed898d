/*
 * Holds the local player's state in one shared instance from getInstance. This covers account data
 * such as nickname, chips, level and tickets, settings such as sound and autoplay, and the current
 * hand's seat, hole cards, status and last action. Fields start at Java defaults, so hole cards,
 * status and lastAction are null and online is false until set. Experience and level are two views
 * of one field.
 */
package simple_client.models;

import com.app.main.sLog;

import java.util.Date;

public class UserProfile {
    /**
     * Created eagerly when the class loads, so every caller of getInstance gets this same object.
     */
    private static final UserProfile instance = new UserProfile();
    private String nickname;
    private long chips;
    private long chipsWon;
    private String avatarUrl;
    private int experience;
    private int points;
    private int gift;
    private int hintCount;
    private int tickets;
    private Date birthday;
    private byte sound;
    private byte autoPlay;
    private byte vibrate;
    private short talismanAltId;
    private byte seat;
    private PlayerAction lastAction;
    private PlayerStatus status;
    private Card holeCard1;
    private Card holeCard2;
    private byte winStagePosition;
    private byte shootOutLevel;
    
    private boolean autoStackUpgrading;

    private byte talismanId;
    private boolean online = false;
    
    public void setOnline(boolean onLine){
    	online = onLine;
    }
    
    public boolean isOnline(){
    	return online;
    }

    public byte getShootOutLevel() {
        return shootOutLevel;
    }

    public void setShootOutLevel(byte shootOutLevel) {
    	sLog.log("shootOutLevel = "+shootOutLevel);
        this.shootOutLevel = shootOutLevel;
    }

    public boolean isAutoStackUpgrading() {
        return this.autoStackUpgrading;
    }

    public void setAutoStackUpgrading(boolean upgrading) {
    	sLog.logPair("TTTTAAAALLLL","setAutoStackUpgrading "+upgrading);
        this.autoStackUpgrading = upgrading;
    }

    private long bonusChips;
    /**
     * Stored separately from chips; setBet never changes the stack.
     */
    private long bet;

    public static UserProfile getInstance() {
        return instance;
    }

    /**
     * Both cards must be set. If only one was set, the player still counts as having no hole
     * cards.
     */
    public boolean hasHoleCards() {
        return this.holeCard1 != null && this.holeCard2 != null;
    }

    public Card getHoleCard1() {
        return this.holeCard1;
    }

    /**
     * The two cards are always replaced together, and passing two nulls clears the hand so that
     * hasHoleCards turns false.
     */
    public void setHoleCards(Card holeCard1, Card holeCard2) {
        this.holeCard1 = holeCard1;
        this.holeCard2 = holeCard2;
    }

    public Card getHoleCard2() {
        return this.holeCard2;
    }

    private int tableId;
    private int userId;

    
    public byte getWinStagePosition() {
        return this.winStagePosition;
    }

    public byte getAutoPlay() {
        return this.autoPlay;
    }

    public void setAutoPlay(byte autoPlay) {
        this.autoPlay = autoPlay;
    }

    public byte getSound() {
        return this.sound;
    }

    public void setSound(byte sound) {
        this.sound = sound;
    }

    public void setVibrate(byte vibrate) {
        this.vibrate = vibrate;
    }

    public void setWinStagePosition(byte winStagePosition) {
        this.winStagePosition = winStagePosition;
    }

    public int getHintCount() {
        return this.hintCount;
    }

    public void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    public int getTickets() {
        return this.tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public Date getBirthday() {
        return this.birthday;
    }

    /**
     * Long.MIN_VALUE means no birthday and is stored as null. Any other value is taken as
     * epoch milliseconds.
     */
    public void setBirthday(long birthday) {
        if(birthday == Long.MIN_VALUE){
            this.birthday = null;
        }else{
            this.birthday = new Date(birthday);
        }
    }

    /**
     * A winner's pot share, as WinnersPacket reads it.
     */
    public long getChipsWon() {
        return this.chipsWon;
    }

    /**
     * The stack this player should have after taking the given winnings.
     */
    public long computeChipsAfterWin(long chipsWon) {
        // Computes without storing: chips 1000 and winnings 250 give 1250, while chips stays 1000.
        return this.chips + chipsWon;
    }

    public void setChipsWon(long chipsWon) {
        this.chipsWon = chipsWon;
    }

    public PlayerAction getLastAction() {
        return lastAction;
    }

    public void setLastAction(PlayerAction action) {
        lastAction = action;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTableId() {
        return this.tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public byte getSeat() {
        return this.seat;
    }

    public void setSeat(byte seat) {
        this.seat = seat;
    }

    /**
     * Takes a signed amount, so a negative value removes chips. A zero leaves the stack as it is,
     * and the new total is returned either way; for example, 500 plus -200 returns 300.
     */
    public long addChips(long chips) {//+-
        if(chips!=0){
        	this.chips += chips;
        }
        return this.chips;
    }
    
    public long getChips() {
        return this.chips;
    }
    
    /**
     * Overwrites the stack outright, unlike addChips, which adjusts it by a delta.
     */
    public void setChips(long chips) {
        this.chips = chips;
    }

    public long getBonusChips() {
        return this.bonusChips;
    }

    /**
     * Adds to the bonus total rather than replacing it as setBonusChips does.
     */
    public void addBonusChips(long chips) {
        this.bonusChips += chips;
    }

    public void setBonusChips(long bonusChips) {
        this.bonusChips = bonusChips;
    }

    public long getBet() {
        return this.bet;
    }

    public void setBet(long bet) {
        this.bet = bet;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickNameIn) {
        // A null is refused with an Error, so getNickname can return null only before the first
        // successful set.
        if(nickNameIn==null){
        	throw new Error("");
        }
    	this.nickname = nickNameIn;
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setTalismanId(byte talismanId) {
        this.talismanId = talismanId;
    }

    /**
     * The talisman id shown at the seat, read from the talisman byte of the player entry.
     */
    public int getTalismanId() {
        return this.talismanId;
    }

    /**
     * The talisman id for alt builds, read from the player entry's short talisman field.
     */
    public int getTalismanAltId() {
        return this.talismanAltId;
    }

    public int getLevel() {
    	sLog.logPair("userprofile","return lvl="+experience+" /3="+experience/3);
        // Integer division drops the remainder, so experience 7 and 8 both give level 2. Since
        // setLevel(2) stores 6, a round trip can lose up to 2 experience.
        return experience / 3;
    }

    /**
     * The inverse of getLevel: level 2 stores experience 6.
     */
    public void setLevel(int level) {
        this.experience = level * 3;
    }

    public int getExperience() {
        return this.experience;
    }

    public void setTalismanAltId(short talismanAltId) {
        this.talismanAltId = talismanAltId;
    }

    public int getPoints() {
        return this.points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * The gift shown on the player's frame, carried in the gift field of the player entry. 0 or
     * less means none.
     */
    public int getGift() {
        return this.gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public boolean hasTickets() {
        // A zero or negative count both mean no tickets.
        return this.tickets > 0;
    }

    public PlayerStatus getStatus() {
        return this.status;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }
}

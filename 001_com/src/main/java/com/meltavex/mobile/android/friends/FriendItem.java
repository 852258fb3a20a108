/*
 * Holds the data of one entry in the friends lists as a BaseSearchItem, so the shared list search
 * can match it by its title, subtitle and pinyin matches. Most members store a value that a getter
 * returns unchanged. A few write the inherited search state instead: setName also writes title,
 * setNameIndex and setNamePinyin write subtitle and matches, and setFansCount writes count.
 * prepare sizes its per-character selected flags from the title, so it must run after setName;
 * renaming later leaves the old array length in place until prepare runs again.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.contact.AddFriendState;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.utils.PinyinUtils;

public class FriendItem extends BaseSearchItem implements AddFriendState{
	//文字大小种类
	private static int TEXT_SIZE_SMALL = 12;
	private static int TEXT_SIZE_MEDIUM = 14;
	private static int TEXT_SIZE_LARGE = 18;
	private static int TEXT_SIZE_TINY = 10;

	//加好友人状态的枚举值
	private static int STATE_NONE = 0;
	private static int STATE_PENDING = 1;
	private static int STATE_ACCEPTED = 2;
	private static int STATE_REJECTED = 3;
	private static int STATE_BLOCKED = 4;
	private static int STATE_HIDDEN = 5;
	private static int STATE_FRIEND = 6;
	private static int STATE_REQUESTED = 7;
	private static int STATE_EXPIRED = 8;
	private static int STATE_CANCELLED = 9;
	private static int STATE_UNKNOWN = 10;

	//listView 三种模式
	private static int MODE_NORMAL = 0;
	private static int MODE_SEARCH = 1;
	private static int MODE_SECTION = 2;
	
	//友人tag
	private static String FRIEND_TAG = "friend";
	
	/**
	 * Stored as given: none of the setters do null, empty or range checks.
	 */
	private String nickname;
	private String realName;
	private String pinyin;
	private String avatarUrl;
	private String name;
	private String sectionLetter;
	private String remark;
	
	private char initial;
    public int scrollPosition = 0; 
    private boolean itemSelected;
    private boolean contact;
	private boolean pending;
	private boolean sectionHeaderShown;
	private boolean online;
	private boolean marked;
	
	private int count;
	private int groupIndex;
	private int onlineStatus;
	private int sectionIndex;
	private int itemType;
	private int sortOrder = 0;
	
	private long uid;
	private long timestamp;
	private long lastSyncTime;
	private long lastTime;

	
    private void setDelayMillis(long delayMillis) {
	}
    
	private boolean isPending() {
		return pending;
	}

	private void setPending(boolean pending) {
		this.pending = pending;
	}

	/**
	 * This private setter is the only writer of the flag that isChanged returns, so that flag is
	 * false unless it runs.
	 */
	private void setSectionHeaderShown(boolean sectionHeaderShown) {
		this.sectionHeaderShown = sectionHeaderShown;
	}
    
	private void setItemType(int itemType) {
		this.itemType = itemType;
	}

	private void setContact(boolean contact) {
		this.contact = contact;
	}

	/**
	 * Takes whatever hashCode the object has, widened from int to long; it is not derived from
	 * uid.
	 */
	public final long getItemId() {
		return hashCode();
	}

	public final void setInitial(char initial) {
		this.initial = initial;
	}

	public final void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}

	/** The name is also the item's title, which the list search and the friends table use. */
	public final void setName(String name) {
		this.name = name;
		// Keeping title in step matters because prepare sizes the selected flags from it, so
		// prepare has to run again after a rename.
		this.title = name;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Writes itemSelected, which isSelected reads; it is separate from the inherited selected array
	 * that prepare allocates.
	 */
	public final void setSelected(boolean selected2) {
		this.itemSelected = selected2;
	}

	/**
	 * Narrows to int, so a count above Integer.MAX_VALUE keeps only its low 32 bits, e.g.
	 * 2147483648 becomes -2147483648.
	 */
	public final void setCount(long count) {
		this.count = (int) count;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setSectionLetter(String sectionLetter) {
		this.sectionLetter = sectionLetter;
	}

    /**
     * 设置是否在线
     * @param online
     */
	public final void setOnline(boolean online) {
		this.online = online;
	}

    /**
     * 当前section是否比前一个section改变
     * @return
     */
	public final boolean isChanged() {
		return sectionHeaderShown;
	}

    /**
     * 当前section对应数字
     * @return
     */
	public final int getSectionIndex() {
		return sectionIndex;
	}
	/**
     * 设置分组对应的数字
     * @param groupIndex
     */
	public final void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 设置是否标记
	 * @param marked
	 */
	public final void setMarked(boolean marked) {
		this.marked = marked;
	}
	/**
     * 得到计数值
     * @return
     */
	public final int getCount() {
		return count;
	}
    /**
     * 设置用户实名
     * @param realName
     */
    public final void setRealName(String realName){
    	this.realName = realName;
    }

    /**
     * 设置sortOrder
     * @param sortOrder
     */
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final boolean isSelected() {
		return itemSelected;
	}

    /**
     * 设置上网状态
     * @param onlineStatus
     */
	public final void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

    /**
     * 设置拼音
     * @param pinyin
     */
	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
    /**
     * 得到头像地址
     * @return
     */
	@Override
	public final String getContent() {
		// Returns headUrl, which setHeadUrl and setContent write; setAvatarUrl writes the separate
		// avatarUrl field, which only getAvatarUrl returns.
		return this.headUrl;
	}

    /**
     * 设置头像路径
     * @param avatarUrl
     */
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

    /**
     * 得到用户id
     * @return
     */
	public final long getUid() {
		// Returns the value stored by setUid.
		return this.uid;
	}

    /**
     * 设置备注
     * @param remark
     */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public final int getItemType() {
		return this.itemType;
	}

	/**
     * 得到sectionLetter
     * @return
     */
	public final String getSectionLetter() {
		return sectionLetter;
	}

	
	/**
     * 得到用户呢称
     * @return
     */
	public final String getNickname() {
		return nickname;
	}

	/**
     * 得到用户实名
     * @return
     */	
	public final String getRealName(){
		return realName;
	}
	public final String getPinyin() {
		return pinyin;
	}

	
	/**
     * 得到User timeStamp
     * @return
     */
	public final long getTimestamp() {
		return timestamp;
	}

	
	/**
     * 得到用户头像
     * @return
     */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

	
	/**
     * 准备一个boolean数组
     * 
     */
	@Override
	public final void prepare() {
		// Allocates one flag per character of title, all false, as the search and its highlight
		// index them. Calling prepare again discards earlier flags and clears checked.
		this.selected = new boolean[PinyinUtils.normalize(title).length()];
		this.checked = false;
	}

	
	/**
     * 得到groupIndex
     * @return
     */
	public final int getGroupIndex() {
		return groupIndex;
	}

	public FriendItem() {
		super();
	}

	/**
	 * headUrl is shared by setHeadUrl/getHeadUrl and setContent/getContent, so either pair sees
	 * what the other wrote.
	 */
	private String headUrl;
	private String group;
	private String network;
	private String gender;
	private String phoneNumber;
	private String classification;
	private int type;
	private int friendType;
	private int typeFlags;
	private int onlineState;
	private int checkedState;
	private boolean isFriend;
	private boolean special;
	private long latestAtTime;

	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public final String getHeadUrl() {
		return headUrl;
	}

	/** The name's index letter(s), kept as the search item's subtitle. */
	public final void setNameIndex(String nameIndex) {
		// getNameIndex reads this back through getSubtitle, so anything else that sets the
		// subtitle changes it too.
		setSubtitle(nameIndex);
	}

	public final String getNameIndex() {
		return getSubtitle();
	}

	/** The name's pinyin, one char array per character, kept as the search item's matches. */
	public final void setNamePinyin(char[][] namePinyin) {
		setMatches(namePinyin);
	}

	public final char[][] getNamePinyin() {
		return getMatches();
	}

	public final void setGroup(String group) {
		this.group = group;
	}

	public final String getGroup() {
		return group;
	}

	public final void setNetwork(String network) {
		this.network = network;
	}

	public final String getNetwork() {
		return network;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final String getGender() {
		return gender;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public final int getFriendType() {
		return friendType;
	}

	public final void setTypeFlags(int typeFlags) {
		this.typeFlags = typeFlags;
	}

	public final int getTypeFlags() {
		return typeFlags;
	}

	public final void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public final int getOnlineState() {
		return onlineState;
	}

	public final void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public final boolean isFriend() {
		return isFriend;
	}

	public final void setSpecial(boolean special) {
		this.special = special;
	}

	/** A page's fans are its count. */
	public final void setFansCount(long fansCount) {
		// Goes through setCount, so the same int narrowing applies, and getCount and getFansCount
		// read one shared field.
		setCount(fansCount);
	}

	public final long getFansCount() {
		// Widens the stored int back to long, so setFansCount(5000000000L) reads back as
		// 705032704.
		return count;
	}

	public final void setContent(String headUrl) {
		this.headUrl = headUrl;
	}

	/** The user id, which identifies the item in the lists. */
	@Override
	public final long getCreateTime() {
		return uid;
	}

	public final void setClassification(String classification) {
		this.classification = classification;
	}

	public final String getClassification() {
		return classification;
	}

	public final void setCheckedState(int checkedState) {
		this.checkedState = checkedState;
	}

	public final int getCheckedState() {
		return checkedState;
	}

	public final void setLatestAtTime(long latestAtTime) {
		this.latestAtTime = latestAtTime;
	}

	public final long getLatestAtTime() {
		return latestAtTime;
	}

	
	 /**
	   * 该好友是否在线
	   * @return true：在线；false：不在线
	   */
	public final boolean isOnline() {
		// Reads the boolean from setOnline, which is kept apart from the ints onlineStatus and
		// onlineState; no setter here keeps the three in agreement.
		return online;
	}

	
	/**
	 * 是否为联系人
	 * @return true:是联系人；false:不是
	 */
	public final boolean isContact() {
		// Only the private setContact writes this flag, so it reads false unless that setter has
		// run.
		return contact;
	}



	
	
	/**
	 * 得到该好友的名字首字缩写
	 * @return 名字首字母
	 */
	public final char getInitial() {
		return this.initial;
	}



	/**
	 * 得到sortOrder
	 * @return sortOrder
	 */
	public final int getSortOrder() {
		// Starts at 0 until setSortOrder changes it.
		return sortOrder;
	}

	/**
	 * 返回lastTime
	 * @return lastTime
	 */
	public final long getLastTime() {
		return lastTime;
	}


	/**
	 * 是否已标记
	 * @return 真为已标记
	 */
	public final boolean isMarked() {
		return marked;
	}

	/**
	 * 得到该好友的备注
	 * @return 该好友备注
	 */
	public final String getRemark() {
		return remark;
	}

	/**
	 * 获取在线状态
	 * @return
	 */
	public final int getOnlineStatus() {
		return onlineStatus;
	}

}

/*
 * Holds one news-feed entry as plain mutable state that a caller fills through setters and reads
 * back through getters, with no validation, copying or derived values. It implements
 * NewsfeedBaseItem by returning id from getCreateTime and feedType from getItemType. The
 * constructor fixes the defaults that differ from Java's: visible and read start true, and
 * position starts at -1. Some writers don't match their field names: setTop writes pinned, hide
 * only ever clears visible, and markFlagged only ever sets flag to 1.
 */
package com.meltavex.mobile.android.newsfeed;

public class NewsfeedItem implements NewsfeedBaseItem {
    private static int sIdCounter = 1;
    private long ownerId;
    private String pageImageUrl;
    private long vipLevel;
    private int photoCount;
    /**
     * The four URL arrays are stored exactly as passed: each setter keeps the caller's reference
     * and each getter hands it back, so writing into a returned array changes this item too.
     * Nothing checks that their lengths agree with each other or with photoCount.
     */
    private String[] photoUrls;
    private String[] thumbUrls;
    private String[] largeUrls;
    private String[] originalUrls;
    /**
     * The id arrays follow the same rule as the URL arrays: the same reference goes in and out,
     * they are null until set, and no length check ties them to photoUrls or thumbUrls.
     */
    private long[] photoIds;
    private long[] thumbIds;
    private String[] tagNames;
    /**
     * linkTitles, linkUrls and linkIds are independent fields and their setters accept arrays of
     * any length, so a reader that indexes them together has to check each length itself.
     */
    private String[] linkTitles;
    private String[] linkUrls;
    private long[] linkIds;
    private long sourceOwnerId;
    private String sourceOwnerName;
    private long shareSourceId;
    private String shareComment;
    private String content;
    private String shareUrl;
    private String videoUrl;
    private int videoSupport;
    private String forwardStatus;
    private long lbsId;
    private String pid;
    private String placeName;
    public boolean dirty = false;
    private long lastSeen;
    private String address;
    private String placeComment;
    private String placeUrl;
    /**
     * Coordinates are held as long and passed through unchanged; whatever scale the caller uses is
     * the scale getLongitude and getLatitude return.
     */
    private long longitude;
    private long latitude;
    private boolean hasMedia;
    private boolean locked;
    private long encryption;
    private long readTime;
    private long visitTime;
    /**
     * Written by setTop and read by isPinned; the writer's name differs from the field's.
     */
    private boolean pinned;
    /**
     * visible (boolean, via hide and isVisible) and visibility (long, via setVisibility and
     * getVisibility) are separate fields, and changing one never affects the other.
     */
    private boolean visible;
    private long visibility;
    private String channelName;
    private int albumSize;
    /**
     * The constructor's -1 marks an item that has no position yet; setPosition accepts any int,
     * negatives included.
     */
    private int position;
    private boolean selected;
    private boolean friend;
    private int level;
    private String fromName;
    private int sortOrder;
    private int stateCode;
    private int viewCount;
    /**
     * Starts true, so a fresh item counts as read until setRead(false) is called.
     */
    private boolean read;
    private boolean liked;
    private boolean shared;
    /**
     * Public and set to 0 in the constructor; no accessor exists, so it is read and written
     * through the field directly.
     */
    public int typeCode;
    /**
     * Its only writer is the private setFeedType, so code outside this class cannot change what
     * getItemType returns; it starts at 0.
     */
    private int feedType;
    private long id;
    private int type;
    private long sourceId;
    private long forwardSourceId;
    private String nickname;
    /**
     * userId and flag start at 0. markFlagged only ever moves flag to 1, and no method here sets
     * it back to 0.
     */
    private long userId = 0;
    private String userName;
    private String userUrl;
    private String prefix;
    private String title;
    private String url;
    private String description;
    private long time;
    private int commentCount;
    private int originType;
    private String originTitle;
    private String originImage;
    private long originPageId;
    private String originUrl;
    private long pageChecked;
    private String headUrl;
    private String headLink;
    private int flag = 0;

    /**
     * Most assignments here restate Java's defaults of 0, null and false; the ones that differ are
     * visible = true, read = true and position = -1. Fields not listed, such as id, time and the
     * arrays, start at 0 or null.
     */
    public NewsfeedItem() {
        this.shareSourceId = 0;
        this.shareUrl = null;
        this.videoUrl = null;
        this.videoSupport = 0;
        this.lbsId = 0;
        this.pid = null;
        this.placeName = null;
        this.address = null;
        this.placeComment = null;
        this.placeUrl = null;
        this.longitude = 0;
        this.latitude = 0;
        this.hasMedia = false;
        this.locked = false;
        this.visible = true;
        this.position = -1;
        this.selected = false;
        this.friend = false;
        this.level = 0;
        this.sortOrder = 0;
        this.stateCode = 0;
        this.viewCount = 0;
        this.read = true;
        this.liked = false;
        this.shared = false;
        this.lastSeen = 0;
        this.typeCode = 0;
    }

	/**
	 * isFriend reads this same friend field publicly, and setFriend is the public writer.
	 */
	private boolean isSelected() {
		return selected;
	}

	private boolean isExpanded() {
		return friend;
	}

	private String getChannelName() {
		return channelName;
	}

	private boolean isLiked() {
		return liked;
	}

	private boolean isShared() {
		return shared;
	}

	private void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Private, so getItemType can only report a value this class itself stored; otherwise feedType
	 * stays 0.
	 */
	private void setFeedType(int feedType) {
		this.feedType = feedType;
	}

	private void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	private void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Getters from here on return fields exactly as stored: Strings and arrays are null until
	 * their setter runs, numbers are 0 except position, and booleans are false except visible and
	 * read.
	 */
	public final String getOriginUrl() {
		return this.originUrl;
	}

	public final int getType() {
		return this.type;
	}

	public final long getSourceId() {
		return this.sourceId;
	}

	public final long getForwardSourceId() {
		return this.forwardSourceId;
	}

	public final String getNickname() {
		return this.nickname;
	}

	public final long getUserId() {
		return this.userId;
	}

	public final String getUserName() {
		return this.userName;
	}

	public final String getUserUrl() {
		return this.userUrl;
	}

	public final String getPrefix() {
		return this.prefix;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getDescription() {
		return this.description;
	}

	public final long getTime() {
		return this.time;
	}

	/**
	 * Reflects both setCommentCount and addCount: setCommentCount(5) followed by addCount(2) makes
	 * this return 7.
	 */
	public final int getCommentCount() {
		return this.commentCount;
	}

	public final long getSourceOwnerId() {
		return this.sourceOwnerId;
	}

	public final String getSourceOwnerName() {
		return this.sourceOwnerName;
	}

	public final String getHeadLink() {
		return this.headLink;
	}

	public final String[] getPhotoUrls() {
		return this.photoUrls;
	}

	public final String[] getThumbUrls() {
		return this.thumbUrls;
	}

	public final String[] getLargeUrls() {
		return this.largeUrls;
	}

	public final String[] getOriginalUrls() {
		return this.originalUrls;
	}

	public final long[] getPhotoIds() {
		return this.photoIds;
	}

	public final long[] getThumbIds() {
		return this.thumbIds;
	}

	public final String[] getLinkTitles() {
		return this.linkTitles;
	}

	public final String[] getLinkUrls() {
		return this.linkUrls;
	}

	public final long[] getLinkIds() {
		return this.linkIds;
	}

    /**
     * Creation time comes from id (setId), not from the separate time field written
     * by setTime.
     */
    @Override
	public final long getCreateTime() {
        return this.id;
    }

    /**
     * Stored as given, with no check against the length of any photo array.
     */
    public final void setPhotoCount(final int photoCount) {
        this.photoCount = photoCount;
    }

    /**
     * Starts true; setConcernMarkVisible is its only writer.
     */
    private boolean concernMarkVisible = true;

    public final void setConcernMarkVisible(final boolean visible) {
        this.concernMarkVisible = visible;
    }

    public final void setVisitTime(final long visitTime) {
        this.visitTime = visitTime;
    }

    public final void setPageImageUrl(final String pageImageUrl) {
        this.pageImageUrl = pageImageUrl;
    }

    // Always hides the item; the argument is ignored.
    public final void hide(final boolean visible) {
        this.visible = false;
    }

    public final void setPhotoIds(final long[] photoIds) {
        this.photoIds = photoIds;
    }

    public final void setTagNames(final String[] tagNames) {
        this.tagNames = tagNames;
    }

    // Always sets the flag to 1; the argument is ignored.
    public final void markFlagged(final int flag) {
        this.flag = 1;
    }

    public final void setReadTime(final long readTime) {
        this.readTime = readTime;
    }

    public final void setOriginTitle(final String originTitle) {
        this.originTitle = originTitle;
    }

    /**
     * Stores into pinned, which isPinned returns; the default is false.
     */
    public final void setTop(final boolean pinned) {
        this.pinned = pinned;
    }

    public final void setThumbIds(final long[] thumbIds) {
        this.thumbIds = thumbIds;
    }

    public final void setPhotoUrls(final String[] photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * Reflects only hide: true from construction, false after any hide call, whatever argument was
     * passed.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    /**
     * No range check: the value is stored as given and replaces the -1 default that getPosition
     * otherwise returns.
     */
    public final void setPosition(final int position) {
        this.position = position;
    }

    public final void setVipLevel(final long vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final void setOriginImage(final String originImage) {
        this.originImage = originImage;
    }

    public final void setFriend(final boolean friend) {
        this.friend = friend;
    }

    public final void setLinkIds(final long[] linkIds) {
        this.linkIds = linkIds;
    }

    public final void setThumbUrls(final String[] thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public final long getVisitTime() {
        return this.visitTime;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final void setOwnerId(final long ownerId) {
        this.ownerId = ownerId;
    }

    public final void setOriginUrl(final String originUrl) {
        this.originUrl = originUrl;
    }

    public final void setLargeUrls(final String[] largeUrls) {
        this.largeUrls = largeUrls;
    }

    /**
     * locked and encryption are set separately; setting one does not change the other.
     */
    public final void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public final long getReadTime() {
        return this.readTime;
    }

    public final void setAlbumSize(final int albumSize) {
        this.albumSize = albumSize;
    }

    /**
     * Writes the long visibility field only; isVisible still depends solely on hide.
     */
    public final void setVisibility(final long visibility) {
        this.visibility = visibility;
    }

    public final void setUserName(final String userName) {
        this.userName = userName;
    }

    public final void setHasMedia(final boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public final void setOriginalUrls(final String[] originalUrls) {
        this.originalUrls = originalUrls;
    }

    /**
     * headUrl (setHeadUrl) is independent of originUrl (setOriginUrl/getOriginUrl); setting one leaves the other
     * unchanged.
     */
    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final void setOriginType(final int originType) {
        this.originType = originType;
    }

    /**
     * Stores any long as given; no encryption is performed here, the value is only kept for
     * getEncryption.
     */
    public final void setEncryption(final long encryption) {
        this.encryption = encryption;
    }

    public final void setUserUrl(final String userUrl) {
        this.userUrl = userUrl;
    }

    public final void setRead(final boolean read) {
        this.read = read;
    }

    public final void setLinkTitles(final String[] linkTitles) {
        this.linkTitles = linkTitles;
    }

    public final long getVipLevel() {
        return this.vipLevel;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    /**
     * A long rather than a boolean; stored and returned unchanged.
     */
    public final void setPageChecked(final long pageChecked) {
        this.pageChecked = pageChecked;
    }

    public final void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public final void setLiked(final boolean liked) {
        this.liked = liked;
    }

    public final void setLinkUrls(final String[] linkUrls) {
        this.linkUrls = linkUrls;
    }

    @Override
	public final int getItemType() {
        // Returns feedType, not type: setType writes a different field that getType reads, so
        // setType(5) leaves getItemType unchanged.
        return this.feedType;
    }

    /**
     * Adds to commentCount, whereas setCommentCount overwrites it. A negative i lowers commentCount, and int overflow
     * wraps without error.
     */
    public final void addCount(final int i) {
        this.commentCount += i;
    }

    public final void setOriginPageId(final long originPageId) {
        this.originPageId = originPageId;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setShared(final boolean shared) {
        this.shared = shared;
    }

    /**
     * Returns the stored count, not photoUrls.length: after setPhotoUrls with three URLs and no
     * setPhotoCount call, this returns 0.
     */
    public final int getPhotoCount() {
        return this.photoCount;
    }

    public final void setCommentCount(final int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * id doubles as the creation time: after setId(42) and setTime(1000), getCreateTime returns 42
     * and getTime returns 1000.
     */
    public final void setId(final long id) {
        this.id = id;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getPageImageUrl() {
        return this.pageImageUrl;
    }

    public final void setVideoSupport(final int videoSupport) {
        this.videoSupport = videoSupport;
    }

    public final void setSourceId(final long sourceId) {
        this.sourceId = sourceId;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final long getOwnerId() {
        return this.ownerId;
    }

    public final void setStateCode(final int stateCode) {
        this.stateCode = stateCode;
    }

    public final void setForwardSourceId(final long forwardSourceId) {
        this.forwardSourceId = forwardSourceId;
    }

    public final void setSourceOwnerName(final String sourceOwnerName) {
        this.sourceOwnerName = sourceOwnerName;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setUserId(final long userId) {
        this.userId = userId;
    }

    public final void setHeadUrl(final String headUrl) {
        this.headUrl = headUrl;
    }

    public final long getVisibility() {
        return this.visibility;
    }

    public final void setViewCount(final int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setTime(final long time) {
        this.time = time;
    }

    public final void setHeadLink(final String headLink) {
        this.headLink = headLink;
    }

    /**
     * Returns -1 until setPosition is called, so a caller that indexes a list with it has to
     * handle that value.
     */
    public final int getPosition() {
        return this.position;
    }

    public final void setSourceOwnerId(final long sourceOwnerId) {
        this.sourceOwnerId = sourceOwnerId;
    }

    public final void setShareComment(final String shareComment) {
        this.shareComment = shareComment;
    }

    public final void setShareSourceId(final long shareSourceId) {
        this.shareSourceId = shareSourceId;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    /**
     * Whether the user is a friend (the is_friend value NewsfeedFactory passes to setFriend).
     * Same friend field as the private isExpanded. Returns what setFriend last stored, false
     * by default.
     */
    public final boolean isFriend() {
        return this.friend;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLbsId(final long lbsId) {
        this.lbsId = lbsId;
    }

    public final void setShareUrl(final String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setLongitude(final long longitude) {
        this.longitude = longitude;
    }

    public final void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * The value from setAlbumSize, 0 by default; it is not counted from any array.
     */
    public final int getAlbumSize() {
        return this.albumSize;
    }

    public final void setLatitude(final long latitude) {
        this.latitude = latitude;
    }

    /**
     * Kept as a String; its content is not parsed or checked here.
     */
    public final void setForwardStatus(final String forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    public final long getEncryption() {
        return this.encryption;
    }

    public final void setLastSeen(final long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public final void setPid(final String pid) {
        this.pid = pid;
    }

    public final void setPlaceName(final String placeName) {
        this.placeName = placeName;
    }

    /**
     * Reports the flag given to setHasMedia, false by default; it is not derived from whether any
     * photo or video field is set.
     */
    public final boolean hasMedia() {
        return this.hasMedia;
    }

    public final long getPageChecked() {
        return this.pageChecked;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final void setPlaceComment(final String placeComment) {
        this.placeComment = placeComment;
    }

    public final String[] getTagNames() {
        return this.tagNames;
    }

    public final String getOriginTitle() {
        return this.originTitle;
    }

    public final void setPlaceUrl(final String placeUrl) {
        this.placeUrl = placeUrl;
    }

    public final int getOriginType() {
        return this.originType;
    }

    public final void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public final String getOriginImage() {
        return this.originImage;
    }

    public final long getOriginPageId() {
        return this.originPageId;
    }

    public final long getShareSourceId() {
        return this.shareSourceId;
    }

    public final String getShareComment() {
        return this.shareComment;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * The int stored by setVideoSupport, 0 by default; this class gives its values no meaning.
     */
    public final int getVideoSupport() {
        return this.videoSupport;
    }

    public final String getForwardStatus() {
        return this.forwardStatus;
    }

    public final long getLbsId() {
        return this.lbsId;
    }

    public final String getPid() {
        return this.pid;
    }

    public final String getPlaceName() {
        return this.placeName;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getPlaceComment() {
        return this.placeComment;
    }

    public final String getPlaceUrl() {
        return this.placeUrl;
    }

    public final long getLongitude() {
        return this.longitude;
    }

    public final long getLatitude() {
        return this.latitude;
    }

    public final String getFromName() {
        return this.fromName;
    }

    public final long getLastSeen() {
        return this.lastSeen;
    }

    public final int getStateCode() {
        return this.stateCode;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final int getViewCount() {
        return this.viewCount;
    }

    public final boolean isRead() {
        return this.read;
    }
}

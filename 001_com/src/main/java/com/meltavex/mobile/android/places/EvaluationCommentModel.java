/*
 * Holds one place evaluation on top of the fields kept by BaseCommentModel: its text, place name
 * and id, address, creation and update times, owner and source ids, and source type.
 * openEvaluationComment copies the public fields into fragment arguments.
 */
package com.meltavex.mobile.android.places;

import android.text.SpannableString;

import com.meltavex.mobile.android.comment.BaseCommentModel;

public class EvaluationCommentModel extends BaseCommentModel {

    /**
     * Source type values compared with fromType; the fragment handles TYPE_POI and TYPE_SHARE
     * differently when loading the avatar.
     */
    public static int TYPE_PLACE = 1;

    public static int TYPE_POI = 2;

    public static int TYPE_SHARE = 6;

    private static int sFirstState, sSecondState, sThirdState;

    /**
     * 正文内容
     */
    public String content;

    /**
     * 地点信息
     */
    public String poiName, pid;

    private String address;

    private long createdTime, updatedTime;

    public long ownerId, sourceId;

    /**
     * 来源类型
     */
    public int fromType;

    /**
     * The first seven arguments go to BaseCommentModel unchanged; the rest are stored in the
     * matching fields as given.
     */
    public EvaluationCommentModel(String mainUserName, String imageUrl, int state, Boolean isBlock,
                          SpannableString timeStamp, int commentCount, int createTime,
                          String content, String poiName, String address, String pid, long createdTime,
                          long updatedTime, long ownerId, long sourceId, int fromType) {
        super(mainUserName, imageUrl, state, isBlock, timeStamp, commentCount, createTime);
        this.content = content;
        this.poiName = poiName;
        this.address = address;
        this.pid = pid;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.fromType = fromType;
    }

    private String getContent() {
        return content;
    }

	private String getPoiName() {
		return poiName;
	}

	private String getAddress() {
		return address;
	}

	private String getPid() {
		return pid;
	}

	private long getCreatedTime() {
		return createdTime;
	}

	private long getUpdatedTime() {
		return updatedTime;
	}
}

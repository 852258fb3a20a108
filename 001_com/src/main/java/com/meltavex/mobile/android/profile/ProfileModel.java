/*
 * Holds one user's profile as public fields that other classes read and write directly; for
 * example, ToSharedFriendsAction reads relation. The constructor and reset put the model into the
 * same empty state: id, gender, relation and both friend counts at -1, text fields at "", head
 * image and URL null, and flags false. The two differ only in isFan and type. toString prints just
 * the id, name, head URL and status.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;

public class ProfileModel {
   private static int CODE_EIGHT = 8;
   private static int CODE_FIVE = 5;
   private static int CODE_FOUR = 4;
   private static int CODE_NINE = 9;
   private static int CODE_ONE = 1;
   private static int CODE_SEVEN = 7;
   private static int CODE_SIX = 6;
   private static int CODE_THREE = 3;
   private static int CODE_TWO = 2;
   private static int CODE_ZERO = 0;
   private static String DEFAULT_TEXT_X = "";
   private static String DEFAULT_TEXT_Y = "";
   private static String EMPTY_TEXT = "";
   private static int FLAG_TWO = 2;
   private static int KIND_ONE = 1;
   private static int KIND_THREE = 3;
   private static int KIND_TWO = 2;
   private static int LEVEL = 0;
   /**
    * NO_ID, NO_VALUE, NO_TIME and NO_TIME_ALT all hold -1 and seed id, gender, relation,
    * shareFriendCount and friendCount.
    */
   private static long NO_ID = -1L;
   private static int NO_KIND = -1;
   private static long NO_TIME = -1L;
   private static long NO_TIME_ALT = -1L;
   private static int NO_VALUE = -1;
   private static int FLAG_ONE = 1;
   private static int STATE_ONE = 1;
   private static int STATE_TWO = 2;
   public int gender;
   public int vipLevel;
   public Bitmap headBitmap;
   public String headUrl;
   public String hometown;
   public boolean isChecked;
   public boolean isFriend;
   public boolean isVip;
   public boolean isVipValid;
   public boolean isOfficial;
   public boolean isStar;
   public boolean isFan;
   /**
    * Starts at -1, and ToSharedFriendsAction compares it with 3.
    */
   public int relation;
   public String birth;
   /**
    * Like shareFriendCount, it is -1 after construction or reset, which differs from a loaded
    * count of 0.
    */
   public long friendCount;
   public long shareFriendCount;
   /**
    * emptyName and emptyStatus are set only in the constructor, and reset copies them back into
    * name and status.
    */
   private String emptyName;
   private String emptyStatus;
   public int vipStat;
   public int fansCount;
   public String status;
   public String network;
   public String detailInfo;
   public String baseInfo;
   public int type;
   public long id;
   public String name;

   public ProfileModel() {
      // type is set only here; reset leaves it as it is.
      this.type = CODE_ZERO;
      this.id = NO_ID;
      this.emptyName = EMPTY_TEXT;
      // name and status start from emptyName and emptyStatus, so reset restores exactly these
      // values.
      this.name = this.emptyName;
      this.headUrl = null;
      this.headBitmap = null;
      this.emptyStatus = EMPTY_TEXT;
      this.status = this.emptyStatus;
      this.network = EMPTY_TEXT;
      this.vipLevel = 0;
      this.gender = NO_VALUE;
      this.relation = NO_VALUE;
      this.birth = EMPTY_TEXT;
      this.hometown = EMPTY_TEXT;
      this.friendCount = NO_TIME_ALT;
      this.shareFriendCount = NO_TIME;
      this.fansCount = 0;
      // Fields not set here, such as isVip, isStar, isFriend, vipStat, baseInfo and detailInfo,
      // start at Java defaults (false, 0, null), which are the same values reset writes.
      this.isFan = true;
   }

   /**
    * After reset the model equals a new instance except for isFan, which is false instead of true,
    * and type, which keeps its current value.
    */
   public final void reset() {
      this.id = NO_ID;
      this.name = this.emptyName;
      this.headUrl = null;
      this.headBitmap = null;
      this.status = this.emptyStatus;
      this.network = EMPTY_TEXT;
      this.vipLevel = 0;
      this.isVipValid = false;
      this.isVip = false;
      this.isStar = false;
      this.vipStat = CODE_ZERO;
      this.gender = NO_VALUE;
      this.relation = NO_VALUE;
      this.birth = EMPTY_TEXT;
      this.hometown = EMPTY_TEXT;
      this.isFriend = false;
      this.friendCount = NO_TIME_ALT;
      this.shareFriendCount = NO_TIME;
      this.baseInfo = null;
      this.detailInfo = null;
      this.fansCount = 0;
      // Unlike the constructor, reset sets isFan false.
      this.isFan = false;
      this.isChecked = false;
      this.isOfficial = false;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("uid=").append(this.id).append('\t');
      builder.append(" user_name=").append(this.name).append('\t');
      builder.append(" head_url=").append(this.headUrl).append('\t');
      builder.append(" status=").append(this.status).append('\t');
      return builder.toString();
   }
}

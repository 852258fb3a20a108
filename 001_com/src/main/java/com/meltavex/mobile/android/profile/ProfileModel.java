package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;

/**
 * Holder for one profile's display fields. -1 marks unset id, age, level and times; text fields
 * default to empty strings.
 */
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
   private static long NO_ID = -1L;
   private static int NO_KIND = -1;
   private static long NO_TIME = -1L;
   private static long NO_TIME_ALT = -1L;
   private static int NO_VALUE = -1;
   private static int FLAG_ONE = 1;
   private static int STATE_ONE = 1;
   private static int STATE_TWO = 2;
   public int age;
   public int count;
   public Bitmap headBitmap;
   public String headUrl;
   public String hometown;
   public boolean isBlocked;
   public boolean isFollowed;
   public boolean isFriend;
   public boolean isOnline;
   public boolean isSelected;
   public boolean isVip;
   public boolean isVisible;
   public int level;
   public String location;
   public long lastUpdate;
   public long lastVisit;
   private String emptyName;
   private String emptyStatus;
   public int relation;
   public int sex;
   public String status;
   public String statusText;
   public String subtitle;
   public String title;
   public int type;
   public long userId;
   public String userName;

   public ProfileModel() {
      this.type = CODE_ZERO;
      this.userId = NO_ID;
      this.emptyName = EMPTY_TEXT;
      // userName and status start from emptyName and emptyStatus, so reset restores exactly these
      // values.
      this.userName = this.emptyName;
      this.headUrl = null;
      this.headBitmap = null;
      this.emptyStatus = EMPTY_TEXT;
      this.status = this.emptyStatus;
      this.statusText = EMPTY_TEXT;
      this.count = 0;
      this.age = NO_VALUE;
      this.level = NO_VALUE;
      this.location = EMPTY_TEXT;
      this.hometown = EMPTY_TEXT;
      this.lastUpdate = NO_TIME_ALT;
      this.lastVisit = NO_TIME;
      this.sex = 0;
      // A new model starts visible, while reset leaves it hidden.
      this.isVisible = true;
   }

   /**
    * Clears everything except type, and also clears flags the constructor leaves at their default
    * false.
    */
   public final void reset() {
      this.userId = NO_ID;
      this.userName = this.emptyName;
      this.headUrl = null;
      this.headBitmap = null;
      this.status = this.emptyStatus;
      this.statusText = EMPTY_TEXT;
      this.count = 0;
      this.isOnline = false;
      this.isFriend = false;
      this.isVip = false;
      this.relation = CODE_ZERO;
      this.age = NO_VALUE;
      this.level = NO_VALUE;
      this.location = EMPTY_TEXT;
      this.hometown = EMPTY_TEXT;
      this.isFollowed = false;
      this.lastUpdate = NO_TIME_ALT;
      this.lastVisit = NO_TIME;
      this.title = null;
      this.subtitle = null;
      this.sex = 0;
      // Unlike the constructor, reset sets isVisible false.
      this.isVisible = false;
      this.isBlocked = false;
      this.isSelected = false;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("uid=").append(this.userId).append('\t');
      builder.append(" user_name=").append(this.userName).append('\t');
      builder.append(" head_url=").append(this.headUrl).append('\t');
      builder.append(" status=").append(this.status).append('\t');
      return builder.toString();
   }
}

/*
 * Assigns fixed int identifiers to string entry names, one public static final int field per
 * entry, and every value shares the high half 0x7f06. The class has no methods and no instance
 * state, so nothing in it changes at run time and nothing does arithmetic on the values; an int of
 * this form is the kind of key Android's Resources.getString(int) looks up. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it, and altering a
 * value here changes nothing in callers compiled earlier. The fields are listed by name in ASCII
 * order, which often differs from the order of their numbers, so listing neighbours need not be
 * value neighbours.
 */
package com.meltavex.downloadprovider;

/**
 * The final modifier forbids subclassing, and the '$' is an ordinary identifier character here:
 * despite looking like a nested binary name, this is a top-level class that code refers to as
 * R$string.
 */
public final class R$string{

    /**
     * Its value, 0x7f060323, sits one below AccountRegisterFragment_java_2 at 0x7f060324 and one
     * above SharedFragment_java_2 at 0x7f060322, so numeric order groups it with entries listed
     * much further down.
     */
    public static final int AccountRegisterFragment_java_1 = 0x7f060323;

    public static final int AccountRegisterFragment_java_2 = 0x7f060324;

    /**
     * The thirteen ActionDealer entries run without a gap from 0x7f0602b8 to 0x7f0602c4, so suffix
     * n maps to 0x7f0602b8 + (n - 1); for n = 10 that gives 0x7f0602b8 + 9 = 0x7f0602c1, the value
     * just below.
     */
    public static final int ActionDealer_java_1 = 0x7f0602b8;

    /**
     * Name order puts suffix 10 right after suffix 1 because names compare one character at a
     * time, yet the value 0x7f0602c1 follows numeric suffix order, so position in this listing
     * says nothing about the value.
     */
    public static final int ActionDealer_java_10 = 0x7f0602c1;

    public static final int ActionDealer_java_11 = 0x7f0602c2;

    public static final int ActionDealer_java_12 = 0x7f0602c3;

    public static final int ActionDealer_java_13 = 0x7f0602c4;

    public static final int ActionDealer_java_2 = 0x7f0602b9;

    public static final int ActionDealer_java_3 = 0x7f0602ba;

    public static final int ActionDealer_java_4 = 0x7f0602bb;

    public static final int ActionDealer_java_5 = 0x7f0602bc;

    public static final int ActionDealer_java_6 = 0x7f0602bd;

    public static final int ActionDealer_java_7 = 0x7f0602be;

    public static final int ActionDealer_java_8 = 0x7f0602bf;

    public static final int ActionDealer_java_9 = 0x7f0602c0;

    /**
     * 0x7f0602c5 is exactly one past ActionDealer_java_13 (0x7f0602c4) and one below
     * DispatcherActivity_java_1 (0x7f0602c6), so groups with unrelated names join without gaps in
     * this range.
     */
    public static final int ActionReceiver_java_1 = 0x7f0602c5;

    /**
     * The three AlbumCommentFragment values 0x7f060360 to 0x7f060362 lie between
     * NewsfeedHolder_java_2 (0x7f06035f) and PhotoCommentFragment_java_1 (0x7f060363), far from
     * the AlbumCreateFragment values that follow them by name.
     */
    public static final int AlbumCommentFragment_java_1 = 0x7f060360;

    public static final int AlbumCommentFragment_java_2 = 0x7f060361;

    public static final int AlbumCommentFragment_java_3 = 0x7f060362;

    /**
     * AlbumCreateFragment values climb by one from 0x7f0603d9 for suffix 1 to 0x7f0603df for
     * suffix 7, and the block starts one past ProfileContentFragment_java_28 (0x7f0603d8).
     */
    public static final int AlbumCreateFragment_java_1 = 0x7f0603d9;

    public static final int AlbumCreateFragment_java_2 = 0x7f0603da;

    public static final int AlbumCreateFragment_java_3 = 0x7f0603db;

    public static final int AlbumCreateFragment_java_4 = 0x7f0603dc;

    public static final int AlbumCreateFragment_java_5 = 0x7f0603dd;

    public static final int AlbumCreateFragment_java_6 = 0x7f0603de;

    public static final int AlbumCreateFragment_java_7 = 0x7f0603df;

    /**
     * Suffixes 1 to 3 take 0x7f060411 to 0x7f060413, the word-named AppWebViewFragment_url_error
     * takes the next value, 0x7f060414, and BaseWebViewFragment_java_1 continues at 0x7f060415.
     */
    public static final int AppWebViewFragment_java_1 = 0x7f060411;

    public static final int AppWebViewFragment_java_2 = 0x7f060412;

    public static final int AppWebViewFragment_java_3 = 0x7f060413;

    public static final int AppWebViewFragment_url_error = 0x7f060414;

    /**
     * 0x7f060311 to 0x7f060313 open an unbroken run through FriendFactory_java_1 (0x7f060314),
     * SearchOnLineFriendAdapter, SearchOnlineFriendFragment, SearchPageFragment and
     * SharedFragment, ending at AccountRegisterFragment_java_2 (0x7f060324).
     */
    public static final int AtFriendsFragment_java_1 = 0x7f060311;

    public static final int AtFriendsFragment_java_2 = 0x7f060312;

    public static final int AtFriendsFragment_java_3 = 0x7f060313;

    /**
     * The four AudioChatMic values 0x7f0602ec to 0x7f0602ef follow BlogEditorFragment_java_8
     * (0x7f0602eb) and are followed by ChatContentFragment_java_1 at 0x7f0602f0.
     */
    public static final int AudioChatMic_java_1 = 0x7f0602ec;

    public static final int AudioChatMic_java_2 = 0x7f0602ed;

    public static final int AudioChatMic_java_3 = 0x7f0602ee;

    public static final int AudioChatMic_java_4 = 0x7f0602ef;

    /**
     * 0x7f06036f starts a run in value order: BaseLocationImpl to 0x7f060371,
     * CheckInCommentFragment 0x7f060372 to 0x7f060375, CreatePoiFragment from 0x7f060376,
     * LocationService from 0x7f060383 and NearbyActivityListFragment from 0x7f06038d.
     */
    public static final int BaseLocationImpl_java_1 = 0x7f06036f;

    public static final int BaseLocationImpl_java_2 = 0x7f060370;

    public static final int BaseLocationImpl_java_3 = 0x7f060371;

    public static final int BaseWebViewFragment_java_1 = 0x7f060415;

    /**
     * In value order these groups form one span: BlogCommentFragment 0x7f0602db to 0x7f0602df,
     * BlogContentFragment 0x7f0602e0 to 0x7f0602e3 and BlogEditorFragment 0x7f0602e4 to
     * 0x7f0602eb, directly after PhotoUploadLogic_java_9 at 0x7f0602da.
     */
    public static final int BlogCommentFragment_java_1 = 0x7f0602db;

    public static final int BlogCommentFragment_java_2 = 0x7f0602dc;

    public static final int BlogCommentFragment_java_3 = 0x7f0602dd;

    public static final int BlogCommentFragment_java_4 = 0x7f0602de;

    public static final int BlogCommentFragment_java_5 = 0x7f0602df;

    public static final int BlogContentFragment_java_1 = 0x7f0602e0;

    public static final int BlogContentFragment_java_2 = 0x7f0602e1;

    public static final int BlogContentFragment_java_3 = 0x7f0602e2;

    public static final int BlogContentFragment_java_4 = 0x7f0602e3;

    public static final int BlogEditorFragment_java_1 = 0x7f0602e4;

    public static final int BlogEditorFragment_java_2 = 0x7f0602e5;

    public static final int BlogEditorFragment_java_3 = 0x7f0602e6;

    public static final int BlogEditorFragment_java_4 = 0x7f0602e7;

    public static final int BlogEditorFragment_java_5 = 0x7f0602e8;

    public static final int BlogEditorFragment_java_6 = 0x7f0602e9;

    public static final int BlogEditorFragment_java_7 = 0x7f0602ea;

    public static final int BlogEditorFragment_java_8 = 0x7f0602eb;

    /**
     * Ten entries run from 0x7f0602f0 to 0x7f0602f9, so suffix 10 sits at 0x7f0602f0 + 9 =
     * 0x7f0602f9 even though it is listed second.
     */
    public static final int ChatContentFragment_java_1 = 0x7f0602f0;

    public static final int ChatContentFragment_java_10 = 0x7f0602f9;

    public static final int ChatContentFragment_java_2 = 0x7f0602f1;

    public static final int ChatContentFragment_java_3 = 0x7f0602f2;

    public static final int ChatContentFragment_java_4 = 0x7f0602f3;

    public static final int ChatContentFragment_java_5 = 0x7f0602f4;

    public static final int ChatContentFragment_java_6 = 0x7f0602f5;

    public static final int ChatContentFragment_java_7 = 0x7f0602f6;

    public static final int ChatContentFragment_java_8 = 0x7f0602f7;

    public static final int ChatContentFragment_java_9 = 0x7f0602f8;

    /**
     * 0x7f0602fa comes straight after ChatContentFragment_java_10 and before
     * ChatListAdapter_java_1 (0x7f0602fb); in value order ChatItemFacade_Voice does not fall
     * between them as it does in this listing.
     */
    public static final int ChatFragment_java_1 = 0x7f0602fa;

    /**
     * Its three values 0x7f060302 to 0x7f060304 come after ChatSessionContentFragment_java_2
     * (0x7f060301), not after ChatFragment as name order suggests, and
     * ChatVoiceDownLoadImpl_java_1 takes 0x7f060305 next.
     */
    public static final int ChatItemFacade_Voice_java_1 = 0x7f060302;

    public static final int ChatItemFacade_Voice_java_2 = 0x7f060303;

    public static final int ChatItemFacade_Voice_java_3 = 0x7f060304;

    /**
     * Five values, 0x7f0602fb to 0x7f0602ff; ChatSessionContentFragment picks up at 0x7f060300 and
     * 0x7f060301.
     */
    public static final int ChatListAdapter_java_1 = 0x7f0602fb;

    public static final int ChatListAdapter_java_2 = 0x7f0602fc;

    public static final int ChatListAdapter_java_3 = 0x7f0602fd;

    public static final int ChatListAdapter_java_4 = 0x7f0602fe;

    public static final int ChatListAdapter_java_5 = 0x7f0602ff;

    /**
     * 0x7f0603f3 is far from the other Chat entries: it follows ProfileHeadView_java_8
     * (0x7f0603f2) and precedes Login_java_1 (0x7f0603f4).
     */
    public static final int ChatNotificationCancel_java_1 = 0x7f0603f3;

    public static final int ChatSessionContentFragment_java_1 = 0x7f060300;

    public static final int ChatSessionContentFragment_java_2 = 0x7f060301;

    /**
     * After 0x7f060305 the run continues with XmlParseUtil (0x7f060306, 0x7f060307),
     * DesktopActivity from 0x7f060308 and DesktopList, all listed in very different spots.
     */
    public static final int ChatVoiceDownLoadImpl_java_1 = 0x7f060305;

    public static final int CheckInCommentFragment_java_1 = 0x7f060372;

    public static final int CheckInCommentFragment_java_2 = 0x7f060373;

    public static final int CheckInCommentFragment_java_3 = 0x7f060374;

    public static final int CheckInCommentFragment_java_4 = 0x7f060375;

    /**
     * Thirteen values, 0x7f060376 to 0x7f060382; suffix 13 is 0x7f060376 + 12 = 0x7f060382, and
     * character order lists suffixes 10 to 13 between suffix 1 and suffix 2.
     */
    public static final int CreatePoiFragment_java_1 = 0x7f060376;

    public static final int CreatePoiFragment_java_10 = 0x7f06037f;

    public static final int CreatePoiFragment_java_11 = 0x7f060380;

    public static final int CreatePoiFragment_java_12 = 0x7f060381;

    public static final int CreatePoiFragment_java_13 = 0x7f060382;

    public static final int CreatePoiFragment_java_2 = 0x7f060377;

    public static final int CreatePoiFragment_java_3 = 0x7f060378;

    public static final int CreatePoiFragment_java_4 = 0x7f060379;

    public static final int CreatePoiFragment_java_5 = 0x7f06037a;

    public static final int CreatePoiFragment_java_6 = 0x7f06037b;

    public static final int CreatePoiFragment_java_7 = 0x7f06037c;

    public static final int CreatePoiFragment_java_8 = 0x7f06037d;

    public static final int CreatePoiFragment_java_9 = 0x7f06037e;

    /**
     * Thirty values, 0x7f06045d to 0x7f06047a (0x7f06045d + 29), directly after
     * INetResponse_java_1 at 0x7f06045c; PinyinUtils_java_1 continues at 0x7f06047b.
     */
    public static final int DateFormat_java_1 = 0x7f06045d;

    public static final int DateFormat_java_10 = 0x7f060466;

    public static final int DateFormat_java_11 = 0x7f060467;

    public static final int DateFormat_java_12 = 0x7f060468;

    public static final int DateFormat_java_13 = 0x7f060469;

    public static final int DateFormat_java_14 = 0x7f06046a;

    public static final int DateFormat_java_15 = 0x7f06046b;

    public static final int DateFormat_java_16 = 0x7f06046c;

    public static final int DateFormat_java_17 = 0x7f06046d;

    public static final int DateFormat_java_18 = 0x7f06046e;

    public static final int DateFormat_java_19 = 0x7f06046f;

    public static final int DateFormat_java_2 = 0x7f06045e;

    /**
     * 0x7f060470 equals 0x7f06045d + 19, so the number tracks suffix 20 and not its listing slot
     * between suffix 2 and suffix 21.
     */
    public static final int DateFormat_java_20 = 0x7f060470;

    public static final int DateFormat_java_21 = 0x7f060471;

    public static final int DateFormat_java_22 = 0x7f060472;

    public static final int DateFormat_java_23 = 0x7f060473;

    public static final int DateFormat_java_24 = 0x7f060474;

    public static final int DateFormat_java_25 = 0x7f060475;

    public static final int DateFormat_java_26 = 0x7f060476;

    public static final int DateFormat_java_27 = 0x7f060477;

    public static final int DateFormat_java_28 = 0x7f060478;

    public static final int DateFormat_java_29 = 0x7f060479;

    public static final int DateFormat_java_3 = 0x7f06045f;

    public static final int DateFormat_java_30 = 0x7f06047a;

    public static final int DateFormat_java_4 = 0x7f060460;

    public static final int DateFormat_java_5 = 0x7f060461;

    public static final int DateFormat_java_6 = 0x7f060462;

    public static final int DateFormat_java_7 = 0x7f060463;

    public static final int DateFormat_java_8 = 0x7f060464;

    public static final int DateFormat_java_9 = 0x7f060465;

    /**
     * Five values 0x7f060308 to 0x7f06030c; DesktopList then takes the four values 0x7f06030d to
     * 0x7f060310, which end one below AtFriendsFragment_java_1.
     */
    public static final int DesktopActivity_java_1 = 0x7f060308;

    public static final int DesktopActivity_java_2 = 0x7f060309;

    public static final int DesktopActivity_java_3 = 0x7f06030a;

    public static final int DesktopActivity_java_4 = 0x7f06030b;

    public static final int DesktopActivity_java_5 = 0x7f06030c;

    public static final int DesktopList_java_1 = 0x7f06030d;

    public static final int DesktopList_java_2 = 0x7f06030e;

    public static final int DesktopList_java_3 = 0x7f06030f;

    public static final int DesktopList_java_4 = 0x7f060310;

    /**
     * Six values, 0x7f0602c6 to 0x7f0602cb, followed in value order by RenrenProvider_java_1
     * (0x7f0602cc), RenrenService_java_1 (0x7f0602cd), ViewDispatcher (0x7f0602ce, 0x7f0602cf) and
     * FragmentFieldsHelper_java_1 (0x7f0602d0).
     */
    public static final int DispatcherActivity_java_1 = 0x7f0602c6;

    public static final int DispatcherActivity_java_2 = 0x7f0602c7;

    public static final int DispatcherActivity_java_3 = 0x7f0602c8;

    public static final int DispatcherActivity_java_4 = 0x7f0602c9;

    public static final int DispatcherActivity_java_5 = 0x7f0602ca;

    public static final int DispatcherActivity_java_6 = 0x7f0602cb;

    /**
     * 0x7f0602d0 is the last value before the PhotoUploadLogic block begins at 0x7f0602d1.
     */
    public static final int FragmentFieldsHelper_java_1 = 0x7f0602d0;

    public static final int FriendFactory_java_1 = 0x7f060314;

    /**
     * 0x7f060347 sits inside the run that starts with WelcomeActivity_java_1 (0x7f060344), passes
     * NewFeatureActivity and NewFeatureAdapter, and goes on to the NewsListAdapter pair at
     * 0x7f060348 and 0x7f060349.
     */
    public static final int FriendsRequestAdapter_java_1 = 0x7f060347;

    /**
     * Three values 0x7f060459 to 0x7f06045b, preceded by RenRenUrlSpan_java_1 (0x7f060458) and
     * followed by INetResponse_java_1 (0x7f06045c), just before the DateFormat block.
     */
    public static final int HttpProviderWrapper_java_1 = 0x7f060459;

    public static final int HttpProviderWrapper_java_2 = 0x7f06045a;

    public static final int HttpProviderWrapper_java_3 = 0x7f06045b;

    public static final int INetResponse_java_1 = 0x7f06045c;

    /**
     * 0x7f06041d and 0x7f06041e fall right after RapidPubWidget_big_java_1 at 0x7f06041c and right
     * before Methods_java_1 at 0x7f06041f.
     */
    public static final int ImagePool_java_1 = 0x7f06041d;

    public static final int ImagePool_java_2 = 0x7f06041e;

    /**
     * 0x7f06040f and 0x7f060410 come straight after VideoShareCommentFragment_java_2 (0x7f06040e)
     * and just before AppWebViewFragment_java_1 at 0x7f060411.
     */
    public static final int LoadMoreViewItem_java_1 = 0x7f06040f;

    public static final int LoadMoreViewItem_java_2 = 0x7f060410;

    /**
     * Ten values, 0x7f060383 to 0x7f06038c; suffix 10 gets 0x7f060383 + 9 = 0x7f06038c.
     */
    public static final int LocationService_java_1 = 0x7f060383;

    public static final int LocationService_java_10 = 0x7f06038c;

    public static final int LocationService_java_2 = 0x7f060384;

    public static final int LocationService_java_3 = 0x7f060385;

    public static final int LocationService_java_4 = 0x7f060386;

    public static final int LocationService_java_5 = 0x7f060387;

    public static final int LocationService_java_6 = 0x7f060388;

    public static final int LocationService_java_7 = 0x7f060389;

    public static final int LocationService_java_8 = 0x7f06038a;

    public static final int LocationService_java_9 = 0x7f06038b;

    /**
     * Seven values, 0x7f0603f4 to 0x7f0603fa; RefreshHeader continues at 0x7f0603fb.
     */
    public static final int Login_java_1 = 0x7f0603f4;

    public static final int Login_java_2 = 0x7f0603f5;

    public static final int Login_java_3 = 0x7f0603f6;

    public static final int Login_java_4 = 0x7f0603f7;

    public static final int Login_java_5 = 0x7f0603f8;

    public static final int Login_java_6 = 0x7f0603f9;

    public static final int Login_java_7 = 0x7f0603fa;

    /**
     * Fifty-seven values from 0x7f06041f, with suffix n at 0x7f06041f + (n - 1): suffix 40 is
     * 0x7f06041f + 39 = 0x7f060446 and suffix 57 is 0x7f06041f + 56 = 0x7f060457.
     */
    public static final int Methods_java_1 = 0x7f06041f;

    /**
     * 0x7f060428 is 0x7f06041f + 9; character order lists the ten suffixes 10 to 19 between suffix
     * 1 and suffix 2, and the same happens for 20 to 29 and later decades.
     */
    public static final int Methods_java_10 = 0x7f060428;

    public static final int Methods_java_11 = 0x7f060429;

    public static final int Methods_java_12 = 0x7f06042a;

    public static final int Methods_java_13 = 0x7f06042b;

    public static final int Methods_java_14 = 0x7f06042c;

    public static final int Methods_java_15 = 0x7f06042d;

    public static final int Methods_java_16 = 0x7f06042e;

    public static final int Methods_java_17 = 0x7f06042f;

    public static final int Methods_java_18 = 0x7f060430;

    public static final int Methods_java_19 = 0x7f060431;

    public static final int Methods_java_2 = 0x7f060420;

    public static final int Methods_java_20 = 0x7f060432;

    public static final int Methods_java_21 = 0x7f060433;

    public static final int Methods_java_22 = 0x7f060434;

    public static final int Methods_java_23 = 0x7f060435;

    public static final int Methods_java_24 = 0x7f060436;

    public static final int Methods_java_25 = 0x7f060437;

    public static final int Methods_java_26 = 0x7f060438;

    public static final int Methods_java_27 = 0x7f060439;

    public static final int Methods_java_28 = 0x7f06043a;

    public static final int Methods_java_29 = 0x7f06043b;

    public static final int Methods_java_3 = 0x7f060421;

    public static final int Methods_java_30 = 0x7f06043c;

    public static final int Methods_java_31 = 0x7f06043d;

    public static final int Methods_java_32 = 0x7f06043e;

    public static final int Methods_java_33 = 0x7f06043f;

    public static final int Methods_java_34 = 0x7f060440;

    public static final int Methods_java_35 = 0x7f060441;

    public static final int Methods_java_36 = 0x7f060442;

    public static final int Methods_java_37 = 0x7f060443;

    public static final int Methods_java_38 = 0x7f060444;

    public static final int Methods_java_39 = 0x7f060445;

    public static final int Methods_java_4 = 0x7f060422;

    public static final int Methods_java_40 = 0x7f060446;

    public static final int Methods_java_41 = 0x7f060447;

    public static final int Methods_java_42 = 0x7f060448;

    public static final int Methods_java_43 = 0x7f060449;

    public static final int Methods_java_44 = 0x7f06044a;

    public static final int Methods_java_45 = 0x7f06044b;

    public static final int Methods_java_46 = 0x7f06044c;

    public static final int Methods_java_47 = 0x7f06044d;

    public static final int Methods_java_48 = 0x7f06044e;

    public static final int Methods_java_49 = 0x7f06044f;

    public static final int Methods_java_5 = 0x7f060423;

    public static final int Methods_java_50 = 0x7f060450;

    public static final int Methods_java_51 = 0x7f060451;

    public static final int Methods_java_52 = 0x7f060452;

    public static final int Methods_java_53 = 0x7f060453;

    public static final int Methods_java_54 = 0x7f060454;

    public static final int Methods_java_55 = 0x7f060455;

    public static final int Methods_java_56 = 0x7f060456;

    /**
     * The last Methods value, 0x7f060457, is followed in value order by RenRenUrlSpan_java_1 at
     * 0x7f060458.
     */
    public static final int Methods_java_57 = 0x7f060457;

    public static final int Methods_java_6 = 0x7f060424;

    public static final int Methods_java_7 = 0x7f060425;

    public static final int Methods_java_8 = 0x7f060426;

    public static final int Methods_java_9 = 0x7f060427;

    /**
     * Five values, 0x7f06038d to 0x7f060391, then NearbyFriendsListFragment_java_1 at 0x7f060392
     * and PlacesFragment from 0x7f060393.
     */
    public static final int NearbyActivityListFragment_java_1 = 0x7f06038d;

    public static final int NearbyActivityListFragment_java_2 = 0x7f06038e;

    public static final int NearbyActivityListFragment_java_3 = 0x7f06038f;

    public static final int NearbyActivityListFragment_java_4 = 0x7f060390;

    public static final int NearbyActivityListFragment_java_5 = 0x7f060391;

    public static final int NearbyFriendsListFragment_java_1 = 0x7f060392;

    /**
     * 0x7f060404 sits between SettingView_java_5 (0x7f060403) and RMediaPlayer_java_1
     * (0x7f060405).
     */
    public static final int NetworkMonitor_java_1 = 0x7f060404;

    /**
     * 0x7f060345 directly follows WelcomeActivity_java_1 (0x7f060344) and precedes
     * NewFeatureAdapter_java_1 at 0x7f060346.
     */
    public static final int NewFeatureActivity_java_1 = 0x7f060345;

    public static final int NewFeatureAdapter_java_1 = 0x7f060346;

    /**
     * 0x7f06060e is one past PinyinUtils_java_403 and well above the other News-named entries,
     * which lie near 0x7f060348; blog_cate_menu_prompt follows at 0x7f06060f.
     */
    public static final int NewsContentHTML5Fragment_java_1 = 0x7f06060e;

    public static final int NewsListAdapter_java_1 = 0x7f060348;

    public static final int NewsListAdapter_java_2 = 0x7f060349;

    public static final int NewsPushService_java_1 = 0x7f06034a;

    /**
     * Six values, 0x7f060416 to 0x7f06041b, after BaseWebViewFragment_java_1 (0x7f060415) and
     * before RapidPubWidget_big_java_1 (0x7f06041c).
     */
    public static final int NewsWidgetConfigView_java_1 = 0x7f060416;

    public static final int NewsWidgetConfigView_java_2 = 0x7f060417;

    public static final int NewsWidgetConfigView_java_3 = 0x7f060418;

    public static final int NewsWidgetConfigView_java_4 = 0x7f060419;

    public static final int NewsWidgetConfigView_java_5 = 0x7f06041a;

    public static final int NewsWidgetConfigView_java_6 = 0x7f06041b;

    /**
     * 0x7f060357 to 0x7f06035a come after the NewsfeedPage entries in value order, though
     * NewsfeedAdapter is listed first; NewsfeedContentFragment_java_1 follows at 0x7f06035b.
     */
    public static final int NewsfeedAdapter_java_1 = 0x7f060357;

    public static final int NewsfeedAdapter_java_2 = 0x7f060358;

    public static final int NewsfeedAdapter_java_3 = 0x7f060359;

    public static final int NewsfeedAdapter_java_4 = 0x7f06035a;

    /**
     * 0x7f06034b and 0x7f06034c open a run: NewsfeedChewenNews (0x7f06034d, 0x7f06034e),
     * NewsfeedPageBlogPublish (0x7f06034f, 0x7f060350), NewsfeedPagePhotoPublish (0x7f060351 to
     * 0x7f060354) and NewsfeedPageShareVideo (0x7f060355, 0x7f060356).
     */
    public static final int NewsfeedAttentionPage_java_1 = 0x7f06034b;

    public static final int NewsfeedAttentionPage_java_2 = 0x7f06034c;

    public static final int NewsfeedChewenNews_java_1 = 0x7f06034d;

    public static final int NewsfeedChewenNews_java_2 = 0x7f06034e;

    public static final int NewsfeedContentFragment_java_1 = 0x7f06035b;

    public static final int NewsfeedEvent_java_1 = 0x7f06035c;

    public static final int NewsfeedEvent_java_2 = 0x7f06035d;

    public static final int NewsfeedHolder_java_1 = 0x7f06035e;

    public static final int NewsfeedHolder_java_2 = 0x7f06035f;

    public static final int NewsfeedPageBlogPublish_java_1 = 0x7f06034f;

    public static final int NewsfeedPageBlogPublish_java_2 = 0x7f060350;

    public static final int NewsfeedPagePhotoPublish_java_1 = 0x7f060351;

    public static final int NewsfeedPagePhotoPublish_java_2 = 0x7f060352;

    public static final int NewsfeedPagePhotoPublish_java_3 = 0x7f060353;

    public static final int NewsfeedPagePhotoPublish_java_4 = 0x7f060354;

    public static final int NewsfeedPageShareVideo_java_1 = 0x7f060355;

    public static final int NewsfeedPageShareVideo_java_2 = 0x7f060356;

    /**
     * 0x7f060325 follows AccountRegisterFragment_java_2; PageFragment_java_1 (0x7f060326) and
     * PhoneRegisterFragment (0x7f060327, 0x7f060328) then lead into RecommendAdapter at
     * 0x7f060329.
     */
    public static final int PageAdapter_java_1 = 0x7f060325;

    public static final int PageFragment_java_1 = 0x7f060326;

    public static final int PhoneRegisterFragment_java_1 = 0x7f060327;

    public static final int PhoneRegisterFragment_java_2 = 0x7f060328;

    /**
     * 0x7f060363 and 0x7f060364; PhotoNew then runs 0x7f060365 to 0x7f06036c and PhotosNew takes
     * 0x7f06036d and 0x7f06036e, one below BaseLocationImpl_java_1.
     */
    public static final int PhotoCommentFragment_java_1 = 0x7f060363;

    public static final int PhotoCommentFragment_java_2 = 0x7f060364;

    public static final int PhotoNew_java_1 = 0x7f060365;

    public static final int PhotoNew_java_2 = 0x7f060366;

    public static final int PhotoNew_java_3 = 0x7f060367;

    public static final int PhotoNew_java_4 = 0x7f060368;

    public static final int PhotoNew_java_5 = 0x7f060369;

    public static final int PhotoNew_java_6 = 0x7f06036a;

    public static final int PhotoNew_java_7 = 0x7f06036b;

    public static final int PhotoNew_java_8 = 0x7f06036c;

    /**
     * Suffixes 1 to 8 run from 0x7f0602d1 to 0x7f0602d8, but suffix 9 is 0x7f0602da rather than
     * 0x7f0602d9, so the first + (n - 1) rule that fits other groups stops holding here after
     * suffix 8.
     */
    public static final int PhotoUploadLogic_java_1 = 0x7f0602d1;

    public static final int PhotoUploadLogic_java_2 = 0x7f0602d2;

    public static final int PhotoUploadLogic_java_3 = 0x7f0602d3;

    public static final int PhotoUploadLogic_java_4 = 0x7f0602d4;

    public static final int PhotoUploadLogic_java_5 = 0x7f0602d5;

    public static final int PhotoUploadLogic_java_6 = 0x7f0602d6;

    public static final int PhotoUploadLogic_java_7 = 0x7f0602d7;

    public static final int PhotoUploadLogic_java_8 = 0x7f0602d8;

    public static final int PhotoUploadLogic_java_9 = 0x7f0602da;

    /**
     * 0x7f0602d9 lies between suffix 8 and suffix 9 in value, while name order lists this entry
     * after all the numbered ones because 'j' sorts before 'u'.
     */
    public static final int PhotoUploadLogic_upload_photo = 0x7f0602d9;

    public static final int PhotosNew_java_1 = 0x7f06036d;

    public static final int PhotosNew_java_2 = 0x7f06036e;

    /**
     * The largest group: suffixes 1 to 403 map to 0x7f06047b + (n - 1), ending at 0x7f06047b + 402
     * = 0x7f06060d for suffix 403.
     */
    public static final int PinyinUtils_java_1 = 0x7f06047b;

    public static final int PinyinUtils_java_10 = 0x7f060484;

    /**
     * 0x7f0604de equals 0x7f06047b + 99 (0x63), so the one-per-suffix step holds across the change
     * from two-digit to three-digit suffixes.
     */
    public static final int PinyinUtils_java_100 = 0x7f0604de;

    public static final int PinyinUtils_java_101 = 0x7f0604df;

    public static final int PinyinUtils_java_102 = 0x7f0604e0;

    public static final int PinyinUtils_java_103 = 0x7f0604e1;

    public static final int PinyinUtils_java_104 = 0x7f0604e2;

    public static final int PinyinUtils_java_105 = 0x7f0604e3;

    public static final int PinyinUtils_java_106 = 0x7f0604e4;

    public static final int PinyinUtils_java_107 = 0x7f0604e5;

    public static final int PinyinUtils_java_108 = 0x7f0604e6;

    public static final int PinyinUtils_java_109 = 0x7f0604e7;

    public static final int PinyinUtils_java_11 = 0x7f060485;

    public static final int PinyinUtils_java_110 = 0x7f0604e8;

    public static final int PinyinUtils_java_111 = 0x7f0604e9;

    public static final int PinyinUtils_java_112 = 0x7f0604ea;

    public static final int PinyinUtils_java_113 = 0x7f0604eb;

    public static final int PinyinUtils_java_114 = 0x7f0604ec;

    public static final int PinyinUtils_java_115 = 0x7f0604ed;

    public static final int PinyinUtils_java_116 = 0x7f0604ee;

    public static final int PinyinUtils_java_117 = 0x7f0604ef;

    public static final int PinyinUtils_java_118 = 0x7f0604f0;

    public static final int PinyinUtils_java_119 = 0x7f0604f1;

    public static final int PinyinUtils_java_12 = 0x7f060486;

    public static final int PinyinUtils_java_120 = 0x7f0604f2;

    public static final int PinyinUtils_java_121 = 0x7f0604f3;

    public static final int PinyinUtils_java_122 = 0x7f0604f4;

    public static final int PinyinUtils_java_123 = 0x7f0604f5;

    public static final int PinyinUtils_java_124 = 0x7f0604f6;

    public static final int PinyinUtils_java_125 = 0x7f0604f7;

    public static final int PinyinUtils_java_126 = 0x7f0604f8;

    public static final int PinyinUtils_java_127 = 0x7f0604f9;

    public static final int PinyinUtils_java_128 = 0x7f0604fa;

    public static final int PinyinUtils_java_129 = 0x7f0604fb;

    public static final int PinyinUtils_java_13 = 0x7f060487;

    public static final int PinyinUtils_java_130 = 0x7f0604fc;

    public static final int PinyinUtils_java_131 = 0x7f0604fd;

    public static final int PinyinUtils_java_132 = 0x7f0604fe;

    public static final int PinyinUtils_java_133 = 0x7f0604ff;

    public static final int PinyinUtils_java_134 = 0x7f060500;

    public static final int PinyinUtils_java_135 = 0x7f060501;

    public static final int PinyinUtils_java_136 = 0x7f060502;

    public static final int PinyinUtils_java_137 = 0x7f060503;

    public static final int PinyinUtils_java_138 = 0x7f060504;

    public static final int PinyinUtils_java_139 = 0x7f060505;

    public static final int PinyinUtils_java_14 = 0x7f060488;

    public static final int PinyinUtils_java_140 = 0x7f060506;

    public static final int PinyinUtils_java_141 = 0x7f060507;

    public static final int PinyinUtils_java_142 = 0x7f060508;

    public static final int PinyinUtils_java_143 = 0x7f060509;

    public static final int PinyinUtils_java_144 = 0x7f06050a;

    public static final int PinyinUtils_java_145 = 0x7f06050b;

    public static final int PinyinUtils_java_146 = 0x7f06050c;

    public static final int PinyinUtils_java_147 = 0x7f06050d;

    public static final int PinyinUtils_java_148 = 0x7f06050e;

    public static final int PinyinUtils_java_149 = 0x7f06050f;

    public static final int PinyinUtils_java_15 = 0x7f060489;

    public static final int PinyinUtils_java_150 = 0x7f060510;

    public static final int PinyinUtils_java_151 = 0x7f060511;

    public static final int PinyinUtils_java_152 = 0x7f060512;

    public static final int PinyinUtils_java_153 = 0x7f060513;

    public static final int PinyinUtils_java_154 = 0x7f060514;

    public static final int PinyinUtils_java_155 = 0x7f060515;

    public static final int PinyinUtils_java_156 = 0x7f060516;

    public static final int PinyinUtils_java_157 = 0x7f060517;

    public static final int PinyinUtils_java_158 = 0x7f060518;

    public static final int PinyinUtils_java_159 = 0x7f060519;

    public static final int PinyinUtils_java_16 = 0x7f06048a;

    public static final int PinyinUtils_java_160 = 0x7f06051a;

    public static final int PinyinUtils_java_161 = 0x7f06051b;

    public static final int PinyinUtils_java_162 = 0x7f06051c;

    public static final int PinyinUtils_java_163 = 0x7f06051d;

    public static final int PinyinUtils_java_164 = 0x7f06051e;

    public static final int PinyinUtils_java_165 = 0x7f06051f;

    public static final int PinyinUtils_java_166 = 0x7f060520;

    public static final int PinyinUtils_java_167 = 0x7f060521;

    public static final int PinyinUtils_java_168 = 0x7f060522;

    public static final int PinyinUtils_java_169 = 0x7f060523;

    public static final int PinyinUtils_java_17 = 0x7f06048b;

    public static final int PinyinUtils_java_170 = 0x7f060524;

    public static final int PinyinUtils_java_171 = 0x7f060525;

    public static final int PinyinUtils_java_172 = 0x7f060526;

    public static final int PinyinUtils_java_173 = 0x7f060527;

    public static final int PinyinUtils_java_174 = 0x7f060528;

    public static final int PinyinUtils_java_175 = 0x7f060529;

    public static final int PinyinUtils_java_176 = 0x7f06052a;

    public static final int PinyinUtils_java_177 = 0x7f06052b;

    public static final int PinyinUtils_java_178 = 0x7f06052c;

    public static final int PinyinUtils_java_179 = 0x7f06052d;

    public static final int PinyinUtils_java_18 = 0x7f06048c;

    public static final int PinyinUtils_java_180 = 0x7f06052e;

    public static final int PinyinUtils_java_181 = 0x7f06052f;

    public static final int PinyinUtils_java_182 = 0x7f060530;

    public static final int PinyinUtils_java_183 = 0x7f060531;

    public static final int PinyinUtils_java_184 = 0x7f060532;

    public static final int PinyinUtils_java_185 = 0x7f060533;

    public static final int PinyinUtils_java_186 = 0x7f060534;

    public static final int PinyinUtils_java_187 = 0x7f060535;

    public static final int PinyinUtils_java_188 = 0x7f060536;

    public static final int PinyinUtils_java_189 = 0x7f060537;

    public static final int PinyinUtils_java_19 = 0x7f06048d;

    public static final int PinyinUtils_java_190 = 0x7f060538;

    public static final int PinyinUtils_java_191 = 0x7f060539;

    public static final int PinyinUtils_java_192 = 0x7f06053a;

    public static final int PinyinUtils_java_193 = 0x7f06053b;

    public static final int PinyinUtils_java_194 = 0x7f06053c;

    public static final int PinyinUtils_java_195 = 0x7f06053d;

    public static final int PinyinUtils_java_196 = 0x7f06053e;

    public static final int PinyinUtils_java_197 = 0x7f06053f;

    public static final int PinyinUtils_java_198 = 0x7f060540;

    public static final int PinyinUtils_java_199 = 0x7f060541;

    /**
     * Listed after suffix 199 by character order, suffix 2 still has 0x7f06047c, one past suffix
     * 1; 110 entries separate the two in this listing but none in value.
     */
    public static final int PinyinUtils_java_2 = 0x7f06047c;

    public static final int PinyinUtils_java_20 = 0x7f06048e;

    public static final int PinyinUtils_java_200 = 0x7f060542;

    public static final int PinyinUtils_java_201 = 0x7f060543;

    public static final int PinyinUtils_java_202 = 0x7f060544;

    public static final int PinyinUtils_java_203 = 0x7f060545;

    public static final int PinyinUtils_java_204 = 0x7f060546;

    public static final int PinyinUtils_java_205 = 0x7f060547;

    public static final int PinyinUtils_java_206 = 0x7f060548;

    public static final int PinyinUtils_java_207 = 0x7f060549;

    public static final int PinyinUtils_java_208 = 0x7f06054a;

    public static final int PinyinUtils_java_209 = 0x7f06054b;

    public static final int PinyinUtils_java_21 = 0x7f06048f;

    public static final int PinyinUtils_java_210 = 0x7f06054c;

    public static final int PinyinUtils_java_211 = 0x7f06054d;

    public static final int PinyinUtils_java_212 = 0x7f06054e;

    public static final int PinyinUtils_java_213 = 0x7f06054f;

    public static final int PinyinUtils_java_214 = 0x7f060550;

    public static final int PinyinUtils_java_215 = 0x7f060551;

    public static final int PinyinUtils_java_216 = 0x7f060552;

    public static final int PinyinUtils_java_217 = 0x7f060553;

    public static final int PinyinUtils_java_218 = 0x7f060554;

    public static final int PinyinUtils_java_219 = 0x7f060555;

    public static final int PinyinUtils_java_22 = 0x7f060490;

    public static final int PinyinUtils_java_220 = 0x7f060556;

    public static final int PinyinUtils_java_221 = 0x7f060557;

    public static final int PinyinUtils_java_222 = 0x7f060558;

    public static final int PinyinUtils_java_223 = 0x7f060559;

    public static final int PinyinUtils_java_224 = 0x7f06055a;

    public static final int PinyinUtils_java_225 = 0x7f06055b;

    public static final int PinyinUtils_java_226 = 0x7f06055c;

    public static final int PinyinUtils_java_227 = 0x7f06055d;

    public static final int PinyinUtils_java_228 = 0x7f06055e;

    public static final int PinyinUtils_java_229 = 0x7f06055f;

    public static final int PinyinUtils_java_23 = 0x7f060491;

    public static final int PinyinUtils_java_230 = 0x7f060560;

    public static final int PinyinUtils_java_231 = 0x7f060561;

    public static final int PinyinUtils_java_232 = 0x7f060562;

    public static final int PinyinUtils_java_233 = 0x7f060563;

    public static final int PinyinUtils_java_234 = 0x7f060564;

    public static final int PinyinUtils_java_235 = 0x7f060565;

    public static final int PinyinUtils_java_236 = 0x7f060566;

    public static final int PinyinUtils_java_237 = 0x7f060567;

    public static final int PinyinUtils_java_238 = 0x7f060568;

    public static final int PinyinUtils_java_239 = 0x7f060569;

    public static final int PinyinUtils_java_24 = 0x7f060492;

    public static final int PinyinUtils_java_240 = 0x7f06056a;

    public static final int PinyinUtils_java_241 = 0x7f06056b;

    public static final int PinyinUtils_java_242 = 0x7f06056c;

    public static final int PinyinUtils_java_243 = 0x7f06056d;

    public static final int PinyinUtils_java_244 = 0x7f06056e;

    public static final int PinyinUtils_java_245 = 0x7f06056f;

    public static final int PinyinUtils_java_246 = 0x7f060570;

    public static final int PinyinUtils_java_247 = 0x7f060571;

    public static final int PinyinUtils_java_248 = 0x7f060572;

    public static final int PinyinUtils_java_249 = 0x7f060573;

    public static final int PinyinUtils_java_25 = 0x7f060493;

    public static final int PinyinUtils_java_250 = 0x7f060574;

    public static final int PinyinUtils_java_251 = 0x7f060575;

    public static final int PinyinUtils_java_252 = 0x7f060576;

    public static final int PinyinUtils_java_253 = 0x7f060577;

    public static final int PinyinUtils_java_254 = 0x7f060578;

    public static final int PinyinUtils_java_255 = 0x7f060579;

    public static final int PinyinUtils_java_256 = 0x7f06057a;

    public static final int PinyinUtils_java_257 = 0x7f06057b;

    public static final int PinyinUtils_java_258 = 0x7f06057c;

    public static final int PinyinUtils_java_259 = 0x7f06057d;

    public static final int PinyinUtils_java_26 = 0x7f060494;

    public static final int PinyinUtils_java_260 = 0x7f06057e;

    public static final int PinyinUtils_java_261 = 0x7f06057f;

    public static final int PinyinUtils_java_262 = 0x7f060580;

    public static final int PinyinUtils_java_263 = 0x7f060581;

    public static final int PinyinUtils_java_264 = 0x7f060582;

    public static final int PinyinUtils_java_265 = 0x7f060583;

    public static final int PinyinUtils_java_266 = 0x7f060584;

    public static final int PinyinUtils_java_267 = 0x7f060585;

    public static final int PinyinUtils_java_268 = 0x7f060586;

    public static final int PinyinUtils_java_269 = 0x7f060587;

    public static final int PinyinUtils_java_27 = 0x7f060495;

    public static final int PinyinUtils_java_270 = 0x7f060588;

    public static final int PinyinUtils_java_271 = 0x7f060589;

    public static final int PinyinUtils_java_272 = 0x7f06058a;

    public static final int PinyinUtils_java_273 = 0x7f06058b;

    public static final int PinyinUtils_java_274 = 0x7f06058c;

    public static final int PinyinUtils_java_275 = 0x7f06058d;

    public static final int PinyinUtils_java_276 = 0x7f06058e;

    public static final int PinyinUtils_java_277 = 0x7f06058f;

    public static final int PinyinUtils_java_278 = 0x7f060590;

    public static final int PinyinUtils_java_279 = 0x7f060591;

    public static final int PinyinUtils_java_28 = 0x7f060496;

    public static final int PinyinUtils_java_280 = 0x7f060592;

    public static final int PinyinUtils_java_281 = 0x7f060593;

    public static final int PinyinUtils_java_282 = 0x7f060594;

    public static final int PinyinUtils_java_283 = 0x7f060595;

    public static final int PinyinUtils_java_284 = 0x7f060596;

    public static final int PinyinUtils_java_285 = 0x7f060597;

    public static final int PinyinUtils_java_286 = 0x7f060598;

    public static final int PinyinUtils_java_287 = 0x7f060599;

    public static final int PinyinUtils_java_288 = 0x7f06059a;

    public static final int PinyinUtils_java_289 = 0x7f06059b;

    public static final int PinyinUtils_java_29 = 0x7f060497;

    public static final int PinyinUtils_java_290 = 0x7f06059c;

    public static final int PinyinUtils_java_291 = 0x7f06059d;

    public static final int PinyinUtils_java_292 = 0x7f06059e;

    public static final int PinyinUtils_java_293 = 0x7f06059f;

    public static final int PinyinUtils_java_294 = 0x7f0605a0;

    public static final int PinyinUtils_java_295 = 0x7f0605a1;

    public static final int PinyinUtils_java_296 = 0x7f0605a2;

    public static final int PinyinUtils_java_297 = 0x7f0605a3;

    public static final int PinyinUtils_java_298 = 0x7f0605a4;

    public static final int PinyinUtils_java_299 = 0x7f0605a5;

    public static final int PinyinUtils_java_3 = 0x7f06047d;

    public static final int PinyinUtils_java_30 = 0x7f060498;

    public static final int PinyinUtils_java_300 = 0x7f0605a6;

    public static final int PinyinUtils_java_301 = 0x7f0605a7;

    public static final int PinyinUtils_java_302 = 0x7f0605a8;

    public static final int PinyinUtils_java_303 = 0x7f0605a9;

    public static final int PinyinUtils_java_304 = 0x7f0605aa;

    public static final int PinyinUtils_java_305 = 0x7f0605ab;

    public static final int PinyinUtils_java_306 = 0x7f0605ac;

    public static final int PinyinUtils_java_307 = 0x7f0605ad;

    public static final int PinyinUtils_java_308 = 0x7f0605ae;

    public static final int PinyinUtils_java_309 = 0x7f0605af;

    public static final int PinyinUtils_java_31 = 0x7f060499;

    public static final int PinyinUtils_java_310 = 0x7f0605b0;

    public static final int PinyinUtils_java_311 = 0x7f0605b1;

    public static final int PinyinUtils_java_312 = 0x7f0605b2;

    public static final int PinyinUtils_java_313 = 0x7f0605b3;

    public static final int PinyinUtils_java_314 = 0x7f0605b4;

    public static final int PinyinUtils_java_315 = 0x7f0605b5;

    public static final int PinyinUtils_java_316 = 0x7f0605b6;

    public static final int PinyinUtils_java_317 = 0x7f0605b7;

    public static final int PinyinUtils_java_318 = 0x7f0605b8;

    public static final int PinyinUtils_java_319 = 0x7f0605b9;

    public static final int PinyinUtils_java_32 = 0x7f06049a;

    public static final int PinyinUtils_java_320 = 0x7f0605ba;

    public static final int PinyinUtils_java_321 = 0x7f0605bb;

    public static final int PinyinUtils_java_322 = 0x7f0605bc;

    public static final int PinyinUtils_java_323 = 0x7f0605bd;

    public static final int PinyinUtils_java_324 = 0x7f0605be;

    public static final int PinyinUtils_java_325 = 0x7f0605bf;

    public static final int PinyinUtils_java_326 = 0x7f0605c0;

    public static final int PinyinUtils_java_327 = 0x7f0605c1;

    public static final int PinyinUtils_java_328 = 0x7f0605c2;

    public static final int PinyinUtils_java_329 = 0x7f0605c3;

    public static final int PinyinUtils_java_33 = 0x7f06049b;

    public static final int PinyinUtils_java_330 = 0x7f0605c4;

    public static final int PinyinUtils_java_331 = 0x7f0605c5;

    public static final int PinyinUtils_java_332 = 0x7f0605c6;

    public static final int PinyinUtils_java_333 = 0x7f0605c7;

    public static final int PinyinUtils_java_334 = 0x7f0605c8;

    public static final int PinyinUtils_java_335 = 0x7f0605c9;

    public static final int PinyinUtils_java_336 = 0x7f0605ca;

    public static final int PinyinUtils_java_337 = 0x7f0605cb;

    public static final int PinyinUtils_java_338 = 0x7f0605cc;

    public static final int PinyinUtils_java_339 = 0x7f0605cd;

    public static final int PinyinUtils_java_34 = 0x7f06049c;

    public static final int PinyinUtils_java_340 = 0x7f0605ce;

    public static final int PinyinUtils_java_341 = 0x7f0605cf;

    public static final int PinyinUtils_java_342 = 0x7f0605d0;

    public static final int PinyinUtils_java_343 = 0x7f0605d1;

    public static final int PinyinUtils_java_344 = 0x7f0605d2;

    public static final int PinyinUtils_java_345 = 0x7f0605d3;

    public static final int PinyinUtils_java_346 = 0x7f0605d4;

    public static final int PinyinUtils_java_347 = 0x7f0605d5;

    public static final int PinyinUtils_java_348 = 0x7f0605d6;

    public static final int PinyinUtils_java_349 = 0x7f0605d7;

    public static final int PinyinUtils_java_35 = 0x7f06049d;

    public static final int PinyinUtils_java_350 = 0x7f0605d8;

    public static final int PinyinUtils_java_351 = 0x7f0605d9;

    public static final int PinyinUtils_java_352 = 0x7f0605da;

    public static final int PinyinUtils_java_353 = 0x7f0605db;

    public static final int PinyinUtils_java_354 = 0x7f0605dc;

    public static final int PinyinUtils_java_355 = 0x7f0605dd;

    public static final int PinyinUtils_java_356 = 0x7f0605de;

    public static final int PinyinUtils_java_357 = 0x7f0605df;

    public static final int PinyinUtils_java_358 = 0x7f0605e0;

    public static final int PinyinUtils_java_359 = 0x7f0605e1;

    public static final int PinyinUtils_java_36 = 0x7f06049e;

    public static final int PinyinUtils_java_360 = 0x7f0605e2;

    public static final int PinyinUtils_java_361 = 0x7f0605e3;

    public static final int PinyinUtils_java_362 = 0x7f0605e4;

    public static final int PinyinUtils_java_363 = 0x7f0605e5;

    public static final int PinyinUtils_java_364 = 0x7f0605e6;

    public static final int PinyinUtils_java_365 = 0x7f0605e7;

    public static final int PinyinUtils_java_366 = 0x7f0605e8;

    public static final int PinyinUtils_java_367 = 0x7f0605e9;

    public static final int PinyinUtils_java_368 = 0x7f0605ea;

    public static final int PinyinUtils_java_369 = 0x7f0605eb;

    public static final int PinyinUtils_java_37 = 0x7f06049f;

    public static final int PinyinUtils_java_370 = 0x7f0605ec;

    public static final int PinyinUtils_java_371 = 0x7f0605ed;

    public static final int PinyinUtils_java_372 = 0x7f0605ee;

    public static final int PinyinUtils_java_373 = 0x7f0605ef;

    public static final int PinyinUtils_java_374 = 0x7f0605f0;

    public static final int PinyinUtils_java_375 = 0x7f0605f1;

    public static final int PinyinUtils_java_376 = 0x7f0605f2;

    public static final int PinyinUtils_java_377 = 0x7f0605f3;

    public static final int PinyinUtils_java_378 = 0x7f0605f4;

    public static final int PinyinUtils_java_379 = 0x7f0605f5;

    public static final int PinyinUtils_java_38 = 0x7f0604a0;

    public static final int PinyinUtils_java_380 = 0x7f0605f6;

    public static final int PinyinUtils_java_381 = 0x7f0605f7;

    public static final int PinyinUtils_java_382 = 0x7f0605f8;

    public static final int PinyinUtils_java_383 = 0x7f0605f9;

    public static final int PinyinUtils_java_384 = 0x7f0605fa;

    public static final int PinyinUtils_java_385 = 0x7f0605fb;

    public static final int PinyinUtils_java_386 = 0x7f0605fc;

    public static final int PinyinUtils_java_387 = 0x7f0605fd;

    public static final int PinyinUtils_java_388 = 0x7f0605fe;

    public static final int PinyinUtils_java_389 = 0x7f0605ff;

    public static final int PinyinUtils_java_39 = 0x7f0604a1;

    public static final int PinyinUtils_java_390 = 0x7f060600;

    public static final int PinyinUtils_java_391 = 0x7f060601;

    public static final int PinyinUtils_java_392 = 0x7f060602;

    public static final int PinyinUtils_java_393 = 0x7f060603;

    public static final int PinyinUtils_java_394 = 0x7f060604;

    public static final int PinyinUtils_java_395 = 0x7f060605;

    public static final int PinyinUtils_java_396 = 0x7f060606;

    public static final int PinyinUtils_java_397 = 0x7f060607;

    public static final int PinyinUtils_java_398 = 0x7f060608;

    public static final int PinyinUtils_java_399 = 0x7f060609;

    public static final int PinyinUtils_java_4 = 0x7f06047e;

    public static final int PinyinUtils_java_40 = 0x7f0604a2;

    /**
     * 0x7f06060a is 0x7f06047b + 399 (0x18f); suffixes 400 to 403 sort between 40 and 41 by
     * character order.
     */
    public static final int PinyinUtils_java_400 = 0x7f06060a;

    public static final int PinyinUtils_java_401 = 0x7f06060b;

    public static final int PinyinUtils_java_402 = 0x7f06060c;

    public static final int PinyinUtils_java_403 = 0x7f06060d;

    public static final int PinyinUtils_java_41 = 0x7f0604a3;

    public static final int PinyinUtils_java_42 = 0x7f0604a4;

    public static final int PinyinUtils_java_43 = 0x7f0604a5;

    public static final int PinyinUtils_java_44 = 0x7f0604a6;

    public static final int PinyinUtils_java_45 = 0x7f0604a7;

    public static final int PinyinUtils_java_46 = 0x7f0604a8;

    public static final int PinyinUtils_java_47 = 0x7f0604a9;

    public static final int PinyinUtils_java_48 = 0x7f0604aa;

    public static final int PinyinUtils_java_49 = 0x7f0604ab;

    public static final int PinyinUtils_java_5 = 0x7f06047f;

    public static final int PinyinUtils_java_50 = 0x7f0604ac;

    public static final int PinyinUtils_java_51 = 0x7f0604ad;

    public static final int PinyinUtils_java_52 = 0x7f0604ae;

    public static final int PinyinUtils_java_53 = 0x7f0604af;

    public static final int PinyinUtils_java_54 = 0x7f0604b0;

    public static final int PinyinUtils_java_55 = 0x7f0604b1;

    public static final int PinyinUtils_java_56 = 0x7f0604b2;

    public static final int PinyinUtils_java_57 = 0x7f0604b3;

    public static final int PinyinUtils_java_58 = 0x7f0604b4;

    public static final int PinyinUtils_java_59 = 0x7f0604b5;

    public static final int PinyinUtils_java_6 = 0x7f060480;

    public static final int PinyinUtils_java_60 = 0x7f0604b6;

    public static final int PinyinUtils_java_61 = 0x7f0604b7;

    public static final int PinyinUtils_java_62 = 0x7f0604b8;

    public static final int PinyinUtils_java_63 = 0x7f0604b9;

    public static final int PinyinUtils_java_64 = 0x7f0604ba;

    public static final int PinyinUtils_java_65 = 0x7f0604bb;

    public static final int PinyinUtils_java_66 = 0x7f0604bc;

    public static final int PinyinUtils_java_67 = 0x7f0604bd;

    public static final int PinyinUtils_java_68 = 0x7f0604be;

    public static final int PinyinUtils_java_69 = 0x7f0604bf;

    public static final int PinyinUtils_java_7 = 0x7f060481;

    public static final int PinyinUtils_java_70 = 0x7f0604c0;

    public static final int PinyinUtils_java_71 = 0x7f0604c1;

    public static final int PinyinUtils_java_72 = 0x7f0604c2;

    public static final int PinyinUtils_java_73 = 0x7f0604c3;

    public static final int PinyinUtils_java_74 = 0x7f0604c4;

    public static final int PinyinUtils_java_75 = 0x7f0604c5;

    public static final int PinyinUtils_java_76 = 0x7f0604c6;

    public static final int PinyinUtils_java_77 = 0x7f0604c7;

    public static final int PinyinUtils_java_78 = 0x7f0604c8;

    public static final int PinyinUtils_java_79 = 0x7f0604c9;

    public static final int PinyinUtils_java_8 = 0x7f060482;

    public static final int PinyinUtils_java_80 = 0x7f0604ca;

    public static final int PinyinUtils_java_81 = 0x7f0604cb;

    public static final int PinyinUtils_java_82 = 0x7f0604cc;

    public static final int PinyinUtils_java_83 = 0x7f0604cd;

    public static final int PinyinUtils_java_84 = 0x7f0604ce;

    public static final int PinyinUtils_java_85 = 0x7f0604cf;

    public static final int PinyinUtils_java_86 = 0x7f0604d0;

    public static final int PinyinUtils_java_87 = 0x7f0604d1;

    public static final int PinyinUtils_java_88 = 0x7f0604d2;

    public static final int PinyinUtils_java_89 = 0x7f0604d3;

    public static final int PinyinUtils_java_9 = 0x7f060483;

    public static final int PinyinUtils_java_90 = 0x7f0604d4;

    public static final int PinyinUtils_java_91 = 0x7f0604d5;

    public static final int PinyinUtils_java_92 = 0x7f0604d6;

    public static final int PinyinUtils_java_93 = 0x7f0604d7;

    public static final int PinyinUtils_java_94 = 0x7f0604d8;

    public static final int PinyinUtils_java_95 = 0x7f0604d9;

    public static final int PinyinUtils_java_96 = 0x7f0604da;

    public static final int PinyinUtils_java_97 = 0x7f0604db;

    public static final int PinyinUtils_java_98 = 0x7f0604dc;

    public static final int PinyinUtils_java_99 = 0x7f0604dd;

    /**
     * Six values, 0x7f060393 to 0x7f060398, then PlacesUtils (0x7f060399, 0x7f06039a) and
     * PoiFragment from 0x7f06039b.
     */
    public static final int PlacesFragment_java_1 = 0x7f060393;

    public static final int PlacesFragment_java_2 = 0x7f060394;

    public static final int PlacesFragment_java_3 = 0x7f060395;

    public static final int PlacesFragment_java_4 = 0x7f060396;

    public static final int PlacesFragment_java_5 = 0x7f060397;

    public static final int PlacesFragment_java_6 = 0x7f060398;

    public static final int PlacesUtils_java_1 = 0x7f060399;

    public static final int PlacesUtils_java_2 = 0x7f06039a;

    /**
     * Eleven values, 0x7f06039b to 0x7f0603a5; suffix 11 is 0x7f06039b + 10 = 0x7f0603a5.
     */
    public static final int PoiFragment_java_1 = 0x7f06039b;

    public static final int PoiFragment_java_10 = 0x7f0603a4;

    public static final int PoiFragment_java_11 = 0x7f0603a5;

    public static final int PoiFragment_java_2 = 0x7f06039c;

    public static final int PoiFragment_java_3 = 0x7f06039d;

    public static final int PoiFragment_java_4 = 0x7f06039e;

    public static final int PoiFragment_java_5 = 0x7f06039f;

    public static final int PoiFragment_java_6 = 0x7f0603a0;

    public static final int PoiFragment_java_7 = 0x7f0603a1;

    public static final int PoiFragment_java_8 = 0x7f0603a2;

    public static final int PoiFragment_java_9 = 0x7f0603a3;

    /**
     * Eight values, 0x7f0603a6 to 0x7f0603ad; SectionListAdapter_java_1 takes 0x7f0603ae before
     * the Profile groups begin at 0x7f0603af.
     */
    public static final int PoiListFragment_java_1 = 0x7f0603a6;

    public static final int PoiListFragment_java_2 = 0x7f0603a7;

    public static final int PoiListFragment_java_3 = 0x7f0603a8;

    public static final int PoiListFragment_java_4 = 0x7f0603a9;

    public static final int PoiListFragment_java_5 = 0x7f0603aa;

    public static final int PoiListFragment_java_6 = 0x7f0603ab;

    public static final int PoiListFragment_java_7 = 0x7f0603ac;

    public static final int PoiListFragment_java_8 = 0x7f0603ad;

    /**
     * In value order the Profile groups run ProfileAlbum (0x7f0603af to 0x7f0603b2), ProfileBlog
     * (to 0x7f0603b6), ProfileGossip (0x7f0603b7, 0x7f0603b8), ProfileStatus (to 0x7f0603bb),
     * ProfileVisitor (0x7f0603bc) and only then ProfileContentFragment, which this listing places
     * between ProfileBlog and ProfileGossip.
     */
    public static final int ProfileAlbum_java_1 = 0x7f0603af;

    public static final int ProfileAlbum_java_2 = 0x7f0603b0;

    public static final int ProfileAlbum_java_3 = 0x7f0603b1;

    public static final int ProfileAlbum_java_4 = 0x7f0603b2;

    public static final int ProfileBlog_java_1 = 0x7f0603b3;

    public static final int ProfileBlog_java_2 = 0x7f0603b4;

    public static final int ProfileBlog_java_3 = 0x7f0603b5;

    public static final int ProfileBlog_java_4 = 0x7f0603b6;

    /**
     * Twenty-eight values from 0x7f0603bd; suffix 28 is 0x7f0603bd + 27 (0x1b) = 0x7f0603d8.
     */
    public static final int ProfileContentFragment_java_1 = 0x7f0603bd;

    public static final int ProfileContentFragment_java_10 = 0x7f0603c6;

    public static final int ProfileContentFragment_java_11 = 0x7f0603c7;

    public static final int ProfileContentFragment_java_12 = 0x7f0603c8;

    public static final int ProfileContentFragment_java_13 = 0x7f0603c9;

    public static final int ProfileContentFragment_java_14 = 0x7f0603ca;

    public static final int ProfileContentFragment_java_15 = 0x7f0603cb;

    public static final int ProfileContentFragment_java_16 = 0x7f0603cc;

    public static final int ProfileContentFragment_java_17 = 0x7f0603cd;

    public static final int ProfileContentFragment_java_18 = 0x7f0603ce;

    public static final int ProfileContentFragment_java_19 = 0x7f0603cf;

    public static final int ProfileContentFragment_java_2 = 0x7f0603be;

    public static final int ProfileContentFragment_java_20 = 0x7f0603d0;

    public static final int ProfileContentFragment_java_21 = 0x7f0603d1;

    public static final int ProfileContentFragment_java_22 = 0x7f0603d2;

    public static final int ProfileContentFragment_java_23 = 0x7f0603d3;

    public static final int ProfileContentFragment_java_24 = 0x7f0603d4;

    public static final int ProfileContentFragment_java_25 = 0x7f0603d5;

    public static final int ProfileContentFragment_java_26 = 0x7f0603d6;

    public static final int ProfileContentFragment_java_27 = 0x7f0603d7;

    public static final int ProfileContentFragment_java_28 = 0x7f0603d8;

    public static final int ProfileContentFragment_java_3 = 0x7f0603bf;

    public static final int ProfileContentFragment_java_4 = 0x7f0603c0;

    public static final int ProfileContentFragment_java_5 = 0x7f0603c1;

    public static final int ProfileContentFragment_java_6 = 0x7f0603c2;

    public static final int ProfileContentFragment_java_7 = 0x7f0603c3;

    public static final int ProfileContentFragment_java_8 = 0x7f0603c4;

    public static final int ProfileContentFragment_java_9 = 0x7f0603c5;

    public static final int ProfileGossip_java_1 = 0x7f0603b7;

    public static final int ProfileGossip_java_2 = 0x7f0603b8;

    /**
     * Eight values, 0x7f0603eb to 0x7f0603f2, following ShareBlogContentFragment_java_2
     * (0x7f0603ea) rather than any other Profile group.
     */
    public static final int ProfileHeadView_java_1 = 0x7f0603eb;

    public static final int ProfileHeadView_java_2 = 0x7f0603ec;

    public static final int ProfileHeadView_java_3 = 0x7f0603ed;

    public static final int ProfileHeadView_java_4 = 0x7f0603ee;

    public static final int ProfileHeadView_java_5 = 0x7f0603ef;

    public static final int ProfileHeadView_java_6 = 0x7f0603f0;

    public static final int ProfileHeadView_java_7 = 0x7f0603f1;

    public static final int ProfileHeadView_java_8 = 0x7f0603f2;

    public static final int ProfileStatus_java_1 = 0x7f0603b9;

    public static final int ProfileStatus_java_2 = 0x7f0603ba;

    public static final int ProfileStatus_java_3 = 0x7f0603bb;

    public static final int ProfileVisitor_java_1 = 0x7f0603bc;

    /**
     * Eight values, 0x7f060405 to 0x7f06040c, followed by VideoShareCommentFragment (0x7f06040d,
     * 0x7f06040e).
     */
    public static final int RMediaPlayer_java_1 = 0x7f060405;

    public static final int RMediaPlayer_java_2 = 0x7f060406;

    public static final int RMediaPlayer_java_3 = 0x7f060407;

    public static final int RMediaPlayer_java_4 = 0x7f060408;

    public static final int RMediaPlayer_java_5 = 0x7f060409;

    public static final int RMediaPlayer_java_6 = 0x7f06040a;

    public static final int RMediaPlayer_java_7 = 0x7f06040b;

    public static final int RMediaPlayer_java_8 = 0x7f06040c;

    public static final int RapidPubWidget_big_java_1 = 0x7f06041c;

    /**
     * Ten values, 0x7f060329 to 0x7f060332; RecommendFriendsFragment follows at 0x7f060333, so in
     * value order it comes before RecommendFriendsFragmentWithAccount, the reverse of name order.
     */
    public static final int RecommendAdapter_java_1 = 0x7f060329;

    public static final int RecommendAdapter_java_10 = 0x7f060332;

    public static final int RecommendAdapter_java_2 = 0x7f06032a;

    public static final int RecommendAdapter_java_3 = 0x7f06032b;

    public static final int RecommendAdapter_java_4 = 0x7f06032c;

    public static final int RecommendAdapter_java_5 = 0x7f06032d;

    public static final int RecommendAdapter_java_6 = 0x7f06032e;

    public static final int RecommendAdapter_java_7 = 0x7f06032f;

    public static final int RecommendAdapter_java_8 = 0x7f060330;

    public static final int RecommendAdapter_java_9 = 0x7f060331;

    /**
     * Listed before RecommendFriendsFragment because 'W' sorts ahead of '_', its three values
     * 0x7f06033c to 0x7f06033e come after that group's 0x7f060333 to 0x7f06033b.
     */
    public static final int RecommendFriendsFragmentWithAccount_java_1 = 0x7f06033c;

    public static final int RecommendFriendsFragmentWithAccount_java_2 = 0x7f06033d;

    public static final int RecommendFriendsFragmentWithAccount_java_3 = 0x7f06033e;

    public static final int RecommendFriendsFragment_java_1 = 0x7f060333;

    public static final int RecommendFriendsFragment_java_2 = 0x7f060334;

    public static final int RecommendFriendsFragment_java_3 = 0x7f060335;

    public static final int RecommendFriendsFragment_java_4 = 0x7f060336;

    public static final int RecommendFriendsFragment_java_5 = 0x7f060337;

    public static final int RecommendFriendsFragment_java_6 = 0x7f060338;

    public static final int RecommendFriendsFragment_java_7 = 0x7f060339;

    public static final int RecommendFriendsFragment_java_8 = 0x7f06033a;

    public static final int RecommendFriendsFragment_java_9 = 0x7f06033b;

    /**
     * Four values, 0x7f0603fb to 0x7f0603fe; the next two go to the word-named clearing_cache
     * (0x7f0603ff) and confirm_logout (0x7f060400) before SettingView_java_3 at 0x7f060401.
     */
    public static final int RefreshHeader_java_1 = 0x7f0603fb;

    public static final int RefreshHeader_java_2 = 0x7f0603fc;

    public static final int RefreshHeader_java_3 = 0x7f0603fd;

    public static final int RefreshHeader_java_4 = 0x7f0603fe;

    public static final int RenRenUrlSpan_java_1 = 0x7f060458;

    /**
     * Listed next to RenRenUrlSpan_java_1 by name, 0x7f0602cc is nowhere near that entry's
     * 0x7f060458; name neighbours here give no hint of value neighbours.
     */
    public static final int RenrenProvider_java_1 = 0x7f0602cc;

    public static final int RenrenService_java_1 = 0x7f0602cd;

    public static final int SSO_Login_java_1 = 0x7f0602b3;

    public static final int SSO_Login_java_2 = 0x7f0602b4;

    public static final int SSO_Login_java_3 = 0x7f0602b5;

    public static final int SSO_Login_java_4 = 0x7f0602b6;

    public static final int SSO_Login_java_5 = 0x7f0602b7;

    /**
     * Ten values, 0x7f060315 to 0x7f06031e; SearchOnlineFriendFragment_java_1, with a lowercase
     * 'l', takes 0x7f06031f and is listed after this group because 'L' sorts before 'l'.
     */
    public static final int SearchOnLineFriendAdapter_java_1 = 0x7f060315;

    public static final int SearchOnLineFriendAdapter_java_10 = 0x7f06031e;

    public static final int SearchOnLineFriendAdapter_java_2 = 0x7f060316;

    public static final int SearchOnLineFriendAdapter_java_3 = 0x7f060317;

    public static final int SearchOnLineFriendAdapter_java_4 = 0x7f060318;

    public static final int SearchOnLineFriendAdapter_java_5 = 0x7f060319;

    public static final int SearchOnLineFriendAdapter_java_6 = 0x7f06031a;

    public static final int SearchOnLineFriendAdapter_java_7 = 0x7f06031b;

    public static final int SearchOnLineFriendAdapter_java_8 = 0x7f06031c;

    public static final int SearchOnLineFriendAdapter_java_9 = 0x7f06031d;

    public static final int SearchOnlineFriendFragment_java_1 = 0x7f06031f;

    public static final int SearchPageFragment_java_1 = 0x7f060320;

    public static final int SectionListAdapter_java_1 = 0x7f0603ae;

    /**
     * 0x7f0603e0 and 0x7f0603e1 follow AlbumCreateFragment_java_7 (0x7f0603df) and lead into
     * UploadPhotoEdit, which runs 0x7f0603e2 to 0x7f0603e8.
     */
    public static final int SelectAlbumFragment_java_1 = 0x7f0603e0;

    public static final int SelectAlbumFragment_java_2 = 0x7f0603e1;

    /**
     * ServiceProvider takes 0x7f0602b0 to 0x7f0602b2 and SSO_Login continues with 0x7f0602b3 to
     * 0x7f0602b7, so the names ending in _java_ and a number begin in value where the _layout_
     * names stop.
     */
    public static final int ServiceProvider_java_1 = 0x7f0602b0;

    public static final int ServiceProvider_java_2 = 0x7f0602b1;

    public static final int ServiceProvider_java_3 = 0x7f0602b2;

    /**
     * Suffixes 3 to 5 take 0x7f060401 to 0x7f060403, directly after confirm_logout (0x7f060400).
     */
    public static final int SettingView_java_3 = 0x7f060401;

    public static final int SettingView_java_4 = 0x7f060402;

    public static final int SettingView_java_5 = 0x7f060403;

    /**
     * 0x7f0603e9 and 0x7f0603ea follow UploadPhotoEdit_java_7 (0x7f0603e8).
     */
    public static final int ShareBlogContentFragment_java_1 = 0x7f0603e9;

    public static final int ShareBlogContentFragment_java_2 = 0x7f0603ea;

    public static final int SharedFragment_java_1 = 0x7f060321;

    public static final int SharedFragment_java_2 = 0x7f060322;

    public static final int UploadPhotoEdit_java_1 = 0x7f0603e2;

    public static final int UploadPhotoEdit_java_2 = 0x7f0603e3;

    public static final int UploadPhotoEdit_java_3 = 0x7f0603e4;

    public static final int UploadPhotoEdit_java_4 = 0x7f0603e5;

    public static final int UploadPhotoEdit_java_5 = 0x7f0603e6;

    public static final int UploadPhotoEdit_java_6 = 0x7f0603e7;

    public static final int UploadPhotoEdit_java_7 = 0x7f0603e8;

    /**
     * Five values, 0x7f06033f to 0x7f060343, after RecommendFriendsFragmentWithAccount_java_3 and
     * before WelcomeActivity_java_1 (0x7f060344).
     */
    public static final int UploadPortraitFragment_java_1 = 0x7f06033f;

    public static final int UploadPortraitFragment_java_2 = 0x7f060340;

    public static final int UploadPortraitFragment_java_3 = 0x7f060341;

    public static final int UploadPortraitFragment_java_4 = 0x7f060342;

    public static final int UploadPortraitFragment_java_5 = 0x7f060343;

    public static final int VideoShareCommentFragment_java_1 = 0x7f06040d;

    public static final int VideoShareCommentFragment_java_2 = 0x7f06040e;

    public static final int ViewDispatcher_java_1 = 0x7f0602ce;

    public static final int ViewDispatcher_java_2 = 0x7f0602cf;

    public static final int WelcomeActivity_java_1 = 0x7f060344;

    public static final int XmlParseUtil_java_1 = 0x7f060306;

    public static final int XmlParseUtil_java_2 = 0x7f060307;

    /**
     * From here names start in lowercase, which sorts after any uppercase first letter; the four
     * about_text_view_layout values 0x7f06020f to 0x7f060212 start the _layout_ range that climbs
     * to 0x7f0602af.
     */
    public static final int about_text_view_layout_1 = 0x7f06020f;

    public static final int about_text_view_layout_2 = 0x7f060210;

    public static final int about_text_view_layout_3 = 0x7f060211;

    public static final int about_text_view_layout_4 = 0x7f060212;

    /**
     * 0x7f060051 is one above action_log_out (0x7f060050) though listed first, because 'i' sorts
     * before 'o'.
     */
    public static final int action_log_in = 0x7f060051;

    public static final int action_log_out = 0x7f060050;

    /**
     * 0x7f060213 follows straight on from about_text_view_layout_4 (0x7f060212), and the
     * afpro_test_html5_main_layout entries come next at 0x7f060214 to 0x7f060217.
     */
    public static final int afpro_test_camera_capture_layout_1 = 0x7f060213;

    public static final int afpro_test_html5_main_layout_1 = 0x7f060214;

    public static final int afpro_test_html5_main_layout_2 = 0x7f060215;

    public static final int afpro_test_html5_main_layout_3 = 0x7f060216;

    public static final int afpro_test_html5_main_layout_4 = 0x7f060217;

    /**
     * 0x7f06009f starts a run with online_firend (0x7f0600a0), firend_fragment_title (0x7f0600a1),
     * import_friend_info (0x7f0600a2) and at_friends_input_hint (0x7f0600a3).
     */
    public static final int all_firend = 0x7f06009f;

    public static final int apikey = 0x7f060044;

    /**
     * 0x7f06003f lies just past deselect_all (0x7f06003e) and just before from (0x7f060040),
     * pubdate (0x7f060041) and the entries that follow up to subproperty (0x7f060047).
     */
    public static final int app_name = 0x7f06003f;

    public static final int appid = 0x7f060046;

    public static final int appstore_title = 0x7f06018c;

    /**
     * 0x7f0601fd is above appwebview_download_file_failed (0x7f0601fb) and
     * appwebview_download_url_error (0x7f0601fc), the reverse of their listed order.
     */
    public static final int appwebview_check_sdcard_failed = 0x7f0601fd;

    public static final int appwebview_download_file_failed = 0x7f0601fb;

    public static final int appwebview_download_url_error = 0x7f0601fc;

    /**
     * 0x7f0600b7 is well above at_friend_selected (0x7f0600b1) and at_friend_selected_finish
     * (0x7f0600b0), and at_friends_input_hint sits lower still at 0x7f0600a3, so this family's
     * values do not follow name order.
     */
    public static final int at_friend_not_found = 0x7f0600b7;

    public static final int at_friend_selected = 0x7f0600b1;

    public static final int at_friend_selected_finish = 0x7f0600b0;

    public static final int at_friends_input_hint = 0x7f0600a3;

    public static final int at_friends_input_privacy_hint = 0x7f0600a4;

    public static final int blog_cate_menu_prompt = 0x7f06060f;

    public static final int blogeditor_layout_1 = 0x7f060218;

    public static final int blogeditor_layout_2 = 0x7f060219;

    public static final int blogeditor_layout_3 = 0x7f06021a;

    /**
     * 0x7f06001e is one above button_queue_for_wifi (0x7f06001d) and one below button_start_now
     * (0x7f06001f).
     */
    public static final int button_cancel_download = 0x7f06001e;

    public static final int button_queue_for_wifi = 0x7f06001d;

    public static final int button_start_now = 0x7f06001f;

    /**
     * Listed before c_chatlist_header_layout_1 because '_' sorts before 'l', yet its value
     * 0x7f060224 is one above that entry's 0x7f060223.
     */
    public static final int c_chat_activity_layout_1 = 0x7f060224;

    public static final int c_chat_activity_layout_2 = 0x7f060225;

    public static final int c_chatlist_header_layout_1 = 0x7f060223;

    /**
     * 0x7f06061a is among the highest values here, next to confirm (0x7f060619) and
     * dialog_logout_title (0x7f060618), and far from dialog_cancel at 0x7f060190.
     */
    public static final int cancel = 0x7f06061a;

    public static final int cancel_running_download = 0x7f06003c;

    public static final int chat_add_friend = 0x7f0600c1;

    public static final int chat_audio_pop_layout_1 = 0x7f06021b;

    public static final int chat_audio_pop_layout_2 = 0x7f06021c;

    public static final int chat_choose_friend_to_chat = 0x7f0600c0;

    public static final int chat_friend_not_found = 0x7f0600b8;

    public static final int chat_internet = 0x7f0600ab;

    public static final int chat_menu_change_mode = 0x7f0600c2;

    public static final int chat_menu_clear_record = 0x7f0600c3;

    public static final int chat_mobile = 0x7f0600ad;

    public static final int chat_renren_desktop = 0x7f0600ac;

    public static final int chat_session_screen_list_item_layout_1 = 0x7f06021d;

    public static final int chat_session_screen_list_item_layout_2 = 0x7f06021e;

    public static final int clearing_cache = 0x7f0603ff;

    /**
     * 0x7f06020d follows sms_not_supported (0x7f06020c) and precedes totalVisited (0x7f06020e);
     * about_text_view_layout_1 continues at 0x7f06020f.
     */
    public static final int click_back_again_to_exist = 0x7f06020d;

    public static final int click_to_install = 0x7f06020a;

    public static final int comment_btn = 0x7f060125;

    public static final int common_publisher_layout_layout_1 = 0x7f06021f;

    public static final int confirm = 0x7f060619;

    public static final int confirm_logout = 0x7f060400;

    /**
     * The contact_ entries spread from contact_yes (0x7f06005c) to contact_syncinfo_imported
     * (0x7f06009e), interleaved in value with synccontact_ entries such as
     * synccontact_highqualityphoto at 0x7f060081.
     */
    public static final int contact_access_contacts = 0x7f060072;

    public static final int contact_action_head = 0x7f060064;

    public static final int contact_add_all_friends = 0x7f06007e;

    public static final int contact_finish = 0x7f06005f;

    public static final int contact_getfiends_title = 0x7f06006f;

    public static final int contact_getfriends_addall_tip = 0x7f060079;

    public static final int contact_getfriends_addfriend_btn = 0x7f060076;

    public static final int contact_getfriends_addtional = 0x7f060071;

    public static final int contact_getfriends_chat = 0x7f060077;

    public static final int contact_getfriends_empty = 0x7f060074;

    public static final int contact_getfriends_fail_try = 0x7f06007c;

    public static final int contact_getfriends_invite_failed = 0x7f06007d;

    public static final int contact_getfriends_invite_successfully = 0x7f06007b;

    public static final int contact_getfriends_invited = 0x7f06007a;

    public static final int contact_getfriends_mainsite_empty = 0x7f060075;

    public static final int contact_getfriends_title = 0x7f060073;

    public static final int contact_may_know = 0x7f060070;

    public static final int contact_next = 0x7f06005e;

    public static final int contact_no = 0x7f06005d;

    public static final int contact_no_response = 0x7f060067;

    public static final int contact_notification_import_finish = 0x7f06009c;

    public static final int contact_recommend = 0x7f060068;

    public static final int contact_search_hint = 0x7f06006b;

    public static final int contact_sharedfriends_count = 0x7f060078;

    public static final int contact_suretodele = 0x7f060060;

    public static final int contact_syncinfo_canclall = 0x7f060099;

    public static final int contact_syncinfo_empty = 0x7f060094;

    /**
     * 0x7f06007f is followed directly by contact_syncinfo_title at 0x7f060080, while the other
     * contact_syncinfo_ entries sit higher, from contact_syncinfo_empty (0x7f060094) to
     * contact_syncinfo_imported (0x7f06009e).
     */
    public static final int contact_syncinfo_head = 0x7f06007f;

    public static final int contact_syncinfo_import = 0x7f06009b;

    public static final int contact_syncinfo_import_empty = 0x7f060097;

    public static final int contact_syncinfo_import_title = 0x7f060096;

    public static final int contact_syncinfo_imported = 0x7f06009e;

    public static final int contact_syncinfo_importing = 0x7f06009d;

    public static final int contact_syncinfo_importtext = 0x7f06009a;

    public static final int contact_syncinfo_nonext = 0x7f060095;

    public static final int contact_syncinfo_selectall = 0x7f060098;

    public static final int contact_syncinfo_title = 0x7f060080;

    public static final int contact_update_message = 0x7f060062;

    public static final int contact_update_title = 0x7f060061;

    public static final int contact_updated_message = 0x7f060063;

    public static final int contact_yes = 0x7f06005c;

    public static final int custom_alert_dialog_layout_1 = 0x7f060220;

    public static final int custom_alert_dialog_layout_2 = 0x7f060221;

    public static final int custom_alert_dialog_layout_3 = 0x7f060222;

    /**
     * 0x7f060038 belongs to an unbroken run: remove_download 0x7f060037, pause_download
     * 0x7f060039, resume_download 0x7f06003a, keep_queued_download 0x7f06003b,
     * cancel_running_download 0x7f06003c and retry_download 0x7f06003d.
     */
    public static final int delete_download = 0x7f060038;

    public static final int deselect_all = 0x7f06003e;

    /**
     * 0x7f060190 sits with dialog_exit_title (0x7f06018e) and dialog_positive (0x7f06018f), apart
     * from most other dialog_ entries, which fall between 0x7f06002a and 0x7f060035.
     */
    public static final int dialog_cancel = 0x7f060190;

    public static final int dialog_cannot_resume = 0x7f060033;

    public static final int dialog_exit_title = 0x7f06018e;

    public static final int dialog_failed_body = 0x7f06002b;

    public static final int dialog_file_already_exists = 0x7f060034;

    public static final int dialog_file_missing_body = 0x7f060030;

    public static final int dialog_insufficient_space_on_cache = 0x7f060032;

    public static final int dialog_insufficient_space_on_external = 0x7f060031;

    /**
     * 0x7f060618 is far from every other dialog_ value and sits beside plugin_key (0x7f060617) and
     * confirm (0x7f060619).
     */
    public static final int dialog_logout_title = 0x7f060618;

    public static final int dialog_media_not_found = 0x7f060035;

    public static final int dialog_paused_body = 0x7f06002d;

    public static final int dialog_positive = 0x7f06018f;

    public static final int dialog_queued_body = 0x7f06002f;

    public static final int dialog_running_body = 0x7f06002c;

    public static final int dialog_title_not_available = 0x7f06002a;

    public static final int dialog_title_queued_body = 0x7f06002e;

    /**
     * The download_ entries range from download_unknown_title (0x7f060013) to
     * download_no_application_title (0x7f060036); the status names run download_queued 0x7f060025,
     * running 0x7f060026, paused 0x7f060027, success 0x7f060028 and error 0x7f060029.
     */
    public static final int download_error = 0x7f060029;

    /**
     * Listed before download_menu_sort_by_size, its value 0x7f060024 is one above that entry's
     * 0x7f060023.
     */
    public static final int download_menu_sort_by_date = 0x7f060024;

    public static final int download_menu_sort_by_size = 0x7f060023;

    public static final int download_no_application_title = 0x7f060036;

    public static final int download_paused = 0x7f060027;

    public static final int download_queued = 0x7f060025;

    public static final int download_running = 0x7f060026;

    public static final int download_success = 0x7f060028;

    public static final int download_title = 0x7f060020;

    public static final int download_unknown_title = 0x7f060013;

    public static final int email_telephone_account = 0x7f06011b;

    /**
     * eula_title 0x7f060052, eula_message 0x7f060053, eula_refuse 0x7f060054 and eula_accept
     * 0x7f060055 form one run in an order unlike the listing.
     */
    public static final int eula_accept = 0x7f060055;

    public static final int eula_message = 0x7f060053;

    public static final int eula_refuse = 0x7f060054;

    public static final int eula_title = 0x7f060052;

    public static final int find_by_contacts = 0x7f060065;

    public static final int find_by_website = 0x7f060066;

    public static final int find_friend_title = 0x7f06018d;

    public static final int firend_fragment_title = 0x7f0600a1;

    /**
     * The five flashchecker_ values run from rom_too_low (0x7f0600f0) to handset_too_low
     * (0x7f0600f4), with check_memory_failed at 0x7f0600f3.
     */
    public static final int flashchecker_check_memory_failed = 0x7f0600f3;

    public static final int flashchecker_flash_no_install = 0x7f0600f1;

    public static final int flashchecker_handset_too_low = 0x7f0600f4;

    public static final int flashchecker_memory_too_low = 0x7f0600f2;

    public static final int flashchecker_rom_too_low = 0x7f0600f0;

    /**
     * 0x7f06019a goes with flipper_head_comments (0x7f06019b) and flipper_head_private_message
     * (0x7f06019c), while the flipper_head_string_ entries sit much lower at 0x7f0600f5 to
     * 0x7f0600f8.
     */
    public static final int flipper_head_chat = 0x7f06019a;

    public static final int flipper_head_comments = 0x7f06019b;

    public static final int flipper_head_private_message = 0x7f06019c;

    public static final int flipper_head_string_action = 0x7f0600f7;

    public static final int flipper_head_string_back = 0x7f0600f8;

    public static final int flipper_head_string_close = 0x7f0600f5;

    public static final int flipper_head_string_title = 0x7f0600f6;

    public static final int forget_password = 0x7f06011c;

    public static final int friend_add_but = 0x7f0600a9;

    public static final int friend_add_request_send = 0x7f0600aa;

    public static final int friend_contact = 0x7f060199;

    public static final int friend_not_found = 0x7f0600b6;

    public static final int friend_pop_window_call = 0x7f0600a8;

    public static final int friend_pop_window_chat = 0x7f0600a6;

    public static final int friend_pop_window_sms = 0x7f0600a7;

    public static final int friend_search_from_renren = 0x7f0600ae;

    public static final int friend_search_no_result = 0x7f0600af;

    public static final int from = 0x7f060040;

    /**
     * head_menu_share 0x7f060189, head_menu_favorites 0x7f06018a and head_menu_cancel 0x7f06018b
     * run in that order, then appstore_title 0x7f06018c and find_friend_title 0x7f06018d.
     */
    public static final int head_menu_cancel = 0x7f06018b;

    public static final int head_menu_favorites = 0x7f06018a;

    public static final int head_menu_share = 0x7f060189;

    public static final int help = 0x7f06004d;

    public static final int help_text_view_layout_1 = 0x7f060226;

    public static final int import_friend_info = 0x7f0600a2;

    public static final int keep_queued_download = 0x7f06003b;

    public static final int latest_at_friend = 0x7f0600a5;

    public static final int load_more_item_layout_1 = 0x7f060227;

    public static final int loading = 0x7f060058;

    public static final int login = 0x7f060119;

    public static final int media_player_layout_1 = 0x7f060228;

    public static final int media_player_layout_2 = 0x7f060229;

    public static final int media_player_layout_3 = 0x7f06022a;

    /**
     * menu_refresh 0x7f060191, menu_return_top 0x7f060192 and menu_exit 0x7f060193 run in that
     * order, followed by the photo_user_action_ values from 0x7f060194.
     */
    public static final int menu_exit = 0x7f060193;

    public static final int menu_refresh = 0x7f060191;

    public static final int menu_return_top = 0x7f060192;

    public static final int message_friend_request = 0x7f060124;

    public static final int message_no_at_friends = 0x7f060123;

    public static final int missing_title = 0x7f060022;

    public static final int my_apps = 0x7f060209;

    public static final int net_connect_fails = 0x7f060059;

    public static final int network_exception = 0x7f0600bc;

    public static final int new_pull_update_header_layout_1 = 0x7f06022b;

    /**
     * The news_ values span news_accept (0x7f0600f9) to news_constant_friends (0x7f060118), with
     * the news_constant_ group taking 0x7f06010a to 0x7f060118.
     */
    public static final int news_accept = 0x7f0600f9;

    public static final int news_acceptAll = 0x7f060101;

    public static final int news_constant_album = 0x7f06010f;

    public static final int news_constant_at = 0x7f060113;

    public static final int news_constant_blog = 0x7f06010b;

    public static final int news_constant_checkin = 0x7f06010d;

    public static final int news_constant_cnComment = 0x7f060114;

    public static final int news_constant_cnIn = 0x7f060115;

    /**
     * 0x7f060117 is one above news_constant_cnReply (0x7f060116) although it is listed before it.
     */
    public static final int news_constant_cnPhoto = 0x7f060117;

    public static final int news_constant_cnReply = 0x7f060116;

    public static final int news_constant_evaluatin = 0x7f060110;

    public static final int news_constant_friends = 0x7f060118;

    public static final int news_constant_gossip = 0x7f06010e;

    public static final int news_constant_link = 0x7f060111;

    public static final int news_constant_photo = 0x7f06010c;

    public static final int news_constant_status = 0x7f06010a;

    public static final int news_constant_video = 0x7f060112;

    public static final int news_del = 0x7f0600fb;

    public static final int news_deny = 0x7f0600fa;

    public static final int news_denyAll = 0x7f060102;

    public static final int news_friends_accept = 0x7f0600fd;

    public static final int news_friends_accept_error = 0x7f0600ff;

    public static final int news_friends_deny = 0x7f0600fe;

    public static final int news_friends_deny_error = 0x7f060100;

    public static final int news_null_showToast = 0x7f060109;

    public static final int news_read = 0x7f0600fc;

    public static final int news_tab_friends = 0x7f060104;

    public static final int news_tab_friendsBirthday = 0x7f060105;

    public static final int news_tab_newsAll = 0x7f060103;

    public static final int news_tittle_complete = 0x7f060108;

    public static final int news_tittle_edit = 0x7f060107;

    public static final int news_tittle_news = 0x7f060106;

    /**
     * The newsfeed_action_ values run sign_in 0x7f0600ca, evaluate 0x7f0600cb, attention
     * 0x7f0600cc, head_update 0x7f0600cd and share 0x7f0600ce.
     */
    public static final int newsfeed_action_attention = 0x7f0600cc;

    public static final int newsfeed_action_evaluate = 0x7f0600cb;

    public static final int newsfeed_action_head_update = 0x7f0600cd;

    public static final int newsfeed_action_share = 0x7f0600ce;

    public static final int newsfeed_action_sign_in = 0x7f0600ca;

    public static final int newsfeed_back = 0x7f0600dc;

    public static final int newsfeed_comment_size = 0x7f0600d9;

    public static final int newsfeed_comment_success = 0x7f0600d8;

    public static final int newsfeed_fail = 0x7f0600db;

    public static final int newsfeed_nopermission = 0x7f0600cf;

    public static final int newsfeed_photo_hide = 0x7f0600d7;

    public static final int newsfeed_successful = 0x7f0600da;

    /**
     * newsfeed_type_ values run from all (0x7f0600d0) to blog (0x7f0600d6), except
     * newsfeed_type_change_dialog_title, which is lower at 0x7f0600bf.
     */
    public static final int newsfeed_type_all = 0x7f0600d0;

    public static final int newsfeed_type_blog = 0x7f0600d6;

    public static final int newsfeed_type_change_dialog_title = 0x7f0600bf;

    public static final int newsfeed_type_location = 0x7f0600d4;

    public static final int newsfeed_type_photo = 0x7f0600d3;

    public static final int newsfeed_type_share = 0x7f0600d5;

    public static final int newsfeed_type_specialconcern = 0x7f0600d1;

    public static final int newsfeed_type_status = 0x7f0600d2;

    public static final int no_content = 0x7f0600bd;

    public static final int no_content_or_delete = 0x7f0600be;

    public static final int no_downloads = 0x7f060021;

    public static final int not_support_head_album_collect = 0x7f060159;

    public static final int not_support_head_album_share = 0x7f060158;

    /**
     * The notification_ values run filename_separator 0x7f060014, filename_extras 0x7f060015,
     * download_complete 0x7f060016, download_failed 0x7f060017 and need_wifi_for_size 0x7f060018.
     */
    public static final int notification_download_complete = 0x7f060016;

    public static final int notification_download_failed = 0x7f060017;

    public static final int notification_filename_extras = 0x7f060015;

    public static final int notification_filename_separator = 0x7f060014;

    public static final int notification_need_wifi_for_size = 0x7f060018;

    public static final int online_firend = 0x7f0600a0;

    /**
     * page_ values are page_type 0x7f0600b2, page_attention 0x7f0600b3, page_not_found 0x7f0600b9,
     * page_fragment_title 0x7f0600ba and page_search_empty 0x7f0600bb, interleaved with
     * shared_friend (0x7f0600b4) and the not_found entries from 0x7f0600b5 to 0x7f0600b8.
     */
    public static final int page_attention = 0x7f0600b3;

    public static final int page_fragment_title = 0x7f0600ba;

    public static final int page_not_found = 0x7f0600b9;

    public static final int page_search_empty = 0x7f0600bb;

    public static final int page_type = 0x7f0600b2;

    public static final int password_input_layout_1 = 0x7f06022c;

    public static final int password_input_layout_2 = 0x7f06022d;

    public static final int password_input_layout_3 = 0x7f06022e;

    public static final int pause_download = 0x7f060039;

    /**
     * permlab_ and permdesc_ entries alternate in value, from permlab_downloadManager 0x7f060009
     * and permdesc_downloadManager 0x7f06000a up to permlab_accessAllDownloads 0x7f060011 and this
     * entry at 0x7f060012.
     */
    public static final int permdesc_accessAllDownloads = 0x7f060012;

    public static final int permdesc_downloadCacheNonPurgeable = 0x7f060010;

    public static final int permdesc_downloadCompletedIntent = 0x7f06000e;

    public static final int permdesc_downloadManager = 0x7f06000a;

    public static final int permdesc_downloadManagerAdvanced = 0x7f06000c;

    public static final int permission_account_dis = 0x7f060048;

    public static final int permlab_accessAllDownloads = 0x7f060011;

    public static final int permlab_downloadCacheNonPurgeable = 0x7f06000f;

    public static final int permlab_downloadCompletedIntent = 0x7f06000d;

    public static final int permlab_downloadManager = 0x7f060009;

    public static final int permlab_downloadManagerAdvanced = 0x7f06000b;

    public static final int photo_edit_title = 0x7f060198;

    public static final int photo_user_action_cancel = 0x7f060197;

    public static final int photo_user_action_comment = 0x7f060195;

    public static final int photo_user_action_favorites = 0x7f060194;

    public static final int photo_user_action_save = 0x7f060196;

    public static final int places_friends_listview_item_layout_layout_1 = 0x7f06022f;

    public static final int places_friends_listview_item_layout_layout_2 = 0x7f060230;

    public static final int places_friends_listview_item_layout_layout_3 = 0x7f060231;

    public static final int places_listview_head_layout_1 = 0x7f060232;

    public static final int places_listview_head_layout_2 = 0x7f060233;

    public static final int places_listview_head_layout_3 = 0x7f060234;

    public static final int places_listview_head_layout_4 = 0x7f060235;

    public static final int places_listview_head_layout_5 = 0x7f060236;

    public static final int places_listview_head_layout_6 = 0x7f060237;

    public static final int places_listview_head_layout_7 = 0x7f060238;

    /**
     * 0x7f06011a sits between login (0x7f060119) and email_telephone_account (0x7f06011b), with
     * forget_password next at 0x7f06011c.
     */
    public static final int please_input_password = 0x7f06011a;

    /**
     * 0x7f060617 is one above plugin_name (0x7f060616), the reverse of their listed order.
     */
    public static final int plugin_key = 0x7f060617;

    public static final int plugin_name = 0x7f060616;

    /**
     * The preference_ values fall between preference_title (0x7f06016b) and
     * preference_system_settings_is_auto (0x7f060188), except preference_notification_syncinfo and
     * its summary at 0x7f06005a and 0x7f06005b.
     */
    public static final int preference_cache = 0x7f06017c;

    /**
     * 0x7f06017e is above preference_cache_clear_when_exit (0x7f06017d) although listed first.
     */
    public static final int preference_cache_clear_immediately = 0x7f06017e;

    public static final int preference_cache_clear_when_exit = 0x7f06017d;

    public static final int preference_data_usage = 0x7f06017a;

    public static final int preference_data_usage_show_news_feed_pics = 0x7f06017b;

    public static final int preference_misc = 0x7f06017f;

    public static final int preference_misc_about = 0x7f060181;

    public static final int preference_misc_about_summary = 0x7f060182;

    public static final int preference_misc_feedback = 0x7f060185;

    public static final int preference_misc_help = 0x7f060184;

    public static final int preference_misc_logout = 0x7f060180;

    public static final int preference_misc_update = 0x7f060183;

    public static final int preference_notification = 0x7f06016c;

    public static final int preference_notification_choose_ringtone = 0x7f060175;

    public static final int preference_notification_enable = 0x7f06016d;

    public static final int preference_notification_enable_ringtone = 0x7f060173;

    public static final int preference_notification_enable_ringtone_summary = 0x7f060174;

    public static final int preference_notification_enable_summary = 0x7f06016e;

    public static final int preference_notification_led = 0x7f060171;

    public static final int preference_notification_led_summary = 0x7f060172;

    public static final int preference_notification_receive = 0x7f060176;

    public static final int preference_notification_receive_summary = 0x7f060177;

    public static final int preference_notification_sleep_mode = 0x7f060178;

    public static final int preference_notification_sleep_mode_summary = 0x7f060179;

    public static final int preference_notification_syncinfo = 0x7f06005a;

    public static final int preference_notification_syncinfo_summary = 0x7f06005b;

    public static final int preference_notification_vibration = 0x7f06016f;

    public static final int preference_notification_vibration_summary = 0x7f060170;

    public static final int preference_system_settings = 0x7f060186;

    public static final int preference_system_settings_brightness = 0x7f060187;

    public static final int preference_system_settings_is_auto = 0x7f060188;

    public static final int preference_title = 0x7f06016b;

    /**
     * The publish values run profile_status_publish 0x7f0600dd, photo 0x7f0600de, lbs 0x7f0600df,
     * blog 0x7f0600e0, message 0x7f0600e1 and profile_cancel_publish 0x7f0600e2.
     */
    public static final int profile_blog_publish = 0x7f0600e0;

    public static final int profile_cancel_publish = 0x7f0600e2;

    public static final int profile_lbs_publish = 0x7f0600df;

    public static final int profile_message_publish = 0x7f0600e1;

    public static final int profile_no_permission = 0x7f0600ec;

    public static final int profile_page_info_layout_1 = 0x7f060239;

    public static final int profile_page_info_layout_2 = 0x7f06023a;

    public static final int profile_page_info_layout_3 = 0x7f06023b;

    public static final int profile_page_info_layout_4 = 0x7f06023c;

    public static final int profile_page_info_layout_5 = 0x7f06023d;

    public static final int profile_page_info_layout_6 = 0x7f06023e;

    public static final int profile_page_info_layout_7 = 0x7f06023f;

    public static final int profile_page_info_layout_8 = 0x7f060240;

    public static final int profile_person_info_layout_1 = 0x7f060241;

    /**
     * 0x7f06024a is profile_person_info_layout_1's 0x7f060241 + 9, the value suffix order
     * predicts, even though it is listed second.
     */
    public static final int profile_person_info_layout_10 = 0x7f06024a;

    public static final int profile_person_info_layout_2 = 0x7f060242;

    public static final int profile_person_info_layout_3 = 0x7f060243;

    public static final int profile_person_info_layout_4 = 0x7f060244;

    public static final int profile_person_info_layout_5 = 0x7f060245;

    public static final int profile_person_info_layout_6 = 0x7f060246;

    public static final int profile_person_info_layout_7 = 0x7f060247;

    public static final int profile_person_info_layout_8 = 0x7f060248;

    public static final int profile_person_info_layout_9 = 0x7f060249;

    public static final int profile_photo_publish = 0x7f0600de;

    public static final int profile_sixin = 0x7f0600ed;

    public static final int profile_status_publish = 0x7f0600dd;

    /**
     * profile_type_ values run from visitor (0x7f0600e3) to collection (0x7f0600eb), with album at
     * 0x7f0600e7.
     */
    public static final int profile_type_album = 0x7f0600e7;

    public static final int profile_type_blog = 0x7f0600e9;

    public static final int profile_type_collection = 0x7f0600eb;

    public static final int profile_type_gossip = 0x7f0600e6;

    public static final int profile_type_info = 0x7f0600e5;

    public static final int profile_type_newsfeed = 0x7f0600e4;

    public static final int profile_type_share = 0x7f0600ea;

    public static final int profile_type_status = 0x7f0600e8;

    public static final int profile_type_visitor = 0x7f0600e3;

    public static final int pubdate = 0x7f060041;

    /**
     * publisher_ values span publisher_loading_poi_info (0x7f06011d) to
     * publisher_back_dialog_cancel_btn (0x7f060161), interleaved with other prefixes such as
     * whisper_text at 0x7f060122 and comment_btn at 0x7f060125.
     */
    public static final int publisher_add_comment = 0x7f06012c;

    public static final int publisher_add_hint = 0x7f06012b;

    public static final int publisher_addto_checkin = 0x7f06015a;

    public static final int publisher_appraise = 0x7f060153;

    public static final int publisher_appraise_darling = 0x7f060154;

    public static final int publisher_back_dialog_cancel_btn = 0x7f060161;

    public static final int publisher_back_dialog_message = 0x7f06015f;

    public static final int publisher_back_dialog_ok_btn = 0x7f060160;

    public static final int publisher_back_dialog_title = 0x7f06015e;

    public static final int publisher_blog = 0x7f060156;

    public static final int publisher_cancel_loading_poi = 0x7f06011f;

    public static final int publisher_checkin = 0x7f060155;

    public static final int publisher_collect_failed = 0x7f060152;

    public static final int publisher_collect_images = 0x7f060148;

    public static final int publisher_collect_success = 0x7f060151;

    public static final int publisher_collecting = 0x7f060147;

    public static final int publisher_comment = 0x7f06013e;

    public static final int publisher_comment_failed = 0x7f06014e;

    public static final int publisher_comment_success = 0x7f06014d;

    public static final int publisher_comment_to = 0x7f060141;

    public static final int publisher_forward_from = 0x7f06013f;

    public static final int publisher_friends_can_see = 0x7f06015c;

    /**
     * 0x7f060136 is one above publisher_images_upload_success_counts (0x7f060135), the reverse of
     * the listed order; publisher_images_wait_uploading precedes both at 0x7f060134.
     */
    public static final int publisher_images_upload_failed_counts = 0x7f060136;

    public static final int publisher_images_upload_success_counts = 0x7f060135;

    public static final int publisher_images_wait_uploading = 0x7f060134;

    public static final int publisher_input_empty = 0x7f06012f;

    public static final int publisher_load_poi_failed = 0x7f06011e;

    public static final int publisher_loading_poi_info = 0x7f06011d;

    public static final int publisher_message = 0x7f060149;

    public static final int publisher_message_at_count_max = 0x7f060127;

    public static final int publisher_message_privacy = 0x7f06014b;

    public static final int publisher_message_sending = 0x7f06014c;

    public static final int publisher_message_text_length_over_max = 0x7f060126;

    public static final int publisher_newsfeed_publishing = 0x7f06013c;

    public static final int publisher_no_address = 0x7f060120;

    public static final int publisher_no_sd = 0x7f06012e;

    public static final int publisher_preview_failed = 0x7f060138;

    public static final int publisher_preview_failed_for_interval = 0x7f060139;

    public static final int publisher_privacy_at_disabled = 0x7f060128;

    public static final int publisher_publish_newsfeed = 0x7f06013b;

    public static final int publisher_publish_wrong = 0x7f06014a;

    public static final int publisher_read_failed = 0x7f06013a;

    public static final int publisher_replace_photo = 0x7f06012d;

    public static final int publisher_reply = 0x7f06015d;

    public static final int publisher_say_some_comments = 0x7f060157;

    public static final int publisher_say_why_collect = 0x7f060146;

    public static final int publisher_say_why_share = 0x7f060145;

    public static final int publisher_sending = 0x7f060142;

    public static final int publisher_share = 0x7f06013d;

    public static final int publisher_share_failed = 0x7f060150;

    public static final int publisher_share_images = 0x7f060144;

    public static final int publisher_share_success = 0x7f06014f;

    public static final int publisher_sharing = 0x7f060143;

    public static final int publisher_status_hint = 0x7f060121;

    public static final int publisher_status_publishing = 0x7f060140;

    public static final int publisher_status_success = 0x7f060130;

    public static final int publisher_upload_photo = 0x7f06012a;

    public static final int publisher_upload_queue_reach_limit = 0x7f060133;

    public static final int publisher_uploading_lookup_notification = 0x7f060137;

    public static final int publisher_visibility_at_disabled = 0x7f060129;

    public static final int publisher_wait_image_loading = 0x7f060131;

    public static final int publisher_wait_image_uploading = 0x7f060132;

    public static final int publisher_what_do_you_do_here = 0x7f06015b;

    /**
     * The four format entries run 0x7f060167 to 0x7f06016a, after the labels pull 0x7f060162,
     * release 0x7f060163, refreshing 0x7f060164, ok 0x7f060165 and
     * pull_to_refresh_last_update_time at 0x7f060166.
     */
    public static final int pull_to_refresh_format_1 = 0x7f060167;

    public static final int pull_to_refresh_format_2 = 0x7f060168;

    public static final int pull_to_refresh_format_3 = 0x7f060169;

    public static final int pull_to_refresh_format_4 = 0x7f06016a;

    public static final int pull_to_refresh_last_update_time = 0x7f060166;

    public static final int pull_to_refresh_ok_label = 0x7f060165;

    public static final int pull_to_refresh_pull_label = 0x7f060162;

    public static final int pull_to_refresh_refreshing_label = 0x7f060164;

    public static final int pull_to_refresh_release_label = 0x7f060163;

    /**
     * 0x7f060000 is the lowest value in this class, and the ram_ entries fill 0x7f060000 to
     * 0x7f060008 before permlab_downloadManager at 0x7f060009.
     */
    public static final int ram_app_name = 0x7f060000;

    public static final int ram_auth_error_dialog_message = 0x7f060006;

    public static final int ram_auth_error_dialog_title = 0x7f060005;

    public static final int ram_auth_token_label = 0x7f060002;

    public static final int ram_item_label = 0x7f060001;

    public static final int ram_only_one_account_allow_msg = 0x7f060004;

    public static final int ram_only_one_account_allow_title = 0x7f060003;

    public static final int ram_prepare_auth_page = 0x7f060007;

    public static final int ram_prepare_authing = 0x7f060008;

    public static final int rapidpub_update_success = 0x7f060057;

    public static final int remove_download = 0x7f060037;

    public static final int resume_download = 0x7f06003a;

    public static final int retry_download = 0x7f06003d;

    /**
     * search_ values fall in two runs: search_label 0x7f060049 to search_invoke 0x7f06004b, and
     * search_firend 0x7f060069 to search_my_id 0x7f06006e with contact_search_hint at 0x7f06006b
     * in between.
     */
    public static final int search_btn = 0x7f06006a;

    public static final int search_firend = 0x7f060069;

    public static final int search_hint = 0x7f06004a;

    public static final int search_invoke = 0x7f06004b;

    public static final int search_key_empty = 0x7f06006d;

    public static final int search_label = 0x7f060049;

    public static final int search_my_id = 0x7f06006e;

    public static final int search_result = 0x7f06006c;

    public static final int second_fragment_layout_layout_1 = 0x7f06024b;

    public static final int second_fragment_layout_layout_2 = 0x7f06024c;

    public static final int second_fragment_layout_layout_3 = 0x7f06024d;

    public static final int secretkey = 0x7f060045;

    public static final int share_blog_view_source = 0x7f06004e;

    public static final int share_blog_view_source_owner = 0x7f06004f;

    public static final int share_via_renren = 0x7f060056;

    public static final int shared_friend = 0x7f0600b4;

    public static final int shared_friend_not_found = 0x7f0600b5;

    /**
     * The sixin_ values run from sixin_download_dialog_title (0x7f0601fe) to
     * sixin_downloading_toast (0x7f060208), directly after the appwebview_ values that end at
     * 0x7f0601fd.
     */
    public static final int sixin_download_dialog_message = 0x7f0601ff;

    public static final int sixin_download_dialog_negative_button = 0x7f060201;

    public static final int sixin_download_dialog_positive_button = 0x7f060200;

    public static final int sixin_download_dialog_title = 0x7f0601fe;

    public static final int sixin_downloading_toast = 0x7f060208;

    public static final int sixin_install_dialog_message = 0x7f060206;

    public static final int sixin_install_dialog_positive_button = 0x7f060207;

    public static final int sixin_install_dialog_title = 0x7f060205;

    public static final int sixin_wifi_download_dialog_button = 0x7f060204;

    public static final int sixin_wifi_download_dialog_message = 0x7f060203;

    public static final int sixin_wifi_download_dialog_title = 0x7f060202;

    public static final int sms_body_tip = 0x7f06020b;

    public static final int sms_not_supported = 0x7f06020c;

    public static final int softid = 0x7f060042;

    /**
     * sso_login_layout (0x7f06024e to 0x7f060252), sso_regedit_page_layout_1 (0x7f060253) and
     * sso_switchover_account_layout (0x7f060254 to 0x7f060259) form one unbroken run.
     */
    public static final int sso_login_layout_1 = 0x7f06024e;

    public static final int sso_login_layout_2 = 0x7f06024f;

    public static final int sso_login_layout_3 = 0x7f060250;

    public static final int sso_login_layout_4 = 0x7f060251;

    public static final int sso_login_layout_5 = 0x7f060252;

    public static final int sso_regedit_page_layout_1 = 0x7f060253;

    public static final int sso_switchover_account_layout_1 = 0x7f060254;

    public static final int sso_switchover_account_layout_2 = 0x7f060255;

    public static final int sso_switchover_account_layout_3 = 0x7f060256;

    public static final int sso_switchover_account_layout_4 = 0x7f060257;

    public static final int sso_switchover_account_layout_5 = 0x7f060258;

    public static final int sso_switchover_account_layout_6 = 0x7f060259;

    public static final int subproperty = 0x7f060047;

    public static final int swipe_layout_layout_1 = 0x7f06025a;

    /**
     * synccontact_ values run from highqualityphoto (0x7f060081) to percent_sign (0x7f060093);
     * cancel_tip, at 0x7f060085, comes after synccontact_term_title (0x7f060083) and
     * synccontact_term (0x7f060084).
     */
    public static final int synccontact_cancel_tip = 0x7f060085;

    public static final int synccontact_delete = 0x7f060090;

    public static final int synccontact_delete_btn = 0x7f06008d;

    public static final int synccontact_delete_finish = 0x7f060092;

    public static final int synccontact_delete_info = 0x7f06008f;

    public static final int synccontact_delete_rusure = 0x7f06008e;

    public static final int synccontact_deleting = 0x7f060091;

    public static final int synccontact_download_photo = 0x7f06008a;

    public static final int synccontact_download_photo_success = 0x7f06008b;

    public static final int synccontact_highqualityphoto = 0x7f060081;

    public static final int synccontact_hqphoto_tip = 0x7f060082;

    public static final int synccontact_percent_sign = 0x7f060093;

    public static final int synccontact_sync_cancel = 0x7f060086;

    public static final int synccontact_sync_finish = 0x7f060089;

    public static final int synccontact_synchronize = 0x7f060088;

    public static final int synccontact_synchronizing = 0x7f060087;

    public static final int synccontact_term = 0x7f060084;

    public static final int synccontact_term_title = 0x7f060083;

    public static final int synccontact_update_photo = 0x7f06008c;

    public static final int test_html5_profile_layout_1 = 0x7f06025b;

    /**
     * 0x7f06061c is the highest value listed here, separated from the other timescape_ entries,
     * which run from timescape_name 0x7f060610 to timescape_refreshing 0x7f060615.
     */
    public static final int timescape_from = 0x7f06061c;

    public static final int timescape_languagechange = 0x7f060614;

    public static final int timescape_login = 0x7f060611;

    public static final int timescape_logout = 0x7f060612;

    public static final int timescape_name = 0x7f060610;

    public static final int timescape_refreshing = 0x7f060615;

    public static final int timescape_status = 0x7f060613;

    public static final int title_album_middle_text = 0x7f0600ef;

    public static final int title_left_back_button = 0x7f0600ee;

    public static final int totalVisited = 0x7f06020e;

    /**
     * 0x7f06061b falls between cancel (0x7f06061a) and timescape_from (0x7f06061c), while
     * rapidpub_update_success is far lower at 0x7f060057.
     */
    public static final int update_status_success = 0x7f06061b;

    public static final int upload_photo_notification_layout_1 = 0x7f06025c;

    public static final int upload_photo_notification_layout_2 = 0x7f06025d;

    public static final int upload_photo_notification_layout_3 = 0x7f06025e;

    /**
     * user_action_ values run reply 0x7f0600c4, share 0x7f0600c5, delete 0x7f0600c6, favorites
     * 0x7f0600c7, comment 0x7f0600c8 and attention 0x7f0600c9, leading straight into
     * newsfeed_action_sign_in at 0x7f0600ca.
     */
    public static final int user_action_attention = 0x7f0600c9;

    public static final int user_action_comment = 0x7f0600c8;

    public static final int user_action_delete = 0x7f0600c6;

    public static final int user_action_favorites = 0x7f0600c7;

    public static final int user_action_reply = 0x7f0600c4;

    public static final int user_action_share = 0x7f0600c5;

    /**
     * Listed before v5_0_1web_main_layout_1 because '_' sorts before 'w', 0x7f060263 is
     * nonetheless above the v5_0_1web_main_layout values 0x7f06025f to 0x7f060262.
     */
    public static final int v5_0_1_add_more_item_layout_1 = 0x7f060263;

    public static final int v5_0_1_album_create_layout_1 = 0x7f060264;

    public static final int v5_0_1_album_create_layout_2 = 0x7f060265;

    public static final int v5_0_1_album_create_layout_3 = 0x7f060266;

    public static final int v5_0_1_album_create_layout_4 = 0x7f060267;

    public static final int v5_0_1_album_create_layout_5 = 0x7f060268;

    public static final int v5_0_1_blog_content_layout_1 = 0x7f060269;

    public static final int v5_0_1_create_poi_layout_1 = 0x7f06026a;

    public static final int v5_0_1_create_poi_layout_2 = 0x7f06026b;

    public static final int v5_0_1_create_poi_layout_3 = 0x7f06026c;

    public static final int v5_0_1_dialog_password_layout_1 = 0x7f06026d;

    public static final int v5_0_1_dialog_password_layout_2 = 0x7f06026e;

    public static final int v5_0_1_dialog_password_layout_3 = 0x7f06026f;

    public static final int v5_0_1_friend_add_layout_1 = 0x7f060270;

    public static final int v5_0_1_friend_item_pop_layout_1 = 0x7f060271;

    public static final int v5_0_1_friend_item_pop_layout_2 = 0x7f060272;

    public static final int v5_0_1_friend_item_pop_layout_3 = 0x7f060273;

    public static final int v5_0_1_friend_item_pop_layout_4 = 0x7f060274;

    /**
     * The v5_0_1_guide_ entries without _layout_ fill 0x7f06019d (v5_0_1_guide_recommend_friends)
     * to 0x7f0601fa (v5_0_1_guide_reco_adapter_complete_info), while the _layout_ ones, such as
     * v5_0_1_guide_recommend_item_layout_1 at 0x7f06027b, sit in the layout range.
     */
    public static final int v5_0_1_guide_account_is_exsit = 0x7f0601c9;

    public static final int v5_0_1_guide_account_password_not_requirement = 0x7f0601c8;

    public static final int v5_0_1_guide_agree_use_contacts = 0x7f0601d1;

    public static final int v5_0_1_guide_cancel = 0x7f0601bc;

    public static final int v5_0_1_guide_complete_info = 0x7f0601a5;

    /**
     * Uppercase 'N' sorts before any lowercase letter, so this entry (0x7f0601af) is listed ahead
     * of v5_0_1_guide_complete_info_continue_txt (0x7f0601b1).
     */
    public static final int v5_0_1_guide_complete_info_Notice = 0x7f0601af;

    public static final int v5_0_1_guide_complete_info_continue_txt = 0x7f0601b1;

    public static final int v5_0_1_guide_complete_info_fail_txt = 0x7f0601b7;

    public static final int v5_0_1_guide_complete_info_no_info_txt = 0x7f0601ba;

    public static final int v5_0_1_guide_complete_info_notEnough_info_txt = 0x7f0601b9;

    /**
     * 0x7f0601ad and saveNotice_2's 0x7f0601ae sit just below v5_0_1_guide_complete_info_Notice at
     * 0x7f0601af.
     */
    public static final int v5_0_1_guide_complete_info_saveNotice_1 = 0x7f0601ad;

    public static final int v5_0_1_guide_complete_info_saveNotice_2 = 0x7f0601ae;

    public static final int v5_0_1_guide_complete_info_selectDepartment = 0x7f0601b4;

    public static final int v5_0_1_guide_complete_info_selectSchool = 0x7f0601b2;

    public static final int v5_0_1_guide_complete_info_selectTime = 0x7f0601b3;

    public static final int v5_0_1_guide_complete_info_selectType = 0x7f0601b5;

    public static final int v5_0_1_guide_complete_info_skip_Notice = 0x7f0601b0;

    public static final int v5_0_1_guide_complete_info_succest_txt = 0x7f0601b6;

    public static final int v5_0_1_guide_complete_info_updating_txt = 0x7f0601b8;

    public static final int v5_0_1_guide_complete_person_info_birthday_hint = 0x7f0601e8;

    public static final int v5_0_1_guide_completeinfo_noright = 0x7f0601dc;

    public static final int v5_0_1_guide_confirm = 0x7f0601bb;

    public static final int v5_0_1_guide_department = 0x7f0601a9;

    public static final int v5_0_1_guide_enroll_year = 0x7f0601a7;

    public static final int v5_0_1_guide_gender = 0x7f0601da;

    public static final int v5_0_1_guide_get_your_gender = 0x7f0601dd;

    public static final int v5_0_1_guide_graduate_school = 0x7f0601a6;

    public static final int v5_0_1_guide_page_recommend = 0x7f0601a0;

    public static final int v5_0_1_guide_person_type = 0x7f0601aa;

    public static final int v5_0_1_guide_positive = 0x7f0601c3;

    public static final int v5_0_1_guide_possible_know = 0x7f06019e;

    public static final int v5_0_1_guide_rec_no_public_page = 0x7f0601e1;

    public static final int v5_0_1_guide_reco_adapter_college_friends = 0x7f0601f6;

    public static final int v5_0_1_guide_reco_adapter_complete_info = 0x7f0601fa;

    public static final int v5_0_1_guide_reco_adapter_contact_friends = 0x7f0601f5;

    public static final int v5_0_1_guide_reco_adapter_high_friends = 0x7f0601f7;

    public static final int v5_0_1_guide_reco_adapter_login_can_do = 0x7f0601f9;

    public static final int v5_0_1_guide_reco_adapter_no_login = 0x7f0601f3;

    public static final int v5_0_1_guide_reco_adapter_part_friends = 0x7f0601f8;

    public static final int v5_0_1_guide_reco_adapter_upload_hint = 0x7f0601f4;

    public static final int v5_0_1_guide_reco_add_all_friends = 0x7f0601eb;

    public static final int v5_0_1_guide_reco_add_all_friends_txt = 0x7f0601ec;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_1 = 0x7f060275;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_2 = 0x7f060276;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_3 = 0x7f060277;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_4 = 0x7f060278;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_5 = 0x7f060279;

    public static final int v5_0_1_guide_recommend_append_name_info_layout_6 = 0x7f06027a;

    public static final int v5_0_1_guide_recommend_fast_register_pwd_hint = 0x7f0601d4;

    public static final int v5_0_1_guide_recommend_friends = 0x7f06019d;

    public static final int v5_0_1_guide_recommend_friends_gmail_number = 0x7f0601cc;

    public static final int v5_0_1_guide_recommend_friends_no_number_hint = 0x7f0601e9;

    public static final int v5_0_1_guide_recommend_friends_no_number_register_hint = 0x7f0601ea;

    public static final int v5_0_1_guide_recommend_friends_phone_number = 0x7f0601cd;

    public static final int v5_0_1_guide_recommend_item_layout_1 = 0x7f06027b;

    public static final int v5_0_1_guide_recommend_item_layout_2 = 0x7f06027c;

    public static final int v5_0_1_guide_recommend_item_layout_3 = 0x7f06027d;

    public static final int v5_0_1_guide_recommend_search_school_layout_1 = 0x7f06027e;

    public static final int v5_0_1_guide_recommend_search_school_layout_2 = 0x7f06027f;

    public static final int v5_0_1_guide_register = 0x7f0601bf;

    public static final int v5_0_1_guide_register_account_hint = 0x7f0601d6;

    public static final int v5_0_1_guide_register_account_no_null = 0x7f0601c6;

    public static final int v5_0_1_guide_register_account_number = 0x7f0601a3;

    public static final int v5_0_1_guide_register_account_verify_code = 0x7f0601d0;

    public static final int v5_0_1_guide_register_account_verify_code_hint = 0x7f0601d7;

    public static final int v5_0_1_guide_register_add_all_friends = 0x7f0601e6;

    public static final int v5_0_1_guide_register_complete_info_person_info = 0x7f0601e5;

    public static final int v5_0_1_guide_register_enter_verifycode = 0x7f0601ca;

    public static final int v5_0_1_guide_register_no_data = 0x7f0601d8;

    public static final int v5_0_1_guide_register_not_have_china = 0x7f0601ce;

    public static final int v5_0_1_guide_register_password_no_null = 0x7f0601c7;

    public static final int v5_0_1_guide_register_phone_account_hint = 0x7f0601d2;

    public static final int v5_0_1_guide_register_phone_number = 0x7f0601a2;

    public static final int v5_0_1_guide_register_phone_password_hint = 0x7f0601d3;

    public static final int v5_0_1_guide_register_progress = 0x7f0601c4;

    public static final int v5_0_1_guide_register_progress_login = 0x7f0601c5;

    public static final int v5_0_1_guide_register_pwd_have_china = 0x7f0601cf;

    public static final int v5_0_1_guide_register_rec_complete_info = 0x7f0601d9;

    public static final int v5_0_1_guide_register_retrieve_verifycode = 0x7f0601cb;

    public static final int v5_0_1_guide_register_success = 0x7f0601e2;

    public static final int v5_0_1_guide_register_success_add_friends_tip = 0x7f0601e4;

    public static final int v5_0_1_guide_register_success_title = 0x7f0601e3;

    public static final int v5_0_1_guide_register_verify_code_error_msg = 0x7f0601e7;

    public static final int v5_0_1_guide_register_verify_code_hint = 0x7f0601d5;

    public static final int v5_0_1_guide_save = 0x7f0601ac;

    public static final int v5_0_1_guide_search_result_item_layout_1 = 0x7f060280;

    public static final int v5_0_1_guide_set_your_birthday = 0x7f0601de;

    public static final int v5_0_1_guide_set_your_stage = 0x7f0601df;

    public static final int v5_0_1_guide_skip = 0x7f0601bd;

    public static final int v5_0_1_guide_stage = 0x7f0601db;

    public static final int v5_0_1_guide_sys_recommend = 0x7f0601a1;

    public static final int v5_0_1_guide_ten_seconds_quick_registration = 0x7f06019f;

    public static final int v5_0_1_guide_university_name = 0x7f0601a8;

    public static final int v5_0_1_guide_upload_portrait = 0x7f0601a4;

    public static final int v5_0_1_guide_uploadphoto_layout_1 = 0x7f060281;

    public static final int v5_0_1_guide_uploadphoto_layout_2 = 0x7f060282;

    public static final int v5_0_1_guide_uploadphoto_layout_3 = 0x7f060283;

    public static final int v5_0_1_guide_uploadphoto_layout_4 = 0x7f060284;

    public static final int v5_0_1_guide_uploadphoto_layout_5 = 0x7f060285;

    public static final int v5_0_1_guide_uploadphoto_layout_6 = 0x7f060286;

    public static final int v5_0_1_guide_uploadphoto_layout_7 = 0x7f060287;

    public static final int v5_0_1_guide_welcome_first_hint_txt = 0x7f0601ed;

    public static final int v5_0_1_guide_welcome_last_hint1 = 0x7f0601f0;

    public static final int v5_0_1_guide_welcome_last_hint2 = 0x7f0601f1;

    public static final int v5_0_1_guide_welcome_last_hint3 = 0x7f0601f2;

    public static final int v5_0_1_guide_welcome_main_see_who_know = 0x7f0601c0;

    public static final int v5_0_1_guide_welcome_main_warning_info = 0x7f0601c2;

    public static final int v5_0_1_guide_welcome_main_warning_txt = 0x7f0601c1;

    public static final int v5_0_1_guide_welcome_main_welcome_str = 0x7f0601be;

    public static final int v5_0_1_guide_welcome_second_hint_txt = 0x7f0601ee;

    public static final int v5_0_1_guide_welcome_three_hint_txt = 0x7f0601ef;

    public static final int v5_0_1_guide_workplace = 0x7f0601ab;

    public static final int v5_0_1_guide_your_info_complete_hint = 0x7f0601e0;

    public static final int v5_0_1_login_layout_layout_1 = 0x7f060288;

    public static final int v5_0_1_login_layout_layout_2 = 0x7f060289;

    public static final int v5_0_1_login_layout_layout_3 = 0x7f06028a;

    public static final int v5_0_1_nearby_activity_popupwindow_layout_1 = 0x7f06028b;

    public static final int v5_0_1_nearby_activity_popupwindow_layout_2 = 0x7f06028c;

    public static final int v5_0_1_nearby_activity_popupwindow_layout_3 = 0x7f06028d;

    public static final int v5_0_1_nearby_activity_popupwindow_layout_4 = 0x7f06028e;

    public static final int v5_0_1_photo_new_layout_1 = 0x7f06028f;

    public static final int v5_0_1_poi_empty_view_layout_1 = 0x7f060290;

    public static final int v5_0_1_poi_title_layout_1 = 0x7f060291;

    public static final int v5_0_1_poi_title_layout_2 = 0x7f060292;

    public static final int v5_0_1_poi_title_layout_3 = 0x7f060293;

    public static final int v5_0_1_the_upload_photo_edited_layout_1 = 0x7f060294;

    public static final int v5_0_1_the_upload_photo_edited_layout_2 = 0x7f060295;

    public static final int v5_0_1_the_upload_photo_edited_layout_3 = 0x7f060296;

    public static final int v5_0_1_the_upload_photo_edited_layout_4 = 0x7f060297;

    public static final int v5_0_1_the_upload_photo_edited_layout_5 = 0x7f060298;

    public static final int v5_0_1_video_loading_layout_1 = 0x7f060299;

    public static final int v5_0_1web_main_layout_1 = 0x7f06025f;

    public static final int v5_0_1web_main_layout_2 = 0x7f060260;

    public static final int v5_0_1web_main_layout_3 = 0x7f060261;

    public static final int v5_0_1web_main_layout_4 = 0x7f060262;

    /**
     * Twelve values, 0x7f06029a to 0x7f0602a5; suffix 12 is 0x7f06029a + 11 = 0x7f0602a5, with
     * suffixes 10 to 12 listed between 1 and 2.
     */
    public static final int v5_1_0_guide_perfect_information_layout_layout_1 = 0x7f06029a;

    public static final int v5_1_0_guide_perfect_information_layout_layout_10 = 0x7f0602a3;

    public static final int v5_1_0_guide_perfect_information_layout_layout_11 = 0x7f0602a4;

    public static final int v5_1_0_guide_perfect_information_layout_layout_12 = 0x7f0602a5;

    public static final int v5_1_0_guide_perfect_information_layout_layout_2 = 0x7f06029b;

    public static final int v5_1_0_guide_perfect_information_layout_layout_3 = 0x7f06029c;

    public static final int v5_1_0_guide_perfect_information_layout_layout_4 = 0x7f06029d;

    public static final int v5_1_0_guide_perfect_information_layout_layout_5 = 0x7f06029e;

    public static final int v5_1_0_guide_perfect_information_layout_layout_6 = 0x7f06029f;

    public static final int v5_1_0_guide_perfect_information_layout_layout_7 = 0x7f0602a0;

    public static final int v5_1_0_guide_perfect_information_layout_layout_8 = 0x7f0602a1;

    public static final int v5_1_0_guide_perfect_information_layout_layout_9 = 0x7f0602a2;

    public static final int version = 0x7f060043;

    public static final int voice_result_item_layout_1 = 0x7f0602a6;

    public static final int whisper_text = 0x7f060122;

    public static final int widget_name = 0x7f06004c;

    /**
     * The wifi_ values run wifi_required_title 0x7f060019, wifi_required_body 0x7f06001a,
     * wifi_recommended_title 0x7f06001b and this entry 0x7f06001c, right before
     * button_queue_for_wifi at 0x7f06001d.
     */
    public static final int wifi_recommended_body = 0x7f06001c;

    public static final int wifi_recommended_title = 0x7f06001b;

    public static final int wifi_required_body = 0x7f06001a;

    public static final int wifi_required_title = 0x7f060019;

    /**
     * yl_flipper_content_1 takes 0x7f0602a7 to 0x7f0602aa and yl_flipper_content_2 takes
     * 0x7f0602ab to 0x7f0602ae, following voice_result_item_layout_1 at 0x7f0602a6.
     */
    public static final int yl_flipper_content_1_layout_1 = 0x7f0602a7;

    public static final int yl_flipper_content_1_layout_2 = 0x7f0602a8;

    public static final int yl_flipper_content_1_layout_3 = 0x7f0602a9;

    public static final int yl_flipper_content_1_layout_4 = 0x7f0602aa;

    public static final int yl_flipper_content_2_layout_1 = 0x7f0602ab;

    public static final int yl_flipper_content_2_layout_2 = 0x7f0602ac;

    public static final int yl_flipper_content_2_layout_3 = 0x7f0602ad;

    public static final int yl_flipper_content_2_layout_4 = 0x7f0602ae;

    /**
     * The last name in this listing and the highest _layout_ value, 0x7f0602af; the next value,
     * 0x7f0602b0, belongs to ServiceProvider_java_1 near the top.
     */
    public static final int yl_tab_layout_1 = 0x7f0602af;

}

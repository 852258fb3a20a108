/*
 * Defines one public static final int per named string entry and nothing else: no methods, no
 * instance state and no text, only identifiers that other code refers to by field name. Most names
 * follow a prefix plus _java_N or _layout_N pattern, where the prefix groups entries under a class
 * or layout name; the rest are descriptive keys. Fields are listed in roughly name order, but
 * their values follow a separate sequence, so neither order can be inferred from the other. Every
 * field is a compile-time constant, so javac copies the number into each class that reads it, and
 * a changed value reaches those classes only when they are recompiled.
 */
package com.meltavex.renren_account_manager;

/**
 * Declared final and holding only static constants, so it has no subclasses. A read such as
 * R$string.Login_java_2 yields the number without creating an object. The $ is an ordinary
 * identifier character in Java, so the class is written and imported under this exact name. New
 * entries should take a number that no existing field here already holds, because two names with
 * one value could not be told apart by value.
 */
public final class R$string {
	/**
	 * ActionDealer entries run from 2131100344 for _1 to 2131100356 for _13, so each value equals
	 * 2131100343 plus its suffix; for example, _7 is 2131100343 + 7 = 2131100350. A fourteenth
	 * entry could not take 2131100357 by the same formula, because ActionReceiver_java_1 already
	 * holds that number.
	 */
	public static final int ActionDealer_java_1 = 2131100344;
	/**
	 * Listed right after _1 because fields appear in text order, where _10 sorts before _2. The
	 * value still follows the numeric suffix: _10 is 2131100353, while _2, declared later, is the
	 * smaller 2131100345. Code must not assume that fields declared next to each other have
	 * neighbouring values.
	 */
	public static final int ActionDealer_java_10 = 2131100353;
	public static final int ActionDealer_java_11 = 2131100354;
	public static final int ActionDealer_java_12 = 2131100355;
	public static final int ActionDealer_java_13 = 2131100356;
	public static final int ActionDealer_java_2 = 2131100345;
	public static final int ActionDealer_java_3 = 2131100346;
	public static final int ActionDealer_java_4 = 2131100347;
	public static final int ActionDealer_java_5 = 2131100348;
	public static final int ActionDealer_java_6 = 2131100349;
	public static final int ActionDealer_java_7 = 2131100350;
	public static final int ActionDealer_java_8 = 2131100351;
	public static final int ActionDealer_java_9 = 2131100352;
	/**
	 * Takes 2131100357, the number right after ActionDealer_java_13. ActionDealer and
	 * ActionReceiver therefore form one unbroken run from 2131100344 to 2131100357, and
	 * DispatcherActivity_java_1 continues it at 2131100358.
	 */
	public static final int ActionReceiver_java_1 = 2131100357;
	/**
	 * These three fields are declared near the top of the class, yet their values, 2131100512 to
	 * 2131100514, fall in the middle of the numeric range. They sit between NewsfeedHolder_java_2
	 * (2131100511) and PhotoCommentFragment_java_1 (2131100515), so a field's place in the file
	 * says nothing about its value.
	 */
	public static final int AlbumCommentFragment_java_1 = 2131100512;
	public static final int AlbumCommentFragment_java_2 = 2131100513;
	public static final int AlbumCommentFragment_java_3 = 2131100514;
	/**
	 * AlbumCreateFragment _1 through _7 map to 2131100633 through 2131100639, which is 2131100632
	 * plus the suffix. The run starts right after ProfileContentFragment_java_28 at 2131100632,
	 * and SelectAlbumFragment_java_1 follows it at 2131100640.
	 */
	public static final int AlbumCreateFragment_java_1 = 2131100633;
	public static final int AlbumCreateFragment_java_2 = 2131100634;
	public static final int AlbumCreateFragment_java_3 = 2131100635;
	public static final int AlbumCreateFragment_java_4 = 2131100636;
	public static final int AlbumCreateFragment_java_5 = 2131100637;
	public static final int AlbumCreateFragment_java_6 = 2131100638;
	public static final int AlbumCreateFragment_java_7 = 2131100639;
	/**
	 * The three numbered AppWebViewFragment entries take 2131100689 to 2131100691. The named
	 * AppWebViewFragment_url_error takes the next number, 2131100692, so an entry with a
	 * descriptive suffix shares the same consecutive run as the numbered ones.
	 */
	public static final int AppWebViewFragment_java_1 = 2131100689;
	public static final int AppWebViewFragment_java_2 = 2131100690;
	public static final int AppWebViewFragment_java_3 = 2131100691;
	/**
	 * Comes after _3 both in the file and in value. BaseWebViewFragment_java_1 continues at
	 * 2131100693, so the entries of the two prefixes fill 2131100689 to 2131100693 with no gap.
	 */
	public static final int AppWebViewFragment_url_error = 2131100692;
	/**
	 * AtFriendsFragment_java_N is 2131100432 + N, giving 2131100433 to 2131100435. The run sits
	 * between DesktopList_java_4 (2131100432) and FriendFactory_java_1 (2131100436), far from the
	 * other entries that start with A.
	 */
	public static final int AtFriendsFragment_java_1 = 2131100433;
	public static final int AtFriendsFragment_java_2 = 2131100434;
	public static final int AtFriendsFragment_java_3 = 2131100435;
	/**
	 * AudioChatMic_java_N equals 2131100395 + N, so _4 is 2131100399. The four values fall between
	 * BlogEditorFragment_java_8 (2131100395) and ChatContentFragment_java_1 (2131100400), so they
	 * interleave with families declared further down.
	 */
	public static final int AudioChatMic_java_1 = 2131100396;
	public static final int AudioChatMic_java_2 = 2131100397;
	public static final int AudioChatMic_java_3 = 2131100398;
	public static final int AudioChatMic_java_4 = 2131100399;
	/**
	 * AccountRegisterFragment breaks the alphabetical listing: it appears after AudioChatMic
	 * rather than before ActionDealer. Nothing depends on field order, though. Its values,
	 * 2131100451 and 2131100452, lie between SharedFragment_java_2 (2131100450) and
	 * PageAdapter_java_1 (2131100453).
	 */
	public static final int AccountRegisterFragment_java_1 = 2131100451;
	public static final int AccountRegisterFragment_java_2 = 2131100452;
	/**
	 * From here on, blank lines separate the fields, which has no effect on the constants.
	 * BaseLocationImpl uses 2131100527 to 2131100529, directly after PhotosNew_java_2 at
	 * 2131100526 and before CheckInCommentFragment_java_1 at 2131100530.
	 */
	public static final int BaseLocationImpl_java_1 = 2131100527;

	public static final int BaseLocationImpl_java_2 = 2131100528;

	public static final int BaseLocationImpl_java_3 = 2131100529;

	public static final int BaseWebViewFragment_java_1 = 2131100693;

	/**
	 * BlogCommentFragment (5 entries), BlogContentFragment (4) and BlogEditorFragment (8) together
	 * fill 2131100379 to 2131100395. That range holds 395 − 379 + 1 = 17 numbers for 5 + 4 + 8 =
	 * 17 fields, so the three families are packed without gaps. BlogCommentFragment_java_N is
	 * 2131100378 + N.
	 */
	public static final int BlogCommentFragment_java_1 = 2131100379;

	public static final int BlogCommentFragment_java_2 = 2131100380;

	public static final int BlogCommentFragment_java_3 = 2131100381;

	public static final int BlogCommentFragment_java_4 = 2131100382;

	public static final int BlogCommentFragment_java_5 = 2131100383;

	/**
	 * BlogContentFragment_java_N equals 2131100383 + N, so _1 is 2131100384 and _4 is 2131100387.
	 * The run continues directly from BlogCommentFragment_java_5 at 2131100383.
	 */
	public static final int BlogContentFragment_java_1 = 2131100384;

	public static final int BlogContentFragment_java_2 = 2131100385;

	public static final int BlogContentFragment_java_3 = 2131100386;

	public static final int BlogContentFragment_java_4 = 2131100387;

	/**
	 * BlogEditorFragment_java_N equals 2131100387 + N, giving 2131100388 for _1 through 2131100395
	 * for _8. The next number, 2131100396, belongs to AudioChatMic_java_1, not to any Blog entry.
	 */
	public static final int BlogEditorFragment_java_1 = 2131100388;

	public static final int BlogEditorFragment_java_2 = 2131100389;

	public static final int BlogEditorFragment_java_3 = 2131100390;

	public static final int BlogEditorFragment_java_4 = 2131100391;

	public static final int BlogEditorFragment_java_5 = 2131100392;

	public static final int BlogEditorFragment_java_6 = 2131100393;

	public static final int BlogEditorFragment_java_7 = 2131100394;

	public static final int BlogEditorFragment_java_8 = 2131100395;

	/**
	 * ChatContentFragment has ten entries, 2131100400 to 2131100409, each equal to 2131100399 plus
	 * its suffix. Text ordering makes _10 the second field declared, yet it holds the largest
	 * value of the family, 2131100409.
	 */
	public static final int ChatContentFragment_java_1 = 2131100400;

	public static final int ChatContentFragment_java_10 = 2131100409;

	public static final int ChatContentFragment_java_2 = 2131100401;

	public static final int ChatContentFragment_java_3 = 2131100402;

	public static final int ChatContentFragment_java_4 = 2131100403;

	public static final int ChatContentFragment_java_5 = 2131100404;

	public static final int ChatContentFragment_java_6 = 2131100405;

	public static final int ChatContentFragment_java_7 = 2131100406;

	public static final int ChatContentFragment_java_8 = 2131100407;

	public static final int ChatContentFragment_java_9 = 2131100408;

	/**
	 * ChatFragment_java_1 is 2131100410, one past ChatContentFragment_java_10.
	 * ChatListAdapter_java_1 follows at 2131100411, so by value ChatListAdapter comes before
	 * ChatItemFacade_Voice, even though the file lists them the other way round.
	 */
	public static final int ChatFragment_java_1 = 2131100410;

	/**
	 * ChatItemFacade_Voice holds 2131100418 to 2131100420. It sits after
	 * ChatSessionContentFragment_java_2 (2131100417) and before ChatVoiceDownLoadImpl_java_1
	 * (2131100421), so by value the Chat families run ChatContentFragment, ChatFragment,
	 * ChatListAdapter, ChatSessionContentFragment, this one, then the voice download entry.
	 */
	public static final int ChatItemFacade_Voice_java_1 = 2131100418;

	public static final int ChatItemFacade_Voice_java_2 = 2131100419;

	public static final int ChatItemFacade_Voice_java_3 = 2131100420;

	/**
	 * ChatListAdapter_java_N is 2131100410 + N, so its five entries cover 2131100411 to
	 * 2131100415. ChatSessionContentFragment then takes 2131100416 and 2131100417.
	 */
	public static final int ChatListAdapter_java_1 = 2131100411;

	public static final int ChatListAdapter_java_2 = 2131100412;

	public static final int ChatListAdapter_java_3 = 2131100413;

	public static final int ChatListAdapter_java_4 = 2131100414;

	public static final int ChatListAdapter_java_5 = 2131100415;

	/**
	 * ChatNotificationCancel_java_1 is 2131100659, far from the other Chat entries. It sits
	 * between ProfileHeadView_java_8 (2131100658) and Login_java_1 (2131100660), so searching by
	 * prefix and searching by value lead to different neighbours.
	 */
	public static final int ChatNotificationCancel_java_1 = 2131100659;

	public static final int ChatSessionContentFragment_java_1 = 2131100416;

	public static final int ChatSessionContentFragment_java_2 = 2131100417;

	/**
	 * ChatVoiceDownLoadImpl_java_1 holds 2131100421. XmlParseUtil_java_1 and _2 follow it in value
	 * at 2131100422 and 2131100423, although they are declared at the far end of the java-named
	 * block.
	 */
	public static final int ChatVoiceDownLoadImpl_java_1 = 2131100421;

	/**
	 * CheckInCommentFragment_java_N equals 2131100529 + N, giving 2131100530 to 2131100533.
	 * CreatePoiFragment_java_1 continues the run at 2131100534.
	 */
	public static final int CheckInCommentFragment_java_1 = 2131100530;

	public static final int CheckInCommentFragment_java_2 = 2131100531;

	public static final int CheckInCommentFragment_java_3 = 2131100532;

	public static final int CheckInCommentFragment_java_4 = 2131100533;

	/**
	 * CreatePoiFragment has 13 entries, each 2131100533 plus its suffix; for example, _9 is
	 * 2131100542 and _13 is 2131100546. Text ordering places _10 to _13 between _1 and _2, while
	 * their values stay at the top of the range.
	 */
	public static final int CreatePoiFragment_java_1 = 2131100534;

	public static final int CreatePoiFragment_java_10 = 2131100543;

	public static final int CreatePoiFragment_java_11 = 2131100544;

	public static final int CreatePoiFragment_java_12 = 2131100545;

	public static final int CreatePoiFragment_java_13 = 2131100546;

	public static final int CreatePoiFragment_java_2 = 2131100535;

	public static final int CreatePoiFragment_java_3 = 2131100536;

	public static final int CreatePoiFragment_java_4 = 2131100537;

	public static final int CreatePoiFragment_java_5 = 2131100538;

	public static final int CreatePoiFragment_java_6 = 2131100539;

	public static final int CreatePoiFragment_java_7 = 2131100540;

	public static final int CreatePoiFragment_java_8 = 2131100541;

	public static final int CreatePoiFragment_java_9 = 2131100542;

	/**
	 * DateFormat has 30 entries from 2131100765 to 2131100794, each 2131100764 plus its suffix;
	 * _25, for example, is 2131100789. A reference picks one entry only by its field name; the
	 * value carries no separate date meaning within this class.
	 */
	public static final int DateFormat_java_1 = 2131100765;

	/**
	 * Text order places _10 to _19 between _1 and _2, _20 to _29 after _2, and _30 after _3, while
	 * the values climb with the suffix. DateFormat_java_30, at 2131100794, is followed in value by
	 * PinyinUtils_java_1 at 2131100795.
	 */
	public static final int DateFormat_java_10 = 2131100774;

	public static final int DateFormat_java_11 = 2131100775;

	public static final int DateFormat_java_12 = 2131100776;

	public static final int DateFormat_java_13 = 2131100777;

	public static final int DateFormat_java_14 = 2131100778;

	public static final int DateFormat_java_15 = 2131100779;

	public static final int DateFormat_java_16 = 2131100780;

	public static final int DateFormat_java_17 = 2131100781;

	public static final int DateFormat_java_18 = 2131100782;

	public static final int DateFormat_java_19 = 2131100783;

	public static final int DateFormat_java_2 = 2131100766;

	public static final int DateFormat_java_20 = 2131100784;

	public static final int DateFormat_java_21 = 2131100785;

	public static final int DateFormat_java_22 = 2131100786;

	public static final int DateFormat_java_23 = 2131100787;

	public static final int DateFormat_java_24 = 2131100788;

	public static final int DateFormat_java_25 = 2131100789;

	public static final int DateFormat_java_26 = 2131100790;

	public static final int DateFormat_java_27 = 2131100791;

	public static final int DateFormat_java_28 = 2131100792;

	public static final int DateFormat_java_29 = 2131100793;

	public static final int DateFormat_java_3 = 2131100767;

	public static final int DateFormat_java_30 = 2131100794;

	public static final int DateFormat_java_4 = 2131100768;

	public static final int DateFormat_java_5 = 2131100769;

	public static final int DateFormat_java_6 = 2131100770;

	public static final int DateFormat_java_7 = 2131100771;

	public static final int DateFormat_java_8 = 2131100772;

	public static final int DateFormat_java_9 = 2131100773;

	/**
	 * DesktopActivity_java_N is 2131100423 + N (2131100424 to 2131100428). DesktopList_java_N
	 * continues as 2131100428 + N (2131100429 to 2131100432), so the two Desktop families form one
	 * run of nine numbers.
	 */
	public static final int DesktopActivity_java_1 = 2131100424;

	public static final int DesktopActivity_java_2 = 2131100425;

	public static final int DesktopActivity_java_3 = 2131100426;

	public static final int DesktopActivity_java_4 = 2131100427;

	public static final int DesktopActivity_java_5 = 2131100428;

	public static final int DesktopList_java_1 = 2131100429;

	public static final int DesktopList_java_2 = 2131100430;

	public static final int DesktopList_java_3 = 2131100431;

	public static final int DesktopList_java_4 = 2131100432;

	/**
	 * DispatcherActivity_java_N equals 2131100357 + N, giving 2131100358 to 2131100363. The run
	 * picks up immediately after ActionReceiver_java_1 at 2131100357.
	 */
	public static final int DispatcherActivity_java_1 = 2131100358;

	public static final int DispatcherActivity_java_2 = 2131100359;

	public static final int DispatcherActivity_java_3 = 2131100360;

	public static final int DispatcherActivity_java_4 = 2131100361;

	public static final int DispatcherActivity_java_5 = 2131100362;

	public static final int DispatcherActivity_java_6 = 2131100363;

	/**
	 * FragmentFieldsHelper_java_1 holds 2131100368. That places it between ViewDispatcher_java_2
	 * (2131100367) and PhotoUploadLogic_java_1 (2131100369), although alphabetically it sits among
	 * the F entries.
	 */
	public static final int FragmentFieldsHelper_java_1 = 2131100368;

	/**
	 * FriendFactory_java_1 is 2131100436, right after AtFriendsFragment_java_3.
	 * FriendsRequestAdapter_java_1, declared next, is 2131100487, fifty-one numbers higher,
	 * between NewFeatureAdapter_java_1 and NewsListAdapter_java_1.
	 */
	public static final int FriendFactory_java_1 = 2131100436;

	public static final int FriendsRequestAdapter_java_1 = 2131100487;

	/**
	 * HttpProviderWrapper takes 2131100761 to 2131100763, and INetResponse_java_1 takes
	 * 2131100764. DateFormat_java_1 begins at 2131100765, so these four sit just below the
	 * DateFormat run.
	 */
	public static final int HttpProviderWrapper_java_1 = 2131100761;

	public static final int HttpProviderWrapper_java_2 = 2131100762;

	public static final int HttpProviderWrapper_java_3 = 2131100763;

	public static final int INetResponse_java_1 = 2131100764;

	/**
	 * ImagePool holds 2131100701 and 2131100702. These values are directly below Methods_java_1 at
	 * 2131100703 and directly above RapidPubWidget_big_java_1 at 2131100700.
	 */
	public static final int ImagePool_java_1 = 2131100701;

	public static final int ImagePool_java_2 = 2131100702;

	/**
	 * LoadMoreViewItem takes 2131100687 and 2131100688, right after
	 * VideoShareCommentFragment_java_2 (2131100686) and right before AppWebViewFragment_java_1
	 * (2131100689).
	 */
	public static final int LoadMoreViewItem_java_1 = 2131100687;

	public static final int LoadMoreViewItem_java_2 = 2131100688;

	/**
	 * LocationService_java_N is 2131100546 + N, covering 2131100547 to 2131100556. _10, the second
	 * field declared, therefore holds 2131100556, the family's highest value.
	 */
	public static final int LocationService_java_1 = 2131100547;

	public static final int LocationService_java_10 = 2131100556;

	public static final int LocationService_java_2 = 2131100548;

	public static final int LocationService_java_3 = 2131100549;

	public static final int LocationService_java_4 = 2131100550;

	public static final int LocationService_java_5 = 2131100551;

	public static final int LocationService_java_6 = 2131100552;

	public static final int LocationService_java_7 = 2131100553;

	public static final int LocationService_java_8 = 2131100554;

	public static final int LocationService_java_9 = 2131100555;

	/**
	 * Login_java_N equals 2131100659 + N, so _7 is 2131100666. RefreshHeader_java_1 picks up at
	 * 2131100667.
	 */
	public static final int Login_java_1 = 2131100660;

	public static final int Login_java_2 = 2131100661;

	public static final int Login_java_3 = 2131100662;

	public static final int Login_java_4 = 2131100663;

	public static final int Login_java_5 = 2131100664;

	public static final int Login_java_6 = 2131100665;

	public static final int Login_java_7 = 2131100666;

	/**
	 * Methods has 57 entries, each equal to 2131100702 plus its suffix; _38, for example, is
	 * 2131100740. They fill 2131100703 to 2131100759 as one run with no gap, so 57 fields use
	 * exactly 57 numbers.
	 */
	public static final int Methods_java_1 = 2131100703;

	/**
	 * Text order groups _10 to _19 right after _1, so the fields from here to _19 hold 2131100712
	 * to 2131100721 before _2 reappears at the lower 2131100704. The same pattern repeats for each
	 * tens group up to _50.._57.
	 */
	public static final int Methods_java_10 = 2131100712;

	public static final int Methods_java_11 = 2131100713;

	public static final int Methods_java_12 = 2131100714;

	public static final int Methods_java_13 = 2131100715;

	public static final int Methods_java_14 = 2131100716;

	public static final int Methods_java_15 = 2131100717;

	public static final int Methods_java_16 = 2131100718;

	public static final int Methods_java_17 = 2131100719;

	public static final int Methods_java_18 = 2131100720;

	public static final int Methods_java_19 = 2131100721;

	public static final int Methods_java_2 = 2131100704;

	public static final int Methods_java_20 = 2131100722;

	public static final int Methods_java_21 = 2131100723;

	public static final int Methods_java_22 = 2131100724;

	public static final int Methods_java_23 = 2131100725;

	public static final int Methods_java_24 = 2131100726;

	public static final int Methods_java_25 = 2131100727;

	public static final int Methods_java_26 = 2131100728;

	public static final int Methods_java_27 = 2131100729;

	public static final int Methods_java_28 = 2131100730;

	public static final int Methods_java_29 = 2131100731;

	public static final int Methods_java_3 = 2131100705;

	public static final int Methods_java_30 = 2131100732;

	public static final int Methods_java_31 = 2131100733;

	public static final int Methods_java_32 = 2131100734;

	public static final int Methods_java_33 = 2131100735;

	public static final int Methods_java_34 = 2131100736;

	public static final int Methods_java_35 = 2131100737;

	public static final int Methods_java_36 = 2131100738;

	public static final int Methods_java_37 = 2131100739;

	public static final int Methods_java_38 = 2131100740;

	public static final int Methods_java_39 = 2131100741;

	public static final int Methods_java_4 = 2131100706;

	public static final int Methods_java_40 = 2131100742;

	public static final int Methods_java_41 = 2131100743;

	public static final int Methods_java_42 = 2131100744;

	public static final int Methods_java_43 = 2131100745;

	public static final int Methods_java_44 = 2131100746;

	public static final int Methods_java_45 = 2131100747;

	public static final int Methods_java_46 = 2131100748;

	public static final int Methods_java_47 = 2131100749;

	public static final int Methods_java_48 = 2131100750;

	public static final int Methods_java_49 = 2131100751;

	public static final int Methods_java_5 = 2131100707;

	public static final int Methods_java_50 = 2131100752;

	public static final int Methods_java_51 = 2131100753;

	public static final int Methods_java_52 = 2131100754;

	public static final int Methods_java_53 = 2131100755;

	public static final int Methods_java_54 = 2131100756;

	public static final int Methods_java_55 = 2131100757;

	public static final int Methods_java_56 = 2131100758;

	public static final int Methods_java_57 = 2131100759;

	public static final int Methods_java_6 = 2131100708;

	public static final int Methods_java_7 = 2131100709;

	public static final int Methods_java_8 = 2131100710;

	public static final int Methods_java_9 = 2131100711;

	/**
	 * NearbyActivityListFragment_java_N is 2131100556 + N, covering 2131100557 to 2131100561.
	 * NearbyFriendsListFragment_java_1 takes the next number, 2131100562.
	 */
	public static final int NearbyActivityListFragment_java_1 = 2131100557;

	public static final int NearbyActivityListFragment_java_2 = 2131100558;

	public static final int NearbyActivityListFragment_java_3 = 2131100559;

	public static final int NearbyActivityListFragment_java_4 = 2131100560;

	public static final int NearbyActivityListFragment_java_5 = 2131100561;

	public static final int NearbyFriendsListFragment_java_1 = 2131100562;

	/**
	 * NetworkMonitor_java_1 holds 2131100676, between SettingView_java_5 (2131100675) and
	 * RMediaPlayer_java_1 (2131100677).
	 */
	public static final int NetworkMonitor_java_1 = 2131100676;

	/**
	 * NewFeatureActivity_java_1 (2131100485) and NewFeatureAdapter_java_1 (2131100486) follow
	 * WelcomeActivity_java_1 at 2131100484. FriendsRequestAdapter_java_1 at 2131100487 comes next
	 * in value.
	 */
	public static final int NewFeatureActivity_java_1 = 2131100485;

	public static final int NewFeatureAdapter_java_1 = 2131100486;

	/**
	 * Holds 2131101198, one past PinyinUtils_java_403 and more than six hundred above the other
	 * News entries. blog_cate_menu_prompt continues at 2131101199, so this field links the
	 * java-named run to the high-valued plain keys.
	 */
	public static final int NewsContentHTML5Fragment_java_1 = 2131101198;

	/**
	 * NewsListAdapter takes 2131100488 and 2131100489, and NewsPushService_java_1 takes
	 * 2131100490. NewsfeedAttentionPage_java_1 continues the run at 2131100491.
	 */
	public static final int NewsListAdapter_java_1 = 2131100488;

	public static final int NewsListAdapter_java_2 = 2131100489;

	public static final int NewsPushService_java_1 = 2131100490;

	/**
	 * NewsWidgetConfigView_java_N is 2131100693 + N, so its six entries cover 2131100694 to
	 * 2131100699. The run starts right after BaseWebViewFragment_java_1.
	 */
	public static final int NewsWidgetConfigView_java_1 = 2131100694;

	public static final int NewsWidgetConfigView_java_2 = 2131100695;

	public static final int NewsWidgetConfigView_java_3 = 2131100696;

	public static final int NewsWidgetConfigView_java_4 = 2131100697;

	public static final int NewsWidgetConfigView_java_5 = 2131100698;

	public static final int NewsWidgetConfigView_java_6 = 2131100699;

	/**
	 * NewsfeedAdapter (2131100503 to 2131100506) is declared first among the Newsfeed fields, yet
	 * by value it comes after them. The Newsfeed families from NewsfeedAttentionPage through
	 * NewsfeedPageShareVideo fill 2131100491 to 2131100502: 2 + 2 + 2 + 4 + 2 = 12 fields on 12
	 * consecutive numbers.
	 */
	public static final int NewsfeedAdapter_java_1 = 2131100503;

	public static final int NewsfeedAdapter_java_2 = 2131100504;

	public static final int NewsfeedAdapter_java_3 = 2131100505;

	public static final int NewsfeedAdapter_java_4 = 2131100506;

	public static final int NewsfeedAttentionPage_java_1 = 2131100491;

	public static final int NewsfeedAttentionPage_java_2 = 2131100492;

	public static final int NewsfeedChewenNews_java_1 = 2131100493;

	public static final int NewsfeedChewenNews_java_2 = 2131100494;

	/**
	 * NewsfeedContentFragment_java_1 (2131100507), NewsfeedEvent (2131100508, 2131100509) and
	 * NewsfeedHolder (2131100510, 2131100511) continue directly after NewsfeedAdapter_java_4.
	 * AlbumCommentFragment_java_1 follows at 2131100512.
	 */
	public static final int NewsfeedContentFragment_java_1 = 2131100507;

	public static final int NewsfeedEvent_java_1 = 2131100508;

	public static final int NewsfeedEvent_java_2 = 2131100509;

	public static final int NewsfeedHolder_java_1 = 2131100510;

	public static final int NewsfeedHolder_java_2 = 2131100511;

	public static final int NewsfeedPageBlogPublish_java_1 = 2131100495;

	public static final int NewsfeedPageBlogPublish_java_2 = 2131100496;

	public static final int NewsfeedPagePhotoPublish_java_1 = 2131100497;

	public static final int NewsfeedPagePhotoPublish_java_2 = 2131100498;

	public static final int NewsfeedPagePhotoPublish_java_3 = 2131100499;

	public static final int NewsfeedPagePhotoPublish_java_4 = 2131100500;

	public static final int NewsfeedPageShareVideo_java_1 = 2131100501;

	public static final int NewsfeedPageShareVideo_java_2 = 2131100502;

	/**
	 * PageAdapter_java_1 (2131100453), PageFragment_java_1 (2131100454) and PhoneRegisterFragment
	 * (2131100455, 2131100456) are consecutive. RecommendAdapter_java_1 follows at 2131100457.
	 */
	public static final int PageAdapter_java_1 = 2131100453;

	public static final int PageFragment_java_1 = 2131100454;

	public static final int PhoneRegisterFragment_java_1 = 2131100455;

	public static final int PhoneRegisterFragment_java_2 = 2131100456;

	/**
	 * PhotoCommentFragment takes 2131100515 and 2131100516. PhotoNew_java_N follows as 2131100516
	 * + N up to _8 at 2131100524, and PhotosNew ends the run at 2131100526.
	 */
	public static final int PhotoCommentFragment_java_1 = 2131100515;

	public static final int PhotoCommentFragment_java_2 = 2131100516;

	public static final int PhotoNew_java_1 = 2131100517;

	public static final int PhotoNew_java_2 = 2131100518;

	public static final int PhotoNew_java_3 = 2131100519;

	public static final int PhotoNew_java_4 = 2131100520;

	public static final int PhotoNew_java_5 = 2131100521;

	public static final int PhotoNew_java_6 = 2131100522;

	public static final int PhotoNew_java_7 = 2131100523;

	public static final int PhotoNew_java_8 = 2131100524;

	/**
	 * PhotoUploadLogic_java_1 through _8 follow 2131100368 + N, ending at 2131100376. The formula
	 * holds only up to _8, as the named upload_photo entry takes the next slot.
	 */
	public static final int PhotoUploadLogic_java_1 = 2131100369;

	public static final int PhotoUploadLogic_java_2 = 2131100370;

	public static final int PhotoUploadLogic_java_3 = 2131100371;

	public static final int PhotoUploadLogic_java_4 = 2131100372;

	public static final int PhotoUploadLogic_java_5 = 2131100373;

	public static final int PhotoUploadLogic_java_6 = 2131100374;

	public static final int PhotoUploadLogic_java_7 = 2131100375;

	public static final int PhotoUploadLogic_java_8 = 2131100376;

	/**
	 * _9 is 2131100378, not the 2131100377 that base + N would give, because
	 * PhotoUploadLogic_upload_photo holds 2131100377. The named entry sits between _8 and _9 in
	 * value while being declared after _9.
	 */
	public static final int PhotoUploadLogic_java_9 = 2131100378;

	public static final int PhotoUploadLogic_upload_photo = 2131100377;

	public static final int PhotosNew_java_1 = 2131100525;

	public static final int PhotosNew_java_2 = 2131100526;

	/**
	 * PinyinUtils has 403 entries from 2131100795 to 2131101197, each 2131100794 plus its suffix;
	 * _256, for example, is 2131101050. With 403 fields on 403 numbers, the family is the largest
	 * run in the class.
	 */
	public static final int PinyinUtils_java_1 = 2131100795;

	public static final int PinyinUtils_java_10 = 2131100804;

	/**
	 * _100 to _109 appear between _10 and _11 because of text ordering. _100 is 2131100894, ninety
	 * above _10 at 2131100804, which matches 100 − 10 = 90.
	 */
	public static final int PinyinUtils_java_100 = 2131100894;

	public static final int PinyinUtils_java_101 = 2131100895;

	public static final int PinyinUtils_java_102 = 2131100896;

	public static final int PinyinUtils_java_103 = 2131100897;

	public static final int PinyinUtils_java_104 = 2131100898;

	public static final int PinyinUtils_java_105 = 2131100899;

	public static final int PinyinUtils_java_106 = 2131100900;

	public static final int PinyinUtils_java_107 = 2131100901;

	public static final int PinyinUtils_java_108 = 2131100902;

	public static final int PinyinUtils_java_109 = 2131100903;

	public static final int PinyinUtils_java_11 = 2131100805;

	public static final int PinyinUtils_java_110 = 2131100904;

	public static final int PinyinUtils_java_111 = 2131100905;

	public static final int PinyinUtils_java_112 = 2131100906;

	public static final int PinyinUtils_java_113 = 2131100907;

	public static final int PinyinUtils_java_114 = 2131100908;

	public static final int PinyinUtils_java_115 = 2131100909;

	public static final int PinyinUtils_java_116 = 2131100910;

	public static final int PinyinUtils_java_117 = 2131100911;

	public static final int PinyinUtils_java_118 = 2131100912;

	public static final int PinyinUtils_java_119 = 2131100913;

	public static final int PinyinUtils_java_12 = 2131100806;

	public static final int PinyinUtils_java_120 = 2131100914;

	public static final int PinyinUtils_java_121 = 2131100915;

	public static final int PinyinUtils_java_122 = 2131100916;

	public static final int PinyinUtils_java_123 = 2131100917;

	public static final int PinyinUtils_java_124 = 2131100918;

	public static final int PinyinUtils_java_125 = 2131100919;

	public static final int PinyinUtils_java_126 = 2131100920;

	public static final int PinyinUtils_java_127 = 2131100921;

	public static final int PinyinUtils_java_128 = 2131100922;

	public static final int PinyinUtils_java_129 = 2131100923;

	public static final int PinyinUtils_java_13 = 2131100807;

	public static final int PinyinUtils_java_130 = 2131100924;

	public static final int PinyinUtils_java_131 = 2131100925;

	public static final int PinyinUtils_java_132 = 2131100926;

	public static final int PinyinUtils_java_133 = 2131100927;

	public static final int PinyinUtils_java_134 = 2131100928;

	public static final int PinyinUtils_java_135 = 2131100929;

	public static final int PinyinUtils_java_136 = 2131100930;

	public static final int PinyinUtils_java_137 = 2131100931;

	public static final int PinyinUtils_java_138 = 2131100932;

	public static final int PinyinUtils_java_139 = 2131100933;

	public static final int PinyinUtils_java_14 = 2131100808;

	public static final int PinyinUtils_java_140 = 2131100934;

	public static final int PinyinUtils_java_141 = 2131100935;

	public static final int PinyinUtils_java_142 = 2131100936;

	public static final int PinyinUtils_java_143 = 2131100937;

	public static final int PinyinUtils_java_144 = 2131100938;

	public static final int PinyinUtils_java_145 = 2131100939;

	public static final int PinyinUtils_java_146 = 2131100940;

	public static final int PinyinUtils_java_147 = 2131100941;

	public static final int PinyinUtils_java_148 = 2131100942;

	public static final int PinyinUtils_java_149 = 2131100943;

	public static final int PinyinUtils_java_15 = 2131100809;

	public static final int PinyinUtils_java_150 = 2131100944;

	public static final int PinyinUtils_java_151 = 2131100945;

	public static final int PinyinUtils_java_152 = 2131100946;

	public static final int PinyinUtils_java_153 = 2131100947;

	public static final int PinyinUtils_java_154 = 2131100948;

	public static final int PinyinUtils_java_155 = 2131100949;

	public static final int PinyinUtils_java_156 = 2131100950;

	public static final int PinyinUtils_java_157 = 2131100951;

	public static final int PinyinUtils_java_158 = 2131100952;

	public static final int PinyinUtils_java_159 = 2131100953;

	public static final int PinyinUtils_java_16 = 2131100810;

	public static final int PinyinUtils_java_160 = 2131100954;

	public static final int PinyinUtils_java_161 = 2131100955;

	public static final int PinyinUtils_java_162 = 2131100956;

	public static final int PinyinUtils_java_163 = 2131100957;

	public static final int PinyinUtils_java_164 = 2131100958;

	public static final int PinyinUtils_java_165 = 2131100959;

	public static final int PinyinUtils_java_166 = 2131100960;

	public static final int PinyinUtils_java_167 = 2131100961;

	public static final int PinyinUtils_java_168 = 2131100962;

	public static final int PinyinUtils_java_169 = 2131100963;

	public static final int PinyinUtils_java_17 = 2131100811;

	public static final int PinyinUtils_java_170 = 2131100964;

	public static final int PinyinUtils_java_171 = 2131100965;

	public static final int PinyinUtils_java_172 = 2131100966;

	public static final int PinyinUtils_java_173 = 2131100967;

	public static final int PinyinUtils_java_174 = 2131100968;

	public static final int PinyinUtils_java_175 = 2131100969;

	public static final int PinyinUtils_java_176 = 2131100970;

	public static final int PinyinUtils_java_177 = 2131100971;

	public static final int PinyinUtils_java_178 = 2131100972;

	public static final int PinyinUtils_java_179 = 2131100973;

	public static final int PinyinUtils_java_18 = 2131100812;

	public static final int PinyinUtils_java_180 = 2131100974;

	public static final int PinyinUtils_java_181 = 2131100975;

	public static final int PinyinUtils_java_182 = 2131100976;

	public static final int PinyinUtils_java_183 = 2131100977;

	public static final int PinyinUtils_java_184 = 2131100978;

	public static final int PinyinUtils_java_185 = 2131100979;

	public static final int PinyinUtils_java_186 = 2131100980;

	public static final int PinyinUtils_java_187 = 2131100981;

	public static final int PinyinUtils_java_188 = 2131100982;

	public static final int PinyinUtils_java_189 = 2131100983;

	public static final int PinyinUtils_java_19 = 2131100813;

	public static final int PinyinUtils_java_190 = 2131100984;

	public static final int PinyinUtils_java_191 = 2131100985;

	public static final int PinyinUtils_java_192 = 2131100986;

	public static final int PinyinUtils_java_193 = 2131100987;

	public static final int PinyinUtils_java_194 = 2131100988;

	public static final int PinyinUtils_java_195 = 2131100989;

	public static final int PinyinUtils_java_196 = 2131100990;

	public static final int PinyinUtils_java_197 = 2131100991;

	public static final int PinyinUtils_java_198 = 2131100992;

	public static final int PinyinUtils_java_199 = 2131100993;

	public static final int PinyinUtils_java_2 = 2131100796;

	public static final int PinyinUtils_java_20 = 2131100814;

	public static final int PinyinUtils_java_200 = 2131100994;

	public static final int PinyinUtils_java_201 = 2131100995;

	public static final int PinyinUtils_java_202 = 2131100996;

	public static final int PinyinUtils_java_203 = 2131100997;

	public static final int PinyinUtils_java_204 = 2131100998;

	public static final int PinyinUtils_java_205 = 2131100999;

	public static final int PinyinUtils_java_206 = 2131101000;

	public static final int PinyinUtils_java_207 = 2131101001;

	public static final int PinyinUtils_java_208 = 2131101002;

	public static final int PinyinUtils_java_209 = 2131101003;

	public static final int PinyinUtils_java_21 = 2131100815;

	public static final int PinyinUtils_java_210 = 2131101004;

	public static final int PinyinUtils_java_211 = 2131101005;

	public static final int PinyinUtils_java_212 = 2131101006;

	public static final int PinyinUtils_java_213 = 2131101007;

	public static final int PinyinUtils_java_214 = 2131101008;

	public static final int PinyinUtils_java_215 = 2131101009;

	public static final int PinyinUtils_java_216 = 2131101010;

	public static final int PinyinUtils_java_217 = 2131101011;

	public static final int PinyinUtils_java_218 = 2131101012;

	public static final int PinyinUtils_java_219 = 2131101013;

	public static final int PinyinUtils_java_22 = 2131100816;

	public static final int PinyinUtils_java_220 = 2131101014;

	public static final int PinyinUtils_java_221 = 2131101015;

	public static final int PinyinUtils_java_222 = 2131101016;

	public static final int PinyinUtils_java_223 = 2131101017;

	public static final int PinyinUtils_java_224 = 2131101018;

	public static final int PinyinUtils_java_225 = 2131101019;

	public static final int PinyinUtils_java_226 = 2131101020;

	public static final int PinyinUtils_java_227 = 2131101021;

	public static final int PinyinUtils_java_228 = 2131101022;

	public static final int PinyinUtils_java_229 = 2131101023;

	public static final int PinyinUtils_java_23 = 2131100817;

	public static final int PinyinUtils_java_230 = 2131101024;

	public static final int PinyinUtils_java_231 = 2131101025;

	public static final int PinyinUtils_java_232 = 2131101026;

	public static final int PinyinUtils_java_233 = 2131101027;

	public static final int PinyinUtils_java_234 = 2131101028;

	public static final int PinyinUtils_java_235 = 2131101029;

	public static final int PinyinUtils_java_236 = 2131101030;

	public static final int PinyinUtils_java_237 = 2131101031;

	public static final int PinyinUtils_java_238 = 2131101032;

	public static final int PinyinUtils_java_239 = 2131101033;

	public static final int PinyinUtils_java_24 = 2131100818;

	public static final int PinyinUtils_java_240 = 2131101034;

	public static final int PinyinUtils_java_241 = 2131101035;

	public static final int PinyinUtils_java_242 = 2131101036;

	public static final int PinyinUtils_java_243 = 2131101037;

	public static final int PinyinUtils_java_244 = 2131101038;

	public static final int PinyinUtils_java_245 = 2131101039;

	public static final int PinyinUtils_java_246 = 2131101040;

	public static final int PinyinUtils_java_247 = 2131101041;

	public static final int PinyinUtils_java_248 = 2131101042;

	public static final int PinyinUtils_java_249 = 2131101043;

	public static final int PinyinUtils_java_25 = 2131100819;

	public static final int PinyinUtils_java_250 = 2131101044;

	public static final int PinyinUtils_java_251 = 2131101045;

	public static final int PinyinUtils_java_252 = 2131101046;

	public static final int PinyinUtils_java_253 = 2131101047;

	public static final int PinyinUtils_java_254 = 2131101048;

	public static final int PinyinUtils_java_255 = 2131101049;

	public static final int PinyinUtils_java_256 = 2131101050;

	public static final int PinyinUtils_java_257 = 2131101051;

	public static final int PinyinUtils_java_258 = 2131101052;

	public static final int PinyinUtils_java_259 = 2131101053;

	public static final int PinyinUtils_java_26 = 2131100820;

	public static final int PinyinUtils_java_260 = 2131101054;

	public static final int PinyinUtils_java_261 = 2131101055;

	public static final int PinyinUtils_java_262 = 2131101056;

	public static final int PinyinUtils_java_263 = 2131101057;

	public static final int PinyinUtils_java_264 = 2131101058;

	public static final int PinyinUtils_java_265 = 2131101059;

	public static final int PinyinUtils_java_266 = 2131101060;

	public static final int PinyinUtils_java_267 = 2131101061;

	public static final int PinyinUtils_java_268 = 2131101062;

	public static final int PinyinUtils_java_269 = 2131101063;

	public static final int PinyinUtils_java_27 = 2131100821;

	public static final int PinyinUtils_java_270 = 2131101064;

	public static final int PinyinUtils_java_271 = 2131101065;

	public static final int PinyinUtils_java_272 = 2131101066;

	public static final int PinyinUtils_java_273 = 2131101067;

	public static final int PinyinUtils_java_274 = 2131101068;

	public static final int PinyinUtils_java_275 = 2131101069;

	public static final int PinyinUtils_java_276 = 2131101070;

	public static final int PinyinUtils_java_277 = 2131101071;

	public static final int PinyinUtils_java_278 = 2131101072;

	public static final int PinyinUtils_java_279 = 2131101073;

	public static final int PinyinUtils_java_28 = 2131100822;

	public static final int PinyinUtils_java_280 = 2131101074;

	public static final int PinyinUtils_java_281 = 2131101075;

	public static final int PinyinUtils_java_282 = 2131101076;

	public static final int PinyinUtils_java_283 = 2131101077;

	public static final int PinyinUtils_java_284 = 2131101078;

	public static final int PinyinUtils_java_285 = 2131101079;

	public static final int PinyinUtils_java_286 = 2131101080;

	public static final int PinyinUtils_java_287 = 2131101081;

	public static final int PinyinUtils_java_288 = 2131101082;

	public static final int PinyinUtils_java_289 = 2131101083;

	public static final int PinyinUtils_java_29 = 2131100823;

	public static final int PinyinUtils_java_290 = 2131101084;

	public static final int PinyinUtils_java_291 = 2131101085;

	public static final int PinyinUtils_java_292 = 2131101086;

	public static final int PinyinUtils_java_293 = 2131101087;

	public static final int PinyinUtils_java_294 = 2131101088;

	public static final int PinyinUtils_java_295 = 2131101089;

	public static final int PinyinUtils_java_296 = 2131101090;

	public static final int PinyinUtils_java_297 = 2131101091;

	public static final int PinyinUtils_java_298 = 2131101092;

	public static final int PinyinUtils_java_299 = 2131101093;

	public static final int PinyinUtils_java_3 = 2131100797;

	public static final int PinyinUtils_java_30 = 2131100824;

	public static final int PinyinUtils_java_300 = 2131101094;

	public static final int PinyinUtils_java_301 = 2131101095;

	public static final int PinyinUtils_java_302 = 2131101096;

	public static final int PinyinUtils_java_303 = 2131101097;

	public static final int PinyinUtils_java_304 = 2131101098;

	public static final int PinyinUtils_java_305 = 2131101099;

	public static final int PinyinUtils_java_306 = 2131101100;

	public static final int PinyinUtils_java_307 = 2131101101;

	public static final int PinyinUtils_java_308 = 2131101102;

	public static final int PinyinUtils_java_309 = 2131101103;

	public static final int PinyinUtils_java_31 = 2131100825;

	public static final int PinyinUtils_java_310 = 2131101104;

	public static final int PinyinUtils_java_311 = 2131101105;

	public static final int PinyinUtils_java_312 = 2131101106;

	public static final int PinyinUtils_java_313 = 2131101107;

	public static final int PinyinUtils_java_314 = 2131101108;

	public static final int PinyinUtils_java_315 = 2131101109;

	public static final int PinyinUtils_java_316 = 2131101110;

	public static final int PinyinUtils_java_317 = 2131101111;

	public static final int PinyinUtils_java_318 = 2131101112;

	public static final int PinyinUtils_java_319 = 2131101113;

	public static final int PinyinUtils_java_32 = 2131100826;

	public static final int PinyinUtils_java_320 = 2131101114;

	public static final int PinyinUtils_java_321 = 2131101115;

	public static final int PinyinUtils_java_322 = 2131101116;

	public static final int PinyinUtils_java_323 = 2131101117;

	public static final int PinyinUtils_java_324 = 2131101118;

	public static final int PinyinUtils_java_325 = 2131101119;

	public static final int PinyinUtils_java_326 = 2131101120;

	public static final int PinyinUtils_java_327 = 2131101121;

	public static final int PinyinUtils_java_328 = 2131101122;

	public static final int PinyinUtils_java_329 = 2131101123;

	public static final int PinyinUtils_java_33 = 2131100827;

	public static final int PinyinUtils_java_330 = 2131101124;

	public static final int PinyinUtils_java_331 = 2131101125;

	public static final int PinyinUtils_java_332 = 2131101126;

	public static final int PinyinUtils_java_333 = 2131101127;

	public static final int PinyinUtils_java_334 = 2131101128;

	public static final int PinyinUtils_java_335 = 2131101129;

	public static final int PinyinUtils_java_336 = 2131101130;

	public static final int PinyinUtils_java_337 = 2131101131;

	public static final int PinyinUtils_java_338 = 2131101132;

	public static final int PinyinUtils_java_339 = 2131101133;

	public static final int PinyinUtils_java_34 = 2131100828;

	public static final int PinyinUtils_java_340 = 2131101134;

	public static final int PinyinUtils_java_341 = 2131101135;

	public static final int PinyinUtils_java_342 = 2131101136;

	public static final int PinyinUtils_java_343 = 2131101137;

	public static final int PinyinUtils_java_344 = 2131101138;

	public static final int PinyinUtils_java_345 = 2131101139;

	public static final int PinyinUtils_java_346 = 2131101140;

	public static final int PinyinUtils_java_347 = 2131101141;

	public static final int PinyinUtils_java_348 = 2131101142;

	public static final int PinyinUtils_java_349 = 2131101143;

	public static final int PinyinUtils_java_35 = 2131100829;

	public static final int PinyinUtils_java_350 = 2131101144;

	public static final int PinyinUtils_java_351 = 2131101145;

	public static final int PinyinUtils_java_352 = 2131101146;

	public static final int PinyinUtils_java_353 = 2131101147;

	public static final int PinyinUtils_java_354 = 2131101148;

	public static final int PinyinUtils_java_355 = 2131101149;

	public static final int PinyinUtils_java_356 = 2131101150;

	public static final int PinyinUtils_java_357 = 2131101151;

	public static final int PinyinUtils_java_358 = 2131101152;

	public static final int PinyinUtils_java_359 = 2131101153;

	public static final int PinyinUtils_java_36 = 2131100830;

	public static final int PinyinUtils_java_360 = 2131101154;

	public static final int PinyinUtils_java_361 = 2131101155;

	public static final int PinyinUtils_java_362 = 2131101156;

	public static final int PinyinUtils_java_363 = 2131101157;

	public static final int PinyinUtils_java_364 = 2131101158;

	public static final int PinyinUtils_java_365 = 2131101159;

	public static final int PinyinUtils_java_366 = 2131101160;

	public static final int PinyinUtils_java_367 = 2131101161;

	public static final int PinyinUtils_java_368 = 2131101162;

	public static final int PinyinUtils_java_369 = 2131101163;

	public static final int PinyinUtils_java_37 = 2131100831;

	public static final int PinyinUtils_java_370 = 2131101164;

	public static final int PinyinUtils_java_371 = 2131101165;

	public static final int PinyinUtils_java_372 = 2131101166;

	public static final int PinyinUtils_java_373 = 2131101167;

	public static final int PinyinUtils_java_374 = 2131101168;

	public static final int PinyinUtils_java_375 = 2131101169;

	public static final int PinyinUtils_java_376 = 2131101170;

	public static final int PinyinUtils_java_377 = 2131101171;

	public static final int PinyinUtils_java_378 = 2131101172;

	public static final int PinyinUtils_java_379 = 2131101173;

	public static final int PinyinUtils_java_38 = 2131100832;

	public static final int PinyinUtils_java_380 = 2131101174;

	public static final int PinyinUtils_java_381 = 2131101175;

	public static final int PinyinUtils_java_382 = 2131101176;

	public static final int PinyinUtils_java_383 = 2131101177;

	public static final int PinyinUtils_java_384 = 2131101178;

	public static final int PinyinUtils_java_385 = 2131101179;

	public static final int PinyinUtils_java_386 = 2131101180;

	public static final int PinyinUtils_java_387 = 2131101181;

	public static final int PinyinUtils_java_388 = 2131101182;

	public static final int PinyinUtils_java_389 = 2131101183;

	public static final int PinyinUtils_java_39 = 2131100833;

	public static final int PinyinUtils_java_390 = 2131101184;

	public static final int PinyinUtils_java_391 = 2131101185;

	public static final int PinyinUtils_java_392 = 2131101186;

	public static final int PinyinUtils_java_393 = 2131101187;

	public static final int PinyinUtils_java_394 = 2131101188;

	public static final int PinyinUtils_java_395 = 2131101189;

	public static final int PinyinUtils_java_396 = 2131101190;

	public static final int PinyinUtils_java_397 = 2131101191;

	public static final int PinyinUtils_java_398 = 2131101192;

	public static final int PinyinUtils_java_399 = 2131101193;

	public static final int PinyinUtils_java_4 = 2131100798;

	public static final int PinyinUtils_java_40 = 2131100834;

	public static final int PinyinUtils_java_400 = 2131101194;

	public static final int PinyinUtils_java_401 = 2131101195;

	public static final int PinyinUtils_java_402 = 2131101196;

	/**
	 * The highest suffix, 403, gives 2131100794 + 403 = 2131101197. Since 2131101198 already
	 * belongs to NewsContentHTML5Fragment_java_1, a further entry would need a number not yet in
	 * use rather than the next in sequence.
	 */
	public static final int PinyinUtils_java_403 = 2131101197;

	public static final int PinyinUtils_java_41 = 2131100835;

	public static final int PinyinUtils_java_42 = 2131100836;

	public static final int PinyinUtils_java_43 = 2131100837;

	public static final int PinyinUtils_java_44 = 2131100838;

	public static final int PinyinUtils_java_45 = 2131100839;

	public static final int PinyinUtils_java_46 = 2131100840;

	public static final int PinyinUtils_java_47 = 2131100841;

	public static final int PinyinUtils_java_48 = 2131100842;

	public static final int PinyinUtils_java_49 = 2131100843;

	public static final int PinyinUtils_java_5 = 2131100799;

	public static final int PinyinUtils_java_50 = 2131100844;

	public static final int PinyinUtils_java_51 = 2131100845;

	public static final int PinyinUtils_java_52 = 2131100846;

	public static final int PinyinUtils_java_53 = 2131100847;

	public static final int PinyinUtils_java_54 = 2131100848;

	public static final int PinyinUtils_java_55 = 2131100849;

	public static final int PinyinUtils_java_56 = 2131100850;

	public static final int PinyinUtils_java_57 = 2131100851;

	public static final int PinyinUtils_java_58 = 2131100852;

	public static final int PinyinUtils_java_59 = 2131100853;

	public static final int PinyinUtils_java_6 = 2131100800;

	public static final int PinyinUtils_java_60 = 2131100854;

	public static final int PinyinUtils_java_61 = 2131100855;

	public static final int PinyinUtils_java_62 = 2131100856;

	public static final int PinyinUtils_java_63 = 2131100857;

	public static final int PinyinUtils_java_64 = 2131100858;

	public static final int PinyinUtils_java_65 = 2131100859;

	public static final int PinyinUtils_java_66 = 2131100860;

	public static final int PinyinUtils_java_67 = 2131100861;

	public static final int PinyinUtils_java_68 = 2131100862;

	public static final int PinyinUtils_java_69 = 2131100863;

	public static final int PinyinUtils_java_7 = 2131100801;

	public static final int PinyinUtils_java_70 = 2131100864;

	public static final int PinyinUtils_java_71 = 2131100865;

	public static final int PinyinUtils_java_72 = 2131100866;

	public static final int PinyinUtils_java_73 = 2131100867;

	public static final int PinyinUtils_java_74 = 2131100868;

	public static final int PinyinUtils_java_75 = 2131100869;

	public static final int PinyinUtils_java_76 = 2131100870;

	public static final int PinyinUtils_java_77 = 2131100871;

	public static final int PinyinUtils_java_78 = 2131100872;

	public static final int PinyinUtils_java_79 = 2131100873;

	public static final int PinyinUtils_java_8 = 2131100802;

	public static final int PinyinUtils_java_80 = 2131100874;

	public static final int PinyinUtils_java_81 = 2131100875;

	public static final int PinyinUtils_java_82 = 2131100876;

	public static final int PinyinUtils_java_83 = 2131100877;

	public static final int PinyinUtils_java_84 = 2131100878;

	public static final int PinyinUtils_java_85 = 2131100879;

	public static final int PinyinUtils_java_86 = 2131100880;

	public static final int PinyinUtils_java_87 = 2131100881;

	public static final int PinyinUtils_java_88 = 2131100882;

	public static final int PinyinUtils_java_89 = 2131100883;

	public static final int PinyinUtils_java_9 = 2131100803;

	public static final int PinyinUtils_java_90 = 2131100884;

	public static final int PinyinUtils_java_91 = 2131100885;

	public static final int PinyinUtils_java_92 = 2131100886;

	public static final int PinyinUtils_java_93 = 2131100887;

	public static final int PinyinUtils_java_94 = 2131100888;

	public static final int PinyinUtils_java_95 = 2131100889;

	public static final int PinyinUtils_java_96 = 2131100890;

	public static final int PinyinUtils_java_97 = 2131100891;

	public static final int PinyinUtils_java_98 = 2131100892;

	public static final int PinyinUtils_java_99 = 2131100893;

	/**
	 * PlacesFragment_java_N is 2131100562 + N, covering 2131100563 to 2131100568. PlacesUtils
	 * continues with 2131100569 and 2131100570, just before PoiFragment_java_1.
	 */
	public static final int PlacesFragment_java_1 = 2131100563;

	public static final int PlacesFragment_java_2 = 2131100564;

	public static final int PlacesFragment_java_3 = 2131100565;

	public static final int PlacesFragment_java_4 = 2131100566;

	public static final int PlacesFragment_java_5 = 2131100567;

	public static final int PlacesFragment_java_6 = 2131100568;

	public static final int PlacesUtils_java_1 = 2131100569;

	public static final int PlacesUtils_java_2 = 2131100570;

	/**
	 * PoiFragment has 11 entries, each 2131100570 plus its suffix, from 2131100571 to 2131100581.
	 * _10 and _11 are declared right after _1 and hold the two highest values.
	 */
	public static final int PoiFragment_java_1 = 2131100571;

	public static final int PoiFragment_java_10 = 2131100580;

	public static final int PoiFragment_java_11 = 2131100581;

	public static final int PoiFragment_java_2 = 2131100572;

	public static final int PoiFragment_java_3 = 2131100573;

	public static final int PoiFragment_java_4 = 2131100574;

	public static final int PoiFragment_java_5 = 2131100575;

	public static final int PoiFragment_java_6 = 2131100576;

	public static final int PoiFragment_java_7 = 2131100577;

	public static final int PoiFragment_java_8 = 2131100578;

	public static final int PoiFragment_java_9 = 2131100579;

	/**
	 * PoiListFragment_java_N is 2131100581 + N, giving 2131100582 to 2131100589.
	 * SectionListAdapter_java_1 takes the next number, 2131100590, before the Profile families
	 * start.
	 */
	public static final int PoiListFragment_java_1 = 2131100582;

	public static final int PoiListFragment_java_2 = 2131100583;

	public static final int PoiListFragment_java_3 = 2131100584;

	public static final int PoiListFragment_java_4 = 2131100585;

	public static final int PoiListFragment_java_5 = 2131100586;

	public static final int PoiListFragment_java_6 = 2131100587;

	public static final int PoiListFragment_java_7 = 2131100588;

	public static final int PoiListFragment_java_8 = 2131100589;

	/**
	 * ProfileAlbum (4), ProfileBlog (4), ProfileGossip (2), ProfileStatus (3), ProfileVisitor (1)
	 * and ProfileContentFragment (28) fill 2131100591 to 2131100632. That is 42 numbers for 4 + 4
	 * + 2 + 3 + 1 + 28 = 42 fields, in an order that differs from the order they are declared in.
	 */
	public static final int ProfileAlbum_java_1 = 2131100591;

	public static final int ProfileAlbum_java_2 = 2131100592;

	public static final int ProfileAlbum_java_3 = 2131100593;

	public static final int ProfileAlbum_java_4 = 2131100594;

	public static final int ProfileBlog_java_1 = 2131100595;

	public static final int ProfileBlog_java_2 = 2131100596;

	public static final int ProfileBlog_java_3 = 2131100597;

	public static final int ProfileBlog_java_4 = 2131100598;

	/**
	 * ProfileContentFragment_java_N equals 2131100604 + N; _19, for example, is 2131100623. Its 28
	 * values end at 2131100632, where AlbumCreateFragment_java_1 follows at 2131100633.
	 */
	public static final int ProfileContentFragment_java_1 = 2131100605;

	public static final int ProfileContentFragment_java_10 = 2131100614;

	public static final int ProfileContentFragment_java_11 = 2131100615;

	public static final int ProfileContentFragment_java_12 = 2131100616;

	public static final int ProfileContentFragment_java_13 = 2131100617;

	public static final int ProfileContentFragment_java_14 = 2131100618;

	public static final int ProfileContentFragment_java_15 = 2131100619;

	public static final int ProfileContentFragment_java_16 = 2131100620;

	public static final int ProfileContentFragment_java_17 = 2131100621;

	public static final int ProfileContentFragment_java_18 = 2131100622;

	public static final int ProfileContentFragment_java_19 = 2131100623;

	public static final int ProfileContentFragment_java_2 = 2131100606;

	public static final int ProfileContentFragment_java_20 = 2131100624;

	public static final int ProfileContentFragment_java_21 = 2131100625;

	public static final int ProfileContentFragment_java_22 = 2131100626;

	public static final int ProfileContentFragment_java_23 = 2131100627;

	public static final int ProfileContentFragment_java_24 = 2131100628;

	public static final int ProfileContentFragment_java_25 = 2131100629;

	public static final int ProfileContentFragment_java_26 = 2131100630;

	public static final int ProfileContentFragment_java_27 = 2131100631;

	public static final int ProfileContentFragment_java_28 = 2131100632;

	public static final int ProfileContentFragment_java_3 = 2131100607;

	public static final int ProfileContentFragment_java_4 = 2131100608;

	public static final int ProfileContentFragment_java_5 = 2131100609;

	public static final int ProfileContentFragment_java_6 = 2131100610;

	public static final int ProfileContentFragment_java_7 = 2131100611;

	public static final int ProfileContentFragment_java_8 = 2131100612;

	public static final int ProfileContentFragment_java_9 = 2131100613;

	public static final int ProfileGossip_java_1 = 2131100599;

	public static final int ProfileGossip_java_2 = 2131100600;

	/**
	 * ProfileHeadView_java_N is 2131100650 + N, covering 2131100651 to 2131100658. The family sits
	 * between ShareBlogContentFragment_java_2 and ChatNotificationCancel_java_1.
	 */
	public static final int ProfileHeadView_java_1 = 2131100651;

	public static final int ProfileHeadView_java_2 = 2131100652;

	public static final int ProfileHeadView_java_3 = 2131100653;

	public static final int ProfileHeadView_java_4 = 2131100654;

	public static final int ProfileHeadView_java_5 = 2131100655;

	public static final int ProfileHeadView_java_6 = 2131100656;

	public static final int ProfileHeadView_java_7 = 2131100657;

	public static final int ProfileHeadView_java_8 = 2131100658;

	public static final int ProfileStatus_java_1 = 2131100601;

	public static final int ProfileStatus_java_2 = 2131100602;

	public static final int ProfileStatus_java_3 = 2131100603;

	public static final int ProfileVisitor_java_1 = 2131100604;

	/**
	 * RMediaPlayer_java_N equals 2131100676 + N, giving 2131100677 to 2131100684.
	 * VideoShareCommentFragment follows at 2131100685.
	 */
	public static final int RMediaPlayer_java_1 = 2131100677;

	public static final int RMediaPlayer_java_2 = 2131100678;

	public static final int RMediaPlayer_java_3 = 2131100679;

	public static final int RMediaPlayer_java_4 = 2131100680;

	public static final int RMediaPlayer_java_5 = 2131100681;

	public static final int RMediaPlayer_java_6 = 2131100682;

	public static final int RMediaPlayer_java_7 = 2131100683;

	public static final int RMediaPlayer_java_8 = 2131100684;

	/**
	 * Holds 2131100700, between NewsWidgetConfigView_java_6 (2131100699) and ImagePool_java_1
	 * (2131100701).
	 */
	public static final int RapidPubWidget_big_java_1 = 2131100700;

	/**
	 * RecommendAdapter_java_N is 2131100456 + N, so its ten entries span 2131100457 to 2131100466.
	 * _10 is declared second but holds the top value.
	 */
	public static final int RecommendAdapter_java_1 = 2131100457;

	public static final int RecommendAdapter_java_10 = 2131100466;

	public static final int RecommendAdapter_java_2 = 2131100458;

	public static final int RecommendAdapter_java_3 = 2131100459;

	public static final int RecommendAdapter_java_4 = 2131100460;

	public static final int RecommendAdapter_java_5 = 2131100461;

	public static final int RecommendAdapter_java_6 = 2131100462;

	public static final int RecommendAdapter_java_7 = 2131100463;

	public static final int RecommendAdapter_java_8 = 2131100464;

	public static final int RecommendAdapter_java_9 = 2131100465;

	/**
	 * Declared before RecommendFriendsFragment_java_1 because the character W sorts before _ in
	 * character-code order. By value the order is reversed: these three hold 2131100476 to
	 * 2131100478, after RecommendFriendsFragment_java_9 at 2131100475.
	 */
	public static final int RecommendFriendsFragmentWithAccount_java_1 = 2131100476;

	public static final int RecommendFriendsFragmentWithAccount_java_2 = 2131100477;

	public static final int RecommendFriendsFragmentWithAccount_java_3 = 2131100478;

	/**
	 * RecommendFriendsFragment_java_N equals 2131100466 + N, continuing from
	 * RecommendAdapter_java_10 and covering 2131100467 to 2131100475.
	 */
	public static final int RecommendFriendsFragment_java_1 = 2131100467;

	public static final int RecommendFriendsFragment_java_2 = 2131100468;

	public static final int RecommendFriendsFragment_java_3 = 2131100469;

	public static final int RecommendFriendsFragment_java_4 = 2131100470;

	public static final int RecommendFriendsFragment_java_5 = 2131100471;

	public static final int RecommendFriendsFragment_java_6 = 2131100472;

	public static final int RecommendFriendsFragment_java_7 = 2131100473;

	public static final int RecommendFriendsFragment_java_8 = 2131100474;

	public static final int RecommendFriendsFragment_java_9 = 2131100475;

	/**
	 * RefreshHeader_java_N is 2131100666 + N, covering 2131100667 to 2131100670. The plain keys
	 * clearing_cache (2131100671) and confirm_logout (2131100672) come next in value, so one run
	 * mixes java-named and plain keys.
	 */
	public static final int RefreshHeader_java_1 = 2131100667;

	public static final int RefreshHeader_java_2 = 2131100668;

	public static final int RefreshHeader_java_3 = 2131100669;

	public static final int RefreshHeader_java_4 = 2131100670;

	public static final int RenRenUrlSpan_java_1 = 2131100760;

	public static final int RenrenProvider_java_1 = 2131100364;

	public static final int RenrenService_java_1 = 2131100365;

	/**
	 * SSO_Login_java_N equals 2131100338 + N, covering 2131100339 to 2131100343. The run sits
	 * between ServiceProvider_java_3 and ActionDealer_java_1.
	 */
	public static final int SSO_Login_java_1 = 2131100339;

	public static final int SSO_Login_java_2 = 2131100340;

	public static final int SSO_Login_java_3 = 2131100341;

	public static final int SSO_Login_java_4 = 2131100342;

	public static final int SSO_Login_java_5 = 2131100343;

	/**
	 * SearchOnLineFriendAdapter_java_N is 2131100436 + N, from 2131100437 to 2131100446. Java
	 * names are case-sensitive, so this prefix and SearchOnlineFriendFragment, which differ only
	 * in the case of one letter, name separate fields.
	 */
	public static final int SearchOnLineFriendAdapter_java_1 = 2131100437;

	public static final int SearchOnLineFriendAdapter_java_10 = 2131100446;

	public static final int SearchOnLineFriendAdapter_java_2 = 2131100438;

	public static final int SearchOnLineFriendAdapter_java_3 = 2131100439;

	public static final int SearchOnLineFriendAdapter_java_4 = 2131100440;

	public static final int SearchOnLineFriendAdapter_java_5 = 2131100441;

	public static final int SearchOnLineFriendAdapter_java_6 = 2131100442;

	public static final int SearchOnLineFriendAdapter_java_7 = 2131100443;

	public static final int SearchOnLineFriendAdapter_java_8 = 2131100444;

	public static final int SearchOnLineFriendAdapter_java_9 = 2131100445;

	/**
	 * Holds 2131100447, right after SearchOnLineFriendAdapter_java_10. SearchPageFragment_java_1
	 * follows at 2131100448, and SharedFragment takes 2131100449 and 2131100450.
	 */
	public static final int SearchOnlineFriendFragment_java_1 = 2131100447;

	public static final int SearchPageFragment_java_1 = 2131100448;

	public static final int SectionListAdapter_java_1 = 2131100590;

	/**
	 * SelectAlbumFragment takes 2131100640 and 2131100641, continuing after
	 * AlbumCreateFragment_java_7. UploadPhotoEdit_java_1 follows at 2131100642.
	 */
	public static final int SelectAlbumFragment_java_1 = 2131100640;

	public static final int SelectAlbumFragment_java_2 = 2131100641;

	/**
	 * ServiceProvider_java_N is 2131100335 + N, giving 2131100336 to 2131100338. Its first value
	 * comes right after yl_tab_layout_1 at 2131100335, so the layout-named run and the java-named
	 * run meet here.
	 */
	public static final int ServiceProvider_java_1 = 2131100336;

	public static final int ServiceProvider_java_2 = 2131100337;

	public static final int ServiceProvider_java_3 = 2131100338;

	/**
	 * These three hold 2131100673 to 2131100675, directly after confirm_logout at 2131100672.
	 * Their value is 2131100670 plus the suffix, since the suffixes in use here are 3 to 5.
	 */
	public static final int SettingView_java_3 = 2131100673;

	public static final int SettingView_java_4 = 2131100674;

	public static final int SettingView_java_5 = 2131100675;

	/**
	 * ShareBlogContentFragment takes 2131100649 and 2131100650, after UploadPhotoEdit_java_7
	 * (2131100648) and before ProfileHeadView_java_1 (2131100651).
	 */
	public static final int ShareBlogContentFragment_java_1 = 2131100649;

	public static final int ShareBlogContentFragment_java_2 = 2131100650;

	public static final int SharedFragment_java_1 = 2131100449;

	public static final int SharedFragment_java_2 = 2131100450;

	/**
	 * UploadPhotoEdit_java_N is 2131100641 + N, so _7 is 2131100648. The family sits between
	 * SelectAlbumFragment and ShareBlogContentFragment in value.
	 */
	public static final int UploadPhotoEdit_java_1 = 2131100642;

	public static final int UploadPhotoEdit_java_2 = 2131100643;

	public static final int UploadPhotoEdit_java_3 = 2131100644;

	public static final int UploadPhotoEdit_java_4 = 2131100645;

	public static final int UploadPhotoEdit_java_5 = 2131100646;

	public static final int UploadPhotoEdit_java_6 = 2131100647;

	public static final int UploadPhotoEdit_java_7 = 2131100648;

	/**
	 * UploadPortraitFragment_java_N equals 2131100478 + N, covering 2131100479 to 2131100483.
	 * WelcomeActivity_java_1 takes the next number, 2131100484.
	 */
	public static final int UploadPortraitFragment_java_1 = 2131100479;

	public static final int UploadPortraitFragment_java_2 = 2131100480;

	public static final int UploadPortraitFragment_java_3 = 2131100481;

	public static final int UploadPortraitFragment_java_4 = 2131100482;

	public static final int UploadPortraitFragment_java_5 = 2131100483;

	/**
	 * VideoShareCommentFragment holds 2131100685 and 2131100686, between RMediaPlayer_java_8
	 * (2131100684) and LoadMoreViewItem_java_1 (2131100687).
	 */
	public static final int VideoShareCommentFragment_java_1 = 2131100685;

	public static final int VideoShareCommentFragment_java_2 = 2131100686;

	/**
	 * ViewDispatcher takes 2131100366 and 2131100367. The two preceding numbers belong to
	 * single-entry families, and FragmentFieldsHelper_java_1 follows at 2131100368.
	 */
	public static final int ViewDispatcher_java_1 = 2131100366;

	public static final int ViewDispatcher_java_2 = 2131100367;

	public static final int WelcomeActivity_java_1 = 2131100484;

	/**
	 * XmlParseUtil holds 2131100422 and 2131100423, so by value it sits between
	 * ChatVoiceDownLoadImpl_java_1 and DesktopActivity_java_1 rather than at the end where it is
	 * declared.
	 */
	public static final int XmlParseUtil_java_1 = 2131100422;
	public static final int XmlParseUtil_java_2 = 2131100423;

	/**
	 * about_text_view_layout_N is 2131100174 + N, covering 2131100175 to 2131100178. The
	 * layout-named entries begin here, right after totalVisited at 2131100174.
	 */
	public static final int about_text_view_layout_1 = 2131100175;
	public static final int about_text_view_layout_2 = 2131100176;
	public static final int about_text_view_layout_3 = 2131100177;
	public static final int about_text_view_layout_4 = 2131100178;
	/**
	 * action_log_in is declared first but holds 2131099729, one above action_log_out at
	 * 2131099728. The eula entries continue at 2131099730.
	 */
	public static final int action_log_in = 2131099729;
	public static final int action_log_out = 2131099728;
	public static final int afpro_test_camera_capture_layout_1 = 2131100179;
	public static final int afpro_test_html5_main_layout_1 = 2131100180;
	public static final int afpro_test_html5_main_layout_2 = 2131100181;
	public static final int afpro_test_html5_main_layout_3 = 2131100182;
	public static final int afpro_test_html5_main_layout_4 = 2131100183;
	/**
	 * all_firend (2131099807), online_firend (2131099808) and firend_fragment_title (2131099809)
	 * are consecutive although firend_fragment_title is declared much later. The spelling is part
	 * of each field name, so a reference must match it exactly.
	 */
	public static final int all_firend = 2131099807;
	public static final int apikey = 2131099716;
	public static final int app_name = 2131099711;
	public static final int appid = 2131099718;
	public static final int appstore_title = 2131100044;
	public static final int appwebview_check_sdcard_failed = 2131100157;
	public static final int appwebview_download_file_failed = 2131100155;
	public static final int appwebview_download_url_error = 2131100156;
	/**
	 * Holds 2131099831, just after the shared_friend and friend not-found keys and just before
	 * chat_friend_not_found (2131099832). The two at_friend_selected keys sit lower, at 2131099825
	 * and 2131099824.
	 */
	public static final int at_friend_not_found = 2131099831;
	public static final int at_friend_selected = 2131099825;
	public static final int at_friend_selected_finish = 2131099824;
	public static final int at_friends_input_hint = 2131099811;
	public static final int at_friends_input_privacy_hint = 2131099812;
	public static final int blog_cate_menu_prompt = 2131101199;
	public static final int blogeditor_layout_1 = 2131100184;
	public static final int blogeditor_layout_2 = 2131100185;
	public static final int blogeditor_layout_3 = 2131100186;
	/**
	 * The three button keys run 2131099677 (queue_for_wifi), 2131099678 (cancel_download) and
	 * 2131099679 (start_now), so value order differs from the alphabetical order they are declared
	 * in.
	 */
	public static final int button_cancel_download = 2131099678;
	public static final int button_queue_for_wifi = 2131099677;
	public static final int button_start_now = 2131099679;
	/**
	 * c_chat_activity_layout_1 and _2 hold 2131100196 and 2131100197, while
	 * c_chatlist_header_layout_1, declared after them, holds the lower 2131100195.
	 */
	public static final int c_chat_activity_layout_1 = 2131100196;
	public static final int c_chat_activity_layout_2 = 2131100197;
	public static final int c_chatlist_header_layout_1 = 2131100195;
	/**
	 * cancel (2131101210) and confirm (2131101209) are among the highest values here, grouped with
	 * dialog_logout_title (2131101208) and update_status_success (2131101211) rather than with the
	 * low-numbered dialog keys.
	 */
	public static final int cancel = 2131101210;
	public static final int cancel_running_download = 2131099708;
	public static final int chat_add_friend = 2131099841;
	public static final int chat_audio_pop_layout_1 = 2131100187;
	public static final int chat_audio_pop_layout_2 = 2131100188;
	/**
	 * The chat keys split across two runs. chat_internet and chat_mobile sit at 2131099819 and
	 * 2131099821, with one other chat key between them at 2131099820. chat_choose_friend_to_chat,
	 * chat_add_friend and the two chat_menu keys hold 2131099840 to 2131099843.
	 */
	public static final int chat_choose_friend_to_chat = 2131099840;
	public static final int chat_friend_not_found = 2131099832;
	public static final int chat_internet = 2131099819;
	public static final int chat_menu_change_mode = 2131099842;
	public static final int chat_menu_clear_record = 2131099843;
	public static final int chat_mobile = 2131099821;
	public static final int chat_renren_desktop = 2131099820;
	public static final int chat_session_screen_list_item_layout_1 = 2131100189;
	public static final int chat_session_screen_list_item_layout_2 = 2131100190;
	/**
	 * clearing_cache (2131100671) and confirm_logout (2131100672) fall between
	 * RefreshHeader_java_4 and SettingView_java_3, inside the java-named numbers.
	 */
	public static final int clearing_cache = 2131100671;
	public static final int click_back_again_to_exist = 2131100173;
	public static final int click_to_install = 2131100170;
	public static final int comment_btn = 2131099941;
	public static final int common_publisher_layout_layout_1 = 2131100191;
	public static final int confirm = 2131101209;
	public static final int confirm_logout = 2131100672;
	/**
	 * The contact keys span 2131099740 (contact_yes) to 2131099776 (contact_syncinfo_title), but
	 * other prefixes are mixed in. find_by_contacts and find_by_website take 2131099749 and
	 * 2131099750, and the search keys take 2131099753 to 2131099758.
	 */
	public static final int contact_access_contacts = 2131099762;
	public static final int contact_action_head = 2131099748;
	public static final int contact_add_all_friends = 2131099774;
	public static final int contact_finish = 2131099743;
	public static final int contact_getfiends_title = 2131099759;
	public static final int contact_getfriends_addall_tip = 2131099769;
	public static final int contact_getfriends_addfriend_btn = 2131099766;
	public static final int contact_getfriends_addtional = 2131099761;
	public static final int contact_getfriends_chat = 2131099767;
	public static final int contact_getfriends_empty = 2131099764;
	public static final int contact_getfriends_fail_try = 2131099772;
	public static final int contact_getfriends_invite_failed = 2131099773;
	public static final int contact_getfriends_invite_successfully = 2131099771;
	public static final int contact_getfriends_invited = 2131099770;
	public static final int contact_getfriends_mainsite_empty = 2131099765;
	public static final int contact_getfriends_title = 2131099763;
	public static final int contact_may_know = 2131099760;
	public static final int contact_next = 2131099742;
	public static final int contact_no = 2131099741;
	public static final int contact_no_response = 2131099751;
	public static final int contact_notification_import_finish = 2131099804;
	public static final int contact_recommend = 2131099752;
	public static final int contact_search_hint = 2131099755;
	public static final int contact_sharedfriends_count = 2131099768;
	public static final int contact_suretodele = 2131099744;
	/**
	 * The contact_syncinfo keys are split by the synccontact run. head and title hold 2131099775
	 * and 2131099776; empty through imported continue from 2131099796 to 2131099806, with
	 * contact_notification_import_finish at 2131099804 in between.
	 */
	public static final int contact_syncinfo_canclall = 2131099801;
	public static final int contact_syncinfo_empty = 2131099796;
	public static final int contact_syncinfo_head = 2131099775;
	public static final int contact_syncinfo_import = 2131099803;
	public static final int contact_syncinfo_import_empty = 2131099799;
	public static final int contact_syncinfo_import_title = 2131099798;
	public static final int contact_syncinfo_imported = 2131099806;
	public static final int contact_syncinfo_importing = 2131099805;
	public static final int contact_syncinfo_importtext = 2131099802;
	public static final int contact_syncinfo_nonext = 2131099797;
	public static final int contact_syncinfo_selectall = 2131099800;
	public static final int contact_syncinfo_title = 2131099776;
	public static final int contact_update_message = 2131099746;
	public static final int contact_update_title = 2131099745;
	public static final int contact_updated_message = 2131099747;
	public static final int contact_yes = 2131099740;
	/**
	 * custom_alert_dialog_layout_N equals 2131100191 + N, covering 2131100192 to 2131100194. These
	 * values come directly after common_publisher_layout_layout_1 at 2131100191.
	 */
	public static final int custom_alert_dialog_layout_1 = 2131100192;
	public static final int custom_alert_dialog_layout_2 = 2131100193;
	public static final int custom_alert_dialog_layout_3 = 2131100194;
	/**
	 * delete_download (2131099704) lies in the download-related block, which runs from
	 * permlab_downloadManager at 2131099657 up to deselect_all at 2131099710, with the dialog,
	 * download and button keys mixed in that range.
	 */
	public static final int delete_download = 2131099704;
	public static final int deselect_all = 2131099710;
	/**
	 * dialog_exit_title (2131100046), dialog_positive (2131100047) and dialog_cancel (2131100048)
	 * form their own small run, separate from the other dialog keys at 2131099690 to 2131099701
	 * and from dialog_logout_title at 2131101208.
	 */
	public static final int dialog_cancel = 2131100048;
	public static final int dialog_cannot_resume = 2131099699;
	public static final int dialog_exit_title = 2131100046;
	public static final int dialog_failed_body = 2131099691;
	public static final int dialog_file_already_exists = 2131099700;
	public static final int dialog_file_missing_body = 2131099696;
	public static final int dialog_insufficient_space_on_cache = 2131099698;
	public static final int dialog_insufficient_space_on_external = 2131099697;
	public static final int dialog_logout_title = 2131101208;
	public static final int dialog_media_not_found = 2131099701;
	public static final int dialog_paused_body = 2131099693;
	public static final int dialog_positive = 2131100047;
	public static final int dialog_queued_body = 2131099695;
	public static final int dialog_running_body = 2131099692;
	public static final int dialog_title_not_available = 2131099690;
	public static final int dialog_title_queued_body = 2131099694;
	public static final int download_error = 2131099689;
	public static final int download_menu_sort_by_date = 2131099684;
	public static final int download_menu_sort_by_size = 2131099683;
	public static final int download_no_application_title = 2131099702;
	public static final int download_paused = 2131099687;
	public static final int download_queued = 2131099685;
	public static final int download_running = 2131099686;
	public static final int download_success = 2131099688;
	public static final int download_title = 2131099680;
	public static final int download_unknown_title = 2131099667;
	public static final int email_telephone_account = 2131099931;
	/**
	 * The eula keys are declared accept, message, refuse, title, but their values run title
	 * 2131099730, message 2131099731, refuse 2131099732, accept 2131099733.
	 */
	public static final int eula_accept = 2131099733;
	public static final int eula_message = 2131099731;
	public static final int eula_refuse = 2131099732;
	public static final int eula_title = 2131099730;
	public static final int find_by_contacts = 2131099749;
	public static final int find_by_website = 2131099750;
	public static final int find_friend_title = 2131100045;
	public static final int firend_fragment_title = 2131099809;
	/**
	 * flashchecker keys hold 2131099888 to 2131099892 in the order rom_too_low, flash_no_install,
	 * memory_too_low, check_memory_failed, handset_too_low. The run follows
	 * title_album_middle_text at 2131099887.
	 */
	public static final int flashchecker_check_memory_failed = 2131099891;
	public static final int flashchecker_flash_no_install = 2131099889;
	public static final int flashchecker_handset_too_low = 2131099892;
	public static final int flashchecker_memory_too_low = 2131099890;
	public static final int flashchecker_rom_too_low = 2131099888;
	/**
	 * flipper_head_chat, _comments and _private_message hold 2131100058 to 2131100060. The
	 * flipper_head_string keys are far lower, from 2131099893 (close) to 2131099896 (back).
	 */
	public static final int flipper_head_chat = 2131100058;
	public static final int flipper_head_comments = 2131100059;
	public static final int flipper_head_private_message = 2131100060;
	public static final int flipper_head_string_action = 2131099895;
	public static final int flipper_head_string_back = 2131099896;
	public static final int flipper_head_string_close = 2131099893;
	public static final int flipper_head_string_title = 2131099894;
	public static final int forget_password = 2131099932;
	public static final int friend_add_but = 2131099817;
	public static final int friend_add_request_send = 2131099818;
	public static final int friend_contact = 2131100057;
	public static final int friend_not_found = 2131099830;
	public static final int friend_pop_window_call = 2131099816;
	public static final int friend_pop_window_chat = 2131099814;
	public static final int friend_pop_window_sms = 2131099815;
	public static final int friend_search_from_renren = 2131099822;
	public static final int friend_search_no_result = 2131099823;
	public static final int from = 2131099712;
	/**
	 * head_menu_share (2131100041), _favorites (2131100042) and _cancel (2131100043) are
	 * consecutive. appstore_title (2131100044) and find_friend_title (2131100045) follow them.
	 */
	public static final int head_menu_cancel = 2131100043;
	public static final int head_menu_favorites = 2131100042;
	public static final int head_menu_share = 2131100041;
	public static final int help = 2131099725;
	public static final int help_text_view_layout_1 = 2131100198;
	public static final int import_friend_info = 2131099810;
	public static final int keep_queued_download = 2131099707;
	public static final int latest_at_friend = 2131099813;
	public static final int load_more_item_layout_1 = 2131100199;
	public static final int loading = 2131099736;
	public static final int login = 2131099929;
	public static final int media_player_layout_1 = 2131100200;
	public static final int media_player_layout_2 = 2131100201;
	public static final int media_player_layout_3 = 2131100202;
	public static final int menu_exit = 2131100051;
	public static final int menu_refresh = 2131100049;
	public static final int menu_return_top = 2131100050;
	public static final int message_friend_request = 2131099940;
	public static final int message_no_at_friends = 2131099939;
	public static final int missing_title = 2131099682;
	public static final int my_apps = 2131100169;
	public static final int net_connect_fails = 2131099737;
	public static final int network_exception = 2131099836;
	public static final int new_pull_update_header_layout_1 = 2131100203;
	public static final int news_accept = 2131099897;
	public static final int news_acceptAll = 2131099905;
	/**
	 * The news_constant keys fill 2131099914 to 2131099928 in the order status, blog, photo,
	 * checkin, gossip, album, evaluatin, link, video, at, cnComment, cnIn, cnReply, cnPhoto,
	 * friends. That is fifteen fields on fifteen numbers.
	 */
	public static final int news_constant_album = 2131099919;
	public static final int news_constant_at = 2131099923;
	public static final int news_constant_blog = 2131099915;
	public static final int news_constant_checkin = 2131099917;
	public static final int news_constant_cnComment = 2131099924;
	public static final int news_constant_cnIn = 2131099925;
	public static final int news_constant_cnPhoto = 2131099927;
	public static final int news_constant_cnReply = 2131099926;
	public static final int news_constant_evaluatin = 2131099920;
	public static final int news_constant_friends = 2131099928;
	public static final int news_constant_gossip = 2131099918;
	public static final int news_constant_link = 2131099921;
	public static final int news_constant_photo = 2131099916;
	public static final int news_constant_status = 2131099914;
	public static final int news_constant_video = 2131099922;
	public static final int news_del = 2131099899;
	public static final int news_deny = 2131099898;
	public static final int news_denyAll = 2131099906;
	public static final int news_friends_accept = 2131099901;
	public static final int news_friends_accept_error = 2131099903;
	public static final int news_friends_deny = 2131099902;
	public static final int news_friends_deny_error = 2131099904;
	public static final int news_null_showToast = 2131099913;
	public static final int news_read = 2131099900;
	public static final int news_tab_friends = 2131099908;
	public static final int news_tab_friendsBirthday = 2131099909;
	public static final int news_tab_newsAll = 2131099907;
	public static final int news_tittle_complete = 2131099912;
	public static final int news_tittle_edit = 2131099911;
	public static final int news_tittle_news = 2131099910;
	/**
	 * newsfeed_action keys run sign_in 2131099850, evaluate 2131099851, attention 2131099852,
	 * head_update 2131099853 and share 2131099854, followed by newsfeed_nopermission at
	 * 2131099855.
	 */
	public static final int newsfeed_action_attention = 2131099852;
	public static final int newsfeed_action_evaluate = 2131099851;
	public static final int newsfeed_action_head_update = 2131099853;
	public static final int newsfeed_action_share = 2131099854;
	public static final int newsfeed_action_sign_in = 2131099850;
	public static final int newsfeed_back = 2131099868;
	public static final int newsfeed_comment_size = 2131099865;
	public static final int newsfeed_comment_success = 2131099864;
	public static final int newsfeed_fail = 2131099867;
	public static final int newsfeed_nopermission = 2131099855;
	public static final int newsfeed_photo_hide = 2131099863;
	public static final int newsfeed_successful = 2131099866;
	/**
	 * newsfeed_type values run all 2131099856, specialconcern 2131099857, status 2131099858, photo
	 * 2131099859, location 2131099860, share 2131099861, blog 2131099862.
	 * newsfeed_type_change_dialog_title sits apart at 2131099839.
	 */
	public static final int newsfeed_type_all = 2131099856;
	public static final int newsfeed_type_blog = 2131099862;
	public static final int newsfeed_type_change_dialog_title = 2131099839;
	public static final int newsfeed_type_location = 2131099860;
	public static final int newsfeed_type_photo = 2131099859;
	public static final int newsfeed_type_share = 2131099861;
	public static final int newsfeed_type_specialconcern = 2131099857;
	public static final int newsfeed_type_status = 2131099858;
	public static final int no_content = 2131099837;
	public static final int no_content_or_delete = 2131099838;
	public static final int no_downloads = 2131099681;
	public static final int not_support_head_album_collect = 2131099993;
	public static final int not_support_head_album_share = 2131099992;
	public static final int notification_download_complete = 2131099670;
	public static final int notification_download_failed = 2131099671;
	public static final int notification_filename_extras = 2131099669;
	public static final int notification_filename_separator = 2131099668;
	public static final int notification_need_wifi_for_size = 2131099672;
	public static final int online_firend = 2131099808;
	/**
	 * One run from 2131099826 to 2131099835 mixes prefixes: page_type, page_attention,
	 * shared_friend, shared_friend_not_found, friend_not_found, at_friend_not_found,
	 * chat_friend_not_found, page_not_found, page_fragment_title, page_search_empty.
	 */
	public static final int page_attention = 2131099827;
	public static final int page_fragment_title = 2131099834;
	public static final int page_not_found = 2131099833;
	public static final int page_search_empty = 2131099835;
	public static final int page_type = 2131099826;
	public static final int password_input_layout_1 = 2131100204;
	public static final int password_input_layout_2 = 2131100205;
	public static final int password_input_layout_3 = 2131100206;
	public static final int pause_download = 2131099705;
	/**
	 * Each permlab key is one below its permdesc partner. For example, permlab_accessAllDownloads
	 * is 2131099665 and permdesc_accessAllDownloads is 2131099666. The five pairs cover 2131099657
	 * to 2131099666.
	 */
	public static final int permdesc_accessAllDownloads = 2131099666;
	public static final int permdesc_downloadCacheNonPurgeable = 2131099664;
	public static final int permdesc_downloadCompletedIntent = 2131099662;
	public static final int permdesc_downloadManager = 2131099658;
	public static final int permdesc_downloadManagerAdvanced = 2131099660;
	public static final int permission_account_dis = 2131099720;
	public static final int permlab_accessAllDownloads = 2131099665;
	public static final int permlab_downloadCacheNonPurgeable = 2131099663;
	public static final int permlab_downloadCompletedIntent = 2131099661;
	public static final int permlab_downloadManager = 2131099657;
	public static final int permlab_downloadManagerAdvanced = 2131099659;
	/**
	 * photo_user_action keys hold favorites 2131100052, comment 2131100053, save 2131100054 and
	 * cancel 2131100055. photo_edit_title follows at 2131100056 even though it is declared first.
	 */
	public static final int photo_edit_title = 2131100056;
	public static final int photo_user_action_cancel = 2131100055;
	public static final int photo_user_action_comment = 2131100053;
	public static final int photo_user_action_favorites = 2131100052;
	public static final int photo_user_action_save = 2131100054;
	public static final int places_friends_listview_item_layout_layout_1 = 2131100207;
	public static final int places_friends_listview_item_layout_layout_2 = 2131100208;
	public static final int places_friends_listview_item_layout_layout_3 = 2131100209;
	public static final int places_listview_head_layout_1 = 2131100210;
	public static final int places_listview_head_layout_2 = 2131100211;
	public static final int places_listview_head_layout_3 = 2131100212;
	public static final int places_listview_head_layout_4 = 2131100213;
	public static final int places_listview_head_layout_5 = 2131100214;
	public static final int places_listview_head_layout_6 = 2131100215;
	public static final int places_listview_head_layout_7 = 2131100216;
	public static final int please_input_password = 2131099930;
	public static final int plugin_key = 2131101207;
	public static final int plugin_name = 2131101206;
	/**
	 * The preference keys hold 2131100011 (preference_title) to 2131100040
	 * (system_settings_is_auto), except the syncinfo pair. Each summary key is one above its item;
	 * for example, preference_misc_about is 2131100033 and its summary is 2131100034.
	 */
	public static final int preference_cache = 2131100028;
	public static final int preference_cache_clear_immediately = 2131100030;
	public static final int preference_cache_clear_when_exit = 2131100029;
	public static final int preference_data_usage = 2131100026;
	public static final int preference_data_usage_show_news_feed_pics = 2131100027;
	public static final int preference_misc = 2131100031;
	public static final int preference_misc_about = 2131100033;
	public static final int preference_misc_about_summary = 2131100034;
	public static final int preference_misc_feedback = 2131100037;
	public static final int preference_misc_help = 2131100036;
	public static final int preference_misc_logout = 2131100032;
	public static final int preference_misc_update = 2131100035;
	public static final int preference_notification = 2131100012;
	public static final int preference_notification_choose_ringtone = 2131100021;
	public static final int preference_notification_enable = 2131100013;
	public static final int preference_notification_enable_ringtone = 2131100019;
	public static final int preference_notification_enable_ringtone_summary = 2131100020;
	public static final int preference_notification_enable_summary = 2131100014;
	public static final int preference_notification_led = 2131100017;
	public static final int preference_notification_led_summary = 2131100018;
	public static final int preference_notification_receive = 2131100022;
	public static final int preference_notification_receive_summary = 2131100023;
	public static final int preference_notification_sleep_mode = 2131100024;
	public static final int preference_notification_sleep_mode_summary = 2131100025;
	/**
	 * preference_notification_syncinfo (2131099738) and its summary (2131099739) sit far below the
	 * other preference keys, just before contact_yes at 2131099740.
	 */
	public static final int preference_notification_syncinfo = 2131099738;
	public static final int preference_notification_syncinfo_summary = 2131099739;
	public static final int preference_notification_vibration = 2131100015;
	public static final int preference_notification_vibration_summary = 2131100016;
	public static final int preference_system_settings = 2131100038;
	public static final int preference_system_settings_brightness = 2131100039;
	public static final int preference_system_settings_is_auto = 2131100040;
	public static final int preference_title = 2131100011;
	/**
	 * The profile publish keys run status 2131099869, photo 2131099870, lbs 2131099871, blog
	 * 2131099872, message 2131099873 and cancel 2131099874. The profile_type keys continue at
	 * 2131099875.
	 */
	public static final int profile_blog_publish = 2131099872;
	public static final int profile_cancel_publish = 2131099874;
	public static final int profile_lbs_publish = 2131099871;
	public static final int profile_message_publish = 2131099873;
	public static final int profile_no_permission = 2131099884;
	/**
	 * profile_page_info_layout_N is 2131100216 + N (2131100217 to 2131100224).
	 * profile_person_info_layout_N continues as 2131100224 + N, so its _10 at 2131100234 is
	 * declared second.
	 */
	public static final int profile_page_info_layout_1 = 2131100217;
	public static final int profile_page_info_layout_2 = 2131100218;
	public static final int profile_page_info_layout_3 = 2131100219;
	public static final int profile_page_info_layout_4 = 2131100220;
	public static final int profile_page_info_layout_5 = 2131100221;
	public static final int profile_page_info_layout_6 = 2131100222;
	public static final int profile_page_info_layout_7 = 2131100223;
	public static final int profile_page_info_layout_8 = 2131100224;
	public static final int profile_person_info_layout_1 = 2131100225;
	public static final int profile_person_info_layout_10 = 2131100234;
	public static final int profile_person_info_layout_2 = 2131100226;
	public static final int profile_person_info_layout_3 = 2131100227;
	public static final int profile_person_info_layout_4 = 2131100228;
	public static final int profile_person_info_layout_5 = 2131100229;
	public static final int profile_person_info_layout_6 = 2131100230;
	public static final int profile_person_info_layout_7 = 2131100231;
	public static final int profile_person_info_layout_8 = 2131100232;
	public static final int profile_person_info_layout_9 = 2131100233;
	public static final int profile_photo_publish = 2131099870;
	public static final int profile_sixin = 2131099885;
	public static final int profile_status_publish = 2131099869;
	/**
	 * The profile_type values run visitor 2131099875, newsfeed 2131099876, info 2131099877, gossip
	 * 2131099878, album 2131099879, status 2131099880, blog 2131099881, share 2131099882,
	 * collection 2131099883.
	 */
	public static final int profile_type_album = 2131099879;
	public static final int profile_type_blog = 2131099881;
	public static final int profile_type_collection = 2131099883;
	public static final int profile_type_gossip = 2131099878;
	public static final int profile_type_info = 2131099877;
	public static final int profile_type_newsfeed = 2131099876;
	public static final int profile_type_share = 2131099882;
	public static final int profile_type_status = 2131099880;
	public static final int profile_type_visitor = 2131099875;
	public static final int pubdate = 2131099713;
	public static final int publisher_add_comment = 2131099948;
	public static final int publisher_add_hint = 2131099947;
	public static final int publisher_addto_checkin = 2131099994;
	public static final int publisher_appraise = 2131099987;
	public static final int publisher_appraise_darling = 2131099988;
	/**
	 * The publisher_back_dialog keys are declared cancel_btn, message, ok_btn, title, while their
	 * values run title 2131099998, message 2131099999, ok_btn 2131100000, cancel_btn 2131100001.
	 * The publisher keys end at that last value.
	 */
	public static final int publisher_back_dialog_cancel_btn = 2131100001;
	public static final int publisher_back_dialog_message = 2131099999;
	public static final int publisher_back_dialog_ok_btn = 2131100000;
	public static final int publisher_back_dialog_title = 2131099998;
	public static final int publisher_blog = 2131099990;
	public static final int publisher_cancel_loading_poi = 2131099935;
	public static final int publisher_checkin = 2131099989;
	public static final int publisher_collect_failed = 2131099986;
	public static final int publisher_collect_images = 2131099976;
	public static final int publisher_collect_success = 2131099985;
	public static final int publisher_collecting = 2131099975;
	public static final int publisher_comment = 2131099966;
	public static final int publisher_comment_failed = 2131099982;
	public static final int publisher_comment_success = 2131099981;
	public static final int publisher_comment_to = 2131099969;
	public static final int publisher_forward_from = 2131099967;
	public static final int publisher_friends_can_see = 2131099996;
	/**
	 * The image upload keys run wait_uploading 2131099956, success_counts 2131099957,
	 * failed_counts 2131099958, with uploading_lookup_notification following at 2131099959.
	 */
	public static final int publisher_images_upload_failed_counts = 2131099958;
	public static final int publisher_images_upload_success_counts = 2131099957;
	public static final int publisher_images_wait_uploading = 2131099956;
	public static final int publisher_input_empty = 2131099951;
	public static final int publisher_load_poi_failed = 2131099934;
	public static final int publisher_loading_poi_info = 2131099933;
	public static final int publisher_message = 2131099977;
	public static final int publisher_message_at_count_max = 2131099943;
	public static final int publisher_message_privacy = 2131099979;
	public static final int publisher_message_sending = 2131099980;
	public static final int publisher_message_text_length_over_max = 2131099942;
	public static final int publisher_newsfeed_publishing = 2131099964;
	public static final int publisher_no_address = 2131099936;
	public static final int publisher_no_sd = 2131099950;
	public static final int publisher_preview_failed = 2131099960;
	public static final int publisher_preview_failed_for_interval = 2131099961;
	public static final int publisher_privacy_at_disabled = 2131099944;
	public static final int publisher_publish_newsfeed = 2131099963;
	public static final int publisher_publish_wrong = 2131099978;
	public static final int publisher_read_failed = 2131099962;
	public static final int publisher_replace_photo = 2131099949;
	public static final int publisher_reply = 2131099997;
	public static final int publisher_say_some_comments = 2131099991;
	public static final int publisher_say_why_collect = 2131099974;
	public static final int publisher_say_why_share = 2131099973;
	public static final int publisher_sending = 2131099970;
	public static final int publisher_share = 2131099965;
	public static final int publisher_share_failed = 2131099984;
	public static final int publisher_share_images = 2131099972;
	public static final int publisher_share_success = 2131099983;
	public static final int publisher_sharing = 2131099971;
	public static final int publisher_status_hint = 2131099937;
	public static final int publisher_status_publishing = 2131099968;
	public static final int publisher_status_success = 2131099952;
	public static final int publisher_upload_photo = 2131099946;
	public static final int publisher_upload_queue_reach_limit = 2131099955;
	public static final int publisher_uploading_lookup_notification = 2131099959;
	public static final int publisher_visibility_at_disabled = 2131099945;
	public static final int publisher_wait_image_loading = 2131099953;
	public static final int publisher_wait_image_uploading = 2131099954;
	public static final int publisher_what_do_you_do_here = 2131099995;
	/**
	 * The pull_to_refresh keys run pull_label 2131100002, release_label 2131100003,
	 * refreshing_label 2131100004, ok_label 2131100005 and last_update_time 2131100006. format_1
	 * to format_4 then hold 2131100007 to 2131100010.
	 */
	public static final int pull_to_refresh_format_1 = 2131100007;
	public static final int pull_to_refresh_format_2 = 2131100008;
	public static final int pull_to_refresh_format_3 = 2131100009;
	public static final int pull_to_refresh_format_4 = 2131100010;
	public static final int pull_to_refresh_last_update_time = 2131100006;
	public static final int pull_to_refresh_ok_label = 2131100005;
	public static final int pull_to_refresh_pull_label = 2131100002;
	public static final int pull_to_refresh_refreshing_label = 2131100004;
	public static final int pull_to_refresh_release_label = 2131100003;
	/**
	 * The ram keys fill 2131099648 to 2131099656, directly below permlab_downloadManager at
	 * 2131099657. ram_app_name holds the first of them, 2131099648.
	 */
	public static final int ram_app_name = 2131099648;
	public static final int ram_auth_error_dialog_message = 2131099654;
	public static final int ram_auth_error_dialog_title = 2131099653;
	public static final int ram_auth_token_label = 2131099650;
	public static final int ram_item_label = 2131099649;
	public static final int ram_only_one_account_allow_msg = 2131099652;
	public static final int ram_only_one_account_allow_title = 2131099651;
	public static final int ram_prepare_auth_page = 2131099655;
	public static final int ram_prepare_authing = 2131099656;
	public static final int rapidpub_update_success = 2131099735;
	public static final int remove_download = 2131099703;
	public static final int resume_download = 2131099706;
	public static final int retry_download = 2131099709;
	/**
	 * search_label, search_hint and search_invoke hold 2131099721 to 2131099723. search_firend,
	 * search_btn, search_result, search_key_empty and search_my_id sit higher, in 2131099753 to
	 * 2131099758, with contact_search_hint at 2131099755 among them.
	 */
	public static final int search_btn = 2131099754;
	public static final int search_firend = 2131099753;
	public static final int search_hint = 2131099722;
	public static final int search_invoke = 2131099723;
	public static final int search_key_empty = 2131099757;
	public static final int search_label = 2131099721;
	public static final int search_my_id = 2131099758;
	public static final int search_result = 2131099756;
	public static final int second_fragment_layout_layout_1 = 2131100235;
	public static final int second_fragment_layout_layout_2 = 2131100236;
	public static final int second_fragment_layout_layout_3 = 2131100237;
	public static final int secretkey = 2131099717;
	public static final int share_blog_view_source = 2131099726;
	public static final int share_blog_view_source_owner = 2131099727;
	public static final int share_via_renren = 2131099734;
	public static final int shared_friend = 2131099828;
	public static final int shared_friend_not_found = 2131099829;
	/**
	 * The sixin keys run from 2131100158 to 2131100168 in three dialog groups. download is title
	 * 158, message 159, positive 160, negative 161. wifi_download is title 162, message 163,
	 * button 164. install is title 165, message 166, positive 167. downloading_toast ends the run
	 * at 2131100168.
	 */
	public static final int sixin_download_dialog_message = 2131100159;
	public static final int sixin_download_dialog_negative_button = 2131100161;
	public static final int sixin_download_dialog_positive_button = 2131100160;
	public static final int sixin_download_dialog_title = 2131100158;
	public static final int sixin_downloading_toast = 2131100168;
	public static final int sixin_install_dialog_message = 2131100166;
	public static final int sixin_install_dialog_positive_button = 2131100167;
	public static final int sixin_install_dialog_title = 2131100165;
	public static final int sixin_wifi_download_dialog_button = 2131100164;
	public static final int sixin_wifi_download_dialog_message = 2131100163;
	public static final int sixin_wifi_download_dialog_title = 2131100162;
	public static final int sms_body_tip = 2131100171;
	public static final int sms_not_supported = 2131100172;
	public static final int softid = 2131099714;
	/**
	 * sso_login_layout_N is 2131100237 + N (2131100238 to 2131100242). sso_regedit_page_layout_1
	 * takes 2131100243, and sso_switchover_account_layout_N continues as 2131100243 + N up to
	 * 2131100249.
	 */
	public static final int sso_login_layout_1 = 2131100238;
	public static final int sso_login_layout_2 = 2131100239;
	public static final int sso_login_layout_3 = 2131100240;
	public static final int sso_login_layout_4 = 2131100241;
	public static final int sso_login_layout_5 = 2131100242;
	public static final int sso_regedit_page_layout_1 = 2131100243;
	public static final int sso_switchover_account_layout_1 = 2131100244;
	public static final int sso_switchover_account_layout_2 = 2131100245;
	public static final int sso_switchover_account_layout_3 = 2131100246;
	public static final int sso_switchover_account_layout_4 = 2131100247;
	public static final int sso_switchover_account_layout_5 = 2131100248;
	public static final int sso_switchover_account_layout_6 = 2131100249;
	public static final int subproperty = 2131099719;
	public static final int swipe_layout_layout_1 = 2131100250;
	/**
	 * The synccontact keys fill 2131099777 (highqualityphoto) to 2131099795 (percent_sign). The
	 * delete keys among them run delete_btn 789, delete_rusure 790, delete_info 791, delete 792,
	 * deleting 793, delete_finish 794, in an order unrelated to their names.
	 */
	public static final int synccontact_cancel_tip = 2131099781;
	public static final int synccontact_delete = 2131099792;
	public static final int synccontact_delete_btn = 2131099789;
	public static final int synccontact_delete_finish = 2131099794;
	public static final int synccontact_delete_info = 2131099791;
	public static final int synccontact_delete_rusure = 2131099790;
	public static final int synccontact_deleting = 2131099793;
	public static final int synccontact_download_photo = 2131099786;
	public static final int synccontact_download_photo_success = 2131099787;
	public static final int synccontact_highqualityphoto = 2131099777;
	public static final int synccontact_hqphoto_tip = 2131099778;
	public static final int synccontact_percent_sign = 2131099795;
	public static final int synccontact_sync_cancel = 2131099782;
	public static final int synccontact_sync_finish = 2131099785;
	public static final int synccontact_synchronize = 2131099784;
	public static final int synccontact_synchronizing = 2131099783;
	public static final int synccontact_term = 2131099780;
	public static final int synccontact_term_title = 2131099779;
	public static final int synccontact_update_photo = 2131099788;
	public static final int test_html5_profile_layout_1 = 2131100251;
	public static final int timescape_from = 2131101212;
	public static final int timescape_languagechange = 2131101204;
	public static final int timescape_login = 2131101201;
	public static final int timescape_logout = 2131101202;
	public static final int timescape_name = 2131101200;
	public static final int timescape_refreshing = 2131101205;
	public static final int timescape_status = 2131101203;
	public static final int title_album_middle_text = 2131099887;
	public static final int title_left_back_button = 2131099886;
	public static final int totalVisited = 2131100174;
	public static final int update_status_success = 2131101211;
	public static final int upload_photo_notification_layout_1 = 2131100252;
	public static final int upload_photo_notification_layout_2 = 2131100253;
	public static final int upload_photo_notification_layout_3 = 2131100254;
	/**
	 * The user_action values run reply 2131099844, share 2131099845, delete 2131099846, favorites
	 * 2131099847, comment 2131099848 and attention 2131099849. newsfeed_action_sign_in follows at
	 * 2131099850.
	 */
	public static final int user_action_attention = 2131099849;
	public static final int user_action_comment = 2131099848;
	public static final int user_action_delete = 2131099846;
	public static final int user_action_favorites = 2131099847;
	public static final int user_action_reply = 2131099844;
	public static final int user_action_share = 2131099845;
	/**
	 * The v5_0_1_ layout keys fill 2131100259 (add_more_item) to 2131100313 (video_loading)
	 * without gaps. v5_0_1web_main, which has no underscore after the 1, is declared last but
	 * holds the lower 2131100255 to 2131100258.
	 */
	public static final int v5_0_1_add_more_item_layout_1 = 2131100259;
	public static final int v5_0_1_album_create_layout_1 = 2131100260;
	public static final int v5_0_1_album_create_layout_2 = 2131100261;
	public static final int v5_0_1_album_create_layout_3 = 2131100262;
	public static final int v5_0_1_album_create_layout_4 = 2131100263;
	public static final int v5_0_1_album_create_layout_5 = 2131100264;
	public static final int v5_0_1_blog_content_layout_1 = 2131100265;
	public static final int v5_0_1_create_poi_layout_1 = 2131100266;
	public static final int v5_0_1_create_poi_layout_2 = 2131100267;
	public static final int v5_0_1_create_poi_layout_3 = 2131100268;
	public static final int v5_0_1_dialog_password_layout_1 = 2131100269;
	public static final int v5_0_1_dialog_password_layout_2 = 2131100270;
	public static final int v5_0_1_dialog_password_layout_3 = 2131100271;
	public static final int v5_0_1_friend_add_layout_1 = 2131100272;
	public static final int v5_0_1_friend_item_pop_layout_1 = 2131100273;
	public static final int v5_0_1_friend_item_pop_layout_2 = 2131100274;
	public static final int v5_0_1_friend_item_pop_layout_3 = 2131100275;
	public static final int v5_0_1_friend_item_pop_layout_4 = 2131100276;
	/**
	 * The v5_0_1_guide keys span 2131100061 to 2131100154. Within them, complete_info_Notice
	 * (2131100079) is declared before complete_info_continue_txt (2131100081), since uppercase N
	 * sorts before lowercase c in character codes.
	 */
	public static final int v5_0_1_guide_account_is_exsit = 2131100105;
	public static final int v5_0_1_guide_account_password_not_requirement = 2131100104;
	public static final int v5_0_1_guide_agree_use_contacts = 2131100113;
	public static final int v5_0_1_guide_cancel = 2131100092;
	public static final int v5_0_1_guide_complete_info = 2131100069;
	public static final int v5_0_1_guide_complete_info_Notice = 2131100079;
	public static final int v5_0_1_guide_complete_info_continue_txt = 2131100081;
	public static final int v5_0_1_guide_complete_info_fail_txt = 2131100087;
	public static final int v5_0_1_guide_complete_info_no_info_txt = 2131100090;
	public static final int v5_0_1_guide_complete_info_notEnough_info_txt = 2131100089;
	public static final int v5_0_1_guide_complete_info_saveNotice_1 = 2131100077;
	public static final int v5_0_1_guide_complete_info_saveNotice_2 = 2131100078;
	public static final int v5_0_1_guide_complete_info_selectDepartment = 2131100084;
	public static final int v5_0_1_guide_complete_info_selectSchool = 2131100082;
	public static final int v5_0_1_guide_complete_info_selectTime = 2131100083;
	public static final int v5_0_1_guide_complete_info_selectType = 2131100085;
	public static final int v5_0_1_guide_complete_info_skip_Notice = 2131100080;
	public static final int v5_0_1_guide_complete_info_succest_txt = 2131100086;
	public static final int v5_0_1_guide_complete_info_updating_txt = 2131100088;
	public static final int v5_0_1_guide_complete_person_info_birthday_hint = 2131100136;
	public static final int v5_0_1_guide_completeinfo_noright = 2131100124;
	public static final int v5_0_1_guide_confirm = 2131100091;
	public static final int v5_0_1_guide_department = 2131100073;
	public static final int v5_0_1_guide_enroll_year = 2131100071;
	public static final int v5_0_1_guide_gender = 2131100122;
	public static final int v5_0_1_guide_get_your_gender = 2131100125;
	public static final int v5_0_1_guide_graduate_school = 2131100070;
	public static final int v5_0_1_guide_page_recommend = 2131100064;
	public static final int v5_0_1_guide_person_type = 2131100074;
	public static final int v5_0_1_guide_positive = 2131100099;
	public static final int v5_0_1_guide_possible_know = 2131100062;
	public static final int v5_0_1_guide_rec_no_public_page = 2131100129;
	public static final int v5_0_1_guide_reco_adapter_college_friends = 2131100150;
	public static final int v5_0_1_guide_reco_adapter_complete_info = 2131100154;
	public static final int v5_0_1_guide_reco_adapter_contact_friends = 2131100149;
	public static final int v5_0_1_guide_reco_adapter_high_friends = 2131100151;
	public static final int v5_0_1_guide_reco_adapter_login_can_do = 2131100153;
	public static final int v5_0_1_guide_reco_adapter_no_login = 2131100147;
	public static final int v5_0_1_guide_reco_adapter_part_friends = 2131100152;
	public static final int v5_0_1_guide_reco_adapter_upload_hint = 2131100148;
	public static final int v5_0_1_guide_reco_add_all_friends = 2131100139;
	public static final int v5_0_1_guide_reco_add_all_friends_txt = 2131100140;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_1 = 2131100277;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_2 = 2131100278;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_3 = 2131100279;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_4 = 2131100280;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_5 = 2131100281;
	public static final int v5_0_1_guide_recommend_append_name_info_layout_6 = 2131100282;
	public static final int v5_0_1_guide_recommend_fast_register_pwd_hint = 2131100116;
	public static final int v5_0_1_guide_recommend_friends = 2131100061;
	public static final int v5_0_1_guide_recommend_friends_gmail_number = 2131100108;
	public static final int v5_0_1_guide_recommend_friends_no_number_hint = 2131100137;
	public static final int v5_0_1_guide_recommend_friends_no_number_register_hint = 2131100138;
	public static final int v5_0_1_guide_recommend_friends_phone_number = 2131100109;
	public static final int v5_0_1_guide_recommend_item_layout_1 = 2131100283;
	public static final int v5_0_1_guide_recommend_item_layout_2 = 2131100284;
	public static final int v5_0_1_guide_recommend_item_layout_3 = 2131100285;
	public static final int v5_0_1_guide_recommend_search_school_layout_1 = 2131100286;
	public static final int v5_0_1_guide_recommend_search_school_layout_2 = 2131100287;
	public static final int v5_0_1_guide_register = 2131100095;
	public static final int v5_0_1_guide_register_account_hint = 2131100118;
	public static final int v5_0_1_guide_register_account_no_null = 2131100102;
	public static final int v5_0_1_guide_register_account_number = 2131100067;
	public static final int v5_0_1_guide_register_account_verify_code = 2131100112;
	public static final int v5_0_1_guide_register_account_verify_code_hint = 2131100119;
	public static final int v5_0_1_guide_register_add_all_friends = 2131100134;
	public static final int v5_0_1_guide_register_complete_info_person_info = 2131100133;
	public static final int v5_0_1_guide_register_enter_verifycode = 2131100106;
	public static final int v5_0_1_guide_register_no_data = 2131100120;
	public static final int v5_0_1_guide_register_not_have_china = 2131100110;
	public static final int v5_0_1_guide_register_password_no_null = 2131100103;
	public static final int v5_0_1_guide_register_phone_account_hint = 2131100114;
	public static final int v5_0_1_guide_register_phone_number = 2131100066;
	public static final int v5_0_1_guide_register_phone_password_hint = 2131100115;
	public static final int v5_0_1_guide_register_progress = 2131100100;
	public static final int v5_0_1_guide_register_progress_login = 2131100101;
	public static final int v5_0_1_guide_register_pwd_have_china = 2131100111;
	public static final int v5_0_1_guide_register_rec_complete_info = 2131100121;
	public static final int v5_0_1_guide_register_retrieve_verifycode = 2131100107;
	public static final int v5_0_1_guide_register_success = 2131100130;
	public static final int v5_0_1_guide_register_success_add_friends_tip = 2131100132;
	public static final int v5_0_1_guide_register_success_title = 2131100131;
	public static final int v5_0_1_guide_register_verify_code_error_msg = 2131100135;
	public static final int v5_0_1_guide_register_verify_code_hint = 2131100117;
	public static final int v5_0_1_guide_save = 2131100076;
	public static final int v5_0_1_guide_search_result_item_layout_1 = 2131100288;
	public static final int v5_0_1_guide_set_your_birthday = 2131100126;
	public static final int v5_0_1_guide_set_your_stage = 2131100127;
	public static final int v5_0_1_guide_skip = 2131100093;
	public static final int v5_0_1_guide_stage = 2131100123;
	public static final int v5_0_1_guide_sys_recommend = 2131100065;
	public static final int v5_0_1_guide_ten_seconds_quick_registration = 2131100063;
	public static final int v5_0_1_guide_university_name = 2131100072;
	public static final int v5_0_1_guide_upload_portrait = 2131100068;
	public static final int v5_0_1_guide_uploadphoto_layout_1 = 2131100289;
	public static final int v5_0_1_guide_uploadphoto_layout_2 = 2131100290;
	public static final int v5_0_1_guide_uploadphoto_layout_3 = 2131100291;
	public static final int v5_0_1_guide_uploadphoto_layout_4 = 2131100292;
	public static final int v5_0_1_guide_uploadphoto_layout_5 = 2131100293;
	public static final int v5_0_1_guide_uploadphoto_layout_6 = 2131100294;
	public static final int v5_0_1_guide_uploadphoto_layout_7 = 2131100295;
	public static final int v5_0_1_guide_welcome_first_hint_txt = 2131100141;
	public static final int v5_0_1_guide_welcome_last_hint1 = 2131100144;
	public static final int v5_0_1_guide_welcome_last_hint2 = 2131100145;
	public static final int v5_0_1_guide_welcome_last_hint3 = 2131100146;
	public static final int v5_0_1_guide_welcome_main_see_who_know = 2131100096;
	public static final int v5_0_1_guide_welcome_main_warning_info = 2131100098;
	public static final int v5_0_1_guide_welcome_main_warning_txt = 2131100097;
	public static final int v5_0_1_guide_welcome_main_welcome_str = 2131100094;
	public static final int v5_0_1_guide_welcome_second_hint_txt = 2131100142;
	public static final int v5_0_1_guide_welcome_three_hint_txt = 2131100143;
	public static final int v5_0_1_guide_workplace = 2131100075;
	public static final int v5_0_1_guide_your_info_complete_hint = 2131100128;
	public static final int v5_0_1_login_layout_layout_1 = 2131100296;
	public static final int v5_0_1_login_layout_layout_2 = 2131100297;
	public static final int v5_0_1_login_layout_layout_3 = 2131100298;
	public static final int v5_0_1_nearby_activity_popupwindow_layout_1 = 2131100299;
	public static final int v5_0_1_nearby_activity_popupwindow_layout_2 = 2131100300;
	public static final int v5_0_1_nearby_activity_popupwindow_layout_3 = 2131100301;
	public static final int v5_0_1_nearby_activity_popupwindow_layout_4 = 2131100302;
	public static final int v5_0_1_photo_new_layout_1 = 2131100303;
	public static final int v5_0_1_poi_empty_view_layout_1 = 2131100304;
	public static final int v5_0_1_poi_title_layout_1 = 2131100305;
	public static final int v5_0_1_poi_title_layout_2 = 2131100306;
	public static final int v5_0_1_poi_title_layout_3 = 2131100307;
	public static final int v5_0_1_the_upload_photo_edited_layout_1 = 2131100308;
	public static final int v5_0_1_the_upload_photo_edited_layout_2 = 2131100309;
	public static final int v5_0_1_the_upload_photo_edited_layout_3 = 2131100310;
	public static final int v5_0_1_the_upload_photo_edited_layout_4 = 2131100311;
	public static final int v5_0_1_the_upload_photo_edited_layout_5 = 2131100312;
	public static final int v5_0_1_video_loading_layout_1 = 2131100313;
	/**
	 * v5_0_1web_main_layout_N equals 2131100254 + N, covering 2131100255 to 2131100258. The run
	 * follows upload_photo_notification_layout_3 at 2131100254 and comes before
	 * v5_0_1_add_more_item_layout_1.
	 */
	public static final int v5_0_1web_main_layout_1 = 2131100255;
	public static final int v5_0_1web_main_layout_2 = 2131100256;
	public static final int v5_0_1web_main_layout_3 = 2131100257;
	public static final int v5_0_1web_main_layout_4 = 2131100258;
	/**
	 * The twelve v5_1_0 entries are 2131100313 plus their suffix, covering 2131100314 to
	 * 2131100325. _10 to _12 are declared right after _1 yet hold the top three values.
	 */
	public static final int v5_1_0_guide_perfect_information_layout_layout_1 = 2131100314;
	public static final int v5_1_0_guide_perfect_information_layout_layout_10 = 2131100323;
	public static final int v5_1_0_guide_perfect_information_layout_layout_11 = 2131100324;
	public static final int v5_1_0_guide_perfect_information_layout_layout_12 = 2131100325;
	public static final int v5_1_0_guide_perfect_information_layout_layout_2 = 2131100315;
	public static final int v5_1_0_guide_perfect_information_layout_layout_3 = 2131100316;
	public static final int v5_1_0_guide_perfect_information_layout_layout_4 = 2131100317;
	public static final int v5_1_0_guide_perfect_information_layout_layout_5 = 2131100318;
	public static final int v5_1_0_guide_perfect_information_layout_layout_6 = 2131100319;
	public static final int v5_1_0_guide_perfect_information_layout_layout_7 = 2131100320;
	public static final int v5_1_0_guide_perfect_information_layout_layout_8 = 2131100321;
	public static final int v5_1_0_guide_perfect_information_layout_layout_9 = 2131100322;
	public static final int version = 2131099715;
	/**
	 * voice_result_item_layout_1 takes 2131100326, right after the v5_1_0 run. The yl_ layout keys
	 * then fill 2131100327 to 2131100335.
	 */
	public static final int voice_result_item_layout_1 = 2131100326;
	public static final int whisper_text = 2131099938;
	public static final int widget_name = 2131099724;
	/**
	 * The wifi keys run required_title 2131099673, required_body 2131099674, recommended_title
	 * 2131099675 and recommended_body 2131099676, so each title sits one below its body.
	 */
	public static final int wifi_recommended_body = 2131099676;
	public static final int wifi_recommended_title = 2131099675;
	public static final int wifi_required_body = 2131099674;
	public static final int wifi_required_title = 2131099673;
	/**
	 * yl_flipper_content_1_layout_N is 2131100326 + N, and yl_flipper_content_2_layout_N is
	 * 2131100330 + N. The two groups fill 2131100327 to 2131100334 with no gap.
	 */
	public static final int yl_flipper_content_1_layout_1 = 2131100327;
	public static final int yl_flipper_content_1_layout_2 = 2131100328;
	public static final int yl_flipper_content_1_layout_3 = 2131100329;
	public static final int yl_flipper_content_1_layout_4 = 2131100330;
	public static final int yl_flipper_content_2_layout_1 = 2131100331;
	public static final int yl_flipper_content_2_layout_2 = 2131100332;
	public static final int yl_flipper_content_2_layout_3 = 2131100333;
	public static final int yl_flipper_content_2_layout_4 = 2131100334;
	/**
	 * Holds 2131100335, the top of the layout-named run. ServiceProvider_java_1 continues at
	 * 2131100336, so a new layout key placed after this one would collide with that java-named
	 * entry.
	 */
	public static final int yl_tab_layout_1 = 2131100335;
}

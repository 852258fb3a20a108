/*
 * Maps content URIs under authority com.meltavex.mobile.base to per-table models, and opens
 * picture and emoticon rows as files. The static block fills models and uriMatcher in step, so
 * each code the matcher can return has a model to handle it. Most tables get one code for the
 * whole table and one for a numeric row id, while search suggestions and chat history add extra
 * patterns. All request methods share the single dbHelper created in onCreate, and that helper
 * creates and upgrades the tables from the same models map.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltavex.mobile.android.errorMessage.ErrorMessageModel;
import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.model.FavoriteFriendsModel;
import com.meltavex.mobile.android.model.FavoriteModel;
import com.meltavex.mobile.android.model.FriendsModel;
import com.meltavex.mobile.android.model.HomeModel;
import com.meltavex.mobile.android.model.MessagesModel;
import com.meltavex.mobile.android.model.NewsFeedAllModel;
import com.meltavex.mobile.android.model.NewsFeedBlogModel;
import com.meltavex.mobile.android.model.NewsFeedPhotoModel;
import com.meltavex.mobile.android.model.NewsFeedPlaceModel;
import com.meltavex.mobile.android.model.NewsFeedShareModel;
import com.meltavex.mobile.android.model.NewsFeedSpecialConcernModel;
import com.meltavex.mobile.android.model.NewsFeedStatusModel;
import com.meltavex.mobile.android.model.NewsFriendModel;
import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.model.PageModel;
import com.meltavex.mobile.android.model.PicModel;
import com.meltavex.mobile.android.model.ProfileAlbumModel;
import com.meltavex.mobile.android.model.ProfileBlogModel;
import com.meltavex.mobile.android.model.ProfileCollectionModel;
import com.meltavex.mobile.android.model.ProfileGossipModel;
import com.meltavex.mobile.android.model.ProfileMiniFeedModel;
import com.meltavex.mobile.android.model.ProfilePageHeadModel;
import com.meltavex.mobile.android.model.ProfileShareModel;
import com.meltavex.mobile.android.model.ProfileStatusModel;
import com.meltavex.mobile.android.model.ProfileUserHeadModel;
import com.meltavex.mobile.android.model.ProfileVisitorModel;
import com.meltavex.mobile.android.model.ProfilesModel;
import com.meltavex.mobile.android.model.PullUpdateTimeModel;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provider for renren.db under authority com.meltavex.mobile.base. Each URI code maps to the model
 * that owns one table, and each call passes the URI, arguments, dbHelper and context on to that
 * model.
 */
public class BaseProvider extends ContentProvider {
    /**
     * Keys are the int codes below, boxed to Integer, and match results box the same way, so
     * lookups hit. Several codes share one model, and BaseProvider$DatabaseHelper walks every
     * entry to create and drop tables. A model's statements therefore run once per code it is
     * listed under, for example four times for FriendsModel under codes 1, 2, 11 and 12.
     */
    static Map models = new HashMap();
    /**
     * This is public and final, but it is filled only inside the static block below. Every request
     * method and openFile use it to turn a URI into a code, and a URI that fits no pattern yields
     * UriMatcher.NO_MATCH, which is -1.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Codes need only be distinct within this matcher. Codes 5 and 6 are absent here, and
     * AccountProvider uses those values in its own matcher. Each xCode/xItemCode pair joins a
     * table path with the same path plus a numeric id.
     */
    private static int searchSuggestCode = 1;
    private static int searchSuggestQueryCode = 2;
    private static int picCode = 3;
    private static int picItemCode = 4;
    private static int homeCode = 7;
    private static int homeItemCode = 8;
    private static int profilesCode = 9;
    private static int profilesItemCode = 10;
    private static int friendsCode = 11;
    private static int friendsItemCode = 12;
    private static int messagesCode = 13;
    private static int messagesItemCode = 14;
    private static int favoriteCode = 15;
    private static int favoriteItemCode = 16;
    private static int emoticonsCode = 17;
    private static int emoticonsItemCode = 18;
    private static int favoriteFriendsCode = 19;
    private static int favoriteFriendsItemCode = 20;
    private static int chatHistoryCode = 21;
    private static int chatHistoryItemCode = 22;
    /**
     * This is the third chat-history code, for the two-segment pattern registered below.
     */
    private static int chatHistoryPatternCode = 23;
    private static int newsFeedAllCode = 24;
    private static int newsFeedAllItemCode = 25;
    private static int newsFeedStatusCode = 26;
    private static int newsFeedStatusItemCode = 27;
    private static int newsFeedPhotoCode = 28;
    private static int newsFeedPhotoItemCode = 29;
    private static int newsFeedPlaceCode = 30;
    private static int newsFeedPlaceItemCode = 31;
    private static int newsFeedShareCode = 32;
    private static int newsFeedShareItemCode = 33;
    private static int newsFeedBlogCode = 34;
    private static int newsFeedBlogItemCode = 35;
    /**
     * From here on the codes are final constants. The earlier ones are mutable statics, but
     * nothing in this class reassigns them.
     */
    private static final int profileVisitorCode = 36;
    private static final int profileVisitorItemCode = 37;
    private static final int profileMiniFeedCode = 38;
    private static final int profileMiniFeedItemCode = 39;
    private static final int profileGossipCode = 40;
    private static final int profileGossipItemCode = 41;
    private static final int profileAlbumCode = 42;
    private static final int profileAlbumItemCode = 43;
    private static final int profileBlogCode = 44;
    private static final int profileBlogItemCode = 45;
    private static final int profileStatusCode = 46;
    private static final int profileStatusItemCode = 47;
    private static final int profileShareCode = 48;
    private static final int profileShareItemCode = 49;
    private static final int profileCollectionCode = 50;
    private static final int profileCollectionItemCode = 51;
    private static final int pageCode = 52;
    private static final int pageItemCode = 53;
    private static final int newsCode = 54;
    private static final int newsItemCode = 55;
    private static final int profileUserHeadCode = 56;
    private static final int profileUserHeadItemCode = 57;
    private static final int profilePageHeadCode = 58;
    private static final int profilePageHeadItemCode = 59;
    private static final int errorMessageCode = 60;
    private static final int errorMessageItemCode = 61;
    /**
     * These fields are private, so their values matter only inside this class. Renumbering keeps
     * working as long as every code stays unique.
     */
    private static int newsFeedSpecialConcernCode = 62;
    private static int newsFeedSpecialConcernItemCode = 63;
    private static int pullUpdateTimeCode = 64;
    private static int pullUpdateTimeItemCode = 65;
    private static final int newsFriendCode = 66;
    private static final int newsFriendItemCode = 67;

    /**
     * SQLiteOpenHelper compares this with the stored version. Raising it runs the helper's
     * onUpgrade, which drops each model's table, recreates it and reseeds the pull-update times.
     * Lowering it makes SQLiteOpenHelper's default onDowngrade throw.
     */
    static int databaseVersion = 117;
    /**
     * This is the file name the helper passes to SQLiteOpenHelper, which resolves it in the app's
     * database directory.
     */
    static String databaseName = "renren.db";

    /**
     * This is set in onCreate and handed to each model call, so all request methods work through
     * the same helper instance.
     */
    private BaseProvider$DatabaseHelper dbHelper;

    static {
        // The static block runs once when the class loads, before any request, so models and
        // uriMatcher are complete by the time onCreate or a request method runs.
        models.put(pageCode, PageModel.getInstance());
        models.put(pageItemCode, PageModel.getInstance());
        // The matcher is built here, after the first models.put but before the first addURI,
        // because addURI on the still-unassigned field would throw NullPointerException.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.meltavex.mobile.base",
            PageModel.getInstance().tableName, pageCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            PageModel.getInstance().tableName + "/#", pageItemCode);

        // FriendsModel answers search suggestions. A path of search_suggest_query followed by one
        // segment of typed text matches code 1 through *, and the bare path without text gets code
        // 2.
        models.put(searchSuggestCode, FriendsModel.getInstance());
        models.put(searchSuggestQueryCode, FriendsModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            "search_suggest_query/*", searchSuggestCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            "search_suggest_query", searchSuggestQueryCode);

        // Code 3 marks the whole picture table and code 4 a single row. Only code 4 passes the
        // check in openFile.
        models.put(picCode, PicModel.getInstance());
        models.put(picItemCode, PicModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            PicModel.getInstance().tableName, picCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            PicModel.getInstance().tableName + "/#", picItemCode);

        models.put(homeCode, HomeModel.getInstance());
        models.put(homeItemCode, HomeModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            HomeModel.getInstance().tableName, homeCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            HomeModel.getInstance().tableName + "/#", homeItemCode);

        models.put(profilesCode, ProfilesModel.getInstance());
        models.put(profilesItemCode, ProfilesModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfilesModel.getInstance().tableName, profilesCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfilesModel.getInstance().tableName + "/#",
            profilesItemCode);

        models.put(friendsCode, FriendsModel.getInstance());
        models.put(friendsItemCode, FriendsModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            FriendsModel.getInstance().tableName, friendsCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            FriendsModel.getInstance().tableName + "/#",
            friendsItemCode);

        models.put(messagesCode, MessagesModel.getInstance());
        models.put(messagesItemCode, MessagesModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            MessagesModel.getInstance().tableName, messagesCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            MessagesModel.getInstance().tableName + "/#",
            messagesItemCode);

        models.put(favoriteCode, FavoriteModel.getInstance());
        models.put(favoriteItemCode, FavoriteModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            FavoriteModel.getInstance().tableName, favoriteCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            FavoriteModel.getInstance().tableName + "/#",
            favoriteItemCode);

        // Emoticons use the same split: code 18, for a single row, is the other code openFile
        // accepts.
        models.put(emoticonsCode, EmonticonsModel.getInstance());
        models.put(emoticonsItemCode, EmonticonsModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            EmonticonsModel.getInstance().tableName, emoticonsCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            EmonticonsModel.getInstance().tableName + "/#",
            emoticonsItemCode);

        models.put(favoriteFriendsCode, FavoriteFriendsModel.getInstance());
        models.put(favoriteFriendsItemCode, FavoriteFriendsModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            FavoriteFriendsModel.getInstance().tableName, favoriteFriendsCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            FavoriteFriendsModel.getInstance().tableName + "/#",
            favoriteFriendsItemCode);

        // Chat history is the one table with three codes, so ChatHistoryModel receives three kinds
        // of URI through the same request methods.
        models.put(chatHistoryCode, ChatHistoryModel.getInstance());
        models.put(chatHistoryItemCode, ChatHistoryModel.getInstance());
        models.put(chatHistoryPatternCode, ChatHistoryModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ChatHistoryModel.getInstance().tableName, chatHistoryCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ChatHistoryModel.getInstance().tableName + "/#",
            chatHistoryItemCode);
        // * matches one segment of any text, so <table>/a/b gets code 23. <table>/42 has only one
        // extra segment and stays with the # pattern, code 22, so the two patterns never compete.
        uriMatcher.addURI("com.meltavex.mobile.base",
            ChatHistoryModel.getInstance().tableName + "/*/*",
            chatHistoryPatternCode);

        models.put(newsCode, NewsModel.getInstance());
        models.put(newsItemCode, NewsModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsModel.getInstance().tableName, newsCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsModel.getInstance().tableName + "/#",
            newsItemCode);
        
        // Each table's registration is self-contained: a pair of models.put calls and two addURI
        // calls built from the same tableName. A table can therefore be added or removed as one
        // block.
        models.put(newsFriendCode, NewsFriendModel.getInstance());
        models.put(newsFriendItemCode, NewsFriendModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFriendModel.getInstance().tableName, newsFriendCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFriendModel.getInstance().tableName + "/#",
            newsFriendItemCode);

        models.put(newsFeedAllCode, NewsFeedAllModel.getInstance());
        models.put(newsFeedAllItemCode, NewsFeedAllModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedAllModel.getInstance().tableName, newsFeedAllCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedAllModel.getInstance().tableName + "/#",
            newsFeedAllItemCode);
        
        // Adding a table needs a new unique code pair, both models.put entries and both addURI
        // calls. If a put is missing, the matched code has no model, and requests for it fail with
        // NullPointerException.
        models.put(newsFeedSpecialConcernCode, NewsFeedSpecialConcernModel.getInstance()); 
        models.put(newsFeedSpecialConcernItemCode, NewsFeedSpecialConcernModel.getInstance()); 
            uriMatcher.addURI("com.meltavex.mobile.base",
                    NewsFeedSpecialConcernModel.getInstance().tableName, newsFeedSpecialConcernCode); 
            uriMatcher.addURI("com.meltavex.mobile.base",
                    NewsFeedSpecialConcernModel.getInstance().tableName + "/#",
                    newsFeedSpecialConcernItemCode); 

        models.put(newsFeedBlogCode, NewsFeedBlogModel.getInstance());
        models.put(newsFeedBlogItemCode, NewsFeedBlogModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedBlogModel.getInstance().tableName, newsFeedBlogCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedBlogModel.getInstance().tableName + "/#",
            newsFeedBlogItemCode);

        models.put(newsFeedPhotoCode, NewsFeedPhotoModel.getInstance());
        models.put(newsFeedPhotoItemCode, NewsFeedPhotoModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedPhotoModel.getInstance().tableName, newsFeedPhotoCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedPhotoModel.getInstance().tableName + "/#",
            newsFeedPhotoItemCode);

        models.put(newsFeedPlaceCode, NewsFeedPlaceModel.getInstance());
        models.put(newsFeedPlaceItemCode, NewsFeedPlaceModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedPlaceModel.getInstance().tableName, newsFeedPlaceCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedPlaceModel.getInstance().tableName + "/#",
            newsFeedPlaceItemCode);

        models.put(newsFeedShareCode, NewsFeedShareModel.getInstance());
        models.put(newsFeedShareItemCode, NewsFeedShareModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedShareModel.getInstance().tableName, newsFeedShareCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedShareModel.getInstance().tableName + "/#",
            newsFeedShareItemCode);

        models.put(newsFeedStatusCode, NewsFeedStatusModel.getInstance());
        models.put(newsFeedStatusItemCode, NewsFeedStatusModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedStatusModel.getInstance().tableName, newsFeedStatusCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            NewsFeedStatusModel.getInstance().tableName + "/#",
            newsFeedStatusItemCode);

        models.put(profileAlbumCode, ProfileAlbumModel.getInstance());
        models.put(profileAlbumItemCode, ProfileAlbumModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileAlbumModel.getInstance().tableName, profileAlbumCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileAlbumModel.getInstance().tableName + "/#",
            profileAlbumItemCode);

        models.put(profileVisitorCode, ProfileVisitorModel.getInstance());
        models.put(profileVisitorItemCode, ProfileVisitorModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileVisitorModel.getInstance().tableName, profileVisitorCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileVisitorModel.getInstance().tableName + "/#",
            profileVisitorItemCode);

        models.put(profileCollectionCode, ProfileCollectionModel.getInstance());
        models.put(profileCollectionItemCode, ProfileCollectionModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileCollectionModel.getInstance().tableName, profileCollectionCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileCollectionModel.getInstance().tableName + "/#",
            profileCollectionItemCode);
        
        models.put(profileGossipCode, ProfileGossipModel.getInstance());
        models.put(profileGossipItemCode, ProfileGossipModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileGossipModel.getInstance().tableName, profileGossipCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileGossipModel.getInstance().tableName + "/#",
            profileGossipItemCode);

        models.put(profileMiniFeedCode, ProfileMiniFeedModel.getInstance());
        models.put(profileMiniFeedItemCode, ProfileMiniFeedModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileMiniFeedModel.getInstance().tableName, profileMiniFeedCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileMiniFeedModel.getInstance().tableName + "/#",
            profileMiniFeedItemCode);

        models.put(profileShareCode, ProfileShareModel.getInstance());
        models.put(profileShareItemCode, ProfileShareModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileShareModel.getInstance().tableName, profileShareCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileShareModel.getInstance().tableName + "/#",
            profileShareItemCode);

        models.put(profileStatusCode, ProfileStatusModel.getInstance());
        models.put(profileStatusItemCode, ProfileStatusModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileStatusModel.getInstance().tableName, profileStatusCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileStatusModel.getInstance().tableName + "/#",
            profileStatusItemCode);

        models.put(profileBlogCode, ProfileBlogModel.getInstance());
        models.put(profileBlogItemCode, ProfileBlogModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileBlogModel.getInstance().tableName, profileBlogCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileBlogModel.getInstance().tableName + "/#",
            profileBlogItemCode);
        
        models.put(profileUserHeadCode, ProfileUserHeadModel.getInstance());
        models.put(profileUserHeadItemCode, ProfileUserHeadModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileUserHeadModel.getInstance().tableName, profileUserHeadCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfileUserHeadModel.getInstance().tableName + "/#",
            profileUserHeadItemCode);

        models.put(profilePageHeadCode, ProfilePageHeadModel.getInstance());
        models.put(profilePageHeadItemCode, ProfilePageHeadModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfilePageHeadModel.getInstance().tableName, profilePageHeadCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ProfilePageHeadModel.getInstance().tableName + "/#",
            profilePageHeadItemCode);
        
        // ErrorMessageModel comes from the errorMessage package rather than model, but it is
        // registered like every other table, so the helper also creates and drops its table.
        models.put(errorMessageCode, ErrorMessageModel.getInstance());
        models.put(errorMessageItemCode, ErrorMessageModel.getInstance());
        uriMatcher.addURI("com.meltavex.mobile.base",
            ErrorMessageModel.getInstance().tableName, errorMessageCode);
        uriMatcher.addURI("com.meltavex.mobile.base",
            ErrorMessageModel.getInstance().tableName + "/#",
            errorMessageItemCode);

        // Registering PullUpdateTimeModel here also puts its table into the helper's create loop,
        // which initPullUpdateTimes relies on when it seeds rows right afterwards.
        models.put(pullUpdateTimeCode, PullUpdateTimeModel.getInstance()); 
        models.put(pullUpdateTimeItemCode, PullUpdateTimeModel.getInstance()); 
            uriMatcher.addURI("com.meltavex.mobile.base",
                    PullUpdateTimeModel.getInstance().tableName, pullUpdateTimeCode); 
            uriMatcher.addURI("com.meltavex.mobile.base",
                    PullUpdateTimeModel.getInstance().tableName + "/#",
                    pullUpdateTimeItemCode); 

    }

    /**
     * The whole array goes to the model in one call, instead of ContentProvider's default, which
     * calls insert once for each element. The returned count is whatever the model reports.
     */
    public int bulkInsert(Uri uri, ContentValues[] values) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.bulkInsert(uri, values, dbHelper, getContext());
    }

    /**
     * As in the other request methods, an unmatched URI leaves m null and the call throws
     * NullPointerException.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.delete(uri, selection, selectionArgs, dbHelper, getContext());
    }

    /**
     * Only the URI is passed, without dbHelper or context. The MIME type returned is whatever the
     * model gives for that table or row URI.
     */
    public String getType(Uri uri) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.getType(uri);
    }
    
    /**
     * The new row's Uri comes back exactly as the model returns it.
     */
    public Uri insert(Uri uri, ContentValues values) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.insert(uri, values, dbHelper, getContext());
    }

    /**
     * Building the helper does not open the database. SQLiteOpenHelper creates, opens or upgrades
     * the file only on the first getReadableDatabase or getWritableDatabase call. Returning true
     * reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        Methods.cleanup();
        dbHelper = new BaseProvider$DatabaseHelper(getContext());
        return true;
    }
    
    // Only single picture and emoticon rows can be opened as files.
    public ParcelFileDescriptor openFile(Uri uri,String mode) throws FileNotFoundException {
        // Only picItemCode 4 and emoticonsItemCode 18 are accepted. A whole-table URI, any other
        // table or an unmatched URI is rejected with IllegalArgumentException before any file is
        // touched.
        if(uriMatcher.match(uri) != picItemCode
            && uriMatcher.match(uri) != emoticonsItemCode){
            throw new IllegalArgumentException("openFile not supported for directories");
        }
        try {
            // ContentProvider.openFileHelper queries this URI for its _data column, needs exactly
            // one row with a non-null path, and opens that file in the given mode. The picture or
            // emoticon model's query must supply that row for the call to succeed.
            return openFileHelper(uri, mode);
        } catch (FileNotFoundException e) {
            Methods.cleanup();
            throw new FileNotFoundException();
        }
    }
    
    /**
     * The cursor comes straight from the model. This method adds no projection, sort or
     * notification handling of its own.
     */
    public Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.query(uri, projection, selection, selectionArgs,
            sortOrder, dbHelper, getContext());
    }

    /**
     * Returns the model's count of changed rows. The selection and selectionArgs reach the model
     * unchanged.
     */
    public int update(Uri uri, ContentValues values, String selection,
        String[] selectionArgs) {
        BaseModel m = (BaseModel) models.get(uriMatcher.match(uri));
        return m.update(uri, values, selection, selectionArgs, dbHelper,
            getContext());
    }
}

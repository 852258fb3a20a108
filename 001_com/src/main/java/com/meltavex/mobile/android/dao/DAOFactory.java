/*
 * A single, eagerly built registry that maps each DAOTYPE constant to a DAO instance. The private
 * constructor creates the map and fills it through registorDAO, so every entry exists before
 * getInstance first returns. Callers fetch an entry with getDAO, which throws NotFoundDAOException
 * for any type that has no entry. Several constants map to the same DAO class, but each put
 * creates its own instance, so those constants share no per-instance state.
 */
package com.meltavex.mobile.android.dao;

import com.meltavex.mobile.android.exception.NotFoundDAOException;

import java.util.HashMap;
import java.util.Map;

/**
 * DAO工厂
 * 
 */
public final class DAOFactory {

    /** 对象map **/
    public Map mDaoMap = null;

    /** 唯一实例instance **/
    private static DAOFactory sInstance = new DAOFactory();

    /**
     * @return 单例
     */
    public static DAOFactory getInstance() {
        // sInstance is created during class initialisation, so the map is already filled when this
        // is first called.
        return sInstance;
    }

    /**
     * 构造方法 私有化
     */
    private DAOFactory() {
        // The map must exist before registorDAO runs, because registorDAO only puts into it.
        mDaoMap = new HashMap();
        registorDAO();
    }

    /**
     * get the dao of request type
     * 
     * @param type
     * @return
     * @throws NotFoundDAOException
     */
    public final DAO getDAO(DAOTYPE type) throws NotFoundDAOException {
        // The map is raw, so the value is cast; every value stored by registorDAO implements DAO.
        DAO dao = (DAO) mDaoMap.get(type);
        if (dao != null) {
            return dao;
        } else {
            // A null type also ends here, because nothing is stored under a null key.
            throw new NotFoundDAOException(type);
        }
    }

    /**
     * registor the dao object
     */
    final void registorDAO() {

        // Every DAOTYPE constant gets an entry below. A new constant needs a matching put here, or
        // getDAO throws for it.
        mDaoMap.put(DAOTYPE.ACCOUNT, new AccountDAO());
        mDaoMap.put(DAOTYPE.PIC, new PicDAO());
        mDaoMap.put(DAOTYPE.PROFILE, new ProfileDAO());
        mDaoMap.put(DAOTYPE.HOME, new HomeDAO());
        mDaoMap.put(DAOTYPE.EMONTICONS, new EmonticonsDAO());
        mDaoMap.put(DAOTYPE.FAVORITE, new FavoriteDAO());
        mDaoMap.put(DAOTYPE.FAVORITEFRIENDS, new FavoriteFriendsDAO());
        mDaoMap.put(DAOTYPE.MESSAGES, new MessagesDAO());
        mDaoMap.put(DAOTYPE.CHAT, new ChatDAO());
        mDaoMap.put(DAOTYPE.FRIENDS, new FriendsDAO());
        mDaoMap.put(DAOTYPE.PAGE, new PageDAO());

// ***用户主页相关信息
        // 访客
        mDaoMap.put(DAOTYPE.PROFILE_VISITOR, new ProfilePageDAO());
        // minifeed
        mDaoMap.put(DAOTYPE.PROFILE_MINIFEED, new NewsfeedDAO());
        // 狗仔
        mDaoMap.put(DAOTYPE.PROFILE_GOSSIP, new ProfilePageDAO());
        // 相册
        mDaoMap.put(DAOTYPE.PROFILE_ALBUM, new ProfilePageDAO());
        // 日志
        mDaoMap.put(DAOTYPE.PROFILE_BLOG, new ProfilePageDAO());
        // 状态
        mDaoMap.put(DAOTYPE.PROFILE_STATUS, new ProfilePageDAO());
        // 分享
        mDaoMap.put(DAOTYPE.PROFILE_SHARE, new ProfilePageDAO());
        // 收藏
        mDaoMap.put(DAOTYPE.PROFILE_COLLECTION, new ProfilePageDAO());
        // 照片
        mDaoMap.put(DAOTYPE.PROFILE_PHOTOALBUM, new ProfilePageDAO());
        // Unlike the other profile keys, the photo list and single photo map to NewsfeedDAO rather
        // than ProfilePageDAO.
        mDaoMap.put(DAOTYPE.PROFILE_PHOTOLIST, new NewsfeedDAO());
        mDaoMap.put(DAOTYPE.PROFILE_PHOTO, new NewsfeedDAO());
        
        // 用户的头部
        mDaoMap.put(DAOTYPE.PROFILE_USERHEAD, new ProfileHeadDAO());
        // 主页的头部
        mDaoMap.put(DAOTYPE.PROFILE_PAGEHEAD, new ProfileHeadDAO());
        
        
// **新鲜事相关
        // 全部
        mDaoMap.put(DAOTYPE.NEWSFEED_ALL, new NewsfeedDAO());
        // 特别关注
        mDaoMap.put(DAOTYPE.NEWSFEED_SPECIALCONCERN, new NewsfeedDAO());
        // 状态
        mDaoMap.put(DAOTYPE.NEWSFEED_STATUS, new NewsfeedDAO());
        // 照片
        mDaoMap.put(DAOTYPE.NEWSFEED_PHOTO, new NewsfeedDAO());
        // 地点
        mDaoMap.put(DAOTYPE.NEWSFEED_PLACE, new NewsfeedDAO());
        // 分享
        mDaoMap.put(DAOTYPE.NEWSFEED_SHARE, new NewsfeedDAO());
        // 日志
        mDaoMap.put(DAOTYPE.NEWSFEED_BLOG, new NewsfeedDAO());

// ** 通知相关
        // 通知
        mDaoMap.put(DAOTYPE.NEWS, new NewsDAO());
        // 加好友通知
        mDaoMap.put(DAOTYPE.NEWS_FRIEND, new NewsFriendDAO());
        // 错误信息提示
        mDaoMap.put(DAOTYPE.ERROR_MESSAGE, new ErrorMessageDAO());
        // 下拉刷新时间 
        mDaoMap.put(DAOTYPE.PULL_UPDATE_TIME, new PullUpdateTimeDAO());
    }

    /**
     * These constants serve only as map keys; their order has no effect, since lookup goes through
     * a HashMap.
     */
    public enum DAOTYPE {

        ACCOUNT,
        PIC,
        PROFILE,
        HOME,
        EMONTICONS,
        FAVORITE,
        FAVORITEFRIENDS,
        MESSAGES,
        CHAT,
        FRIENDS,
        PAGE,

    // ***用户主页信息
        // 访客
        PROFILE_VISITOR,
        // minifeed
        PROFILE_MINIFEED,
        // 狗仔
        PROFILE_GOSSIP,
        // 相册
        PROFILE_ALBUM,
        // 日志
        PROFILE_BLOG,
        // 状态
        PROFILE_STATUS,
        // 分享
        PROFILE_SHARE,
        // 收藏
        PROFILE_COLLECTION,
        // 照片
        PROFILE_PHOTOALBUM,
        PROFILE_PHOTOLIST,
        PROFILE_PHOTO,
        // 用户头部信息
        PROFILE_USERHEAD,
        // 主页头部信息
        PROFILE_PAGEHEAD,
    // **新鲜事
        // 全部
        NEWSFEED_ALL,
        // 特别关注
        NEWSFEED_SPECIALCONCERN,
        // 状态
        NEWSFEED_STATUS,
        // 照片
        NEWSFEED_PHOTO,
        // 位置
        NEWSFEED_PLACE,
        // 分享
        NEWSFEED_SHARE,
        // 日志
        NEWSFEED_BLOG,
        // 通知
        NEWS,
        NEWS_FRIEND,
        // 错误信息提示
        ERROR_MESSAGE,
        // 下拉刷新时间
        PULL_UPDATE_TIME
    }

}

/*
 * Holds app-wide constants: storage paths, broadcast action strings, intent extra keys, form field
 * names, SharedPreferences keys, input length limits and Handler message codes. Every path is
 * built by string concatenation from the external storage root when the class is first loaded, so
 * paths nest by plain prefix: APP_CACHE_PATH, then COLLEC, then its subfolders. Values are plain
 * strings and ints, and nothing ties a key to its use except that the sender and the reader both
 * refer to the same constant.
 */
package com.smart.songpan.app;

import android.os.Environment;

/**
 * 常量
 */
public class SmartContent {

    // 应用名稱
    public static final String APP_STR = "songpan";
    // 应用包名
    public static final String APP_PAKAGE_NAME = "com.smart.songpan";
    // 程序缓存目录
    public final static String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;
    // image缓存
    public final static String IMAGELOADER_CACHE_PATH = APP_CACHE_PATH + "/image_cache";
    // src目录路径
    public final static String SRC_PATH = APP_CACHE_PATH + "/src";
    // vlc目录路径
    public final static String VLC_PATH = APP_CACHE_PATH + "/vlc";
    // 缓存大小
    public static final String NO_CACHE_SIZE = "0.0M";
    /*************************
     * 收藏
     ****************/
    public final static String COLLEC = APP_CACHE_PATH + "/collec";
    /**
     * Each collection subfolder is COLLEC plus one segment, so video favourites sit at the storage
     * root, then /songpan/collec/video; moving COLLEC moves all four together.
     */
    public final static String COLLEC_VIDEO_PATH = COLLEC + "/video";
    public final static String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";
    public final static String COLLEC_NEWS_PATH = COLLEC + "/news";
    public final static String COLLEC_COL_PATH = COLLEC + "/cols";
    /*************************
     * 发送广播
     ****************/
    // 用户登录 广播
    public static final String BC_USER_LOGIN_OK = "com.smatrt.songpan.bc.user_login";
    // 微信登录 广播
    public static final String BC_WEIXING_LOGIN = "com.smatrt.songpan.bc.wiexin_login";
    // 用户取消登录 广播
    public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.songpan.bc.user_cancel";
    // 修改用户头像 广播
    public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.songpan.bc.user_headimg_change";
    // 修改用户名称 广播
    public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.songpan.bc.user_nickname_change";
    // Fragment 改变 广播
    public static final String BC_FRAGMENT_CHANGE = "com.smatrt.songpan.bc.fragment_change";
    // back按键 广播
    public static final String BC_ON_BACK_PRESSED = "com.smatrt.songpan.bc.on_back_pressed";

    // ! 首次安装 或者 版本更新
    public static final String IS_FIRST_OPEN = "isfirstopen";
    // !最后一次打开应用
    public static final String LAST_OPEN_TIME = "last_open_time";
    // !最后一次加载订阅/取缓存 时间
    public static final String LAST_COL_TIME = "last_open_time";

    // 发送广播的action：Fragment将要改变
    public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
    // 播放器进行全屏
    public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.songpan.bc.player_full_screen";
    // 播放器退出全屏
    public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.songpan.bc.player_exit_full_screen";
    // 直播 节目单切换 BroadCast
    public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.songpan.bc.live_program_change";
    // 刷新当前正在播放的节目
    public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.songpan.bc.refresh_curplay_program";
    // 刷新直播节目单日期
    public static final String BC_REFRSH_LIVE_DATE = "com.smart.songpan.bc.refresh_live_date";
    // 节目切换 广播
    public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.songpan.bc.bro_program_change";

    // 首页直播按钮打开
    public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.songpan.bc.homepage_turn_on";
    // 首页点播按钮打开
    public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.songpan.bc.homepage_turn_on_vod";
    // 首页新闻按钮打开
    public static final String BC_NEWS_TURN_ON = "com.smatrt.songpan.bc.news_turn_on";

    /**
     * Holds a fragment-type value spelled differently from its name; callers must refer to this
     * constant rather than retype the string.
     */
    public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";

    // 广播，传递类型
    public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";

    /** 发送广播延时 */
    public static final long SEND_DELAY = 500;

    /** 广播 传递参数 */
    public static final String SEND_INT = "send_int";
    /**
     * Extra keys are grouped by the type of value they carry; each string is distinct, so one
     * intent can carry several of them at once without one overwriting another.
     */
    public static final String SEND_INT_STRING = "send_int_string";
    public static final String SEND_STRINGS = "send_strings";
    public static final String SEND_TITLE = "send_title";
    public static final String SEND_STRING = "send_string";
    public static final String SEND_FLOAT = "send_float";
    public static final String SEND_BOOLEAN = "send_boolean";
    public static final String SEND_OBJECT = "send_object";

    // username
    public static final String POST_USERNAME = "username";
    /**
     * Field names in this group are the exact parameter names the requests use, so changing a
     * value changes what is sent, not only a local label.
     */
    public static final String POST_PASSWORD = "pwd";
    public static final String POST_CONTENT = "content";
    public static final String POST_TOKEN = "apitoken";
    public static final String POST_EMAIL = "email";
    public static final String POST_UID_S = "uid_s";
    public static final String POST_USERNAME_S = "username_s";
    public static final String POST_TRUENAME = "truename";
    public static final String POST_SEX = "sex";
    public static final String POST_QUOT = "quoteid";
    public static final String POST_REFERCE = "question";
    public static final String POST_ICON = "icon";


    /** sharedpreference key */
    // 是否硬解码
    public final static String SAVE_HARD_DECODING = "hard_decoding";
    // 是否播放网络视频
    public final static String SAVE_PLAY_NETWORK = "play_network";
    // 是否自动播放
    public final static String SAVE_AUTO_PLAY = "auto_play";
    // 新闻页 size是否更新
    public final static String SAVE_NEWS_SIZE = "news_size";
    // 用户名
    public final static String SAVE_USERNAME = "username";
    /**
     * The _NEW keys are separate preference entries from the plain ones above, so writing one
     * never updates the other.
     */
    public final static String SAVE_USERNAME_NEW = "username_new";
    // 密碼
    public final static String SAVE_PASSWORD = "password";
    /**
     * Same pairing as the username keys: "password" and "password_new" are stored and read
     * independently.
     */
    public final static String SAVE_PASSWORD_NEW = "password_new";
    // 搜索历史记录
    public final static String SAVE_SEARCH0 = "search0";
    /**
     * Search history has exactly four slots, keyed search0 to search3; keeping more entries needs
     * more keys here.
     */
    public final static String SAVE_SEARCH1 = "search1";
    /**
     * Slot index goes up by one per key, matching the numeric suffix.
     */
    public final static String SAVE_SEARCH2 = "search2";
    /**
     * Highest slot index shown; nothing here enforces ordering between slots.
     */
    public final static String SAVE_SEARCH3 = "search3";
    // 生活搜索历史记录
    public final static String SAVE_LIFE_SEARCH0 = "lifesearch0";
    /**
     * Life-search history mirrors the general search slots but uses a "lifesearch" prefix, so the
     * two histories never share entries.
     */
    public final static String SAVE_LIFE_SEARCH1 = "lifesearch1";
    public final static String SAVE_LIFE_SEARCH2 = "lifesearch2";
    /**
     * Fourth and last life-search slot, matching SAVE_SEARCH3.
     */
    public final static String SAVE_LIFE_SEARCH3 = "lifesearch3";
    // 当前版本号
    public final static String SAVE_VERSION_CODE = "version_code";
    /**
     * These four keys hold separate stored strings and share no prefix with the search or login
     * keys.
     */
    public final static String SAVE_URL_SHARE = "share";
    public final static String SAVE_URL_RMTLIST = "rmtlist";
    public final static String SAVE_URL_RMTUPLOAD = "rmtupload";
    public final static String SAVE_URL_UPLOAD = "upload";

    /** other key */
    public final static String REMEMBER_PASSWORD = "remember_password";

    /** username or password max min */
    public final static int USERNAME_MIN_LENGTH = 2;
    /**
     * Each field has a min and max pair where min is below max: username 2 to 11, nickname 2 to
     * 10, password 6 to 16.
     */
    public final static int USERNAME_MAX_LENGTH = 11;
    public final static int NICKNAME_MIN_LENGTH = 2;
    public final static int NICKNAME_MAX_LENGTH = 10;
    public final static int PASSWORD_MIN_LENGTH = 6;
    /**
     * Password bounds are the widest range of the three, 6 to 16.
     */
    public final static int PASSWORD_MAX_LENGTH = 16;

    /**
     * Load modes are 0, 1 and 2; the values only need to differ so a caller can tell an initial
     * load, a refresh and a load-more apart.
     */
    public final static int LOAD_DATA_TYPE_INIT = 0;
    public final static int LOAD_DATA_TYPE_REFRESH = 1;
    /**
     * Highest load mode; a new mode needs a value not already used by the three.
     */
    public final static int LOAD_DATA_TYPE_MORE = 2;

    /** comment min */
    public final static int COMMENT_MIN_LENGTH = 2;
    /** 评论 */
    public final static String FRAGMENT_COMMENT = "fragment_comment";
    /** intent */
    public final static int BDMAP_RESULT = 2;

    /***************************
     * handler
     *******************/
    public static final int MSG_FINISH = 111;
    // 开始进行初始化资源
    public static final int MSG_INIT = 101;
    /**
     * Handler codes 101 to 111 are all distinct, so one Handler can switch on any of them without
     * two messages colliding; MSG_FINISH takes 111, above the others.
     */
    public static final int MSG_REFRESH = 102;
    public static final int MSG_MORE = 103;
    public static final int MSG_ERROR = 104;
    public static final int MSG_PLAYER_UPDATE_IFO = 105;
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
    public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
    public static final int MSG_PLAYER_FIRST_LOAD = 108;
    public static final int MSG_TIME = 109;
    /**
     * Last code in the sequence; 110 follows MSG_TIME's 109, and 111 is already taken by
     * MSG_FINISH.
     */
    public static final int MSG_TIME_OK = 110;

    /*****************************
     * form type
     ****************************************************/
    public static final String SID = "sid";
    /**
     * Short keys in this group are bare field names, reused as extra or form keys depending on
     * where they are read.
     */
    public static final String LMID = "lmid";
    public static final String UID = "uid";
    public static final String ID = "id";
    public static final String DATA = "data";
    // 新闻 type
    public static final String TYPE_NEWS = "type_news";
    // 视频 type
    public static final String TYPE_VIDEO = "type_video";
    // 图片 type
    public static final String TYPE_PICTRUE = "type_picture";
    // 订阅 type
    public static final String TYPE_COLS = "type_cols";
    // 1 点播
    public static final int TYPE_VOD = 1;
    // 2 政务
    public static final int TYPE_GOV = 2;
    // 协议
    public static final String PROTOCOL = "protocol";
    // 是否是灰度
    public static final String IS_GRAY = "isgray";


    /** Where the older version kept the start pictures. */
    public final static String START_PATH = APP_CACHE_PATH + "/start_img";
}

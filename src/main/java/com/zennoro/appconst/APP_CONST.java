/*
 * Holds the app's shared constants and its process-wide state as static members of one class.
 * These include user-facing Chinese messages, keys for intents, preferences and request
 * parameters, numeric codes and limits, and score band rules written as JSON text. Final members
 * cannot change, but the many non-final ones, such as the login token, user id and unread counts,
 * act as global variables that any code can read and reassign. Class initialization runs the field
 * initializers and the static block in source order, and the block loads three identity values
 * from a classpath properties file.
 */
package com.zennoro.appconst;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The class has only static members, so it is used without creating instances. Final String and
 * int members set from literals are compile-time constants that the compiler copies into every
 * class that reads them, so changing one of their values means rebuilding those classes as well.
 */
public class APP_CONST {
    
	/** 版本更新 */
	public static final String HAVE_NEW_VER = "有新版本";
	public static final String VERSION_CUE = "有重大更新，请更新最新版本，\n体验更好功能！";
	public static final String VERSION_MUST_UPDATE = "请您更新至最新版本";
	
	/**
	 * Unlike its final neighbours, this is not a compile-time constant, so readers see any value
	 * assigned to it at runtime.
	 */
	public static String PACKAGE = "com.zennoro";
	public static final String VERSION = "version";
	public static final String VERSION_CHI = "版本: ";
	public static final String VERSION_SIZE = "安装文件大小: ";
	public static final String VERSION_TIP = "爱驾驶 V";
	public static final String DOWNLOAD_INTERRUPT = "您取消了版本更新";
	public static final String UPDATE_VERSION_FAILED = "版本更新失败";
	public static final String LOG_NATIVE_VERSION_ERROR = "本地版本号错误";
	public static final String VERSION_UPDATE_PACKAGE = "Zennoro.apk";
	/**
	 * The standard MIME type for an Android package archive, used together with
	 * VERSION_UPDATE_PACKAGE as the name of the downloaded installer file.
	 */
	public static final String VERSION_UPDATE_APPLICATION = "application/vnd.android.package-archive";
	/**
	 * Starts and ends with a slash so it can sit between a storage root and a file name without
	 * another separator.
	 */
	public static final String VERSION_UPDATE_PATH = "/updateApkFile/";
	public static String SD_EMPTY = "没有SD卡，无法下载";
	public static final String VERSION_UPDATE = "版本更新中，请稍候...";
	/** 版本更新 */
	
	/** 判断是否退出应用 */
	public static boolean EXIT_STATUS = true;
	/** 判断是否退出应用*/
	
	/** intent使用的key */
	public static final String SEARCH_KEY = "keyword";
	public static final String UPDATE_FLAG = "update_flag";
	/**
	 * Holds "id", the same value as SDK_ID_PARAM and REPLY_ID, so two of these keys written into
	 * one map or intent land on the same entry and the later write wins.
	 */
	public static final String FRIEND_ID = "id";
	/** intent使用的key */
	
	/** 弹出对话框显示的内容 */
	public static final String DIALOG_COMMIT = "确定";    
	public static final String DIALOG_CANCEL = "取消";    
	public static final String DIALOG_ADD = "添加";       
	public static final String EXIT_CONFIRM = "确定要退出吗?";
	public static final String UNREGIST_CONFIRM = "确定要退出当前账号吗?";
	public static final String TIME_BEFORE_SECONDS = "秒前"; 
	public static final String TIME_BEFORE_MINUS = "分钟前";
	public static final String TIME_BEFORE_HEAR = "小时前";  
	public static final String TIME_BEFORE_DAY = "天前";    
	/** 弹出对话框显示的内容 */
			
	public static final String INTENT_SEARCH_KEY = "searchKey";
	/**
	 * Plain strings used as action names for broadcast intents, so a sender and its receiver must
	 * use exactly the same text.
	 */
	public static final String ACTION_SENSTEERPUSH = "ZennoroPushReceiver";
	public static final String ACTION_AUTOMODE = "AutoModeOperation";
	public static final String PREFERENCE_AUTOMODE = "automode";
	public static final String PREFERENCE_AUTOMODECOUNT = "autocount";
	public static final String PREFERENCE_CUSTOMID = "customid";
	public static final String PREFERENCE_TOKEN = "token";
	public static final String PREFERENCE_USERID = "userid";
	public static final String PREFERENCE_PASSWORD = "password";
	public static final String PREFERENCE_USERNAME = "username";
	public static final String VEHICLE_DETECTION_ACTIVITY = "CarConditionCheckActivity";
	public static final String RUNNING_ACTIVITY = "RunningActivity";
	
	public static final String PHONE_NAME_WRONG = "请输入正确的手机号";
	public static final String PHONE_NAME_INPUT = "请输入电话"; 
	public static final String OPEN_GPS = "请您在室外环境下打开GPS服务";
	public static final String OUT_RUNNING_DIALOG = "确定结束行程吗?";
	public static final String SHARE_TYPE = "type";
	public static final String SDK_USER_ID_PARAM = "userId";
	public static final String SDK_ACCOUNT_PARAM = "account";
	public static final String SDK_NICK_PARAM = "nickName";
	public static final String SDK_TOKEN_PARAM = "token";
	public static final String SDK_VEHICLE_MODEL_ID_PARAM = "vehiclemodelid";
	public static final String SDK_VEHICLE_MODEL_PARAM = "vehiclemodel";
	public static final String SDK_SEX_PARAM = "sex";
	public static final String SDK_DRIVE_AGE_PARAM = "driveage";
	public static final String SDK_AVATAR_PARAM = "avatar";
	public static final String SDK_ID_PARAM = "id";
	public static final String SDK_PHONE_PARAM = "phone";
	public static final String SDK_PASSWORD_PARAM = "pw";
	public static final String SDK_VEHICLE_LOGO_PARAM = "vehicleLogo";
	public static final String SDK_VEHICLE_OIL_PARAM = "oilstyle";
	public static final String SDK_VEHICLE_BRAND_PARAM = "brand";
	public static final String SDK_VEHICLE_LINE_PARAM = "line";
	public static final String SDK_VEHICLE_ID_PARAM = "vehicletypeinfoid";
	/** 驾龄 */
	public static final String DIRVE_AGE_0 = "1年以下";
	public static final String DIRVE_AGE_1 = "1-3年";
	public static final String DIRVE_AGE_2 = "3-5年";
	public static final String DIRVE_AGE_3 = "5-10年";
	public static final String DIRVE_AGE_4 = "10年以上";
	public static final String FORMAT_DATE_YYYYMMDD = "yyyy-MM-dd";
	public static final String START_DATE = "startdate";
	public static final String DAYS = "days";
	public static final String HOME_DIALOG_COUNT = "home_dialog_count";
	/**
	 * The three background type codes 0, 1 and 2 are distinct, so a single stored int is enough to
	 * tell which one was chosen.
	 */
	public static final int HOMEBG_LOCALTYPE = 1;//本地类型
	public static final int HOMEBG_CUSTOMIZETYPE = 2;//自定义类型
	public static final int HOMEBG_DEFAULT = 0;//默认类型
	public static final String DEFAULT_VEHICLE_LOGO= "logo_default";
	public static final String DEFAULT_LOGO = "defaultlogo";
	public static final String DRAWABLE_PATH = "drawable";
	/**
	 * A JSON array of score bands, each mapping a min–max range to a rating from 1 to 5. For
	 * example, a score of 60 falls in the 50–75 band and rates 3. Adjacent bands share their end
	 * points, so 30 closes the first band and opens the second, and the reader's comparison
	 * decides which band an exact boundary score belongs to. A min of -1 lets a score of 0 fall
	 * into the first band.
	 */
	public final static  String SafeRule = 
		"[{\"min\":-1,\"max\":30,\"value\":1},"+"{\"min\":30,\"max\":50,\"value\":2},"
		+ "{\"min\":50,\"max\":75,\"value\":3}," + "{\"min\":75,\"max\":90,\"value\":4},"
		+ "{\"min\":90,\"max\":100,\"value\":5}]";
	/**
	 * Uses the same five-band layout as SafeRule but with narrower middle bands, so 45 rates 3
	 * here while it would rate 2 under SafeRule.
	 */
	public final static  String PredictRule = 
		"[{\"min\":-1,\"max\":30,\"value\":1},"+"{\"min\":30,\"max\":40,\"value\":2},"
		+ "{\"min\":40,\"max\":50,\"value\":3}," + "{\"min\":50,\"max\":60,\"value\":4},"
		+ "{\"min\":60,\"max\":100,\"value\":5}]";
	/**
	 * Rates every score below 50 as 1, so the scale starts higher than in the other two score
	 * rules.
	 */
	public final static  String SmoothnessRule = 
		"[{\"min\":-1,\"max\":50,\"value\":1},"+"{\"min\":50,\"max\":60,\"value\":2},"
		+ "{\"min\":60,\"max\":70,\"value\":3}," + "{\"min\":70,\"max\":80,\"value\":4},"
		+ "{\"min\":80,\"max\":100,\"value\":5}]";
	/**
	 * Has only three bands, with an upper limit of 400 instead of 100, so its values are not on
	 * the 0–100 score scale that the other rules use.
	 */
	public final static  String SpeedMapRule = 
		"[{\"min\":-1,\"max\":50,\"value\":1},"+"{\"min\":50,\"max\":80,\"value\":2},"
		+ "{\"min\":80,\"max\":400,\"value\":3}]";
	/**
	 * Medal codes start at 1, so a value of 0 matches no medal here.
	 */
	public static final int MEDAL_FIVESTAR = 1;//五星
	public static final int MEDAL_SAFTY = 2;//安全
	public static final int MEDAL_SMOOTH = 3;//平稳
	public static final int MEDAL_PRESENTENCE = 4;//预判性
	public static final String HOME_USE_COUNT = "home_use_count";
	
	public static final String WXAPP_ID = "YOUR_WX_APP_ID";
	
	/**
	 * The four challenge status codes 0 to 3 are all distinct, so one int can hold either a role
	 * or an acceptance state without a clash.
	 */
	public static final int CHALLENGE_INVITE = 2;                      //为挑战的发起人
	public static final int NO_CHALLENGE_INVITE = 3;                   //被挑战的人  
	public static final int HASINVITE = 1;                            //已经接受挑战
	public static final int NOINVITE = 0;                             //还没有接受挑战    
	
	public static String EMAIL_FAILURE = "请检查邮箱是否正确";
	public static String PASSWORD_EMPTY = "请输入密码";
	public static String NICK_EMPTY = "请输入昵称";
	public static String EMAIL_TOO_LONG_ERROR = "邮箱过长，请重新输入";
	public static String NICK_TOO_LONG_ERROR = "昵称过长，请重新输入";
	public static String PASSWORD_FORMAT_ERROR = "请输入6-20位数字、字母组合密码";
	public static final String NICK_NAME_INPUT_ERROR = "请确认昵称格式正确";
	public static final String NICK_NAME_INPUT = "请输入昵称";
			
	/** 密码修改 */
	public static String PASSWORD_FAILURE_NAME = "您输入的邮箱不存在";
	public static final String PASSWORD_OLD_ERROR = "请您确认旧密码正确";
	public static final String PASSWORD_NEW_OLD_ERROR = "请您更换不同于旧密码的新密码";
	public static final String INPUT_CONFIRM_PASSWORD = "请输入确认密码";
	public static String PASSWORD_REPEAT_ERROR = "请保持两次的新密码一致";
	public static final String INPUT_CURRENT_PASSWORD = "请输入当前密码";
	public static final String INPUT_NEW_PASSWORD = "请输入新的密码";
	/** 密码修改 */
			
	/** share */
	public static final String HISTORY_COUNT = "historyCount";
	public static final String WX_SHAREERROR = "分享没成功，再试一次";
	public static final String WX_SHAREFAILURE = "分享没成功，再试一次";
	public static final String WX_SHARECANCEL = "取消";
	public static final String WX_SHARESUCCESS = "分享成功";
	public static final String WX_APPUNINSTALL = "未安装微信";
	public static final String WX_PACKAGE_NAME = "com.tencent.mm";
	/** chat */
	
	public static final String DELETE_MSG_FAILURE = "删除消息失败";
	public static final String DELETE_MSG_SUCCESS = "删除消息成功";
	public static final String NOTFRIEND_MSG_ERROR = "我们尚未成为好友，请先发送好友请求，成为好友后才能聊天";
	public static final String DATA_SYNCHRO_FAILD = "数据同步正在进行中,\n请耐心等待...";
	public static final String REMIND_DATA_SYNCHRO = "数据同步中…";
	public static final int TIMES_NUMBER_DATA_SYNCHRO = 2;
	
	/**
	 * Same text as PREFERENCE_CUSTOMID, so both names refer to the same preference or parameter
	 * key.
	 */
	public static final String CUSTOM_ID = "customid";
	public static final String TYPE = "type";
	public static final String URL = "url";
	public static final String TEXT = "text";
	public static final String TRIP_ID = "tripid";
	/**
	 * Server status codes kept as strings, so responses must be compared with equals and not with
	 * int arithmetic.
	 */
	public static final String CODE200 = "200";
	public static final String ERROR400 = "400";
	public static final String ERROR500 = "500";
	public static final String UI_DATE = "ui_date";
	public static final String UI_DISTANCE = "ui_distance";
	public static final String UI_INFO = "ui_info";
	public static final String UI_IS_EFFECTIVE = "ui_is_effective";
	public static final String UI_LAT = "ui_lat";
	public static final String UI_LON = "ui_lon";
	public static final String UI_SPEED = "ui_speed";
	public static final String UI_TIME = "ui_time";
	
	public static final String DELETE_SUCCESS = "删除好友成功！";
	public static final String DELETE_ID = "friendid";
	public static final String PAGE_SIZE = "pageSize";
	public static final String PAGENO = "pageNo";
	public static final String TRIP_STEP = "step";
	/**
	 * Same value as PAGENO, and FRIEND_PAGESIZE matches PAGE_SIZE, so friend paging sends the same
	 * parameter names as other paging.
	 */
	public static final String FRIEND_PAGENO = "pageNo";
	public static final String FRIEND_PAGESIZE = "pageSize";
	public static final String COUNT = "count";                              //记录总数
	public static final String DESCRIPTION = "description";                  //描述        
	public static final String DIRECTION = "direction";                      //方向 
	public static final String SIZE = "size";
	public static final String JUDGEMENT = "预判性";
	public static final String SAFETY = "安全";
	public static final String ADD_SELF_FRIENDS = "不能添加自己为好友";
	public static final String NOT_FRIENDS = "您没有权限查看其驾驶信息";
	public static final String REPEAT_LOGIN = "该用户已经在其它手机登录";
	public static final String REQUEST_FAILURE = "网络不给力，请稍后重试";
	public static final String DELETE_FAILURE = "删网络不给力，请稍后重试！";
	public static final String FRIENDS_FAILURE = "网络不给力，请稍后重试";        //邀请好友列表请求失败
	public static String TRIP_SERVER_FAILURE = "网络不给力，请稍后重试";
	public static String TRIP_FAILURE = "网络不给力，请稍后重试";  
	public static final String TRIP_TRACK_FAILURE = "网络不给力，请稍后重试";
	public static final String SEARCH_FAILURE = "请您确认关键字是否正确";     //搜索好友结果失败
	public static final String SEARCH_NAME_EMPTY = "请输入好友的账号或昵称";
	public static final String SEARCH_NONE = "无检索结果,请更换关键字试试";
	public static final String REFUSE_SUCCESS = "拒绝完成";
	public static final String REPLY_ADD_SUCCESS = "添加成功";        //添加好友回复成功
	
	/** 一键反馈 */
	public static final String FEEDBACK_NOWORD = "您尚未输入任何反馈文字";
	public static final String FEEDBACK_TOO_LONG = "您的建议过长";
	public static final String FEEDBACK_SUCCESS = "反馈成功";
	public static final String FEEDBACK_FAILED = "反馈失败";
	/** 一键反馈 */
	
	/** 挑战代码包含信息 */
	public static final String CHALLEGE_DISTANCE = "distance";     //距离
	public static final String CHALLEGE_STARTTIME = "starttime";   //开始时间
	public static final String CHALLEGE_ENDTIME = "endtime";       //结束时间
	public static final String CHALLEGE_NAME = "name";             //挑战名称
	public static final String CHALLEGE_FRIENDS = "friends";       //好友列表
	public static final String CHALLEGE_TYPE = "type";             //挑战类型
	
	/**
	 * Kept as a string so it can go straight into request parameters. The page size of 20 is only
	 * written here.
	 */
	public static final String RECORD_LIST_SIZE = "20";            //记录列表每页20条
	
	public static final String CHALLEGE_START_FAILURE = "网络不给力，请稍后重试";  //网络请求失败 
	public static final String CHALLEGE_SUCCESS = "发起挑战成功";        //网络请求成功
	public static final String CHALLEGE_TIME_OUT = "该挑战已结束,不能加入";
	public static final String CHALLEGE_NOFRIENDS = "您还没有好友，先去添加一些好友吧 ";
	public static final int CHALLEGE_MIN_STARTTIME = 0;           //发起时间为0不加入时间项，为1加入开始时间    
	/**
	 * The limits form inclusive-looking ranges: distance 1 to 5000 with a default of 20 inside
	 * that range, duration 1 to 99 days, and 1 to 99 selected friends.
	 */
	public static final int CHALLEGE_MIN_DISTANCE = 1;             //挑战最短距离为1
	public static final int CHALLEGE_MAX_DISTANCE = 5000;          //挑战最大距离为5000
	public static final int CHALLEGE_DEFAULT_DISTANCE = 20;          //挑战默认距离为20
	public static final int CHALLEGE_MIN_DATE = 1;                 //挑战最短时间为1天
	public static final int CHALLEGE_MAX_DATE = 99;                //挑战最大时间为99天
	public static final int CHALLEGE_MIN_FRIENDSNUM = 1;           //挑战好友选择最小人数为1
	public static final int CHALLEGE_MAX_FRIENDSNUM = 99;          //挑战好友选择最大人数为99
	/**
	 * Starts empty and is not final, so it is meant to be overwritten at runtime with the time of
	 * the latest vehicle status query.
	 */
	public static String VEHICLE_DETECTION_TIMESTAMP = "";  //车辆状态查询时间戳
	public static final String LAST_INVITE_TIME = "timestamp";     //最后一次加载邀请时间
	/**
	 * Friend type codes run from 1 to 4 in reverse order of declaration, so the order in which
	 * they appear in the source carries no meaning.
	 */
	public static final int FRIEND_TYPE_END = 4;
	public static final int FRIEND_TYPE_START= 3;
	public static final int FRIEND_TYPE_MISS = 2;
	public static final int FRIEND_TYPE_WX = 1;
	
	public static final String REPLY_ID = "id";
	public static final String REPLY_INVITEID = "friendid";
	public static final String REPLY_RESULT = "inviteResult";
	public static final String REPLY_REFUSE_REASON = "refuseReason";//拒绝原因
	
	public static final String INVITE_ID = "inviteeid";
	public static final String INVITE_LIST_TYPE = "type";
	/**
	 * Invite list types are sent as the text "1" to "5", not as ints, and go under the "type" key
	 * given by INVITE_LIST_TYPE.
	 */
	public static final String INVITE_LIST_TYPE_1 = "1";
	public static final String INVITE_LIST_TYPE_2 = "2";
	public static final String INVITE_LIST_TYPE_3 = "3";
	public static final String INVITE_LIST_TYPE_4 = "4";
	public static final String INVITE_LIST_TYPE_5 = "5";
	public static final int MAX_SEARCH_RESULT = 100;               //好友最大搜索结果数
    public static final String DBA_CACHE_PATH = "/dba/cache/";
    public static boolean DBA_IS_CAN_CACHE = true ;
    public static String DBA_CACHE_FILE_NAME = "cache.txt";
    /**
     * Built once during class initialization, giving "/dba/cache/cache.txt". Because
     * DBA_CACHE_FILE_NAME is not final, assigning a new name later does not change this path
     * unless it is rebuilt.
     */
    public static String DBA_CURRENT_CACHE_FILE = DBA_CACHE_PATH + DBA_CACHE_FILE_NAME;
    /**
     * From here the empty strings are session state filled in at runtime. Until that happens,
     * readers get "" and not null.
     */
    public static String DBA_SDCARD_PATH = "";
    public static String IMEI = "";
    public static String DTCS_VERSION = "";
    /**
     * A boxed Integer starting at 0. Each increment replaces the object rather than changing it in
     * place, and comparing two values with == checks object identity, not the number.
     */
    public static Integer SEQUENCE = 0;
    /**
     * Empty until set. The codes below, "0", "1" and "2", are the values it can compare against.
     */
    public static String COLLECT_DATA_CONTROL = "";
    public static String COLLECT_DATA_ALL = "0";
    public static String COLLECT_DATA_OBD = "1";
    public static String COLLECT_DATA_GPS = "2";
    public static String TOKEN = "";
    public static String LOGIN_ACCOUNT_NAME = "";
    public static String LOGIN_PASSWORD = "";
    public static String LOGIN_USER_ID = "";
    public static boolean vehicleDetectionIsRun = true;
	/** 挑战代码包含信息 */

    /*登录*/
    public static String LOGIN_SUCCESS = "登录成功";
    public static String LOGIN_FAILURE = "登录失败，请重新登录";
    public static String LOGIN_FAILURE_NAME = "邮箱不存在，请重新尝试";
    public static String LOGIN_FAILURE_PASSWD = "密码错误，请重新尝试";
    public static String LOGIN_SERVER_FAILURE = "服务器内部异常";
    /*注册*/
    public static String REGIST_SUCCESS = "注册成功";
    public static String REGIST_FAILURE = "网络不给力，请稍后重试";
    public static String REGIST_FAILURE_NAME_PASSWD = "该邮箱已存在";
    public static String REGIST_FAILURE_NAME_PARAM = "参数错误，请重新尝试";
    
    /*设置车型*/
    public static String CAR_TYPE_SET_SUCCESS = "设置车型成功";
    public static String CAR_TYPE_SET_FAILURE = "网络不给力，请稍后重试"; 
    
    /*修改用户信息*/
    public static String USER_INFO_SET_SUCCESS = "修改用户信息成功";
    public static String USER_INFO_SET_FAILURE = "网络不给力，请稍后重试";
    public static String USER_INFO_SEX_EMPTY_FAILURE = "请选择您的性别";
    public static String USER_INFO_DRIVER_AGE_EMPTY_FAILURE = "请选择您的驾龄";
    
    /*行程路线宽度*/
    public static int MAP_ROUTE_WIDTH = 7;
    
    /*地图*/
    public static String MAP_GET_FAILURE = "未能连接地图，请稍后重试";
    
    /*网络*/
    public static String NETWORK_FAILURE = "网络不给力，请稍后重试";
    
    //用户注册
    public static String NAME_EMPTY = "请输入邮箱";
    public static String REPASSWORD_EMPTY = "请输入确认密码";

    //车辆搜索
    public static String SEARCH_CAR_TYPE_EMPTY = "请输入搜索车型";
    
    /*油价*/
    public static String OIL_92 = "92#";
    public static String OIL_93 = "93#";
    public static String OIL_95 = "95#";
    public static String OIL_97 = "97#";
    public static String OIL_0 = "0#";
	
    //油量
    public static int LowFuellevel = 1;
    public static int MidFuellevel = 2;
    public static int HighFuellevel = 3;
    
    //menu项目描述
    public static String MENU_DRIVE = "主页";
    public static String MENU_REPORT = "行程";
    public static String MENU_LABORATORY = "朋友";
    public static String MENU_SETTING = "挑战";
    public static String MENU_ACHIEVE = "成就";
    public static String MENU_MESSAGE = "消息";
    public static String MENU_6 = "设置";
    
    //GPS可用
    public static boolean IS_GPS_EFFECTIVE = false;
	static {
		try {
			Properties p = new Properties();
			// The leading slash makes the lookup start at the classpath root rather than in this
			// class's package.
			InputStream in = APP_CONST.class.getResourceAsStream("/system.properties");
			try {
				// Closing the stream in finally releases it even when load throws.
				p.load(in);
			} finally {
				in.close();
			}
			// getProperty returns null for a key that is missing from the file, so these finals
			// can end up null without any error.
			SystemId = p.getProperty("SystemId");
			SystemName = p.getProperty("SystemName");
			appStoreName = p.getProperty("appStoreName");
		} catch (IOException e) {
			// Turns the checked exception into an unchecked one. Thrown from a static initializer,
			// it surfaces as ExceptionInInitializerError, and later uses of the class in the same
			// process fail with NoClassDefFoundError.
			throw new RuntimeException(e);
		}
	}
	/**
	 * Blank finals that get their value only in the static block above. Assigning them by simple
	 * name before their declaration is allowed because the block only writes them and never reads
	 * them.
	 */
	public static final String SystemId;
	public static final String SystemName;
	public static final String appStoreName;
	
	/**
	 * Starts false, and like the counters below it is shared mutable state that any class can read
	 * or reset.
	 */
	public static boolean IS_NEED_INIT =  false ;
	/** 好友邀请个数 */
	public static int FRIENDS_INVITE_NUM = 0;
	/** 未读消息的个数 */
	public static int CHAT_MSG_NUM = 0;
	
	public static final String CAR_TYPE = "cartype";
	
	public static boolean IS_ENCRYPTION = true ;
	public static String SECRET_KEY = "YOUR_SECRET_KEY";
	
	/** 自定义字体 */
	public static String FONT_UNIVERS_LT_57 = "fonts/Univers LT 57 Condensed.ttf";
	public static String FONT_ADELE_LIGHT_WEBFONT = "fonts/adele-light-webfont.ttf";
	public static String FONT_UNIVERS_LT_59 = "fonts/Univers LT 59 Ultra Condensed.ttf";
	/** 自定义字体 */
	/** 未处理的挑战邀请数 */
	public static int CHALLENGE_INVITE_NUM = 0;
	/**
	 * A compile-time constant like the other final strings, so changing it means rebuilding the
	 * classes that read it.
	 */
	public static final String MSG_OK = "操作成功";
}

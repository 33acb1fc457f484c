/*
 * Holds server paths as string constants and, at class load, reads the server address, port and
 * two timeouts from the classpath resource /network.properties. A failure reading that file or
 * parsing a timeout aborts class initialization. The first read of a field set in the static block
 * then fails instead of running with default values. Plain string literals are compile-time
 * constants, so reading them does not trigger that loading.
 */
package com.zennoro.appconst;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HTTP_CONST {
	
	
	public static final String SDK_CUSTOM_ID = "YOUR_SDK_CUSTOM_ID";
	/**
	 * These paths begin with a slash because ApiRequest puts the path directly after host and
	 * port.
	 */
	public static final String SDK_DELETE_FRIEND_CMD = "/sensteerappserver/friend/delete";
	public static final String SDK_CREATE_CHALLEGE_CMD= "/sensteerappserver/challenge/create";
	public static final String SDK_INVITE_FRIEND_CMD= "/sensteerappserver/friend/invite";
	
	public static final String SDK_INVITE_LIST_CMD= "/sensteerappserver/friend/invite_list";
	public static final String SDK_INVITE_REPLY_CMD= "/sensteerappserver/friend/reply";
	public static final String SDK_VERSION_LATEST_CMD= "/sensteerappserver/version/latest";
	
	public static final String SDK_USER_FEEDBACK_CMD= "/sensteerappserver/user/feedback";
	public static final String SDK_TRIP_APPRAISE_CMD= "/sensteerappserver/trip/appraise";
	public static final String SDK_CHAT_RECEIPT= "/sensteerappserver/chat/receipt";
	public static final String SDK_SEARCH_FRIENDS_CMD = "/sensteerappserver/friend/search";
	public static final String SDK_FRIEND_LIST_CMD = "/sensteerappserver/friend/list";
	public static final String SDK_TRIP_DAYS_CMD = "/sensteerappserver/trip/days";
	public static final String SDK_TRIP_LIST_CMD = "/sensteerappserver/trip/list";
	public static final String SDK_TRIP_TRACK_CMD = "/sensteerappserver/trip/track_rawdata";
	public static final String SDK_SENDMSG_CMD = "/sensteerappserver/chat/send";
	public static final String SDK_FRIEND_RANKING_CMD = "/sensteerappserver/friend/ranking";
	public static final String SDK_FRIEND_ISRELATION_CMD = "/sensteerappserver/friend/is_friend_relation";
	public static final String SDK_SERACH_STYLESIMILAR_CMD = "/sensteerappserver/friend_recommend/driving_style_similar";
	public static final String SDK_MODIFY_INFO_CMD = "/sensteerappserver/user/modify";
	public static final String SDK_PUSHINFO_CMD = "/sensteerappserver/cloudpush/pull";
	public static final String SDK_BAD_BEHAVIOR_CMD = "/sensteerappserver/trip/badbehavior";
	public static final String SDK_CACHE_FINISHED_CMD = "/sensteerappserver/trip/cache_finished";
	public static final String SDK_SHAREMARK_CMD = "/sensteerappserver/trip/share_mark";
	public static final String SDK_GET_INFO_CMD = "/sensteerappserver/user/info";
	public static final String SDK_REGISTER_CMD = "/sensteerappserver/oauth/register";
	
	public static final String SDK_VEHICLE_CMD = "/sensteerappserver/vehicle/line_model";
	public static final String SDK_VEHICLE_LINE_CMD = "/sensteerappserver/vehicle/line";
	public static final String SDK_VEHICLE_MODEL_CMD = "/sensteerappserver/vehicle/model";
	
	public static final String SDK_VEHICLE_USER_BIND_CMD = "/sensteerappserver/vehicle/bind";
	public static final String SDK_GET_VEHICLE_INFO_CMD = "/sensteerappserver/user/vehicle_info";
	
	public static final String SDK_ALLBRAND_CMD = "/sensteerappserver/vehicle/brand";
	
	/**
	 * A key string rather than a server path.
	 */
	public static final String BUNDLE_REGISTER_BEAN = "bundleRegisterBean";
	//服务器
	public static final String URL;
	/**
	 * URL, ServerAddress and Port are assigned only in the static block below, straight from the
	 * file; getProperty gives null for a missing key, so they can be null.
	 */
	public static final String ServerAddress;
	public static final String Port;
	
	/**
	 * Milliseconds, since Apache HttpClient's connection params and HttpURLConnection both take
	 * millisecond timeouts.
	 */
	public static final int HTTP_SDK_CONNECT_TIMEOUT;
	public static final int HTTP_SDK_SOCKET_TIMEOUT;
	
	/**
	 * The loaded properties object stays referenced after the static block.
	 */
	private static Properties httpConst; 

	static{
		try {
			httpConst = new Properties();
			// The leading slash makes the lookup relative to the classpath root rather than this
			// class's package.
			InputStream in = HTTP_CONST.class.getResourceAsStream("/network.properties");
			try {
				httpConst.load(in);
			} finally {
				// The finally block closes the stream even when load throws.
				in.close();
			}
		
			URL = httpConst.getProperty("URL");
			
			ServerAddress = httpConst.getProperty("ServerAddress");
			
			Port = httpConst.getProperty("Port");
			
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric value;
			// being unchecked, it escapes the IOException catch and also fails class
			// initialization.
			HTTP_SDK_CONNECT_TIMEOUT = Integer.parseInt(httpConst.getProperty("HTTP_SDK_CONNECT_TIMEOUT"));
			
			HTTP_SDK_SOCKET_TIMEOUT = Integer.parseInt(httpConst.getProperty("HTTP_SDK_SOCKET_TIMEOUT"));
			
			
		} catch (IOException e) {
			// A static initializer may not throw a checked exception, so the IOException is
			// wrapped; the class then fails to initialize.
			throw new RuntimeException(e);
		}
	}
	
	
	//请求路径
	/**注册接口*/
	public static final String REGISTER_CMD = "oauth/register";
 	/**登录接口*/
	public static final String LOGIN_CMD = "oauth/login";
	/**所有车品牌*/
	public static final String ALLCARTYPE_CMD = "vehicle/allVehicleBrand";
	/**搜索车系*/
	public static final String SEARCHVIHICLELINE_CMD = "vehicle/searchVehicleLine";
	/**搜索车型*/
	public static final String SEARCHVIHICLEMODEL_CMD = "vehicle/searchVehicleModel";
	/**搜索车牌*/
	public static final String SEARCH_VERHICLE_CMD = "vehicle/searchVehicle";
	/**绑定车牌*/
	public static final String BIND_CMD = "vehicle/bind";
	/**日行程查询*/
	public static final String DAYTRIP_CMD = "mydriver/dayTripQuery";


}

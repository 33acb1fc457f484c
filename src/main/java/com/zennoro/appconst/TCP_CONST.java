/*
 * Fixed values for a TCP exchange: port 8085, a line terminator and field separator, command
 * codes, timing values, a protocol version, and connection states.
 */
package com.zennoro.appconst;

public class TCP_CONST {
	public static final int TCP_PORT = 8085;
	/**
	 * A carriage return plus line feed pair marks the end of a line.
	 */
	public static final String END="\r\n";
	public static final String SPLIT="|";
	
	/**请求命令*/
	public static final String CMD_1000="1000";
	public static final String CMD_1001="1001";
	public static final String CMD_1002="1002";
	
	public static final long TCP_HEARBEAT_TIME=10;//tcp心跳设置 
	public static final long GPS_COLLECT_TIME=2000;//GPS收集频率
	public static final long GPS_UPLOAD_TIME=1000;//GPS上传频率
	public static final int CACHE_READ_ROW_NUMBER=10;//缓存行数
	public static final long TCP_RECONNECT_TIME=30;//重连间隔
	
	/**协议版本*/
	public static final String Version="0.1";
	

	
	/**
	 * The state codes run 0 to 6 with no gaps or repeats, so a switch over them matches exactly
	 * one state.
	 */
	public static final int STATE_INIT = 0;   //初始化
	public static final int STATE_CONECTING = 1;  //连接中
	public static final int STATE_CONECTED = 2;  //连接成功
	public static final int STATE_CONECT_FAILED = 3;  //连接失败
	public static final int STATE_CONECTED_CLOSE = 4;  //连接断开
	public static final int STATE_READ_RESPONSE_FAILED = 5;  //读取响应失败
	public static final int STATE_NET_UNENABLE = 6; //网络不可用
	
}

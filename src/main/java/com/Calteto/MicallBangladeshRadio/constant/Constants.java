/*
 * Gathers shared constants: integer player states, handler message codes, lowercase state names,
 * and the action, extra and list-update names used for broadcast intents.
 */
package com.Calteto.MicallBangladeshRadio.constant;

/**
 * 
 *	存放常量
 *
 */
public class Constants {
	
	// ----------------------播放状态Start
	public static final int PLAYER_STATE_BUFFERING = 1;//媒体播放器状态：正在缓冲
	public static final int PLAYER_STATE_PLAYING = 2;//媒体播放器状态：正在播放
	public static final int PLAYER_STATE_PAUSED = 3;//暂停状态
	public static final int PLAYER_STATE_STOPPED = 4;//停止状态
	

	/**
	 * Message codes 7 to 11 never overlap the player state codes 1 to 4, and codes 8 to 11 follow
	 * the same buffering, playing, paused, stopped order as the states.
	 */
	public static final int MESSAGE_UPDATE_RADIO_MESSAGE = 7;//update RadioMessage  更新广播消息
	public static final int MESSAGE_PLAYER_BUFFERING = 8;//正在缓冲
	public static final int MESSAGE_PLAYER_PLAYING = 9;//正在播放
	public static final int MESSAGE_PLAYER_PAUSED = 10;//暂停
	public static final int MESSAGE_PLAYER_STOPPED = 11;//已停止
	// ----------------------播放状态End
	
	
	public static final String SYNC_PLAYER_STATE_BUFFERING = "buffering";
	public static final String SYNC_PLAYER_STATE_PLAYING = "playing";
	public static final String SYNC_PLAYER_STATE_PAUSED = "paused";
	public static final String SYNC_PLAYER_STATE_STOPPED = "stopped";

	
	/*	------------------广播intent的名字Start	*/  
	/*
	 * 添加广播发送 更新收藏列表 
	 */
	public static final String UPDATE_FAVORITE_LIST = "update_favorite_list";
	
	/*
	 * 添加广播发送 更新最近列表 
	 */
	public static final String UPDATE_NEAREST_LIST = "update_nearest_list";
	
	/*
	 * 添加广播发送 更新媒体播放器广播信息
	 */
	public static final String UPDATE_PLAYER_RADIO_MESSAGE = "update_radio_message";
	
	/* 
	 * 添加广播Action：播放控制
	 */
	public static final String PLAYER_ACTION_NAME = "player_control_action";

	public static final String PLAYER_EXTRA_NAME = "player_extra_name";
	
	/* 
	 * 添加广播Action：收藏/最近列表更新控制
	 */
	public static final String UPDATE_FAV_NEAR_LIST_ACTION = "update_fav_near_list";
	
	/* 
	 * 添加广播intent的备注
	 */
	public static final String UPDATE_FAV_NEAR_EXTRA_NAME = "update_fav_near_extra_name";	
	//广播intent的名字End
}

/*
 * Gathers constants used across the app as static fields: four integer codes, property and key
 * names, MQTT connection defaults, shared-preference keys, backend endpoint URLs and the broker
 * host. Two SharedPreferences fields and one user id string are mutable statics, shared by every
 * caller in the process and null until assigned. The class has no methods, so whatever assigns
 * those statics must run before any code reads them.
 */
package com.taltatro.post.vci.utils;

import android.content.SharedPreferences;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ActivityConstants {
	/**
	 * Distinct values 0 to 3, so an int compared against these can tell the four cases apart; a
	 * new code needs a value not already taken.
	 */
	public static final int connect = 0;
	public static final int advancedConnect = 1;
	public static final int lastWill = 2;
	public static final int showHistory = 3;

	/**
	 * historyProperty and history below hold the same text, "history", so both names refer to one
	 * key.
	 */
	public static final String historyProperty = "history";
	public static final String ConnectionStatusProperty = "connectionStatus";

	/**
	 * Keep-alive 10 and timeout 1000 carry no units here; 1883 is the standard unencrypted MQTT
	 * port, matching defaultSsl false, and QoS 0 is MQTT's at-most-once level.
	 */
	public static final int defaultKeepAlive = 10;
	public static final boolean defaultSsl = false;
	public static final int defaultPort = 1883;
	public static final int defaultQos = 0;
	public static final boolean defaultRetained = false;
	public static final int defaultTimeOut = 1000;
	/**
	 * A null default means there is no last-will message unless one is supplied.
	 */
	public static final MqttMessage defaultLastWill = null;

	/**
	 * Each key's text equals its constant's name, e.g. clientId holds "clientId", so a value
	 * stored under one constant is read back with the same constant.
	 */
	public final static String connections = "connections";
	public final static String action = "action";
	public final static String history = "history";
	public final static String server = "server";
	public final static String port = "port";
	public final static String clientId = "clientId";
	public final static String topic = "topic";
	public final static String message = "message";
	public final static String qos = "qos";
	public final static String retained = "retained";
	public final static String ssl = "ssl";
	public final static String ssl_key = "ssl_key";
	public final static String username = "username";
	public final static String password = "password";
	/**
	 * empty is the zero-length string and space is one blank character.
	 */
	public final static String empty = "";
	public final static String space = " ";

	public final static String cleanSession = "cleanSession";
	public final static String timeout = "timeout";
	public final static String keepalive = "keepalive";

	/**
	 * Package-private, so only classes in this package can use this tag.
	 */
	static final String TAG = "MQTT Android";
	/**
	 * Static fields start as null, so PREF and PREF_EDITOR must be assigned before any call
	 * through them, or that call throws NullPointerException; every class sees the same two
	 * objects.
	 */
	public static SharedPreferences PREF;
	public static SharedPreferences.Editor PREF_EDITOR;

	public static final String PREF_INITIAL_SETUP = "initial_setup";

	/**
	 * Entries are found only under exactly this text, so custome_remote must keep its spelling to
	 * reach values already stored.
	 */
	public static final String PREF_PERMISSION_MANAGEDEVICE = "manage_device";
	public static final String PREF_PERMISSION_BLOCKUNBLOCKCHANNEL = "block_unblock_channel";
	public static final String PREF_PERMISSION_LOCK = "lock_access";
	public static final String PREF_PERMISSION_CUSTOMREMOTE = "custome_remote";


	/**
	 * PREF_VALUE_MOBILE and PREF_VALUE_USERMOBILE both hold "usermobile", so they read and write
	 * one entry; PREF_VALUE_USER_PASSWORD holds the same text as the password key above.
	 */
	public static final String PREF_VALUE_MOBILE = "usermobile";
	public static final String PREF_VALUE_USERMOBILE = "usermobile";
	public static final String PREF_VALUE_TOKEN = "token";
	public static final String PREF_HUB_ID = "hubid";
	public static final String PREF_VALUE_USEREMAIL = "useremail";
	public static final String PREF_VALUE_USER_PASSWORD = "password";
	public static final String PREF_VALUE_ID = "userid";
	public static final String PREF_VALUE_SUB_USER_ID = "subuserid";
	public static final String PREF_USER_TYPE = "usertype";

	public static final String PREF_NAME = "VCIappdata";
	/**
	 * Mutable, and null until some caller assigns it.
	 */
	public static String USER_ID_P;


	/**
	 * Each endpoint below is a complete address rather than BASE_URL plus a path, so changing
	 * BASE_URL alone moves none of them.
	 */
	public static final String BASE_URL = "https://203.0.113.10/iotcrm/Iot_API_ctrl";
	/**
	 * GET_DEVICES points to a different host from the other endpoints.
	 */
	public static final String GET_DEVICES = "https://api.partner.example/vci_Test_ctrl_API/get_device_type";
	public static final String VALIDATE_DEVICE_STARTING="https://203.0.113.10/iotcrm/Iot_API_ctrl/scan_device_for_test";
	public static final String VALIDATE_DEVICE="https://203.0.113.10/iotcrm/Iot_API_ctrl/scan_device_with_user";
	public static final String LOGIN="https://203.0.113.10/iotcrm/Iot_API_ctrl/login";
	public static final String REGISTER="https://203.0.113.10/iotcrm/Iot_API_ctrl/register";
	public static final String VALIDATE_MOBILE="https://203.0.113.10/iotcrm/Iot_API_ctrl/send_opt_on_mobile";
	public static final String GETSTATE="https://203.0.113.10/iotcrm/Iot_API_ctrl/getstate";
	public static final String GETCOUNTRY="https://203.0.113.10/iotcrm/Iot_API_ctrl/getcountry";
	public static final String GETCITY="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_city_with_state";
	public static final String CHECK_USER_UNIQUENESS="https://203.0.113.10/iotcrm/Iot_API_ctrl/userName_check_alrady_exits";
	public static final String GET_SUB_USER_PERMISSIONS="https://203.0.113.10/iotcrm/Iot_API_ctrl/getPermission";
	public static final String ADD_SUB_USER_PERMISSIONS="https://203.0.113.10/iotcrm/Iot_API_ctrl/addPermission";
	/**
	 * The timer endpoints share one base path and differ only in their last segment.
	 */
	public static final String ADD_TIMER="https://203.0.113.10/iotcrm/Iot_API_ctrl/check_device_time_out_on";
	public static final String DELETE_TIMERS="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_timer";
	public static final String UPDATE_TIMERS="https://203.0.113.10/iotcrm/Iot_API_ctrl/update_timer";
	public static final String GET_TIMERS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_timer_with_switch";
	public static final String CHANGE_PASSWORD="https://203.0.113.10/iotcrm/Iot_API_ctrl/changePassword";
	public static final String GET_ANALYSIS_DATA="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_analysis";
	public static final String FILTERING_ANALYSIS_DATA="https://203.0.113.10/iotcrm/Iot_API_ctrl/filtering_search";
	public static final String GET_MAIN_USER_PROFILE="https://203.0.113.10/iotcrm/Iot_API_ctrl/getMainUserWithId";

	/**
	 * Paths are sent as written, so changing any spelling here changes which server route is
	 * called.
	 */
	public static final String ACTIVE_DEACTVE_SUB_USER="https://203.0.113.10/iotcrm/Iot_API_ctrl/active_deactive_sub_user";
	public static final String DELETE_SUB_USER_WITH_ID="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_sub_user_with_user_id";
	public static final String UPDATE_SUB_USER_WITH_ID="https://203.0.113.10/iotcrm/Iot_API_ctrl/update_sub_user_with_id";
	public static final String GET_ALL_SUB_USER_WITH_ID="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_all_sub_user_with_user";
	public static final String ADD_SUB_USER="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_sub_user";
	public static final String GET_CUSTOM_BUTTON="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_custome_button";
	public static final String ADD_CUSTOM_BUTTON="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_custome_button";
	public static final String ADD_MY_CUSTOM_REMOTE="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_custome_remote";
	public static final String GET_ALL_MY_REMOTES="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_all_my_remotes";
	public static final String DELETE_BUTTON="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_custome_buttons";
	public static final String ADD_TO_UNBLOCK_LIST="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_unblock_channel";
	public static final String ADD_TO_BLOCK_LIST="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_block_channel";
	public static final String GET_ALL_BLOCKED_CHANNELS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_block_channel_user";
	public static final String GET_ALL_FAVOURITE_CHANNELS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_favorite_channel_user";
	public static final String REMOVE_FROM_FAVOURITE="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_unfavorite_channel";
	public static final String ADD_TO_FAVOURITE="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_favorite_channel";
	public static final String GET_ALL_DISH="https://203.0.113.10/iotcrm/Iot_API_ctrl/getDish";
	public static final String GET_ALL_DISH_CHANNELS="https://203.0.113.10/iotcrm/Iot_API_ctrl/getDishChannel";
	public static final String GET_ALL_REMOTE_BRANDS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_remote_brand";
	public static final String GET_ALL_REMOTE_MODELS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_remote_model";
	public static final String GET_REMOTE_BUTTONS="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_remote_button";
	/**
	 * GET_ALL_ and GET_ALL_SWITCHS_ROOM hold the same address, so either constant reaches one
	 * endpoint.
	 */
	public static final String GET_ALL_="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_switch_with_room";
	public static final String GET_ALL_SWITCHS_ROOM="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_switch_with_room";
	public static final String ADD_MY_REMOTE="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_my_remote";
	public static final String DELETE_ROOM="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_room_with_id";
	public static final String DELETE_DEVICE="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_switch_with_user";
	public static final String DELETE_HUB="https://203.0.113.10/iotcrm/Iot_API_ctrl/delete_hub_with_user_based";
	public static final String ADD_HUB="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_hubDevice_user";
	public static final String ADD_RELAY="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_relay_with_user";
	public static final String COUNT_SWITCH_WITH_HUB="https://203.0.113.10/iotcrm/Iot_API_ctrl/count_switch_with_hub_added";
	public static final String CHANGE_DEVICE_ROOM="https://203.0.113.10/iotcrm/Iot_API_ctrl/change_room_in_switch";
	public static final String ADD_ROOM="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_room";
	public static final String ADD_DEVICE="https://203.0.113.10/iotcrm/Iot_API_ctrl/add_SwitchDecice_user";
	public static final String GET_HUB="https://203.0.113.10/iotcrm/Iot_API_ctrl/gethubDevice_user";
	public static final String GET_ALL_HUB_SWITCH_DEVICES="https://203.0.113.10/iotcrm/Iot_API_ctrl/get_all_hub_Switch_device";
	public static final String GET_ROOMS="https://203.0.113.10/iotcrm/Iot_API_ctrl/getAllRoom";
	public static final String CHANGE_ROOM_NAME="https://203.0.113.10/iotcrm/Iot_API_ctrl/update_room";
	/**
	 * Read once from the vci.broker system property when the class initialises, falling back to
	 * the default host; later changes to the property are not seen. The value is a bare host with
	 * no scheme or port.
	 */
	public static final String BROKER_URL = System.getProperty("vci.broker", "203.0.113.10");


}

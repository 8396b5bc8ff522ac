/*
 * Shared constants for the app. String codes cover parameter types, pile and appointment states,
 * verification and payment-history query types, and preference and intent keys. Integer codes
 * cover statuses, Handler `Message.what` values and activity request/result codes. Several fields
 * are `static` but not `final`, so any code can reassign them and every reader then sees the new
 * value. `InitActivity` switches on `MSG_INFORMATION_GET` and reads the phone, password and
 * app-type preference keys for auto-login.
 */
package com.elritec.chargepile.config;

public class Constr {
	/** 参数类型 */
	public static final String BASETYPE_BIZTYPE_ATYPE = "1"; // 汽车型号
	/**
	 * These parameter-type codes are `String`s, so they must be compared with `equals`, not `==`.
	 * The sequence jumps from "9" to "11".
	 */
	public static final String BASETYPE_BIZTYPE_CARBRAND = "2"; // 汽车品牌
	public static final String BASETYPE_BIZTYPE_CARTYPE = "3"; // 充电桩类型
	public static final String BASETYPE_BIZTYPE_AERA_PROVINCE = "4"; // 省级行政区
	public static final String BASETYPE_BIZTYPE_AERA_CITY = "5"; // 市级行政区
	public static final String BASETYPE_BIZTYPE_AERA_DISTRICT = "6"; // 地区级行政区
	public static final String BASETYPE_BIZTYPE_ATYPE_STREET = "7"; // 街道型号
	public static final String BASETYPE_BIZTYPE_CHARGETYPE = "8"; // 充电类型
	public static final String BASETYPE_BIZTYPE_SYSTEMTIME = "9"; // 服务器时间
	public static final String BASETYPE_BIZTYPE_ADDRESS = "11"; // 用户地址

	/** 充电桩状态 */
	public static final int PILESTATUS_FREE = 10001; // 空闲
	/**
	 * Each integer status family has its own numeric block: pile states 1000x, current states
	 * 2000x, charge types 3000x. A value from one family therefore never equals a value from
	 * another.
	 */
	public static final int PILESTATUS_FAULT = 10002; // 故障
	public static final int PILESTATUS_CHARGING = 10003; // 占用（充电中）用于外部充电
	public static final int PILESTATUS_BOOKING = 10004; // 预约

	/** 电流状态 */
	public static final int ELECTRICSTATUS_AC = 20001; // 交流
	public static final int ELECTRICSTATUS_DC = 20002; // 直流
	public static final int ELECTRICSTATUS_POWER = 20003;// 功率输出

	/** 车桩(充电桩类型)类型 */
	public static final int CHARGETYPE_FAST = 30001; // 快充
	public static final int CHARGETYPE_SLOW = 30002; // 慢充
	public static final int CHARGETYPE_SUPER = 30003; // 超充

	/** 车辆状态 */
	public static final int MSG_CARSTATE_CHANGED = 5001; // 审核信息成功
	/**
	 * Car state codes sit in the 500x block, below the 6001-6054 message codes further down.
	 */
	public static final int MSG_CARSTATE_AUTHENT = 5002; // 审核中

	/** 桩状态 */

	public static final String STACK_STATUS_CANCEL = "0";// 预约取消
	/**
	 * Stake status strings "0" to "4" reuse the same literals as other groups; for example, "1" is
	 * also `BASETYPE_BIZTYPE_ATYPE` and `GET_VERIFY_REGISTER`. A bare string is only meaningful
	 * together with the field it came from.
	 */
	public static final String STACK_STATUS_PAUSE = "1";// 占用暂停
	public static final String STACK_STATUS_FREE = "2";// 空闲
	public static final String STACK_STATUS_APPOINT = "3";// 已预约
	public static final String STACK_STATUS_WORK = "4";// 充电中

	/**
	 * Appointment status strings ("9", "12" to "14") do not overlap the stake status strings "0"
	 * to "4", so the two sets can be told apart.
	 */
	public static final String APPOINT_STATUS_CANCEL = "9";// 预约取消
	public static final String APPOINT_STATUS_APPOINTING = "12";// 预约中
	public static final String APPOINT_STATUS_CHARGED = "13";// 已充电
	public static final String APPOINT_STATUS_MISS = "14";// 过期放弃

	/** 验证码类型 */
	public static final String GET_VERIFY_REGISTER = "1";
	/**
	 * Verification-code purposes, passed as strings: register "1", find login password "2", find
	 * pay password "3".
	 */
	public static final String GET_VERIFY_FINDLOGINPWD = "2";
	public static final String GET_VERIFY_FINDPAYPWD = "3";

	/** 缴费记录查询类型 */
	public static final String PAYMENT_HISTORY_SEARCHTYPE_ONE = "1";
	/**
	 * The name suffix does not match the value: `..._THREE` holds "2" and `..._SIX` holds "3".
	 * Code compares against the values.
	 */
	public static final String PAYMENT_HISTORY_SEARCHTYPE_THREE = "2";
	public static final String PAYMENT_HISTORY_SEARCHTYPE_SIX = "3";

	/** 接口返回状态 */
	public static final String HTTP_STATUS_OK = "";
	/**
	 * An error code string; a response carrying it is meant to be distinguished from other
	 * failures by this exact text.
	 */
	public static final String HTTP_STATUS_PAYPWDWRONG = "EX_SLSY_PAYMENTBANK_100005";

	/** 广播 */
	public static final String BROADCAST_COLL_APPOINT = "com.elritec.chargepile.broadcast_coll_appoint";
	/**
	 * Broadcast action names use the app's package prefix, so they do not collide with actions
	 * from other apps.
	 */
	public static final String BROADCAST_COLL_NAV = "com.elritec.chargepile.broadcast_coll_nav";

	/**
	 * These key fields are not `final`. Reassigning one changes the key for every reader and
	 * writer that runs afterwards.
	 */
	public static String KEY_COMPLAIN_UNITID = "complain_unitid";
	public static String KEY_COMPLAIN_UNITNAME = "complain_unitname";

	public static String KEY_SETTING_UNITID = "setting_unitId";
	public static String KEY_SETTING_CARID = "setting_carId";
	public static String KEY_SETTING_CARTYPEID = "setting_carTypeId";
	public static String KEY_SETTING_ATYPECODE = "setting_aTypeCode";
	public static String KEY_SETTING_ATYPENAME = "setting_aTypeName";
	public static String KEY_SETTING_DISTRICTCODE = "setting_districtCode";
	public static String KEY_SETTING_STAKETYPECODE = "setting_staketypecode";
	// 约定地图放大5公里级别
	public interface IMAP_AROUND {
		/**
		 * Fields declared in an interface are implicitly `public static final`. Both zoom values
		 * here are 13f.
		 */
		public static final float MAP_2KM = 13f;
		public static final float MAP_5KM = 13f;
	}

	// 地图单个缩放地级
	public static final float MAP_5KM = 13f;
	/**
	 * `MAP_SINGLE` is 18f, five levels above the 13f used for the area views, so a single item is
	 * shown much closer.
	 */
	public static final float MAP_SINGLE = 18f;

	/**
	 * requestCode、消息区
	 * *********************************************************** **
	 * *********************************************************** *
	 */
	public static final int REQUEST_ERROR = 4444;
	/**
	 * Request codes 4444 and 6666 sit outside the 6001-6054 message block, so a switch can handle
	 * both kinds of code without ambiguity.
	 */
	public static final int EXIT_ACTIVITY_CODE = 6666;
	/**
	 * This `RESULT_OK` is 1 and mutable. Android's `Activity.RESULT_OK` is -1, so a comparison
	 * against one will not match the other.
	 */
	public static int RESULT_OK = 1;
	public static int RESULT_AERA_OK = 101;
	public static int RESULT_SEX_OK = 102; // 回调用户更新性别
	public static int RESULT_FILTER_OK = 103;
	/**
	 * Message codes 6001 to 6054 are used as Handler `Message.what` values. `InitActivity` reacts
	 * to `MSG_INFORMATION_GET` (6010).
	 */
	public static final int MSG_CARLIST_GET = 6001; // 获得车辆信息
	public static final int MSG_ATYPE_GET = 6002; // 获得车辆类型
	public static final int MSG_AERA_GET = 6003; // 获取地区信息
	public static final int MSG_STATIONLIST_GET = 6004; // 获取充电桩列表
	public static final int MSG_WORKREASON_GET = 6005;// 桩故障原因
	/**
	 * `MSG_WORKREASON_GET` and `MSG_OTHERREASON_GET` carry the same comment but are distinct
	 * codes, 6005 and 6006.
	 */
	public static final int MSG_OTHERREASON_GET = 6006;// 桩故障原因
	public static final int MSG_ADD_OK = 6007;// 充电桩上传修改结果
	public static final int MSG_SHOWEVA_GET = 6008;// 我的评价信息
	public static final int MSG_MYINFO_GET = 6009;// 我的评价信息
	public static final int MSG_INFORMATION_GET = 6010;// 获取资讯
	public static final int MSG_USERINFO_GET = 6011;// 获取用户资料

	public static final int MSG_FEEDETAIL_GET = 6012;// 获取肥吧明细
	public static final int MSG_STATIONCOUNT_GET = 6013;// 获取桩总数
	/**
	 * Variant codes are formed by appending a digit to a base code: 6013 becomes 60131, 6015
	 * becomes 60151, 6021 becomes 60211. The results lie far above 6054, so they never collide
	 * with the base block.
	 */
	public static final int MSG_STATIONCOUNT_GET1 = 60131;// 获取桩总数

	public static final int MSG_CHANGE_LOGINPWD = 6014;// 修改登陆密码
	public static final int MSG_CHANGE_PAYPWD = 6015;// 修改支付密码
	public static final int MSG_CHANGE_PAYPWD_ERROR=60151;

	public static final int MSG_VCODE_CHECK_OK = 6016;// 校验支付验证码
	public static final int MSG_NEWPAYPWD_OK = 6017;// 验证新支付密码
	public static final int MSG_LOGINVCODE_CHECK_OK = 6018;// 验证登陆验证码
	public static final int MSG_NEWLOGINPWD_OK = 6019;// 校验登陆新密码
	public static final int MSG_CHARGECARD_GET = 6020;// 获取充值卡
	public static final int MSG_COLLECTION_GET = 6021;// 获取收藏桩列表
	public static final int MSG_COLLECTION_GETPAGE = 60211;// 获取收藏桩列表(有标记的)
	public static final int MSG_USERMSG_GET = 6022;// 获取用户消息列表

	public static final int MSG_SHEN_AERA_GET = 6023;// 获取省级地区信息
	public static final int MSG_CITY_AERA_GET = 6024;// 获取市级地区信息
	public static final int MSG_HEAD_UPLOAD = 6025;// 图片上传

	public static final int MSG_INFO_UPDATE_OK = 6026;// 信息更新（性别等）
	public static final int MSG_COLL_UPDATE_OK = 6027;// 桩收藏更新
	public static final int MSG_SETTING_UPDATE = 6028;// 消息推送设置

	public static final int MSG_SETTING_CLAERCEACH = 6029;// 消息设置（清除图片缓存）
	public static final int MSG_SETTING_RECEIVER = 6030;// 消息设置（最新通知）
	public static final int MSG_SETTING_CALL = 6031;// 消息设置（拨打客服）

	public static final int MSG_CHARGE_OK = 6032;// 支付验证码校验

	public static final int MSG_CHECK_STAKE_OK = 6033;// 校验充电桩状态

	public static final int MSG_SYSTEMTIME_OK = 6034;// 获取系统时间

	public static final int MSG_NEWLOGIN_OK = 6035;// 验证新注册的数据信息

	public static final int MSG_NETWORK_OK = 6036; // 网络加载数据成功

	public static final int MSG_CHECKPAY_OK = 6037; // 验证支付验证码是否成功

	public static final int MSG_FIRSTPAY_OK = 6038; // 校验新支付密码

	public static final int SEND_MSG_OK = 6039; // 发送消息成功

	public static final int MSG_PAY_OK = 6040;// 余额支付成功

	/**
	 * Success and failure outcomes are paired as consecutive codes: 6041/6042, 6043/6044,
	 * 6045/6046, and so on up to 6050.
	 */
	public static final int SELECT_PAY_FAIL = 6041; // 缴费单样式列表
	public static final int SELECT_PAY_PROCESS = 6042; // 缴费单样式列表

	public static final int UNBIND_CARD_OK = 6043; // 解绑支付宝绑定卡成功
	public static final int UNBIND_CARD_FAIL = 6044; // 解绑支付宝绑定卡失败

	public static final int CANCEL_ORDER_OK = 6045; // 取消约充成功
	public static final int CANCEL_ORDER_FAIL = 6046; // 取消约充

	public static final int CANCEL_CHARGE_OK = 6047; // 取消充电成功
	public static final int CANCEL_CHARGE_FAIL = 6048; // 取消充电

	public static final int STOP_CHARGE_OK = 6049; // 停止充电成功
	public static final int STOP_CHARGE_FAIL = 6050; // 停止充电

	public static final int CHECK_VERSION_UPDATE = 6051; // 版本升级

	public static final int CHECK_PAY_PASS_FAIL = 6052; // 验证支付密码

	public static final int MSG_SET_ALIAS = 6053;// 别名设置

	public static final int SDK_PAY_FLAG = 6054;// 支付宝支付

	/**
	 * Page handler codes run from 70 to 74. `HANDLER_COLL_OK` (731) and `HANDLER_UNCOLL_OK` (741)
	 * append 1 to their base codes 73 and 74.
	 */
	public static final int HANDLER_FEE = 70;// 缴费单页面
	public static final int HANDLER_NAV = 71;// 导航单页面
	public static final int HANDLER_APPOINT = 72;// 约充页面
	public static final int HANDLER_COLL = 73;// 收藏页面
	public static final int HANDLER_UNCOLL = 74;// 取消收藏页面
	public static final int HANDLER_COLL_OK = 731;
	public static final int HANDLER_UNCOLL_OK = 741;

	/**
	 * Small codes 21 and 22, plus 8888, sit outside every other block defined here.
	 */
	public static final int MSG_APPOINTLIST_COUNT = 21;
	public static final int MSG_APPOINTLIST_TIMEOUT = 22;
	public static final int MSG_ARC_OK = 8888;// 跳转到精算成功

	/**
	 * `KEY_COMPLAIN_UNITNAME_OK` is a mutable `int`, unlike `KEY_FINISH_WAITING` on this line.
	 */
	public static final int KEY_FINISH_WAITING = 201;// 约充页面
	public static int KEY_COMPLAIN_UNITNAME_OK = 55;// 地址返回码

	/**
	 * Intent区 KEY
	 * *********************************************************** **
	 * *********************************************************** * 充电桩列表传入
	 */
	public static int COMMON_PAGE_SIZE = 20;
	/**
	 * Intent extra keys. The sender and the receiver must use the same field, because the string
	 * literal is the only link between them.
	 */
	public static String INTENT_PILESTATION = "intent_pilestation";// 桩列表
	public static String INTENT_APPLYPARA = "intent_applypara";// 桩列表
	public static String INTENT_APPLYCONFIRM = "intent_applyconfirm";// 申请页面点击
	public static String INTENT_APPOINTORDERNO = "intent_appointorderno";// 正在约充
	public static String INTENT_CHARGEORDERNO = "intent_chargeorderno";// 正在充电
	public static String INTENT_CHARGECARD = "intent_chargecard";// 充值卡
	public static String INTENT_MSG = "intent_msg";// 解析通知
	/**
	 * 微信支付
	 * *********************************************************** **
	 * *********************************************************
	 */
	public static String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * SharedPrefrences顺序代表记录下来的信息
	 * *********************************************************** **
	 * *********************************************************** * 本地注册电话
	 */
	public static String PREFERENCE_PHONENAME = "pre_phone";
	/**
	 * `InitActivity.autoLogin` reads `pre_phone`, `pre_pwd` and `pre_app_type`. It attempts a
	 * login only when both the phone and the password are non-empty.
	 */
	public static String PREFERENCE_PHONEPWD = "pre_pwd";
	public static String PREFERENCE_APPTYPE = "pre_app_type";
	public static String PREFERENCE_NEW_NOTICE = "new_notice";
	public static String PREFERENCE_IS_UPDATE = "is_update";
	/** 订单编号 */
	public static String PREFERENCE_ORDERNO="pre_orderno";
	/** 消息推送开关 */
	public static String PREFERENCE_ISRECEIVER = "pre_isopenrecevier";
	/**
	 * 充电投诉界面 INTENT
	 * *********************************************************
	 * ********************************************************** 投诉回调,KEY
	 */
	public static int INTENT_COMPLAIN_STATION = 901;
	/**
	 * Complaint request codes 901 to 904 are consecutive, and the condition-setting code is 801,
	 * so the two sets stay distinct.
	 */
	public static int INTENT_COMPLAIN_STATION_KEYWORD = 902;
	public static int INTENT_COMPLAIN_STATION_OTHER = 903;
	public static int INTENT_COMPLAIN_STATION_OTHER1 = 904;

	/**
	 * 条件设置界面 INTENT
	 * *********************************************************
	 * **********************************************************
	 */
	public static int INTENT_SETTING_CONDITION = 801;

}

/*
 * Gathers app-wide settings in one holder: storage paths, image cache limits, preference and
 * intent keys, broadcast action names, order-state and payway codes, and request URLs for three
 * backends. Three base addresses (main API, Java service, H5 pages) come from getHost, which
 * prefers a host saved in preferences and otherwise uses a built-in default. Every endpoint is
 * then built by appending a path to one of these bases. Static fields initialize once, top to
 * bottom, when the class is first used, so each base must be declared above the fields that read
 * it, and the built URLs keep the host read at that moment.
 */
package com.alveno.cs;

import android.os.Environment;
import android.text.TextUtils;

import com.alveno.cs.util.PreferenceUtils;

/**
 * All members are static, and final on the class only stops subclassing. Fields marked final that
 * are built from a base, such as otherServiceStationUrl or spreadActivityGoodsUrl, cannot be
 * reassigned; the many non-final ones can be reassigned by any code. Neither kind follows a later
 * change to apiBaseUrl, javaApiUrl or h5Url unless it is reassigned. URLs containing %s
 * placeholders, such as purchaseListUrl with supermarkid then ssid, are String.format templates
 * whose arguments go in the order the placeholders appear. URLs ending in ? expect query
 * parameters to be appended after them.
 */
public final class AppConstants {
	/* 应用根目录 */
	public final static String storageRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhtx";
	/* 补丁下载目录 */
	public final static String patchDir = storageRootDir + "/patch/";	
	/* 图片缓存路径 */
	public static String imageCacheDir = "zhtxcs/imageloader/Cache";
	/* 日志存放目录 */
	public static String blockLogDir = "/zhtxcs/blocklog";
	/* 缓存图片数量最大值 */
	public static int maxCacheCount = 100;
	/* 图片最大宽度 */
	public static int maxImageWidth = 800;
	/* 图片最大高度 */
	public static int maxImageHeight = 480;
	/* 应用版本号 */
	public static String appVersion = "1.0";
	
	/* 用户注册用码类型代码 */
	public static int typeCodeOne = 1;
	/**
	 * Together with typeCodeOne, the two registration code types are the distinct ints 1 and 2.
	 * Neither is final, so a reassignment anywhere is seen by every later reader for the rest of
	 * the process.
	 */
	public static int typeCodeTwo = 2;
	
	/* 图片模式键值对中的key */
	public static String imageModelKey = "image_model";

	/* 启用标志 */
	public static String enabledFlag = "1";
	/* 禁用标志 */
	public static String disabledFlag = "0";
	/* 短信或邮箱验证码接口重试次数 */
	public static int retryCount = 15;
	/* 从主页面点击跳转标志 */
	public static String fromMainTag = "ISFROME_MAIN";
	/* 购物车商品数量Key */
	public static String goodsCountsKey = "goods_counts";
	/*Account_type 0：个人用户1：企业 2：供货商*/
	public static String accountTypeKey = "AccountType";
	
	/* 设置并返回API总地址 */
	public static String getUrl() {
		// Reads the main API base through getHost under preference key sp_host, falling back to
		// the built-in default. It stores the result in apiBaseUrl as a side effect and returns
		// it. The apiBaseUrl field initializer below calls this method, so the assignment here and
		// the outer assignment write the same string. Calling it again later refreshes apiBaseUrl
		// only: endpoint fields such as loginUrl were concatenated during class initialization and
		// keep the earlier host. A saved host must end with a slash, because paths are appended
		// directly: a host ending in api would turn login/login into apilogin/login.
		return apiBaseUrl = getHost("sp_host", "https://ms.store-service.example/v1_7/api/");
	}

	/* 偏好设置中保存的地址(SetEnvActivity), 没有时为给定地址 */
	public static String getHost(String key, String url) {
		// When MyApplication.getInstance() returns null, the preference store is not touched at
		// all and host is the empty string, which sends the method to its default. Otherwise host
		// is whatever PreferenceUtils holds under key. shakeHomeUrl and shakeRuleUrl both pass key
		// sp_webtest_host with different defaults. A single saved value therefore overrides both
		// of them, and when nothing is saved each keeps its own default.
		String host = MyApplication.getInstance() == null ? "" : PreferenceUtils.getString(MyApplication.getInstance(), key);
		// TextUtils.isEmpty is true for both null and a zero-length string. So a missing
		// preference, an empty saved value and the no-application case all return url. Any
		// non-empty saved value, even one of only spaces, is returned unchanged and unchecked.
		return TextUtils.isEmpty(host) ? url : host;
	}

	/* 请求API总地址 */
	public static String apiBaseUrl = getUrl();
	/* 请求服务站地址 */
	public final static String otherServiceStationUrl = apiBaseUrl + "Tourist/OtherServiceStation?";
	/* 根据关键字搜索商品url */
	public final static String searchPageUrl = apiBaseUrl + "AppSearch/SerachPage?";
	/* 批量删除店铺收藏 */
	public final static String deleteCollectionShopsUrl = apiBaseUrl + "collection/delcollectionshopsbyId?";
	/* 获取店铺收藏列表 */
	public final static String getCollectionShopsUrl = apiBaseUrl + "collection/getcollectionshopslist?";
	/* 获取商品收藏列表 */
	public final static String getCollectionGoodsUrl = apiBaseUrl + "Collection/GetCollectionGoods?";
	/* 添加商品收藏 */
	public final static String addCollectionGoodUrl = apiBaseUrl + "Collection/AddCollectionGood?";
	/* 添加店铺收藏 */
	public final static String addCollectionShopsUrl = apiBaseUrl + "collection/AddCollectionShops?";
	/* 根据搜藏ID删除收藏商品 */
	public final static String delCollectionGoodByIdUrl = apiBaseUrl + "Collection/DelCollectionGoodById?";
	/* 根据用户ID删除所有收藏商品 */
	public final static String delCollectionGoodsByUserIdUrl = apiBaseUrl + "Collection/DelCollectionGoodsByUserID?";
	/*获取所有省[PID为0的为省]*/
	public final static String getBankProvinceUrl = apiBaseUrl + "Area/GetBankProvince?";
	/*获取城市 根据省ID获取该省下所有市*/
	public final static String getBankCityUrl = apiBaseUrl + "Area/GetBankCity?";
	/**绑定银行卡**/
	public final static String bindBankCardUrl = apiBaseUrl + "AppWithdraw/BandCardBind?";
	/** 修改银行卡信息 */
	public final static String updateBankCardUrl = apiBaseUrl + "AppWithdraw/UpdateBankCardModel?";
	/**所有银行信息*/
    public final static String subbranchBankUrl = apiBaseUrl + "Area/SubbranchBank?";
    /**获取银行总行*/
    public final static String getHeadBanksUrl = apiBaseUrl + "Area/GetHeadBanks?";
    /**提现银行卡实名认证*/
    public final static String realNameCertUrl = apiBaseUrl + "AppWithdraw/RealNameCert?";
    /**银行接口返回的 SubStatusCode: 成功, 客户端错误*/
    public static int request_success = 200;
    /**
     * Along with request_success (200), this is compared against the SubStatusCode returned by the
     * bank interfaces; 400 marks a client-side error. Both are non-final ints, so readers see any
     * runtime reassignment. A status other than 200 or 400 equals neither field.
     */
    public static int request_clienterror = 400;
    /**
     * Generic user-facing message meaning that the request failed and to try again later. It is a
     * literal Chinese string rather than a string resource, so it stays the same whatever the
     * device locale.
     */
    public static String requestFailStr = "请求失败，请稍后重试";
    /**
     * User-facing hint meaning that the login has expired and the user should log in again. Like
     * requestFailStr, it is a non-final literal rather than a string resource.
     */
    public static String tokenTimeOutHint = "登录已过期，请重新登录";
	/**判断用户是否设置支付密码**/
	public final static String isHavePayPwdUrl = apiBaseUrl + "AppWithdraw/IsHavaPayPwd?";
    /**购买vip时获取VIP通道**/
    public final static String vipChannelUrl = apiBaseUrl + "Vip/VipChannel?";
    /** 特权算法结构 */
    public final static String orderExampleUrl = apiBaseUrl + "Statistics/GetOrderExample?";
    /** 根据累计交易额充值 */
    public final static String orderBySaleAmountUrl = apiBaseUrl + "Statistics/GetOrderBySaleAmount?";
    
    /** JAVA接口请求地址 */
    public static String javaApiUrl = getJAVAUrl();
    
    /* 设置并返回JAVA接口请求地址 */
    public static String getJAVAUrl() {
    	// Same pattern as getUrl for the Java service base under key sp_java_host: it stores the
    	// result in javaApiUrl and returns it. The javaApiUrl field above calls this during class
    	// initialization. Since static initializers run in textual order, that happens after
    	// apiBaseUrl and its derived fields and before spreadActivityGoodsUrl, versionCheckUrl and
    	// the other Java endpoints. A field appending to javaApiUrl above its declaration would
    	// read null, and string concatenation would make it start with the text null. Later calls
    	// update javaApiUrl alone, not the Java endpoints already built.
    	return javaApiUrl = getHost("sp_java_host", "https://jappapi.store-service.example/20160905/services/");
	}
    
    /* 提交满减活动商品获取 */
    public final static String spreadActivityGoodsUrl = javaApiUrl + "order/getspreadactivitygoodsinfolist";
    /* 根据客户ID和订单编码获取按导购员 */
    public final static String orderListByYwyUrl = javaApiUrl + "saleapp/getorderlistbyywyidandorderno";
    
    /* 设置并返回H5页面地址 */
    public static String getH5Url() {
    	// Same pattern for the H5 page base under key sp_h5Host, writing h5Url. The h5Url field
    	// just below calls it, after javaApiUrl and before loginUrl. qualificationUrl,
    	// prizeRuleUrl, myAccountIndexUrl and the other page addresses are declared later, so they
    	// see the resolved value. This default uses plain http while the other two defaults use
    	// https. A saved sp_h5Host replaces the scheme as well, since the whole base string is
    	// substituted.
    	return h5Url = getHost("sp_h5Host", "http://m.store-service.example/");
	}

	/** H5活动页面网址 */
    public static String h5Url = getH5Url();
    
    /** 登录地址 */
    public static String loginUrl = apiBaseUrl + "login/login?returnUrl=http://m.store-web.example";
    /** 用保存的 userId 和 token 自动登录 */
    public static String autoLoginUrl = apiBaseUrl + "login/AutoLogin?";
    /** 首次登录查看弹窗优惠券 */
    public static String couponsAtFirstLoginUrl = apiBaseUrl + "Coupons/GetCouponsAtFirstLogin?ssid=%s&supermarketId=%s";
	 /**短信登录接口url*/
    public static String loginNoPwdUrl = apiBaseUrl + "login/LoginNoPwd?";
    /**验证手机号是否已注册url*/
    public static String validateCodeUrl = apiBaseUrl + "register/ValidateCode";
    /**注册提交url*/
    public static String registerUrl = apiBaseUrl + "register/register";
    
    /**省*/
    public static String provinceUrl = apiBaseUrl + "area/GetProvince?";
    /**市*/
    public static String cityUrl = apiBaseUrl + "area/GetCity?provinceId=";
    /**县*/
    public static String districtsUrl = apiBaseUrl + "area/GetDistricts?cityId=";
    /**乡镇*/
    public static String streetsUrl = apiBaseUrl + "area/GetStreets?districtId=";
    
    /**主页Url*/
    public static String homepageIosUrl = apiBaseUrl + "homepageios";   
    /**大类目列表Url*/
    public static String firstGoodCategoryUrl = apiBaseUrl + "GoodsCategorys/GetFirstGoodCategory?";    
    /**小类目列表Url*/
    public static String secondCatUrl = apiBaseUrl + "GoodsCategorys/GetSecondCat?";   
    /**购物车商品列表Url*/
    public static String purchaseListUrl = apiBaseUrl + "shoppingcart/Purchase_list?supermarkid=%s&ssid=%s";   
    /**更新购买数量Url*/
    public static String updatePurchaseCountUrl = apiBaseUrl + "ShoppingCart/UpdatePurchaseCount?";  
    /**商户购物车选择商品确认订单Url*/
    public static String toSettlementUrl = apiBaseUrl + "ShoppingCart/ToSetTlement?";  
    /**消息中心公告和系统消息Url*/
    public static String userMessageUrl = apiBaseUrl + "MessagePush/GetUserMessage?ssid=%s";
    /**消息中心根据各类型查询消息Url*/
    public static String msgByTypeUrl = apiBaseUrl + "MessagePush/GetMsgByType?ssId=%s&msgType=%s&pageIndex=%s&pageSize=%s";
    /**更新已阅读状态Url*/
    public static String updateIsReadUrl = apiBaseUrl + "MessagePush/UpdateIsReadById?";
    /**收货地址列表Url*/
    public static String getReceiveInfoUrl = apiBaseUrl + "user/getReceiveInfo?";
    /**添加收货地址或修改Url*/
    public static String receiveInfoUrl = apiBaseUrl + "user/ReceiveInfo?";
    /**修改登录密码或支付密码Url*/
    public static String pwdAjaxUrl = apiBaseUrl + "user/PwdAjax?";
    /**积分资格Url*/
    public static String qualificationUrl = h5Url + "Qualification/Index";
    /**获得积分、抵用券、调查券的数量Url*/
    public static String prizeNumberUrl = apiBaseUrl + "Prize/GetPrizeNumber";
    /**翻牌规则及记录Url*/
    public static String prizeRuleUrl = h5Url + "PrizeRule/index";
    /**抽奖页面数据Url*/
    public static String specialUrl = h5Url + "Special/GetSpecial";
    /**双十一H5页面Url*/
    public static String specialSaleGoodUrl = h5Url + "SpecialSaleGood/Index";
    /**报名页面Url*/
    public static String fullActivityUrl = h5Url + "FullActivity/index";
    /**系统使用指南Url*/
    public static String userGuideUrl = h5Url + "home/userguide";
    /*订单中心之全部订单Url*/
    public static String orderListUrl = apiBaseUrl + "OrderDetail/GetOrderList?pageIndex=%s&pageSize=%s&state=%s&payway=%s";
    /*根据订单号获取详细信息*/
    public static String orderInfoUrl = apiBaseUrl + "OrderDetail/GetOrderInfo?orderid=%s";
    /**清空购物车Url*/
    public static String deletePurchaseAllUrl = apiBaseUrl + "shoppingcart/DeletePurchareAll?";
    /** 快捷支付首次下单 */
    public static String quickPayUrl = apiBaseUrl + "QuickPay/DoForQuick?";
    /** 取消订单 */
    public static String cancelOrderUrl = apiBaseUrl + "orderdetail/NewCancelOrder?";
    /** 确认收货 */
    public static String okReceivedUrl = apiBaseUrl + "orderdetail/OkReceived?";
    /** 删除订单 */
    public static String deleteOrderUrl = apiBaseUrl + "OrderDetail/deleteOrder?";
    /** 在来一单 */
    public static String buyAgainUrl = apiBaseUrl + "orderdetail/buyagain?";
    /** 提交订单 */
    public static String submitOrderUrl = apiBaseUrl + "AppOrderSubmit/NewSubmitOrder?";
    /** 美卡折购浏览金额获取今天浏览适用商户数量 */
    public static String systemGetUrl = apiBaseUrl + "System/get?";
    /** 美卡折购店铺数量 */
    public static String hotShopsUrl = apiBaseUrl + "HotShops/HotShops?";
    /** 查询积分明细记录Url */
    public static String creditDetailUrl = apiBaseUrl + "MyAccount/QueryCreditDetail?";
    /** 我的账户数量 */
    public static String accountCenterUrl = apiBaseUrl + "MyAccount/AccountCenter?";
    /** 积分规则Url */
    public static String integralRulesUrl = h5Url + "myaccount/integralrules";
     /** 订单状态 **/
	public static String orderStateKey = "state";
	/** 全部订单 **/
	public static String stateAllValue = "-1";
	/** 待提交订单 **/
	public static String stateZeroValue = "0";
	/** 待付款 **/
	public static String stateOneValue = "1";
	/** 待发货 **/
	public static String stateThreeValue = "3";
	/** 待收货 **/
	public static String stateFourValue = "4";
	/** 配送完成 **/
	public static String stateFiveValue = "5";
	/** 已取消 **/
	public static String stateSixValue = "6";
	/** 支付方式 **/
	public static String paywayKey = "payway";
	/** 微信支付 **/
	public static String paywayZeroValue = "0";
	/** 快捷支付 **/
	public static String paywayOneValue = "1";
	/** 是否等待支付 **/
	public static String isWaitForPayKey = "iswaitforpay";
	/** 订单状态Key **/
	public static String orderStatusKey = "orderstate";
	/** 优惠券Url **/
	public static String couponsListUrl = apiBaseUrl + "Coupons/CouponsList";
	/** 订单详情Url **/
	public static String orderDetailUrl = apiBaseUrl + "orderdetail";
	/** 商品详情Url */
	public static String goodsInfoUrl = apiBaseUrl + "GoodsInfo/QueryGoodsInfo";
	/** 忘记密码Url */
	public static String backPwdUrl = apiBaseUrl + "user/BackPwd?";
	/** 获取账户信息Url */
	public static String getUserUrl = apiBaseUrl + "user/GetUser?";
	/** 获取验证码Url */
	public static String getSmsUrl = apiBaseUrl + "user/GetSms?";
	/** 校验验证码是否正确Url */
	public static String verificationCodeUrl = apiBaseUrl + "user/VerificationCode?";
    /** 我的帐户H5页面 */
    public static String myAccountIndexUrl = h5Url + "MyAccount/Index"; 
    /** 推送自定义Action **/
	public static String orderReceiverAction = "com.alveno.cs.myorderreceiver";
	/** 更新订单状态自定义Action **/
	public static String orderChangeStateAction = "com.alveno.cs.myorder.change.state";
	/** 购物车送货清单Url */
	public static String orderConfirmUrl = apiBaseUrl + "shoppingcart/OrderConfirm?";
	/** 添加到购物车 */
	public static String addToShopCarUrl = apiBaseUrl + "shoppingcart/AddToShopCar";
	/** 店铺界面点击购物车图标自定义Action */
	public static String shopCarNumBroadAction = "com.alveno.cs.myshopcarnumbroad";
	/** 购物车添加到购物车Action */
	public static String shopCarNumAction = "com.alveno.cs.myshopcarnum";
	/** 标示是否来自购物车Key */
	public static String fromCarFragmentKey = "isFromCarFragment";
	/** 主页面接受地址列表刷新数据Action */
	public static String shopCarReceiverAction = "com.alveno.cs.myshopcarreceiver";
	/** 购物车商品数量Action */
	public static String shopCarGoodsNumAction = "com.alveno.cs.myshopcarGoodsNum";
	/** 标示是否来自账户Fragment Key */
	public static String fromPersonalFragmentKey = "isFromPersonalFragment";
	/** 购物车商品数量key */
	public static String countKey = "Count";
	/** 商品位置key */
	public static String goodsPositionKey = "goodsPosition";
	/** 是否应该刷新购物车标志 **/
	public static String shouldLoadShopCarKey = "shouldLoadShopCarData";
	/** 建议反馈Url */
	public static String insertSuggestUrl = apiBaseUrl + "Suggest/InsertSuggest?";
	/** 推荐店铺Url */
	public static String recomeShopUrl = apiBaseUrl + "homepage/homepage?";
	/** 登录推荐店铺Url */
	public static String homepageUrl = apiBaseUrl + "homePage/QueryRecomeShop?";
	/** 游客推荐店铺Url */
	public static String touristRecomeShopUrl = apiBaseUrl + "Tourist/QueryRecomeShop?";
	/** 搜索推荐店铺Url */
	public static String queryShopByKeyWordsUrl = apiBaseUrl + "AppSearch/QueryShopByKeyWords?";
	/** 游客首页推荐店铺 */
	public static String touristQueryShopByKeyWordsUrl = apiBaseUrl + "Tourist/QueryShopByKeyWords?";
	/** 修改头像 */
	public static String updateHeadImgUrl = apiBaseUrl + "myaccount/updatesupermarketheadImg?";
	/** 关键字搜索店铺Url */
	public static String serachShopsPageUrl = apiBaseUrl + "AppSearch/SerachShopsPage?";
	/** 游客关键字搜索店铺Url */
	public static String touristSerachShopsPageUrl = apiBaseUrl + "Tourist/SerachShopsPage?";
	/** 游客首页 */
	public static String touristHomePageUrl = apiBaseUrl + "Tourist/HomePage?";
	/** 签到天数 */
	public static String supPrizeRecordUrl = apiBaseUrl + "Prize/GetSupPrizeRecord?";
	/** 抽奖记录 */
	public static String LOTTERY_RECORD_URL = apiBaseUrl + "Prize/GetLotteryRecord?";
	/** 摇一摇抽奖首页 (测试服务器; 偏好设置 sp_webtest_host 可指向别处, 同 sp_host) */
	public static String shakeHomeUrl = getHost("sp_webtest_host", "http://203.0.113.10:8080/") + "webtest/login?";
	/** 摇一摇规则及中奖名单 (测试服务器, 同上) */
	public static String shakeRuleUrl = getHost("sp_webtest_host", "http://10.10.2.107:8080/") + "webtest/shakeRule?";
	/** 消息中心数据 */
	public static String messageUrl = apiBaseUrl + "messagepush/getmessage?";
	/** 缩略图最大尺寸 */
	public static int thumbnailSize = 400;
	
	/** 1111请求码 */
	public static int requestCodeOne = 1111;
	/** 2222请求码 */
	public static int requestCodeTwo = 2222;
	/** 3333请求码 */
	public static int requestCodeThree = 3333;
	/** 搜索结果默认超市参数 */
	public static int defaultSupermarketParam = 0;
	/** 搜索结果筛选条件Url */
	public static String searchResultUrl = apiBaseUrl+ "appsearch/GetSearchResult";
	/** 游客搜索结果筛选条件Url */
	public static String touristSearchResultUrl = apiBaseUrl+ "Tourist/GetSearchResult";
	/** 团购页面Url */
    public static String groupSaleUrl = h5Url + "GroupSale/GroupSale";
    /** 搜索店铺Url */
 	public static String shopKeywordSearchUrl = apiBaseUrl+"AppSearch/QueryShopByKeyWords?";
 	/** 游客搜索Url */
 	public static String touristSearchUrl = apiBaseUrl+"Tourist/TouristSearch?";
 	/** 游客搜索店铺Url */
 	public static String touristShopKeywordUrl = apiBaseUrl+"Tourist/QueryShopByKeyWords?";
    /** 最近选择的城市Key */
    public static String latestCityKey = "latest_city";
    /** 是否开通便利店和服务站Key */
    public static String haveServiceStationKey = "IS_HaveServiceStation";
    /** 是否开通VIPKey */
    public static String openVipKey = "IS_OpenVIP";
    /** 是否为游客 */
    public static String isVisitorKey = "is_visitor";
    /** 当前位置行政区域id */
    public static String locationIdKey = "location_id";
    /** 当前位置行政区域名 */
    public static String locationCityKey = "location_city";
    /** 是否来自主页面选择城市标志 */
    public static String fromHomeKey = "isFromHome";
    /** 定位基站ssid */
    public static String locationSsidKey = "location_ssid";
    /** 定位基站名字 */
    public static String locationSsnameKey = "location_ssname";
    /** 首页businesscode */
    public static String homeBusinessCodeKey = "home_businessCode";
    /** 安全账户管理Url */
    public static String securityAccountUrl = apiBaseUrl + "myaccount/SecurityAccountManage?";
    /** 获得验证码 */
    public static String verificationCodeByPhoneUrl = apiBaseUrl + "AppVerify/GetVerificationCode?phone=%s&type=%s";
    /** 绑定或解绑定手机号 */
    public static String bindCellPhoneUrl = apiBaseUrl + "MyAccount/BindCellPhoneProcess?";
    /** 检查验证码是否正确 */
    public static String checkVerificationCodeUrl = apiBaseUrl + "AppVerify/CheckVerificationCode?phone=%s&code=%s&codeType=%s";
    /** 获得绑定的银行卡 */
    public static String bindCardsByUserIdUrl = apiBaseUrl + "QuickPay/GetBindCardsByUserId?";
    /** 选择一张卡支付 */
    public static String checkCardUrl = apiBaseUrl + "QuickPay/CheckCard?";
    /** 当支付方式为bank_card时，判断是否需要发送短信 */
    public static String checkCardInfoUrl = apiBaseUrl + "QuickPay/CheckCardInfo?";
    /** 发送短信请求 */
    public static String quickPaySendMsgUrl = apiBaseUrl + "QuickPay/SendMsg?";
    /** 获取银行列表 */
    public static String bankListUrl = apiBaseUrl + "QuickPay/GetBankList?";
    /** 添加新卡支付发送验证码 */
	public static String firstPayOrderUrl = apiBaseUrl + "QuickPay/MobileFirstPayOrder?";
	/** 选择一张卡支付，发送短信验证码 */
	public static String sendMsgWithBidUrl = apiBaseUrl + "QuickPay/MobileSendMsgWithBid?";
	/** 发送验证码后，确认支付并绑定银行卡 */
	public static String payOrderUrl = apiBaseUrl + "QuickPay/MobilePayOrder?";
	/** 创建支付密码 */
	public static String createPayPwdUrl = apiBaseUrl + "myaccount/CreatePayPwd?";
	/** 上传用户头像 */
	public static String myAccountUploadImgUrl = apiBaseUrl + "myaccount/UploadImg?";
	/** 修改支付密码 */
	public static String updatePayPwdUrl = apiBaseUrl + "myaccount/UpdatePayPwd?";
	/** 取消订单理由 */
	public static String cancelExplainListUrl = apiBaseUrl + "OrderDetail/GetOrderCancelExplainList?";
	/** 上传图片 */
	public static String uploadImgUrl = apiBaseUrl + "upload/UploadImg?";
	/** 获得实名认证信息 */
	public static String realNameInfoUrl = apiBaseUrl + "myaccount/GetRealNameInfo?";
	/** 添加实名认证信息 */
	public static String insertPersonUrl = apiBaseUrl + "myaccount/InsertPerson?";
	/** 更改实名认证信息 */
	public static String updatePersonUrl = apiBaseUrl + "myaccount/UpdatePerson?";
	/** 根据用户id获得银行卡详情 */
	public static String getUpdateBankCardUrl = apiBaseUrl + "AppWithdraw/GetUpdateBankCardModel?";
	/** 获取提现账户余额页面 */
	public static String withdrawCashPageUrl = apiBaseUrl + "AppWithdraw/WithdrawCashPage?";
	/** 提现申请 */
	public static String processWithdrawCashUrl = apiBaseUrl + "AppWithdraw/ProcessWithdrawCash?";
	/** 奖励收入明细 */
	public static String incomeOutRecordUrl = apiBaseUrl + "MyAccount/QueryIncomeOutRecord?";
	/** 账户信息 */
	public static String rpAccountDetailUrl = apiBaseUrl + "RedPackage/GetRpAccountDetail?";
	/** 根据红包密码获得红包金额 */
	public static String redPackageByPwdUrl = apiBaseUrl + "RedPackage/GetRedPackageByPwd?";
	/** 红包记录 */
	public static String rpRecordsUrl = apiBaseUrl + "RedPackage/GetRpRecords?";
	/** 账户预存款 */
	public static String prestoreUrl = apiBaseUrl + "RedPackage/Prestore?";
    /** 开抢奖励红包 */
    public static String openRegPackageUrl = apiBaseUrl + "RedPackage/OpenRegPackage?";
    /** 签到赠送 */
    public static String rewardEveryDayUrl = apiBaseUrl + "Statistics/RewardForEveryDay?";
    /** 奖励列表 */
    public static String prizeListUrl = apiBaseUrl + "Statistics/GetPrizeList?";
    /** 获得已签到天数等数据 */
    public static String signInNumberUrl = apiBaseUrl + "PrizeQulificationSignIn/GetPrizeQulificationSignInNumber?";
    
    /** 翻牌Url */
    public static String prizeRecordSpecialUrl = apiBaseUrl + "PrizeQulificationSignIn/GetPrizeRecordSpecial?";
    /** 专场抢购标签 */
    public static String specialFieldUrl = apiBaseUrl + "AppSales/SpecialField?";
    /** 专场商品预热 */
    public static String specialPreheatUrl = apiBaseUrl + "AppSales/specialPreheat?";
    /** 专场主题商品 */
    public static String specialThemeGoodsUrl = apiBaseUrl + "AppSales/QuerySpecialThemeGoods?";
    /** 专场商品目录 */
    public static String activityGoodsCategoryUrl = apiBaseUrl + "AppSales/QueryActivityGoodsCategory?";
    /** 专场商品列表 */
    public static String activityGoodsUrl = apiBaseUrl + "AppSales/QueryActivityGoods?";
    /** 专场限时促销搜索店铺 */
    public static String specialSaleUrl = apiBaseUrl + "AppSales/QuerySpecialSale?";
    
    /** 红包口令雨Url */
    public static String pwdRainUrl = apiBaseUrl + "RedPackage/GetPwdRain?";
    /** 春季活动Url */
    public static String springActivityUrl = h5Url + "MobileShare/SpringActivity";
    /** 店铺详情 */
    public static String shopsInfoUrl = apiBaseUrl + "appsearch/QueryShopsInfo?";
    /** 店铺三级类目 */
    public static String shopsThirdCatUrl = apiBaseUrl + "appsearch/QueryShopsThirdCatList?";
    /** 店铺商品列表 */
    public static String shopsGoodsUrl = apiBaseUrl + "appsearch/QueryShopsGoods?";
    /** org联系人 */
    public static String linkManInfoUrl = apiBaseUrl + "appsearch/QueryLinkManInfo?";
    /** 删除已绑定的银行卡 */
    public static String delBindCardUrl = apiBaseUrl + "QuickPay/DelBindCard?";

    /** 优惠减 */
    public static String yuouHuiJianRuleUrl = h5Url + "SalesTheme/YuouHuiJianRule";

	/** 检查软件更新 */
	public static String versionCheckUrl = javaApiUrl + "common/versioncheck";
	/** 获取购物车商品 */
	public static String shopCarGoodsUrl = javaApiUrl + "cart/getshopcargoodsbysmid";
	/** 删除购物车商品 */
	public static String delGoodsByCartIdsUrl = javaApiUrl + "cart/delgoodsbycartids";
	/** 加入收藏夹 */
	public static String removeToFavoriteUrl = javaApiUrl + "cart/remove2favorite";
	/** 商品详情加入购物车 GhsId=商品ID&Num=加入购物车数量&SSid=基站ID&SupId=供货商ID*/
	public static String addToCartUrl = javaApiUrl + "cart/addtoshopcar";
	/** 更新购物车商品数量，有库存限制 参数 id=购物车ID&ghsCount=商品数量*/
    public static String updateCountShopCarUrl = javaApiUrl + "cart/updatecountshopcarbyid";
    /** 验证购物车商品 */
    public static String validateShopCarUrl = javaApiUrl + "cart/validateshopcar";
    /** 购物车点击确认订单 参数（类型，SSId，id串，smId）*/
    public static String confirmOrderUrl = javaApiUrl + "cart/confirmorder";
    /** 提交订单 */
	public static String toSubmitOrderUrl = javaApiUrl + "order/tosubmitorder";
	/** 根据支付方式获取订单 */
	public static String queryOrderByCsUrl = javaApiUrl + "order/queryorderbycs";
	/** 取消订单总单 */
	public static String cancelOrderMasterUrl = javaApiUrl + "order/cancelordermaster";
	/** 取消订单子订单 */
	public static String cancelOrderChildUrl = javaApiUrl + "order/cancelorderchild";
	/** 根据订单ID判断订单是否可删除 */
	public static String isDelByIdUrl = javaApiUrl + "order/isdelbyid";
	/** 更新订单支付状态 */
	public static String payImmediatelyUrl = javaApiUrl + "order/payimmediately";
	/** 确认收货 */
	public static String orderReceivedUrl = javaApiUrl + "order/okreceived";
	/** 根据订单ID查询订单 type参数0，全部送货详情；type 参数1 送达详情 */
	public static String orderInfoByIdUrl = javaApiUrl + "order/getorderinfobyid";
	/** 查询超市订单商品 */
	public static String selectCsGoodsUrl = javaApiUrl + "order/selectcsgoodskz";
	/** 订单汇总描述 */
	public static String selectCsOcInfoUrl = javaApiUrl + "order/selectcsocinfo";
	/** 客服电话Key */
	public static String servicePhoneKey = "serPhone";
	/** 服务站经理Url */
	public static String salesManListUrl = apiBaseUrl + "Register/GetSalesManList";
	/** 启动画面 */
	public static String startImgUrl = apiBaseUrl + "system/getstartimg?";
	/** 最近购买 */
	public static String lastBuyGoodsUrl = javaApiUrl + "order/getlastebuygoods";
	/** 获取绑定的银行卡 */
	public static String getBindCardsUrl = javaApiUrl + "pay/getbindcards";
	/** 使用绑定的银行卡 */
	public static String kabinUrl = javaApiUrl + "pay/kabin";
	/** 点击支付 */
	public static String firstPayUrl = javaApiUrl + "pay/firstpay";
	/** 绑定卡支付 */
	public static String bindPayUrl = javaApiUrl + "pay/bindpay";
	/** 输入新卡号点击下一步 */
	public static String sendMsgPayUrl = javaApiUrl + "pay/sendmsg";
	/** 选择银行列表 */
	public static String payBankListUrl = javaApiUrl + "pay/getbanklist";
	/** 确认支付按钮 */
	public static String confirmMsgUrl = javaApiUrl + "pay/confirmmsg";
	/** 获取微信图相地址 */
	public static String wximageUrl = javaApiUrl + "pay/getwximage";
	/** 删除绑定的银行卡 */
	public static String unbindUrl = javaApiUrl + "pay/unbind";
	/** 查询未读消息个数 */
	public static String isReadCountUrl = javaApiUrl + "noticesupermarket/getisreadcount";
	/** 查询消息 */
	public static String msgCountUrl = javaApiUrl + "noticesupermarket/getmsgcount";
	/** 查询商家公告 */
	public static String queryNoticeUrl = javaApiUrl + "noticesupermarket/querynotice";
	/** 查询地推消息 */
	public static String selectNoticeSysUrl = javaApiUrl + "noticesupermarket/selectnoticesys";
	/** 将消息修改已读 */
	public static String updateNoticeToReadUrl = javaApiUrl + "noticesupermarket/updatesmnoticeToread";
	/** 删除消息通知 */
	public static String delNoticeUrl = javaApiUrl + "noticesupermarket/delsmnotice";
	/** 判断用户是否在派送范围内 */
	public static String ghsDispatchRangeUrl = apiBaseUrl + "MyAccount/GhsIsDispatchRange?";
	/** 查询进行中优惠券活动列表 */
	public static String grantCouponInProgressUrl = javaApiUrl + "coupon/selectgrantcouponinprogresslist";
	/** 优惠券活动主页领券接口 */
	public static String shopGrantCouponUrl = javaApiUrl + "coupon/getShopGrantCoupon";
	/** 优惠减规则 */
	public static String yuouHuiJianRuleUrl2 = h5Url + "SalesTheme/YuouHuiJianRule";
	/** 查询微信支付配置是否打开 */
	public static String wxzfbOpenStatusUrl = javaApiUrl + "pay/getwxzfbopenstatus";

}

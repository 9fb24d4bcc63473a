/*
 * Holds the shop backend's HTTP endpoint addresses as public static String constants, so request
 * code can use one name instead of repeating a URL. Most values are BASE_URL joined to a script
 * path and a query selector such as ?rec=... or ?s=..., grouped by feature under the existing
 * headings. Each is built only from literals and other constants, so it is a constant expression:
 * the compiler folds the concatenation and copies the final string into every class that reads it.
 * Classes that use these names must therefore be recompiled after a value here changes. The ZT_
 * entries and NETWORK_REVIEW_DOWN_URL carry their own absolute hosts and do not depend on
 * BASE_URL.
 */
package com.example.asus.shop.http.model;

/**
 * Only holds constants, with no methods and no instance state, so its fields are read through the
 * class name.
 */
public class HttpConstantApi {

    /**
     * The same text also ends QUERY_OSS_PARAM_URL, but there it is written as a literal rather
     * than taken from this field, so changing VERSION_API alone leaves that URL unchanged.
     */
    public static final String VERSION_API = "v1.0.0";
    public static final String BASE_URL = "https://api.shop.example";
    /**
     * Holds the same text as BASE_URL, but no constant in this class is built from it, so editing
     * only this value changes none of the endpoint strings.
     */
    public static final String BASE_URL_TEST = "https://api.shop.example";
    /**
     * Also equal to BASE_URL and likewise not part of any derived URL here; the endpoints follow
     * BASE_URL alone, whatever this field holds.
     */
    public static final String BASE_URL_ONLINE = "https://api.shop.example";
    /**
     * Unlike its neighbours, this is an identifier rather than a URL, and it is not combined with
     * BASE_URL or any path.
     */
    public static final String WX_ID = "YOUR_WX_APP_ID";
    /**
     * An absolute http address with its own host and port 8081, pointing at an .mp3 file; it is
     * not derived from BASE_URL, so changing BASE_URL does not move it.
     */
    public static final String NETWORK_REVIEW_DOWN_URL = "http://media.example:8081/tt_ktv/fsdjl.mp3";

    //获取OSS上传参数
    public static final String QUERY_OSS_PARAM_URL = BASE_URL + "/api/util/aliyunOssGetParameter/v1.0.0";

    /**
     * 登录注册
     */
    //登录
    public static final String LOGIN_URL = BASE_URL + "/beer/zhoubianshop/api.php?rec=login";
    //注册
    public static final String REGISTER_URL = BASE_URL + "/?s=User.register";
    //获取验证码
    public static final String GET_CODE_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=send";
    //忘记密码
    public static final String CHECK_CODE_URL = BASE_URL + "/?s=User.verifycode";
    //修改密码
    public static final String UPDATE_PASSWORD_URL = BASE_URL + "/?s=user.password";
    /**
     * 首页
     */
    //获取首页分类
    public static final String SHOP_CLASS_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=cateShop";
    //获取首页推荐店铺
    public static final String NEAR_SHOP_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=shopList";
    //获取首页BANNER
    public static final String BANNER_HOME_URL = BASE_URL + "/?s=Home.slide";
    //获取首页公告
    public static final String NOTICE_HOME_URL = BASE_URL + "/?s=Home.notice";
    //获取搜索列表
    public static final String SEARCH_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=searchList";
    /**
     * 运营帮
     */
    //获取运营帮首页分类
    public static final String GOODS_CLASS_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=shopCategory";
    //获取商品列表
    public static final String GOOD_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=goodsList";

    //获取商品清单
    public static final String DETAIL_URL = BASE_URL + "/beer/banjia/api.php/?rec=detailed";

    //获取分类的商品list
    public static final String GET_QUERRY_PRODUCT_URL = BASE_URL + "/beer/banjia/api.php/?rec=cat_carry";
    //获取附近商家
    public static final String NEAR_BY_HOME_URL = BASE_URL + "/?s=Home.nearby";
    //获取首页搜索
    public static final String SEARCH_HOME_URL = BASE_URL + "/?s=Home.search";
    /**
     * 店铺
     */
    //获取店铺各个分类商品列表
    public static final String FOOD_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=foodList";
    //获取店铺详情
    public static final String SHOP_DETAIL_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=shopDetail";
    /**
     * 商家
     */
    //获取商家列表
    public static final String NEAR_BY_PRODUCT_URL = BASE_URL + "/?s=Product.nearby";
    //advert发布广告
    public static final String PRODUCT_ADVERT_URL = BASE_URL + "/?";
    //edit广告列表
    public static final String PRODUCT_EDIT_URL = BASE_URL + "/?";
    //delete广告列表
    public static final String PRODUCT_DELETE_BANNER_URL = BASE_URL + "/?";
    //获取advert标签列表
    public static final String ADVERT_TYPE_BANNER_URL = BASE_URL + "/?s=Product.advertType";
    //获取标签列表
    public static final String GET_PRODUCT_URL = BASE_URL + "/beer/banjia/api.php/?rec=carry";
    //添加标签
    public static final String ADD_PRODUCT_URL = BASE_URL + "/beer/banjia/api.php/?rec=addCarry";
    //获取人信息
    public static final String GET_USER_INFOR_URL = BASE_URL + "/?s=User.userInfo";
    //修改人信息
    public static final String UPDATE_USER_INFOR_URL = BASE_URL + "/?s=User.edit";
    //商家详情
    public static final String GET_PRODUCT_DETAIL_URL = BASE_URL + "/?s=Product.detail";
    //商家发布商品
    public static final String PRODUCT_PUSH_URL = BASE_URL + "/?s=Product.push";
    /**
     * 商品
     */
    //获取购物车列表
    public static final String CAR__LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=checkout";
    //删除购物车商品
    public static final String DELETE_CAR_GOOD_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=deleteCart";
    //编辑购物车
    public static final String EDIT_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=editCart";
    //获取商品的详情
    public static final String GOODS_DETAIL_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=commodity";
    //添加商品到购物车
    public static final String ADD_CAR_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=addToCart";
    //保存订单
    public static final String SAVE_ORDER_URL = BASE_URL + "/beer/repair/api.php?rec=saveOrder";
    //获取订单列表
    public static final String MOVE_ORDER_LIST_URL = BASE_URL + "/beer/banjia/api.php/?rec=order";
    //获取订单详情
    public static final String MOVE_ORDER_DETAIL_URL = BASE_URL + "/beer/banjia/api.php/?rec=order_detail";
    //提交订单
    public static final String MOVE_SUBMITE_ORDER_URL = BASE_URL + "/beer/banjia/api.php/?rec=saveOder";
    //确认配送
    public static final String CONFIRM_URL = BASE_URL + "/beer/banjia/api.php/?rec=confirm";
    public static final String MOVE_GET_HOME_URL = BASE_URL + "/beer/banjia/api.php/?rec=default";
    //获取首页店铺banner
    public static final String DISCOUNT_SHOP_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=discountShop";

    /**
     * 个人中心
     */
    //获取个人信息
    public static final String USER_CENTER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=user";
    //获取个人地址
    public static final String USER_ADDRESS_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=user_address";
    //保存个人信息
    public static final String SAVE_USER_INFO_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=saveData";
    //修改个人信息
    public static final String UPDATE_USER_INFO_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=data";
    //验证首次登录
    public static final String GET_INFRO_URL = BASE_URL + "/beer/hongkong/api.php?rec=fill";
    //退出app
    public static final String LOGOUT_APP_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=logout";

    /**
     * 搜索
     */
    //获取搜索列表
    public static final String SEARCH_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=search";
    //获取全部的评论列表
    public static final String COMMENT_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=evaluate";
    //获取全部的店铺评论列表
    public static final String SHOP_COMMENT_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=whole";
    //获取全部的店铺评论列表
    public static final String SHOP_COMMENT_NEXT_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=whole_next";
    //获取全部的收藏列表
    public static final String COLLECT_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=collection";
    //获取用户个人优惠券
    public static final String USER_COUPON_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=couponList";
    //获取用户模块数量
    public static final String ORDER_COUNT_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=order_count";
    //领取优惠券
    public static final String CLAIM__COUPON_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=claimCoupon";
    //获取个人测评列表
    public static final String MY_COMMENT_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=myEvaluate";
    //保存测评
    public static final String SUBMITE_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=saveEvaluate";
    //收藏店铺
    public static final String COLLECT_SHOP_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=collectShop";

    //支付订单
    public static final String ORDER_PAY_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=pay";
    //获取可使用优惠券数量
    public static final String GET_COULD_USE_COUPON_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=countCoupon";
    //获取使用优惠券列表
    public static final String GET_CHOSE_USE_COUPON_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=chooseCoupon";
    //保存可使用优惠券
    public static final String CHOSE_COUPON_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=chooseCoupon";
    //保存订单
    public static final String CREATE_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=saveOrder";
    //提交订单
    public static final String SUBMITE_SHOP_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=saveOrder";
    //获取首页订单
    public static final String ORDER_LIST_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=order";
    //接下来要做的
    public static final String ORDER_LIST_NEXT_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=order_next";
    //删除订单
    public static final String DELETE_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=remove";
    //获取订单详情
    public static final String ORDER_DETAIL_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=orderDetail";
    //取消订单
    public static final String CANCEL_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=cancel";
    //接收订单订单详情
    public static final String RECEIPT_ORDER_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=receiptOrder";
    //添加反馈
    public static final String SUGGESTION_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=saveFeedback";
    //获取反馈列表
    public static final String SUGGESTION_HISTORY_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=feedback";
    //创建优惠券
    public static final String CREATE_COUPON_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=createCoupon";
    //支付操作
    public static final String CREATE_ORDER_PAY_URL = BASE_URL + "/beer/zhoubianshop/api_v2.php?rec=active_pay";
    //支付操作1
    public static final String CREATE_MOVE_ORDER_PAY_URL = BASE_URL + "/beer/banjia/api.php/?rec=active_pay";
    /**
     * 港货
     */

    //获取保存约单详情
    public static final String SAVE_HK_ORDER_URL = BASE_URL + "/beer/hongkong/api.php?rec=saveGoods";
    //收货
    public static final String RECEIVING_GOODS_URL = BASE_URL + "/beer/hongkong/api.php?rec=receiving";
    //获取待支付
    public static final String ORDER_INFO_URL = BASE_URL + "/beer/hongkong/api.php?rec=active_pay";
    //订单列表
    public static final String GH_ORDER_URL = BASE_URL + "/beer/hongkong/api.php?rec=order";
    //提交
    public static final String SUBMISSION_URL = BASE_URL + "/beer/hongkong/api.php?rec=submission";
    //下定单
    public static final String GH_SAVE_ORDER_URL = BASE_URL + "/beer/hongkong/api.php?rec=saveOrder";
    //支付定单
    public static final String GH_PAY_ORDER_URL = BASE_URL + "/beer/hongkong/api.php?rec=pay";
    //添加地址
    public static final String GH_ADD_ADDRESS_URL = BASE_URL + "/beer/hongkong/api.php?rec=saveAddress";


    //登录
    public static final String ZT_LOGIN_URL = "http://203.0.113.20/putinetjson/pthome.php";
    //便民
    public static final String ZT_BIANMING_URL = "http://203.0.113.20/putinetjson/pt_bianming.php";
    //找回密码
    public static final String ZT_FIND_PASS_URL = "http://203.0.113.20/putinetjson/ptretrievemm.php";
    //修改密码
    public static final String ZT_SET_PASS_URL = "http://203.0.113.20/putinetjson/ptupdatemm.php";
    //首页
    public static final String ZT_HOME_URL = "http://203.0.113.20/putinetjson/ptindex.php";
    //首页求助
    public static final String ZT_HOME_ASK_HELP_URL = "http://203.0.113.20/putinetjson/ptqzbj.php";
    //公告列表
    public static final String ZT_NOTICE_URL = "http://203.0.113.20/putinetjson/ptnotice.php";
    //公告详情
    public static final String ZT_NOTICE_DETAIL_URL = "http://203.0.113.20/putinetjson/ptnotice_xx.php";
    //用户信息
    public static final String ZT_USER_INFO_URL = "http://203.0.113.20/putinetjson/pt_user_xx.php";
    //开门
    public static final String ZT_OPEN_URL = "http://203.0.113.20/putinetjson/ptdoorok.php";
    //开门列表
    public static final String ZT_OPEN_List_URL = "http://203.0.113.20/putinetjson/ptopendoor.php";


    /**
     * 维修
     */
    //获取订单列表
    public static final String REPAIR_LIST_URL = BASE_URL + "/beer/repair/api.php?rec=order";
    //获取订单详情
    public static final String REPAIR_ORDER_DETAIL_URL = BASE_URL + "/beer/repair/api.php?rec=order_detail";
    //保存测评
    public static final String SAVE_ORDER_COMMENT_URL = BASE_URL + "/beer/repair/api.php?rec=save_evaluate";
}

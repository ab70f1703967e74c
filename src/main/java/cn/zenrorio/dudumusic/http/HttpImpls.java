/*
 * Static request builders for the app's server API. Each method turns its arguments into a URL or
 * a request body and passes it to NetUtils.doGet or NetUtils.doPost together with the caller's
 * NetUtils.NetCallBackListener, so results reach the caller only through that listener. GET calls
 * append query pairs to an ApiConstant endpoint by string concatenation. POST calls fill a
 * RequestParams form body or, where nested product lists are needed, send an org.json object as a
 * UTF-8 application/json entity. No fields are kept, so calls are independent; a few read shared
 * state at call time, such as BaseUtil.getUserToken, the application instance or IndexActivity's
 * static coordinates.
 */
package cn.zenrorio.dudumusic.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.common.entity.HomePageScanEntity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.login.entity.ThirdEntity;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several endpoints are shared by a read and a write that differ only by verb. GET_PRIVACY_SET is
 * read in getPrivacySet and posted in setPrivacyPermission. SETTING_USER_NOTICE,
 * GOODS_COMMENT_GET, TASK_LIST and PRODUCT_APPRECIATES are split the same way. Changing one of
 * these constants therefore moves both directions at once.
 */
public class HttpImpls {
    /**
     * Posts a comment as a form body. id, usertoken, type, show, username and pk are added on
     * every call. replytoken, comment, tousername, themeId, moneytype and obj_id are added only
     * when their argument is non-null. goesTo travels as themeId and hdId as obj_id.
     */
    public static void sendComment(Activity activity, Context context, String id, String type, String userToken,
                                   String repToken, String content, String show, String userName, String topUserName
            , String pk, String goesTo, String moneyType, String hdId, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("usertoken", userToken);
        // The null checks below are the only gate on the optional fields: passing null leaves the
        // field out of the body. An empty string is non-null, so it passes the check and is still
        // added.
        if (repToken != null)
            requestParams.addBodyParameter("replytoken", repToken);
        requestParams.addBodyParameter("type", type);
        if (content != null)
            requestParams.addBodyParameter("comment", content);
        requestParams.addBodyParameter("show", show);
        requestParams.addBodyParameter("username", userName);
        if (topUserName != null)
            requestParams.addBodyParameter("tousername", topUserName);
        requestParams.addBodyParameter("pk", pk);
        if (goesTo != null)
            requestParams.addBodyParameter("themeId", goesTo);
        if (moneyType != null)
            requestParams.addBodyParameter("moneytype", moneyType);
        if (hdId != null) {
            requestParams.addBodyParameter("obj_id", hdId);
        }

        NetUtils.doPost(activity, context, ApiConstant.SENDCOMMENT_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * Posts an order form to QIANGGEORDER_URL_V2. All nine fields are added unconditionally, so
     * each one is present in the body on every call, whatever the caller passes.
     */
    public static void setQiangGeOrderV2(Activity activity, Context context, String totalPrice, String usertoken, String count,
                                         String pay, String productPid,
                                         String shopId, String couponId, String resId, String payType,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", count);
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("content", pay);
        requestParams.addBodyParameter("product", productPid);
        requestParams.addBodyParameter("shopid", shopId);
        requestParams.addBodyParameter("couponsid", couponId);
        requestParams.addBodyParameter("oid", resId);
        requestParams.addBodyParameter("oprice", totalPrice);
        // Prefixing payType with an empty string makes a null payType arrive as the four-letter
        // text null, not as a missing value.
        requestParams.addBodyParameter("paytype", "" + payType);

        NetUtils.doPost(activity, context, ApiConstant.QIANGGEORDER_URL_V2, requestParams, false,
                netCallBackListener);
    }

    /**
     * String.format puts hdid into the HUODONGBYDATE_URL pattern, and the date is then appended
     * after a literal ?. The pattern itself must therefore carry no query string, or the URL would
     * hold two question marks.
     */
    public static void getHuoDongByDate(final Activity activity, Context context, String hdid,
                                        String date, NetUtils.NetCallBackListener netCallBackListener) {
        String url = String.format(ApiConstant.HUODONGBYDATE_URL, hdid);
        url = url + "?date=" + date;

        // The loading dialog appears before the request starts. The caller dismisses it through
        // DialogUtil when the reply arrives.
        DialogUtil.getInstance().showLoadingDialog(activity);
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * Builds a month-calendar request. shopid goes into the HUODONGRILI_BY_MONTH_URL pattern
     * through String.format, and year and month follow as query pairs. Both are strings sent
     * verbatim, so year Y and month M give ?year=Y&month=M with any zero padding left to the
     * caller.
     */
    public static void getHuoDongRiLi(Activity activity, Context context, String shopid, String year,
                                      String month, NetUtils.NetCallBackListener netCallBackListener) {
        String url = String.format(ApiConstant.HUODONGRILI_BY_MONTH_URL, shopid);
        url = url + "?year=" + year + "&month=" + month;

        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * hdid is glued directly onto HUODONGINFO_URL with no separator added, so the constant must
     * end exactly where the id belongs. The user token follows as the only query pair.
     */
    public static void getHuoDongInfo(Activity activity, Context context, String hdid,
                                      String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.HUODONGINFO_URL + hdid + "?usertoken=" + usertoken;

        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * The activity fills both the Activity and the Context slot of doGet, so callers need only one
     * object. Many methods below that take a single Activity or Context use the same pattern.
     */
    public static void getShowActivityInfo(Activity activity, String activityId, String usertoken,
                                           NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_SHOW_ACTIVITY_INFO + "?show_id=" + activityId + "&usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Convenience overload that forwards every argument unchanged and fixes rePk to false. The
     * body's pk field is therefore the text false.
     */
    public static void getNice(Activity activity, Context context, String hdid, String type,
                               String usertoken, String pay, String s, String uc, String mUserToken,
                               NetUtils.NetCallBackListener netCallBackListener) {
        getNice(activity, context, hdid, type, usertoken, pay, s, uc, mUserToken, netCallBackListener, false);
    }

    /**
     * Posts a like. type is sent twice: once as the type form field, and once appended raw after ?
     * in the URL. For example, type 2 posts to NICE_URL?2, so NICE_URL must not carry a query
     * string of its own.
     */
    public static void getNice(Activity activity, Context context, String hdid, String type,
                               String usertoken, String pay, String s, String uc, String mUserToken, NetUtils.NetCallBackListener netCallBackListener, boolean rePk) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", hdid);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("show", pay);

        requestParams.addBodyParameter("username", s);
        requestParams.addBodyParameter("infotype", uc);
        requestParams.addBodyParameter("tousertoken", mUserToken);
        // Concatenating the boolean yields the text true or false for the pk field.
        requestParams.addBodyParameter("pk", "" + rePk);

        NetUtils.doPost(activity, context, ApiConstant.NICE_URL + "?" + type, requestParams,
                false, netCallBackListener);
    }

    /**
     * Mirror of getNice for removal. The id, type and usertoken fields go to CANCLE_NICE, again
     * with type appended after ? in the URL.
     */
    public static void cancleNice(Activity activity, Context context, String hdid, String type,
                                  String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", hdid);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("usertoken", usertoken);

        NetUtils.doPost(activity, context, ApiConstant.CANCLE_NICE + "?" + type, requestParams,
                false, netCallBackListener);
    }

    /**
     * Like getNice, but posts to NICE_URL without the ?type suffix and sends only five fields. The
     * empty-string prefix on type turns a null into the text null.
     */
    public static void getUserNice(Activity activity, Context context, String hdid, String type,
                                   String usertoken, String pay, String s, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", hdid);
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("show", pay);
        requestParams.addBodyParameter("username", s);

        NetUtils.doPost(activity, context, ApiConstant.NICE_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * Sends the same three fields to the same URL, CANCLE_NICE?type, as cancleNice does, with the
     * same false flag to doPost.
     */
    public static void cancleUserNice(Activity activity, Context context, String hdid, String type,
                                      String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", hdid);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("usertoken", usertoken);

        NetUtils.doPost(activity, context, ApiConstant.CANCLE_NICE + "?" + type, requestParams
                , false, netCallBackListener);
    }

    /**
     * Posts six profile form fields to UPDATEPASSWORD_URL, the endpoint upDateUserInfo also uses.
     * upDateUserInfo sends these same six plus WB, QQ and WX.
     */
    public static void upDatePassWord(Activity activity, Context context, String usertoken,
                                      String sex, String nikeName, String onLineName, String indenty
            , String BartDay, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("nickname", nikeName);
        requestParams.addBodyParameter("image", onLineName);
        requestParams.addBodyParameter("sign", indenty);
        requestParams.addBodyParameter("birthday", BartDay);
        NetUtils.doPost(activity, context, ApiConstant.UPDATEPASSWORD_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * The token travels in a POST body under the field name usertoken rather than in the query
     * string. It is the only field sent.
     */
    public static void getUserInfoByToken(Activity activity, Context context, String Token,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", Token);
        NetUtils.doPost(activity, context, ApiConstant.GETUSERINFO_BYTOKEN, requestParams, false,
                netCallBackListener);
    }

    /**
     * Posts a single id field to GETTICKET_URL; nothing else identifies the caller.
     */
    public static void getTicketInfo(Activity activity, Context context, String id,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        NetUtils.doPost(activity, context, ApiConstant.GETTICKET_URL, requestParams, false, netCallBackListener);
    }

    /**
     * The usertoken field comes from BaseUtil.getUserToken(context) at the moment of the call, not
     * from an argument. The request reflects whatever token that context yields then. The paging
     * ints are turned into decimal text by concatenation, so pageSize 20 becomes "20".
     */
    public static void getYiRenDongTaiLieBiao(Activity activity, Context context, String id,
                                              int pageSize, int pageCount, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("pagesize", pageSize + "");
        requestParams.addBodyParameter("pagecount", pageCount + "");
        requestParams.addBodyParameter("usertoken", BaseUtil.getUserToken(context));
        NetUtils.doPost(activity, context, ApiConstant.YIRENDONGTAILIEBIAO_URL, requestParams,
                true, netCallBackListener);
    }

    /**
     * A GET that carries the artist id as artist_id and the caller's token as curr_user.
     * getArtistDetails, by contrast, posts id and usertoken to ARTISTDETAILS_URL.
     */
    public static void getYiRenXinXi(Activity activity, Context context, String id, String token
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_ARTIST_HOME_INFO + "?artist_id=" + id + "&curr_user=" + token;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * The activity id is the only query pair, appended after ? to TICKETVERIFY_URL.
     */
    public static void ticketVerify(Activity activity, Context context, String activityid
            , NetUtils.NetCallBackListener netCallBackListener) {
        NetUtils.doGet(activity, context, ApiConstant.TICKETVERIFY_URL + "?activityid=" + activityid
                , false, netCallBackListener);
    }

    /**
     * Posts id and usertoken as form fields to ARTISTDETAILS_URL.
     */
    public static void getArtistDetails(Activity activity, Context context, String id
            , String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.ARTISTDETAILS_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * shopid is the only query pair on SHANGPING_BIGKINDS_URL.
     */
    public static void getShangPinBigKinds(Activity activity, Context context, String shopid,
                                           NetUtils.NetCallBackListener netCallBackListener) {
        NetUtils.doGet(activity, context, ApiConstant.SHANGPING_BIGKINDS_URL + "?shopid=" + shopid, false,
                netCallBackListener);
    }

    public static void getShangPinSmallKinds(Activity activity, Context context, String type
            , String shopid, int pageSize, int pageCount, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("shopid", type);
        requestParams.addBodyParameter("type", shopid);
        // pageSize and pageCount are ints rendered as decimal text by string concatenation before
        // being added to the form.
        requestParams.addBodyParameter("pagesize", pageSize + "");
        requestParams.addBodyParameter("pagecount", pageCount + "");
        NetUtils.doPost(activity, context, ApiConstant.SHANGPING_SMALLKINDS_URL, requestParams,
                false, netCallBackListener);
    }

    /**
     * Three-identifier product detail read over GET. The overload further down posts only
     * product_id to product/appInfo instead.
     */
    public static void getShangPinXiangQing(Activity activity, Context context, String product_id
            , String shopId, String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.SHANGPINXIANGQING_URL + "?product_id=" + product_id + "&shop_id=" + shopId + "&usertoken=" + userToken;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Appending an empty string to usertoken turns a null token into the text null, so the field
     * is always present. getMyTicket, getOrderList, getSiXinContent and getSiXinList use the same
     * idiom.
     */
    public static void getMyAttentionUser(Activity activity, Context context, int pagesize, int pagecount
            , String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pagesize", "" + pagesize);
        requestParams.addBodyParameter("pagecount", "" + pagecount);
        requestParams.addBodyParameter("usertoken", usertoken + "");
        NetUtils.doPost(activity, context, ApiConstant.GETATTENTIONUSER_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * The path nice/all is appended to BASE_URI here rather than coming from a named constant.
     * BASE_URI must therefore end with a separator for the path to join correctly.
     */
    public static void getMineAllFollow(Activity activity, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.BASE_URI + "nice/all?usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Same three-field paging body as getMyAttentionUser, posted to the ticket/getByUser path
     * built on BASE_URI.
     */
    public static void getMyTicket(Activity activity, Context context, int pagesize, int pagecount
            , String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pagesize", "" + pagesize);
        requestParams.addBodyParameter("pagecount", "" + pagecount);
        requestParams.addBodyParameter("usertoken", usertoken + "");
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "ticket/getByUser", requestParams, true,
                netCallBackListener);
    }

    /**
     * All five values go into the query string. The three ints are rendered in decimal, for
     * example type 1 gives &type=1.
     */
    public static void getMyDuFenUser(Activity activity, Context context, String id, String usertoken
            , int pagesize, int pagecount, int type, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.MYDUFEN_URL + "?id=" + id + "&usertoken=" + usertoken +
                "&pagesize=" + pagesize + "&pagecount=" + pagecount + "&type=" + type;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * Both values are appended as given. A null shop_id becomes the text null in the URL.
     */
    public static void getShoppingCar(Activity activity, Context context, String usertoken
            , String shop_id, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GETSHOPPINGCAR_URL + "?usertoken=" + usertoken + "&shop_id=" + shop_id;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Paging body identical in shape to getMyTicket, sent to GETORDERLIST_URL.
     */
    public static void getOrderList(Activity activity, Context context, int pageSize, int pageCount,
                                    String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pagesize", "" + pageSize);
        requestParams.addBodyParameter("pagecount", "" + pageCount);
        requestParams.addBodyParameter("usertoken", userToken + "");
        NetUtils.doPost(activity, context, ApiConstant.GETORDERLIST_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * i is an int rendered in decimal. strList is sent verbatim as ids, so whatever joined form
     * the caller built reaches the server unchanged.
     */
    public static void getCanUseMyCouponList(Activity activity, Context context, String usertoken,
                                             String id, String type, int i, String strList, String s,
                                             NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GETMYCANUSECOUPONLIST_URL + "?usertoken=" + usertoken +
                "&shopid=" + id + "&meet=" + type +
                "&type=" + i + "&ids=" + strList + "&oid=" + s;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Sends an order as a JSON body. str must parse as a JSON array: new JSONArray(str) throws
     * JSONException otherwise, and the catch below runs before doPost, so nothing is sent. For
     * example, str [] sends products [], while str abc sends no request and the listener is never
     * called.
     */
    public static void getMakeOrder(Activity activity, Context context, String name, String str,
                                    String usertoken, String desk_no, String coupons_id, String order_no,
                                    String pay, String shop_id, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = null;
        try {
            // The body is the JSON text itself, wrapped as a UTF-8 StringEntity, rather than form
            // pairs. The content type is set to application/json to match.
            requestParams = new RequestParams(HTTP.UTF_8);
            requestParams.setContentType("application/json");
            JSONObject object = new JSONObject();
            object.put("products", new JSONArray(str));
            // org.json's put with a null value removes the key, so a null usertoken, desk_no or
            // other string simply leaves that key out of the JSON.
            object.put("usertoken", usertoken);
            object.put("desk_no", desk_no);
            object.put("coupons_id", coupons_id);
            object.put("order_no", order_no);
            object.put("remark", name);
            object.put("paytype", pay);
            object.put("shop_id", shop_id);
            requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
            NetUtils.doPost(activity, context, ApiConstant.MAKE_ORDER_URL, requestParams,
                    false, netCallBackListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getPayComplete(Activity activity, Context context, String usertoken, String shopId,
                                      String orderNo, String payAmount, String payPassword, String deskNum,
                                      String pay, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("order_no", shopId);
        requestParams.addBodyParameter("order_type", pay);
        requestParams.addBodyParameter("order_amount", deskNum);
        NetUtils.doPost(activity, context, ApiConstant.PAY_COMPLETE_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * Nine form fields. The three social fields use the upper-case names WB, QQ and WX.
     */
    public static void upDateUserInfo(Activity activity, Context context, String usertoken
            , String sex, String nickname, String image, String sign, String birthday,String wb,String qq,String wx,
                                      NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("nickname", nickname);
        requestParams.addBodyParameter("image", image);
        requestParams.addBodyParameter("sign", sign);
        requestParams.addBodyParameter("birthday", birthday);
        requestParams.addBodyParameter("WB", wb);
        requestParams.addBodyParameter("QQ", qq);
        requestParams.addBodyParameter("WX", wx);
        NetUtils.doPost(activity, context, ApiConstant.UPDATEPASSWORD_URL, requestParams, false,
                netCallBackListener);
    }

    public static void feedBack(Activity activity, Context context, String nickname, String email
            , String image, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", nickname);
        requestParams.addBodyParameter("content", email);
        requestParams.addBodyParameter("contact_phone", image);
        NetUtils.doPost(activity, context, ApiConstant.FEEDBACK_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * products is a single form field holding the caller's string as is. getProductCheck, by
     * contrast, parses such text and sends it inside a JSON body.
     */
    public static void ticketSend(Activity activity, Context context, String nickname, String getPid,
                                  String getQuantity, String productJson, String id,
                                  String resId, String couponId, String payType,
                                  NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", nickname);
        requestParams.addBodyParameter("activityid", getPid);
        requestParams.addBodyParameter("shopid", getQuantity);
        requestParams.addBodyParameter("products", productJson);
        requestParams.addBodyParameter("oid", resId);
        requestParams.addBodyParameter("couponsid", id);
        requestParams.addBodyParameter("oprice", couponId);
        requestParams.addBodyParameter("paytype", payType + "");
        NetUtils.doPost(activity, context, ApiConstant.TICKETSEND_URL, requestParams, true
                , netCallBackListener);
    }

    public static void getUserDongTaiLieBiao(Activity activity, Context context, String usertoken
            , int pagesize, int pagecount, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("pagesize", pagesize + "");
        requestParams.addBodyParameter("pagecount", pagecount + "");
        requestParams.addBodyParameter("visitor", BaseUtil.getUserToken(context));
        // Two tokens go in the query: the usertoken argument and, as visitor, whatever
        // BaseUtil.getUserToken returns for this context at call time. The two may differ.
        String url = ApiConstant.USERDONGTAILIEBIAO_URL + "?usertoken=" + usertoken + "&pagesize="
                + pagesize + "&pagecount=" + pagecount + "&visitor=" + BaseUtil.getUserToken(context);
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    public static void getShowInfoV2(Activity activity, Context context, String show_id
            , String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_USER_SHOW_INFO_V2 + "?usertoken=" + usertoken + "&from_usertoken=" + show_id;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);

    }

    public static void getSiXinContent(Activity activity, Context context, int pageSize, int pageCount,
                                       String usertoken, String toUserToken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pagesize", pageSize + "");
        requestParams.addBodyParameter("pagecount", pageCount + "");
        requestParams.addBodyParameter("usertoken", usertoken + "");
        requestParams.addBodyParameter("tousertoken", toUserToken + "");
        // Paging values and both tokens travel in the query string of a GET; the ints are rendered
        // in decimal.
        String url = ApiConstant.GETSIXINCONTENT_URL + "?usertoken=" + usertoken +
                "&tousertoken=" + toUserToken + "&pagesize=" + pageSize + "&pagecount=" + pageCount;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * show_id is optional. It is left out of the body when null, so the same endpoint serves
     * letters with or without a show.
     */
    public static void sendPrivateLetterForShow(Activity activity, String selfToken, String friendToken
            , String letterString, String show_id, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", selfToken);
        requestParams.addBodyParameter("tousertoken", friendToken);
        requestParams.addBodyParameter("content", letterString);
        if (show_id != null) {
            requestParams.addBodyParameter("show_id", show_id);
        }
        NetUtils.doPost(activity, activity, ApiConstant.PRIVATE_LETTER_FOR_SHOW_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * Three-field paging body posted to SIXINLIST_URL. The ints are rendered in decimal and a null
     * token becomes the text null.
     */
    public static void getSiXinList(Activity activity, Context context, int pageSize, int pageCount,
                                    String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pagesize", pageSize + "");
        requestParams.addBodyParameter("pagecount", pageCount + "");
        requestParams.addBodyParameter("usertoken", usertoken + "");
        NetUtils.doPost(activity, context, ApiConstant.SIXINLIST_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * The form field name keeps the leading underscore, _id, exactly as passed in the argument
     * name.
     */
    public static void updateDeskNum(Activity activity, Context context, String _id, String desknum
            , NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("_id", _id);
        requestParams.addBodyParameter("desk", desknum);
        NetUtils.doPost(activity, context, ApiConstant.UPDATEDESKNUM_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * Posts clientid and usertoken to OUTLOGIN_URL. The fifth doPost argument here is true.
     */
    public static void outLogin(Activity activity, Context context, String usertoken
            , String clientid, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("clientid", clientid);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.OUTLOGIN_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * Wraps the caller's JSON array text as {"products": [...]}. Text that does not parse as an
     * array throws JSONException before doPost, so no request goes out and the listener is not
     * called.
     */
    public static void getProductCheck(Activity activity, Context context, String productJson,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = null;
        try {
            requestParams = new RequestParams(HTTP.UTF_8);
            requestParams.setContentType("application/json");
            JSONObject object = new JSONObject();
            object.put("products", new JSONArray(productJson));
            requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
            NetUtils.doPost(activity, context, ApiConstant.PRODUCTCHECK_URL, requestParams, true,
                    netCallBackListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's own token is the only form field sent to UNREAD_MESSAGES_URL_V2.
     */
    public static void getUnreadMessagesV2(Activity activity, Context context, String selfUserToken,
                                           NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", selfUserToken);
        NetUtils.doPost(activity, context, ApiConstant.UNREAD_MESSAGES_URL_V2, requestParams, false,
                netCallBackListener);
    }

    /**
     * Marks a single message by posting its id.
     */
    public static void getReadMessages(Activity activity, Context context, String _id,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", _id);
        NetUtils.doPost(activity, context, ApiConstant.READ_MESSAGES_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * type is an int rendered in decimal, for example 3 becomes "3", alongside the usertoken.
     */
    public static void getReadBatchMessages(Activity activity, Context context, int type,
                                            String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.READ_BATCHMESSAGES_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * Three form fields; the notice id travels under the generic name id.
     */
    public static void getDeleteNotice(Activity activity, Context context, String usertoken
            , String tousertoken, String noticeid, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("tousertoken", tousertoken);
        requestParams.addBodyParameter("id", noticeid);
        NetUtils.doPost(activity, context, ApiConstant.DELETENOTICE_URL, requestParams, true,
                netCallBackListener);
    }

    /**
     * With a version code of 57 the query becomes ?type=android&code=57. The platform name is a
     * fixed literal, not read from the device.
     */
    public static void checkVersion(Activity activity, Context context, NetUtils.NetCallBackListener netCallBackListener) {
        // The version code comes from TZMusicApplication.getInstance(), not from the context
        // argument, so it is the same whoever calls.
        NetUtils.doGet(activity, context, ApiConstant.VERSION_URL + "?type=android" + "&code=" +
                BaseUtil.getVersionCode(TZMusicApplication.getInstance()), false, netCallBackListener);
    }

    /**
     * The first pair starts with & rather than ?, so ATTENTIONSHOP_URL must already end in a query
     * string. Otherwise the resulting URL contains no ? at all.
     */
    public static void attentionShop(Activity activity, Context context, String usertoken, int pagesize,
                                     int pagecount, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ATTENTIONSHOP_URL + "&usertoken=" + usertoken + "&pagesize=" + pagesize
                + "&pagecount=" + pagecount;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Same query layout as attentionShop, including the leading &, so ATTENTIONACTIVITY_URL must
     * already carry a query string too.
     */
    public static void attentionActivity(Activity activity, Context context, String usertoken, int pagesize,
                                         int pagecount, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ATTENTIONACTIVITY_URL + "&usertoken=" + usertoken + "&pagesize=" + pagesize
                + "&pagecount=" + pagecount;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * size and commentId are ints rendered in decimal. For example, size 10 and commentId 0 put
     * pagesize=10 and commentId=0 into the form body.
     */
    public static void getNewCommentList(Activity activity, Context context, int size,
                                         int commentId, String id, String type, String usertoken,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("pagesize", "" + size);
        requestParams.addBodyParameter("commentId", "" + commentId);
        NetUtils.doPost(activity, context, ApiConstant.NEWCOMMENTLIST_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * mKeyword is trimmed and then passed through StringUtil.getUTF8XMLString before it enters the
     * query. A null keyword throws NullPointerException at trim, before any request is made. The
     * remaining values are concatenated as given.
     */
    public static void getArtistSearchV2(Activity activity, Context context, String mKeyword, String usertoken,
                                         int pagesize, int pagecount, String province, String musicType,
                                         String hot, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ARTIST_SEARCH_V2 + "?name=" +
                StringUtil.getUTF8XMLString(mKeyword.trim()) + "&pagesize=" + pagesize + "&pagecount=" +
                pagecount + "&usertoken=" + usertoken + "&key=" + province + "&value=" + musicType + "&sorttype=" + hot;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Same keyword handling as getArtistSearchV2: trim first, then StringUtil.getUTF8XMLString. A
     * null keyword throws at trim before any request.
     */
    public static void getGlobalSearch(Activity activity, Context context, String keyword,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GLOBAL_SEARCH + "?name=" +
                StringUtil.getUTF8XMLString(keyword.trim());
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Unlike the two searches above, the value is not trimmed before StringUtil.getUTF8XMLString,
     * so leading and trailing spaces reach that call.
     */
    public static void getFinalSearch(Activity activity, Context context, String type, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.FINAL_SEARCH + "?name=" + StringUtil.getUTF8XMLString(type);
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Posts a dynamic with a resource and resource_id. The overload below takes no Context or
     * resource fields and sends refer_id and refer_from to the same ARTIST_DYNAMIC_ADD endpoint.
     */
    public static void addArtistDynamic(Activity activity, Context context, String address, String activityid,
                                        String artistid, String resource, String content, String usertoken,
                                        String resource_id, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("artistid", artistid);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("resource", resource);
        requestParams.addBodyParameter("resource_id", resource_id);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("activityid", activityid);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.ARTIST_DYNAMIC_ADD, requestParams, false,
                netCallBackListener);
    }

    /**
     * Same body as the Context overload of addArtistDynamic minus artistid and activityid, sent to
     * IRONFANS_DYNAMIC_ADD instead.
     */
    public static void addIronFansDynamic(Activity activity, Context context, String address,
                                          String resource, String content, String usertoken,
                                          String resource_id, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("resource", resource);
        requestParams.addBodyParameter("resource_id", resource_id);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.IRONFANS_DYNAMIC_ADD, requestParams, false,
                netCallBackListener);
    }

    /**
     * Reposting variant: refer_id and refer_from replace resource and resource_id. The activity is
     * used for both doPost slots.
     */
    public static void addArtistDynamic(Activity activity, String address, String activityid,
                                        String artistid, String resourceId, String content, String usertoken,
                                        String refer_id, String refer_from, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("artistid", artistid);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("activityid", activityid);
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("refer_id", refer_id);
        requestParams.addBodyParameter("refer_from", refer_from);
        NetUtils.doPost(activity, activity, ApiConstant.ARTIST_DYNAMIC_ADD, requestParams, false,
                netCallBackListener);
    }

    /**
     * Only the id is posted to ARTIST_DYNAMIC_DELETE.
     */
    public static void deleteArtistDynamic(Activity activity, Context context, String id, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        NetUtils.doPost(activity, context, ApiConstant.ARTIST_DYNAMIC_DELETE, requestParams, false,
                netCallBackListener);
    }

    /**
     * artistid travels under the query name id.
     */
    public static void getArtistNotStartActivity(Activity activity, Context context, String artistid,
                                                 NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ARTIST_NOT_START_ACTIVITY + "?id=" + artistid;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * Posts artistid and usertoken to ARTIST_DYNAMIC_READ_NUM.
     */
    public static void updateReadNum(Activity activity, Context context, String artistid, String usertoken,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("artistid", artistid);
        requestParams.addBodyParameter("usertoken", usertoken);
        NetUtils.doPost(activity, context, ApiConstant.ARTIST_DYNAMIC_READ_NUM, requestParams,
                false, netCallBackListener);
    }

    /**
     * Five query pairs with the ints rendered in decimal. getFindActivityList builds the identical
     * layout and differs only in endpoint and in passing false rather than true to doGet.
     */
    public static void getFindShopList(Activity activity, Context context, int pagecount
            , String locationJD, int pagesize, String city
            , String sortType, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.FIND_SHOP_LIST + "?pagecount=" + pagecount +
                "&location=" + locationJD + "&pagesize=" + pagesize + "&city=" + city + "&sorttype=" + sortType;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * Same query layout as getFindShopList, against FIND_ACTIVITY_LIST.
     */
    public static void getFindActivityList(Activity activity, Context context, int pagecount
            , String locationJD, int pagesize, String city
            , String sortType, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.FIND_ACTIVITY_LIST + "?pagecount=" + pagecount +
                "&location=" + locationJD + "&pagesize=" + pagesize + "&city=" + city + "&sorttype=" + sortType;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * The type is the only query pair on SEARCH_LABEL_LIST.
     */
    public static void getSearchLabelByType(Activity activity, Context context, String type,
                                            NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.SEARCH_LABEL_LIST + "?type=" + type;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * baseUrl is a path relative to BASE_URI that may already carry a query, and the check picks
     * the joining character. feed/list gives feed/list?usertoken=..., while feed/list?a=1 gives
     * feed/list?a=1&usertoken=... A null baseUrl throws NullPointerException at contains.
     */
    public static void getDataByUrl(Activity activity, Context context, String baseUrl, String userToken
            , int pageSize, int pageCount, NetUtils.NetCallBackListener netCallBackListener) {
        String params = "";
        if (baseUrl.contains("?"))
            params = baseUrl + "&";
        else
            params = baseUrl + "?";

        // location is IndexActivity.longitude and IndexActivity.latitude joined by a comma. Both
        // are read from those static fields at the moment of the call, so whatever they hold then
        // is what gets sent.
        params = params + "usertoken=" + userToken + "&pagesize=" + pageSize +
                "&pagecount=" + pageCount + "&location=" + IndexActivity.longitude + "," + IndexActivity.latitude;
        NetUtils.doGet(activity, context, ApiConstant.BASE_URI + params, false, netCallBackListener);
    }

    /**
     * The usertoken pair comes from BaseUtil.getUserToken(context) at call time rather than from
     * an argument.
     */
    public static void getArtistGolobalDynamic(Activity activity, Context context, int pagesize
            , String dynamicid, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ARTIST_DYNAMIC_GOLOBAL + "?pagesize=" + pagesize +
                "&dynamicid=" + dynamicid + "&usertoken=" + BaseUtil.getUserToken(context);
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * isDownCache is handed to doGet unchanged, so the caller decides that flag per call.
     */
    public static void getShopHomeInfo2_3(Activity activity, Context context, String shopid,
                                          String usertoken, String apiVersion, boolean isDownCache,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.SHOP_HOME_INFO + "?shopid=" + shopid + "&usertoken=" + usertoken
                + "&apiVersion=" + apiVersion;
        NetUtils.doGet(activity, context, url, isDownCache, netCallBackListener);
    }

    /**
     * Five form fields. valid and the paging ints are rendered in decimal, and the empty-string
     * prefix turns a null apiVersion into the text null.
     */
    public static void getShopActivity(Activity activity, Context context, int valid, String apiVersion,
                                       String shopId, int pageSize, int pageCount,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("shopid", shopId);
        requestParams.addBodyParameter("pagesize", "" + pageSize);
        requestParams.addBodyParameter("pagecount", "" + pageCount);
        requestParams.addBodyParameter("valid", "" + valid);
        requestParams.addBodyParameter("apiVersion", "" + apiVersion);
        NetUtils.doPost(activity, context, ApiConstant.HUODONGLIEBIAOBYCITY_URL, requestParams, false,
                netCallBackListener);
    }

    /**
     * songs is one form field carrying the caller's string as is. No JSON parsing happens here,
     * unlike getProductCheck, so the text is sent whatever it holds.
     */
    public static void chooseSongCheck(Activity activity, Context context, String productJson,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("songs", productJson);
        NetUtils.doPost(activity, context, ApiConstant.CHOOSE_SONG_CHECK, requestParams, false,
                netCallBackListener);
    }

    /**
     * isDownCache is forwarded to doGet unchanged, as in getShopHomeInfo2_3.
     */
    public static void getProductAll(Activity activity, Context context, String shopId, String userToken,
                                     boolean isDownCache, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.PRODUCT_ALL + "?shop_id=" + shopId + "&usertoken=" + userToken;
        NetUtils.doGet(activity, context, url, isDownCache, netCallBackListener);
    }

    /**
     * Posts only the usertoken, with no shop or product id, to DELETE_ALL_SHOPPINGCAR.
     */
    public static void deleteAllProductShopCar(Activity activity, Context context, String userToken,
                                               NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        NetUtils.doPost(activity, context, ApiConstant.DELETE_ALL_SHOPPINGCAR, requestParams, false,
                netCallBackListener);
    }

    /**
     * index is sent as a string form field, so its numbering is whatever the caller passes.
     */
    public static void deleteShoppingCar(Activity activity, Context context, String index, String userToken,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("index", index);
        requestParams.addBodyParameter("usertoken", userToken);
        NetUtils.doPost(activity, context, ApiConstant.PRODUCT_DELETE, requestParams, false,
                netCallBackListener);
    }

    /**
     * Product detail over POST with a single product_id field, sent to product/appInfo under
     * BASE_URI.
     */
    public static void getShangPinXiangQing(Activity activity, Context context, String product_id
            , NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("product_id", product_id);
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "product/appInfo", requestParams, false,
                netCallBackListener);
    }

    /**
     * Posts one product with count, gift and giftcount to shoppingcar/addProduct, the same path
     * addProducs uses.
     */
    public static void addProduc(Activity activity, Context context, String product_id, String count, String gift,
                                 String giftcount, String shopId, String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("product_id", product_id);
        requestParams.addBodyParameter("count", count);
        requestParams.addBodyParameter("gift", gift);
        requestParams.addBodyParameter("giftcount", giftcount);
        requestParams.addBodyParameter("shop_id", shopId);
        requestParams.addBodyParameter("usertoken", userToken);
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "shoppingcar/addProduct", requestParams, false,
                netCallBackListener);
    }

    /**
     * Shares the addProduct path with addProduc but sends only product_id and usertoken. The
     * server therefore sees no count, gift, giftcount or shop_id.
     */
    public static void addProducs(Activity activity, Context context, String product_ids, String userToken,
                                  NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("product_id", product_ids);
        requestParams.addBodyParameter("usertoken", userToken);
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "shoppingcar/addProduct", requestParams, false,
                netCallBackListener);
    }

    /**
     * Posts shop_id and usertoken to shoppingcar/getProductCount under BASE_URI.
     */
    public static void getProductCount(Activity activity, Context context, String shopId, String userToken,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("shop_id", shopId);
        requestParams.addBodyParameter("usertoken", userToken);
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "shoppingcar/getProductCount", requestParams, false,
                netCallBackListener);
    }

    /**
     * Only shop_id is posted, to shop/getFunction under BASE_URI.
     */
    public static void getShopQuanXian(Activity activity, Context context, String shopId,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("shop_id", shopId);
        NetUtils.doPost(activity, context, ApiConstant.BASE_URI + "shop/getFunction", requestParams, false,
                netCallBackListener);
    }

    /**
     * Only the serial number passes through StringUtil.getUTF8XMLString. The user token is
     * concatenated as given.
     */
    public static void addCoupons(Activity activity, String serialNumber, String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.COUPON_ADD + "?serialnumber=" + (StringUtil.getUTF8XMLString(serialNumber))
                + "&usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Sends the cart as JSON: products parsed from productJson, plus usertoken and shop_id. A
     * productJson that is not an array throws before doPost, so no request or callback happens.
     */
    public static void updateShopCar(Activity activity, String userToken, String shopId, String productJson,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = null;
        try {
            requestParams = new RequestParams(HTTP.UTF_8);
            requestParams.setContentType("application/json");
            JSONObject object = new JSONObject();
            object.put("products", new JSONArray(productJson));
            object.put("usertoken", userToken);
            object.put("shop_id", shopId);
            requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
            NetUtils.doPost(activity, activity, ApiConstant.UPDATE_SHOP_CAR, requestParams, false,
                    netCallBackListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed endpoint with no parameters; the activity fills both doGet slots.
     */
    public static void getRechargeInfo(Activity activity, NetUtils.NetCallBackListener netCallBackListener) {
        NetUtils.doGet(activity, activity, ApiConstant.RECHARGE_INFO, false, netCallBackListener);
    }

    /**
     * Six form fields, all added unconditionally, posted to BALANCE_PAY.
     */
    public static void payByBalance(Activity activity, Context context, String usertoken, String oid,
                                    String oprice, String activityid, String artistid, String comment,
                                    NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("oid", oid);
        requestParams.addBodyParameter("oprice", oprice);
        requestParams.addBodyParameter("activityid", activityid);
        requestParams.addBodyParameter("artistid", artistid);
        requestParams.addBodyParameter("comment", comment);
        NetUtils.doPost(activity, context, ApiConstant.BALANCE_PAY, requestParams, false, netCallBackListener);
    }

    /**
     * Token and paging ints go into the query, with the ints rendered in decimal.
     */
    public static void getRechargeAppreciate(Activity activity, String usertoken, int pageCount, int pageSize,
                                             NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.RECHARGE_APPRECIATE + "?usertoken=" + usertoken +
                "&pagecount=" + pageCount + "&pagesize=" + pageSize;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * The user token is the only query pair on BALANCE_GET.
     */
    public static void getBalance(Activity activity, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.BALANCE_GET + "?usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Takes only a Context and passes it in both positions of doPost, so it can be called where no
     * Activity is at hand.
     */
    public static void shareIntegral(Context context, String usertoken, String client,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("client", client);
        NetUtils.doPost(context, context, ApiConstant.SHARE_INTEGRAL, requestParams, false, netCallBackListener);
    }

    /**
     * ticketId and count are strings appended as given.
     */
    public static void ticketCheck(Activity activity, Context context, String ticketId, String count,
                                   NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.TICKET_CHECK + "?ticketid=" + ticketId + "&count=" + count;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Context-only GET; the token is the sole query pair.
     */
    public static void getQQSig(Context context, String usertoken,
                                NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_QQ_SIG + "?usertoken=" + usertoken;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }


    /**
     * Both ids go into the query string as given.
     */
    public static void getVirtualGiftList(Activity activity, String activityId, String userToken,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_VIRTUAL_GIFT + "?activityid=" + activityId + "&usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Uses the doPost overload that takes a seventh boolean argument, true. This is the only call
     * in this class that passes that argument. payType is an int and travels in decimal, for
     * example 1 becomes "1".
     */
    public static void sendVirtualGiftCom(Activity activity, String userToken, String showId
            , String giftId, String pkTeamCode, String pkNumber, int payType,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("gift_id", giftId);
        requestParams.addBodyParameter("show_id", showId);
        requestParams.addBodyParameter("team_code", pkTeamCode);
        requestParams.addBodyParameter("random_points", pkNumber);
        requestParams.addBodyParameter("pay_type", "" + payType);
        NetUtils.doPost(activity, activity, ApiConstant.SEND_PK_VIRTUAL_COM_GIFT, requestParams,
                false, netCallBackListener, true);
    }

    /**
     * Fixed endpoint with no query.
     */
    public static void getAppreciateInfo(Activity activity, NetUtils.NetCallBackListener netCallBackListener) {
        NetUtils.doGet(activity, activity, ApiConstant.GET_APPRECIATE_INFO, false, netCallBackListener);
    }

    /**
     * activityId and the two paging ints form the query, with the ints rendered in decimal.
     */
    public static void getPaymentHistoryMsg(Activity activity, String activityId, int pageCount, int pageSize,
                                            NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_PAYMENT_HISTORY_MSG + "?activityid=" + activityId +
                "&pagecount=" + pageCount + "&pagesize=" + pageSize;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * showId travels as activityid, flow as commentid, count as pagesize and pkFlow as position,
     * in that order.
     */
    public static void getHistoryMessage(Activity activity, String showId, String flow, int count,
                                         int pkFlow, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.HISTORY_MESSAGE + "?activityid=" + showId +
                "&commentid=" + flow + "&pagesize=" + count + "&position=" + pkFlow;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * The token comes first, then the show id as activityid.
     */
    public static void getSilkBagList(Activity activity, String showId, String userToken
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_SILK_BAG + "?usertoken=" + userToken + "&activityid=" + showId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Four form fields; the silk bag id travels as kitid.
     */
    public static void useSilkBag(Activity activity, String showId, String userToken,
                                  String id, String pkTeamCode,
                                  NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("activityid", showId);
        requestParams.addBodyParameter("kitid", id);
        requestParams.addBodyParameter("teamCode", pkTeamCode);
        NetUtils.doPost(activity, activity, ApiConstant.SILK_BAG_USE, requestParams, false, netCallBackListener);
    }

    /**
     * androidV is the version code read from TZMusicApplication.getInstance(), and usertoken is
     * read from BaseUtil.getUserToken(context). Neither is an argument, so both reflect state at
     * call time.
     */
    public static void getPayType(Activity activity, Context context, String orderType,
                                  String shopId, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_PAY_TYPE + "?androidV=" + BaseUtil.getVersionCode(TZMusicApplication.getInstance())
                + "&orderType=" + orderType + "&shopid=" + shopId + "&usertoken=" + BaseUtil.getUserToken(context);
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * The token is the only query pair; the doGet flag here is true.
     */
    public static void getCommentTheme(Activity activity, String usertoken,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_COMMENT_THEME + "?usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Query holds the token and the activity id.
     */
    public static void onLeaveActivity(Activity activity, String usertoken, String activityId
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.LEAVE_ACTIVITY + "?usertoken=" + usertoken + "&activityid=" + activityId;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Show id as activityid, followed by the token.
     */
    public static void getLiveUserList(Activity activity, String showId, String userToken
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_LIVE_USER_LIST + "?activityid=" + showId + "&usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * lat travels as locX and lon as locY, both as the strings the caller passes.
     */
    public static void duduGuessList(Activity activity, String userToken, String lat
            , String lon, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.DUDU_GUESS_SHOP + "?usertoken=" + userToken + "&locX=" + lat + "&locY=" + lon;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void getLaunchingData(Activity activity, String height, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.LAUNCHING_PAGE + "?uuid=" + height;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Token and activity id as query pairs on GO_BACK_TO_SHOW.
     */
    public static void goBackToShow(Activity activity, String userToken, String activityId
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GO_BACK_TO_SHOW + "?usertoken=" + userToken + "&activityid=" + activityId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Posts the token and productid to PRODUCT_APPRECIATES. getRecommendList reads the same
     * endpoint with GET.
     */
    public static void doProductAppreciates(Activity activity, String userToken
            , String productPid, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("productid", productPid);
        NetUtils.doPost(activity, activity, ApiConstant.PRODUCT_APPRECIATES, requestParams, false
                , netCallBackListener);
    }

    /**
     * GET on PRODUCT_APPRECIATES with token and shopid, the read side of doProductAppreciates.
     */
    public static void getRecommendList(Activity activity, String userToken, String shopId
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.PRODUCT_APPRECIATES + "?usertoken=" + userToken + "&shopid=" + shopId;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Posts to TASK_LIST with a taskkey, while getMineTaskList reads the same endpoint with GET.
     */
    public static void getReceiveTask(Activity activity, String userToken, String keyToRec
            , NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("taskkey", keyToRec);
        NetUtils.doPost(activity, activity, ApiConstant.TASK_LIST
                , requestParams, false
                , netCallBackListener);
    }

    /**
     * GET on TASK_LIST with only the token.
     */
    public static void getMineTaskList(Activity activity, String userToken
            , NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.TASK_LIST + "?usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * price travels as oprice, orderId as orderType and payState as paytype.
     */
    public static void getDuCoinByPrice(Activity activity, String userToken, String price,
                                        String orderId, String payState, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.PAYMENT_BACK_DUCOIN + "?usertoken=" + userToken +
                "&oprice=" + price + "&orderType=" + orderId + "&paytype=" + payState;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * pageSize is rendered in decimal, and id is sent as _id with its underscore.
     */
    public static void getGoodsComment(Activity activity, String productId, int pageSize, String id,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GOODS_COMMENT_GET + "?productid=" + productId + "&pagesize=" + pageSize + "&_id=" +
                id;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Posts to GOODS_COMMENT_GET, the same endpoint getGoodsComment reads with GET.
     */
    public static void sendGoodsComment(Activity activity, String productId, String userToken,
                                        String comments, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("productid", productId);
        requestParams.addBodyParameter("comment", comments);
        NetUtils.doPost(activity, activity, ApiConstant.GOODS_COMMENT_GET, requestParams, false
                , netCallBackListener);
    }

    /**
     * The paging ints come first, then showId as artistid.
     */
    public static void getArtistShowList(Activity activity, int pageCount, int pageSize, String showId,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.ARTIST_SHOW_LIST + "?pagecount=" + pageCount +
                "&pagesize=" + pageSize + "&artistid=" + showId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void checkDeskNum(Activity activity, String showId, String deskId,
                                    NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.DESK_NUM_CHECK + "?shopid=" + showId + "&desknum=" + deskId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void followGuessYL(Activity activity, String shopName, String userToken,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("_id", shopName);
        NetUtils.doPost(activity, activity, ApiConstant.GUESS_YL_FOLLOW, requestParams, false,
                netCallBackListener);
    }

    /**
     * A flow that StringUtil.isEmpty rejects is replaced by "", so the query carries _id= with
     * nothing after it rather than _id=null.
     */
    public static void getHomeFollowInfo(Activity activity, String usertoken, int updateCount,
                                         String flow, int pageCount, String id,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        if (StringUtil.isEmpty(flow))
            flow = "";

        String url = ApiConstant.HOME_PAGE_FOLLOW + "?usertoken=" + usertoken + "&pagecount=" + updateCount +
                "&_id=" + flow + "&pagesize=" + pageCount + "&city=" + id;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * The token is the only query pair on KICK_OUT_USER.
     */
    public static void kickOutUser(Activity activity, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.KICK_OUT_USER + "?usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * Two tokens: currToken as usertoken and userToken as utoken.
     */
    public static void getMineUserInfo(Activity activity, Context context, String currToken
            , String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.MINE_USER_INFO + "?usertoken=" + currToken + "&utoken=" + userToken;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }

    /**
     * Fixed endpoint, no parameters.
     */
    public static void getRankingInfo(Activity activity, NetUtils.NetCallBackListener netCallBackListener) {
        NetUtils.doGet(activity, activity, ApiConstant.RANKING_TAB_INFO, false, netCallBackListener);
    }

    /**
     * Posts the token and the activity id to ACTIVITY_ADD_CALENDAR.
     */
    public static void remarkActivityCalendar(Activity activity, String userToken
            , String activityId, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("activityid", activityId);
        NetUtils.doPost(activity, activity, ApiConstant.ACTIVITY_ADD_CALENDAR, requestParams
                , false, netCallBackListener);
    }

    /**
     * With a null usertoken the end_user pair is dropped and only dir is sent. An empty string is
     * non-null, so it produces end_user= with no value.
     */
    public static void getQiNiuUpToken(Context context, String pathType, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        if (usertoken != null) {
            String url = ApiConstant.QINIU_UP_TOKEN + "?dir=" + pathType + "&end_user=" + usertoken;
            NetUtils.doGet(context, context, url, false, netCallBackListener);
        } else {
            String url = ApiConstant.QINIU_UP_TOKEN + "?dir=" + pathType;
            NetUtils.doGet(context, context, url, false, netCallBackListener);
        }
    }

    /**
     * whiteType travels as key.
     */
    public static void getWhiteList(Activity activity, String whiteType, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_WHITE_LIST + "?key=" + whiteType;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * shopNo travels as code.
     */
    public static void getScanShopInfo(Activity activity, String shopNo, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_SHOP_INFO + "?code=" + shopNo;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * isLoadUp travels as flow and size as count, both as given strings.
     */
    public static void getShowAlbumList(Context context, String showId, String msgId, String isLoadUp, String size, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.SHOW_ALBUM_SHOW + "?act_id=" + showId + "&msg_id=" + msgId
                + "&flow=" + isLoadUp + "&count=" + size;

        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    /**
     * The mime pair is fixed to mp4 and cannot be changed by the caller.
     */
    public static void getUrlByResourceId(Context context, String urlId, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_URL_BY_ID + "?obj_id=" + urlId + "&mime=mp4";
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    /**
     * The product id travels as id.
     */
    public static void getProductInfo(Context context, String productId, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_PRODUCT_INFO + "?id=" + productId;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    /**
     * GET on GET_PRIVACY_SET; setPrivacyPermission posts to the same endpoint.
     */
    public static void getPrivacySet(Context context, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_PRIVACY_SET + "?usertoken=" + usertoken;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    /**
     * One setting per call, sent as an item name and its val.
     */
    public static void setPrivacyPermission(Context context, String usertoken, String item
            , String status, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("item", item);
        requestParams.addBodyParameter("val", status);

        NetUtils.doPost(context, context, ApiConstant.GET_PRIVACY_SET, requestParams
                , false, netCallBackListener);
    }

    /**
     * The whole content is posted as a single text field.
     */
    public static void checkSensitiveWords(Context context, String content, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("text", content);

        NetUtils.doPost(context, context, ApiConstant.CHECK_SENSITIVE_WORDS, requestParams
                , false, netCallBackListener);
    }

    /**
     * content is sent as show_id.
     */
    public static void entryShowProgram_New(Activity activity, String content, String userToken
            , NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("show_id", content);
        requestParams.addBodyParameter("usertoken", userToken);

        NetUtils.doPost(activity, activity, ApiConstant.NEW_ENTRY_SHOW_PROGRAM, requestParams, false, netCallBackListener);
    }

    /**
     * The show id is the only query pair.
     */
    public static void getNewShowHotPoints(Activity activity, String showId, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.NEW_SHOW_HOT_POINTS + "?show_id=" + showId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * isDownCache is forwarded unchanged to doGet.
     */
    public static void getNewShopHomeLiveList(Activity activity, Context context, String shopId
            , boolean isDownCache, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.NEW_SHOPHOME_LIVE_LIST + "?shop_id=" + shopId;
        NetUtils.doGet(activity, context, url, isDownCache, netCallBackListener);
    }

    /**
     * page and needNumber are rendered in decimal as page and count.
     */
    public static void getMyFollowArtists(Activity activity, Context context, int page
            , int needNumber, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.NEW_FOLLOW_ARTISTS + "?usertoken=" + usertoken + "&page=" + page
                + "&count=" + needNumber;
        NetUtils.doGet(activity, context, url, false, netCallBackListener);
    }


    /**
     * Same item and val shape as setPrivacyPermission, posted to SETTING_USER_NOTICE with the
     * doPost flag set to true.
     */
    public static void updateUserNoticeState(Activity activity, Context context, String usertoken,
                                             String configKey, String configVal, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("item", configKey);
        requestParams.addBodyParameter("val", configVal);

        NetUtils.doPost(activity, context, ApiConstant.SETTING_USER_NOTICE, requestParams, true, netCallBackListener);
    }

    /**
     * GET on SETTING_USER_NOTICE, the read side of updateUserNoticeState.
     */
    public static void getUserNoticeState(Activity activity, Context context, String usertoken,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.SETTING_USER_NOTICE + "?usertoken=" + usertoken;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * -1 marks no group, and the group_id pair is then omitted; any other value, 0 included, is
     * sent. groupId 3, page 1 and pageCount 20 give ...&group_id=3&page=1&count=20.
     */
    public static void getNotificationList(Activity activity, Context context, String usertoken, int groupId,
                                           int page, int pageCount, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.NEW_NOTIFICATION_LIST + "?usertoken=" + usertoken +
                (groupId == -1 ? "" : ("&group_id=" + groupId)) + "&page=" + page + "&" + "count=" + pageCount;

        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    /**
     * Posts the token and dynamic_id to DYNAMIC_COLLECT.
     */
    public static void collectDynamic(Activity activity, Context context, String usertoken, String dynamicId,
                                      NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("dynamic_id", dynamicId);

        NetUtils.doPost(activity, context, ApiConstant.DYNAMIC_COLLECT, requestParams, true, netCallBackListener);
    }


    /**
     * Same two fields as collectDynamic, sent to DYNAMIC_COLLECT_DELETE.
     */
    public static void cancelCollectDynamic(Activity activity, String usertoken, String dynamicId,
                                            NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("dynamic_id", dynamicId);

        NetUtils.doPost(activity, activity, ApiConstant.DYNAMIC_COLLECT_DELETE, requestParams, true,
                netCallBackListener);
    }

    /**
     * flow travels as sort, and the ints are rendered in decimal.
     */
    public static void getVideoDynamicList(Activity activity, String usertoken, int page, int pageCount,
                                           String flow, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.VIDEO_DYNAMIC_LIST + "?usertoken=" + usertoken + "&page=" + page +
                "&count=" + pageCount + "&sort=" + flow;

        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Token plus paging ints, with no sort pair.
     */
    public static void getFavoritesDynamicList(Activity activity, String usertoken, int page,
                                               int pageCount, NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.FAVORITES_DYNAMIC_LIST + "?usertoken=" + usertoken + "&page=" + page +
                "&count=" + pageCount;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * orderId travels as order_id.
     */
    public static void getTicketDetail(Activity activity, String usertoken, String orderId,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.TICKET_DETAIL + "?usertoken=" + usertoken + "&order_id=" + orderId;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    /**
     * Four form fields posted to VIDEO_PLAY_RECORD with the doPost flag set to true.
     */
    public static void videoPlayRecord(Activity activity, String usertoken, String dynamicId,
                                       String artistId, String videoUrl, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("dynamic_id", dynamicId);
        requestParams.addBodyParameter("video_url", videoUrl);
        requestParams.addBodyParameter("artist_id", artistId);

        NetUtils.doPost(activity, activity, ApiConstant.VIDEO_PLAY_RECORD, requestParams, true, netCallBackListener);
    }


    /**
     * pageSize travels as count.
     */
    public static void getArtistAlbums(Activity activity, String artistId, int page, int pageSize,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        String url = ApiConstant.GET_ARTIST_ALBUM + "?artist_id=" + artistId + "&page=" + page + "&count="
                + pageSize;

        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }


    /**
     * The token travels as share_user, actType as share_type, xxId as share_key and shareForm as
     * to_platform.
     */
    public static void recordShare(Context context, String userToken, String actType, String xxId
            , String shareForm, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("share_user", userToken);
        requestParams.addBodyParameter("share_type", actType);
        requestParams.addBodyParameter("share_key", xxId);
        requestParams.addBodyParameter("to_platform", shareForm);

        NetUtils.doPost(context, context, ApiConstant.RECORD_SHARE, requestParams, true, netCallBackListener);
    }

    /**
     * 登录验证码
     */
    public static void loginVerificationCode(Context context, String mobile, String code, ThirdEntity entity,
                                             NetUtils.NetCallBackListener netCallBackListener) {
        // third is always present in the JSON. With a null entity it is an empty object {};
        // otherwise it holds the four ThirdEntity fields, and any getter returning null drops its
        // key through JSONObject.put. A JSONException here means no request is sent.
        RequestParams requestParams = null;
        try {
            requestParams = new RequestParams(HTTP.UTF_8);
            requestParams.setContentType("application/json");
            JSONObject object = new JSONObject();
            JSONObject dateObject = new JSONObject();
            if (entity != null) {
                dateObject.put("thirdparty", entity.getThirdparty());
                dateObject.put("openid", entity.getOpenid());
                dateObject.put("nickname", entity.getNickname());
                dateObject.put("avatar", entity.getAvatar());
            }
            object.put("mobile", mobile);
            object.put("code", code);
            object.put("third", dateObject);
            requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));

            NetUtils.doPost(context, context, ApiConstant.LOGIN_VERIFICATION_CODE, requestParams, false, netCallBackListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    public static void sendVerificationCode(Context context, String mobile, String method,
                                            NetUtils.NetCallBackListener netCallBackListener) {
        // method is sent as the action field.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("action", method);

        NetUtils.doPost(context, context, ApiConstant.SEND_VERIFICATION_CODE, requestParams, false, netCallBackListener);
    }

    /**
     * 注册推送服务设备
     */
    public static void registPushDevice(Context context, String bundleId, String getuiClientId, String usertoken,
                                        NetUtils.NetCallBackListener netCallBackListener) {
        // Posts bundle_id, the client id as getui_client_id and the token.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("bundle_id", bundleId);
        requestParams.addBodyParameter("getui_client_id", getuiClientId);
        requestParams.addBodyParameter("usertoken", usertoken);

        NetUtils.doPost(context, context, ApiConstant.PUSH_DEVICE_REGIST, requestParams, false, netCallBackListener);
    }

    public static void payByLowCons(Context context, String usertoken, String orderNo,
                                    String orderPrice, NetUtils.NetCallBackListener netCallBackListener) {
        // orderPrice is sent as a string field named pay_amout.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", usertoken);
        requestParams.addBodyParameter("order_no", orderNo);
        requestParams.addBodyParameter("pay_amout", orderPrice);

        NetUtils.doPost(context, context, ApiConstant.PAY_LOW_CONS, requestParams, false, netCallBackListener);
    }

    public static void loginPassword(Context context, String userName, String password,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        // Credentials go in a POST body under mobile and pwd, not in the URL.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", userName);
        requestParams.addBodyParameter("pwd", password);

        NetUtils.doPost(context, context, ApiConstant.LOGIN_PASSWORD, requestParams, false, netCallBackListener);
    }

    public static void forgetPassword(Context context, String mobile, String code, String new_pwd,
                                      NetUtils.NetCallBackListener netCallBackListener) {
        // The code and new_pwd travel together with mobile in one form body.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("code", code);
        requestParams.addBodyParameter("new_pwd", new_pwd);

        NetUtils.doPost(context, context, ApiConstant.FORGET_PASSWORD, requestParams, false, netCallBackListener);
    }

    public static void bindPhone(Context context, String mobile, String code, String userToken,
                                 NetUtils.NetCallBackListener netCallBackListener) {
        // Posts mobile, code and usertoken to BIND_PHONE.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("code", code);
        requestParams.addBodyParameter("usertoken", userToken);

        NetUtils.doPost(context, context, ApiConstant.BIND_PHONE, requestParams, false, netCallBackListener);
    }

    public static void getFilterBySort(Activity activity, Context context, String artistId,
                                       NetUtils.NetCallBackListener netCallBackListener) {
        // artistId travels as key.
        String url = ApiConstant.APP_CONF_SORT + "?key=" + artistId;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    public static void getUserCoupons(Activity activity, Context context, String userToken,
                                      NetUtils.NetCallBackListener netCallBackListener) {
        // The token is the only query pair.
        String url = ApiConstant.COUPONS_LIST + "?usertoken=" + userToken;
        NetUtils.doGet(activity, context, url, true, netCallBackListener);
    }

    public static void getUserCouponsDelete(Activity activity, Context context, String _id, String usertoken, NetUtils.NetCallBackListener netCallBackListener) {
        // _id travels as coupon_ids, so any multi-id joining is done by the caller.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("coupon_ids", _id);
        requestParams.addBodyParameter("usertoken", usertoken);

        NetUtils.doPost(activity, context, ApiConstant.COUPONS_LIST_DELETE, requestParams, false, netCallBackListener);
    }

    public static void getAppLaunch(Activity activity, Context context, String bundleId, String userToken, String locLat, String locLong, NetUtils.NetCallBackListener netCallBackListener) {
        // Latitude and longitude are strings passed through as loc_lat and loc_long.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("bundle_id", bundleId);
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("loc_lat", locLat);
        requestParams.addBodyParameter("loc_long", locLong);

        NetUtils.doPost(activity, context, ApiConstant.APP_LAUNCH, requestParams, false, netCallBackListener);
    }


    /**
     * 查找联系人
     */
    public static void getFindMobileContacts(Activity activity, Context context, String mobileNum
            , String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        // mobileNum travels as mobiles in one form field.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobiles", mobileNum);
        requestParams.addBodyParameter("usertoken", userToken);

        NetUtils.doPost(activity, context, ApiConstant.FIND_MOBILE_CONTACTS, requestParams, true, netCallBackListener);
    }

    public static void getShortUrl(Context context, String api_key, String longUrl, NetUtils.NetCallBackListener netCallBackListener) {
        // The endpoint is an absolute address of an outside short-link service rather than an
        // ApiConstant path. api_key and longUrl are concatenated as given, so any encoding must
        // already be applied by the caller.
        String url = "http://api.t.sina.com.cn/short_url/shorten.json?" + "source=" + api_key + "&" + "url_long=" + longUrl;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    /**
     * 弹窗
     */
    public static void getAppPopupsInfo(Context context, String frontActName, String shopId,
                                        NetUtils.NetCallBackListener netCallBackListener) {
        // frontActName travels as from.
        String url = ApiConstant.APP_POPUPS_INFO + "?from=" + frontActName + "&shop_id=" + shopId;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    public static void getAppPopupsStat(Context context, String dataActId, String siteType, String actType,
                                        String userToken, NetUtils.NetCallBackListener netCallBackListener) {
        // dataActId travels as pop_id, siteType as pop_type and actType as act.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pop_id", dataActId);
        requestParams.addBodyParameter("pop_type", siteType);
        requestParams.addBodyParameter("act", actType);
        requestParams.addBodyParameter("usertoken", userToken);

        NetUtils.doPost(context, context, ApiConstant.APP_POPUPS_STAT, requestParams, false, netCallBackListener);
    }

    public static void reportErrorApi(Context context, String realUrl, String method, int code, String message,
                                      RequestParams params, NetUtils.NetCallBackListener netCallBackListener) {
        // Returns at once when the failed URL is the error-report endpoint itself. A failure while
        // reporting therefore never produces another report.
        if (ApiConstant.ERROR_API_REPORT.equals(realUrl))
            return;

        RequestParams requestParams = null;
        try {
            requestParams = new RequestParams(HTTP.UTF_8);
            requestParams.setContentType("application/json");
            // JSON shape is url, method, type holding the int code, msg, and params holding
            // BaseUtil.getParams of the failed request.
            JSONObject object = new JSONObject();
            object.put("url", realUrl);
            object.put("method", method);
            object.put("type", code);
            object.put("msg", message);
            object.put("params", BaseUtil.getParams(params));

            requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
            NetUtils.doPost(context, context, ApiConstant.ERROR_API_REPORT, requestParams, false, netCallBackListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void ksvAuth(Context context, NetUtils.NetCallBackListener netCallBackListener) {
        // The package query value is Constant.PROCESS_NAME, fixed for the process rather than
        // supplied by the caller.
        String url = "https://api.musicapp.example/ksv/Auth?Pkg=" + Constant.PROCESS_NAME;

        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    public static void getRechargeOrder(Activity activity, String userToken, double rechargePrice,
                                        NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        // The double is rendered with Java's text form for doubles, so 10 becomes 10.0 and 0.1
        // stays 0.1.
        requestParams.addBodyParameter("total_amount", "" + rechargePrice);
        requestParams.addBodyParameter("usertoken", userToken);

        NetUtils.doPost(activity, activity, ApiConstant.MAKE_ORDER_RECHARGE, requestParams, false
                , netCallBackListener);
    }

    public static void getAppreciateOrder(Activity activity, String userToken, double appreciatePrice,
                                          String appreciateShopId, String appreciateArtistId, String currActId
            , String remark, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = new RequestParams();
        // Same double-to-text rule as getRechargeOrder, so 5 becomes 5.0. The other fields are
        // added as given.
        requestParams.addBodyParameter("price", "" + appreciatePrice);
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("shop_id", appreciateShopId);
        requestParams.addBodyParameter("artist_id", appreciateArtistId);
        requestParams.addBodyParameter("activity_id", currActId);
        requestParams.addBodyParameter("comment", remark);

        NetUtils.doPost(activity, activity, ApiConstant.MAKE_ORDER_APPRECIATE, requestParams, false
                , netCallBackListener);
    }

    public static void getNewSongList(Context context, String shopId, String artistId
            , NetUtils.NetCallBackListener netCallBackListener) {
        // The date pair is appended only when artistId is non-empty per StringUtil.isEmpty;
        // otherwise the query ends after shop_id.
        String url = ApiConstant.NEW_SHOW_SONG_LIST + "?shop_id=" + shopId +
                (StringUtil.isEmpty(artistId) ? "" : ("&date=" + artistId));

        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }

    public static void getScanTicketCheck(Activity activity, String userToken, String scanId, NetUtils.NetCallBackListener netCallBackListener) {
        // scanId travels as qrcode.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("qrcode", scanId);

        NetUtils.doPost(activity, activity, ApiConstant.SCAN_TICKET_CHECK, requestParams, false, netCallBackListener);
    }


    public static void getWantSingList(Context context, String artistId, String uToken, NetUtils.NetCallBackListener netCallBackListener) {
        // Artist id and token form the query.
        String url = ApiConstant.GET_ARTIST_WANT_SING_LIST + "?artist_id=" + artistId + "&usertoken=" + uToken;
        NetUtils.doGet(context, context, url, false, netCallBackListener);
    }


    public static void supportWantSing(Activity context, String uToken, String lvId, String songName,
                                       int act, NetUtils.NetCallBackListener netCallBackListener) {
        // act is an int rendered in decimal, for example 1 becomes "1".
        RequestParams params = new RequestParams();
        params.addBodyParameter("artist_id", lvId);
        params.addBodyParameter("usertoken", uToken);
        params.addBodyParameter("song_name", songName);
        params.addBodyParameter("act", "" + act);
        NetUtils.doPost(context, context, ApiConstant.SUPPORT_ARTIST_WANT_SING, params, false, netCallBackListener);
    }

    public static void submitWantSingSong(Activity context, String uToken, String lvId, String songName,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        // Same first three fields as supportWantSing without act, sent to SUBMIT_WANT_SING_SONG.
        RequestParams params = new RequestParams();
        params.addBodyParameter("artist_id", lvId);
        params.addBodyParameter("usertoken", uToken);
        params.addBodyParameter("song_name", songName);
        NetUtils.doPost(context, context, ApiConstant.SUBMIT_WANT_SING_SONG, params, false, netCallBackListener);
    }

    public static void saleReport(Activity activity, String id, String type, NetUtils.NetCallBackListener netCallBackListener) {
        // id travels as salesmanid.
        RequestParams params = new RequestParams();
        params.addBodyParameter("salesmanid", id);
        params.addBodyParameter("type", type);
        NetUtils.doPost(activity, activity, ApiConstant.SALES_REPORT, params, false, netCallBackListener);
    }


    public static void getNewHomeSelectInfo(Activity activity, String uToken, String city, double lat, double lon, NetUtils.NetCallBackListener l) {
        // Doubles are rendered with Java's text form, for example 30.5. The system version, app
        // version, model and UUID come from BaseUtil at call time.
        String url = ApiConstant.NEW_HOME_PAGE_SELECT + "?usertoken=" + uToken + "&city="
                + city + "&locationx=" + lat + "&locationy=" + lon +
                "&systemversion=" + BaseUtil.getSystemVersion() + "&appversion=" + BaseUtil.getVersion() + "&model=" + BaseUtil.getModel() + "&uuid=" + BaseUtil.getUUID();
        NetUtils.doGet(activity, activity, url, false, l);
    }

    public static void getSelectShopChange(Context context, String uToken, String city, double lat, double lon, NetUtils.NetCallBackListener l) {
        // Same location query as getNewHomeSelectInfo but without the device fields.
        String url = ApiConstant.NEW_HOME_PAGE_SELECT_SHOP_CHANGE + "?usertoken=" + uToken + "&city="
                + city + "&locationx=" + lat + "&locationy=" + lon ;
        NetUtils.doGet(context, context, url, false, l);
    }

    public static void otherNewLogin(Context context, String openid, NetUtils.NetCallBackListener netCallBackListener) {
        // openid is the only form field.
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        NetUtils.doPost(context, context, ApiConstant.NEW_OTHER_LOGIN, params, false, netCallBackListener);
    }

    public static void getGuessLike(Context context, String uToken, String city, NetUtils.NetCallBackListener l) {
        // Token and city form the query.
        String url = ApiConstant.SELECT_GUESS_LIKE+"?usertoken="+uToken+"&city="+city;
        NetUtils.doGet(context, context, url, false, l);
    }

    public static void hiddenOrder(Context context,String _id, NetUtils.NetCallBackListener l) {
        // _id travels as order_no.
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", _id);
        NetUtils.doPost(context, context, ApiConstant.HIDDEN_CANCEL, params, false, l);
    }

    public static void getTicketList(Activity activity, String usertoken, int page, int pageCount,
                                     String _id, String flow, NetUtils.NetCallBackListener netCallBackListener) {
        // Query order is count, page, usertoken, curr_id and flow; getVoucherList builds the
        // identical layout.
        String url = ApiConstant.TICKET_LIST_V2 + "?count=" + pageCount + "&page=" + page + "&usertoken=" + usertoken
                + "&curr_id=" + _id + "&flow=" + flow;

        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    public static void getVoucherList(Activity activity, String usertoken, int page, int pageCount,
                                      String _id, String flow, NetUtils.NetCallBackListener netCallBackListener) {
        // Same layout as getTicketList against VOUCHER_LIST_V2.
        String url = ApiConstant.VOUCHER_LIST_V2 + "?count=" + pageCount + "&page=" + page + "&usertoken=" + usertoken
                + "&curr_id=" + _id + "&flow=" + flow;

        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    public static void getTicketDetail_V2(Activity activity, String usertoken, String id,
                                          NetUtils.NetCallBackListener netCallBackListener) {
        // The token and id go into the query on TICKET_DETAIL_V2.
        String url = ApiConstant.TICKET_DETAIL_V2 + "?usertoken=" + usertoken + "&id=" + id;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    public static void getVoucherDetail_V2(Activity activity, String usertoken, String id,
                                           NetUtils.NetCallBackListener netCallBackListener) {
        // Same shape as getTicketDetail_V2 against VOUCHER_DETAIL_V2.
        String url = ApiConstant.VOUCHER_DETAIL_V2 + "?usertoken=" + usertoken + "&id=" + id;
        NetUtils.doGet(activity, activity, url, true, netCallBackListener);
    }

    public static void getOccupyScreenTimes(Activity activity, String shopId,
                                            NetUtils.NetCallBackListener netCallBackListener) {
        // shopId is sent with camel-case name shopId.
        String url = ApiConstant.OCCUPY_SCREEN_TIMES + "?shopId=" + shopId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void getOccupyScreenThemes(Activity activity, String shopId,
                                             NetUtils.NetCallBackListener netCallBackListener) {
        // Same single pair as getOccupyScreenTimes against OCCUPY_SCREEN_THEMES.
        String url = ApiConstant.OCCUPY_SCREEN_THEMES + "?shopId=" + shopId;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    /**
     * 霸屏订单
     */
    public static void createOccupyScreenOrder(Context context, String objId, String userToken, String shopId
            , String timeId, String id, String songId, String headphoto, String names, String usertoken_,
                                               String type, NetUtils.NetCallBackListener netCallBackListener) {
        // Ten form fields. Two tokens are sent: userToken as usertoken and usertoken_ as
        // img_usertoken.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", userToken);
        requestParams.addBodyParameter("shop_id", shopId);
        requestParams.addBodyParameter("time_id", timeId);
        requestParams.addBodyParameter("theme_id", id);
        requestParams.addBodyParameter("show_id", songId);
        requestParams.addBodyParameter("img_url", headphoto);
        requestParams.addBodyParameter("img_usertoken", usertoken_);
        requestParams.addBodyParameter("remark", names);
        requestParams.addBodyParameter("obj_id", objId);
        requestParams.addBodyParameter("msg_id", type);

        NetUtils.doPost(context, context, ApiConstant.OCCUPY_SCREEN_CREATE_ORDER, requestParams, false, netCallBackListener);
    }

    public static void getCanUseCouponList(Context context, String userToken, String shopId, String typeName,
                                           List<PaymentProductEntity> productEntities, NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = null;
        try {
            try {
                requestParams = new RequestParams(HTTP.UTF_8);
                requestParams.setContentType("application/json");
                JSONObject object = new JSONObject();
                object.put("usertoken", userToken);
                object.put("shop_id", shopId);
                object.put("order_type", typeName);
                JSONArray array = new JSONArray();
                // An empty list sends products []. A null list throws NullPointerException from
                // the for-each, which neither catch handles.
                for (PaymentProductEntity productEntity : productEntities) {
                    JSONObject productOject = new JSONObject();
                    // goods_id always takes getPid(), while pid below repeats it only when
                    // non-empty. A product with pid P, quantity 2 and no artist yields
                    // {goods_id:P, quantity:2, pid:P, sale_price:...}.
                    productOject.put("goods_id", productEntity.getPid());
                    productOject.put("quantity", productEntity.getQuantity());
                    // artist_id is added only when TextUtils.isEmpty says it has text.
                    if (!TextUtils.isEmpty(productEntity.getArtist_id()))
                        productOject.put("artist_id", productEntity.getArtist_id());
                    if (!TextUtils.isEmpty(productEntity.getPid()))
                        productOject.put("pid", productEntity.getPid());
                    productOject.put("sale_price", productEntity.getSalePrice());
                    array.put(productOject);
                }
                object.put("products", array);

                requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
                NetUtils.doPost(context, context, ApiConstant.CAN_USE_ORDER_COUPONS, requestParams, false, netCallBackListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void getProductsAmount(Context context, String couponsId, String chooseOrderType,
                                         List<PaymentProductEntity> products,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        RequestParams requestParams = null;
        try {
            try {
                requestParams = new RequestParams(HTTP.UTF_8);
                requestParams.setContentType("application/json");
                JSONObject object = new JSONObject();
                object.put("coupons_id", couponsId);
                object.put("order_type", chooseOrderType);

                JSONArray productsArray = new JSONArray();
                // Each product becomes {pid, count, price}. These keys differ from
                // getCanUseCouponList, which uses quantity and sale_price.
                for (PaymentProductEntity product : products) {
                    JSONObject object1 = new JSONObject();
                    object1.put("pid", product.getPid());
                    object1.put("count", product.getQuantity());
                    object1.put("price", product.getSalePrice());
                    productsArray.put(object1);
                }
                object.put("products", productsArray);

                requestParams.setBodyEntity(new StringEntity(object.toString(), HTTP.UTF_8));
                NetUtils.doPost(context, context, ApiConstant.ORDER_COUPONS_AMOUNT, requestParams,
                        false, netCallBackListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void getBindArtistInfo(Activity activity, String usertoken,
                                         NetUtils.NetCallBackListener netCallBackListener) {
        // The token is the only query pair.
        String url = ApiConstant.GET_BINDING_ARTIST_INFO + "?usertoken=" + usertoken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void giveGifts(Activity activity, HomePageScanEntity mEntity,
                              NetUtils.NetCallBackListener netCallBackListener){
        // Both fields come from mEntity, so a null entity throws NullPointerException before any
        // request.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("usertoken", mEntity.getUsertoken());
        requestParams.addBodyParameter("code", mEntity.getCode());
        NetUtils.doPost(activity, activity, ApiConstant.SCAN_GIFTS, requestParams, false,
                netCallBackListener);
    }

    public static void checkUserInfo(Activity activity, String userToken,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        // The token is the only query pair on CHECK_USER_INFO.
        String url = ApiConstant.CHECK_USER_INFO + "?usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }

    public static void getMineHomeV3(Activity activity, String userToken,
                                     NetUtils.NetCallBackListener netCallBackListener) {
        // The token is the only query pair on MINE_HOME_V3.
        String url = ApiConstant.MINE_HOME_V3 + "?usertoken=" + userToken;
        NetUtils.doGet(activity, activity, url, false, netCallBackListener);
    }



}

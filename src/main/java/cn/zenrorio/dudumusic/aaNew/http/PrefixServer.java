/*
 * Declares the Retrofit service interface for the app's backend HTTP API, one abstract method per
 * endpoint. Retrofit builds the implementation at runtime. GET methods send every argument as a
 * URL query parameter, and each POST method serializes a single @Body object. DELETE requests that
 * need a body go through @HTTP. The interface holds no state, so calls are independent and any
 * ordering between them is left to the caller. Most methods wrap their payload in BaseEntity and
 * return it inside a g_2; getQiniuUpToken instead parses the response straight into QiNiuToken.
 */
package cn.zenrorio.dudumusic.aaNew.http;

import cn.zenrorio.dudumusic.aaNew.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ArtistShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.aaNew.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.BaseGuiDeRecommendEntity;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CheckVipSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CouponEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CreateRewardOrderEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CurrentShopInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.DeleteCommentBody;
import cn.zenrorio.dudumusic.aaNew.entity.DictionaryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicDetailsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.FansClubIsJoinEntity;
import cn.zenrorio.dudumusic.aaNew.entity.KickoutEntity;
import cn.zenrorio.dudumusic.aaNew.entity.LowPayEntity;
import cn.zenrorio.dudumusic.aaNew.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCouponEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderStatusEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayOrderAmountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayOrderCreationCallbackEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PaybackTMoneyEntity;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.RemainQuntityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ScanShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindAllEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchPromptEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchResultEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.aaNew.entity.ShopCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SiteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SortEntity;
import cn.zenrorio.dudumusic.aaNew.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.TicketInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UnreadMessageCountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserBalanceEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectArticleEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserTicketEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserVoucherEntity;
import cn.zenrorio.dudumusic.aaNew.entity.VideoUrlEntity;
import cn.zenrorio.dudumusic.aaNew.entity.VipPayInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WebCallCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WebShareEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WishSongListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistDetailsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.DynamicPermissionEntity;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.FansClubContributeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveAtUserBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveEntrySiteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftDiscountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTicketDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveVideoDefinitionEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StopLiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AttentionMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.UnreadLiveInteractionMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.UnreadMessageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.CreateOrderOkEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatPayEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopShowCalendarDateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopShowCalendarEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodCommentBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShoppingCarEntity;
import cn.zenrorio.dudumusic.aaNew.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.teenMode.TeenModeDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.TicketLivePlayback;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AddShopFoodBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AppLaunchBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ArticleReadTimeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ArtistSongSupportBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AttentionUserBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.BaseAccountPayBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.BatchFavoriteBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ChangeTeenModePwdBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ClearLetterRecordBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CloseSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateRewardOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DeleteCouponBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DeleteVoucherBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicDetailsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.EntryLiveBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.GiftBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.IdBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.JoinFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LeaveFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LikeArticleBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LiveLogsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LiveMsgInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LiveRemainSecondBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LowPayBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.MobilePhoneLogingBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OpenTipsCardBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcAmountBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCouponBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderPayCompleteBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PayOrderCreationBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PayOrderCreationFoodBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PayOrderCreationSongBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PostTencentImStatusBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PushLiveBannerClickBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadLiveNoticeAllBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadLiveNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadNoticeAllBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadTimeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReceiveTasKRewardBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReleaseDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReviseSongMessageBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SendLiveGiftBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShareCompleteBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShopActivityListBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.StartLiveInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.StopLiveBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TicketCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TopRecommendBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TopicNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UseIncreaseCardBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.WishArtistSongBody;
import cn.zenrorio.dudumusic.domain.LaunchingDomain;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.domain.VersionDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.SearchEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindBaseEntity;
import cn.zenrorio.dudumusic.notice.entity.NotificationEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopByCodeEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.g_2;

/**
 * The HTTP verb comes from each annotation, not the method name. For example, checkTicket and
 * getAddCoupon are GETs, while deleteDynamic and hideOrder are POSTs. Path strings are not checked
 * at compile time, so a changed literal silently changes the request URL.
 */
public interface PrefixServer {

    @GET("/dictionary/item")
    g_2<BaseEntity<DictionaryEntity>> getDictionaryData(@Query("key") String key);

    /**
     * Both the user token and the shop id travel in the URL query. Either one is omitted from the
     * URL when passed as null.
     */
    @GET("/v3/home/current-shop")
    g_2<BaseEntity<CurrentShopInfoEntity>> getUserCurrentShopInfo(@Query("usertoken") String userToken, @Query("shopid") String shopId);

    /**
     * Sends the token inside a serialized UserTokenBody. getPersonalCenterInfo below returns the
     * same UserPersonalCenterInfoEntity from a GET with the token as a query parameter, so changes
     * to that entity affect both calls.
     */
    @POST("/admin/getInfoByUserToken")
    g_2<BaseEntity<UserPersonalCenterInfoEntity>> getUserInfo(@Body UserTokenBody person);

    /**
     * Same payload type as getUserInfo above, but a different path and verb; the two responses
     * need not carry the same fields.
     */
    @GET("/v3/user/home")
    g_2<BaseEntity<UserPersonalCenterInfoEntity>> getPersonalCenterInfo(@Query("usertoken") String userToken);

    /**
     * Unread counts come from three endpoints with three result types: this POST,
     * getUnreadMessageData (GET unread-summary) and getUnreadCount (GET returning a bare Integer).
     */
    @POST("/notice/getunread_v2")
    g_2<BaseEntity<UnreadMessageCountEntity>> postUnreadMessageCount(@Body UserTokenBody person);

    //获取订单状态
    @GET("/v3/order/status")
    g_2<BaseEntity<OrderStatusEntity>> getOrderStatus(@Query("type") String type, @Query("order_no") String order_no);

    /**
     * Reads the teen-mode detail for the token. The enable, close and password calls that follow
     * are separate POSTs to sibling paths under /v3/user/youth-model.
     */
    @GET("/v3/user/youth-model/detail")
    g_2<BaseEntity<TeenModeDetailEntity>> getTeenModeDetail(@Query("usertoken") String userToken);

    /**
     * The order id is sent as a string query parameter next to the token, under the /v2 path
     * prefix.
     */
    @GET("/v2/user/tickets/info")
    g_2<BaseEntity<TicketInfoEntity>> getActivityTicketInfo(@Query("usertoken") String userToken, @Query("order_id") String order_id);

    /**
     * Enabling takes only the token body. The raw BaseEntity return declares no payload type, so
     * callers get the response envelope without a typed payload.
     */
    @POST("/v3/user/youth-model/enable")
    g_2<BaseEntity> openTeenMode(@Body UserTokenBody person);

    /**
     * Closing, setting and checking the password all reuse the SetTeenModePwd body. Only the
     * password update uses ChangeTeenModePwdBody.
     */
    @POST("/v3/user/youth-model/close")
    g_2<BaseEntity> closeTeenMode(@Body SetTeenModePwd person);

    @POST("/v3/user/youth-model/set-pwd")
    g_2<BaseEntity> setTeenModePwd(@Body SetTeenModePwd person);

    /**
     * Takes its own body type, unlike the other three password calls, which share SetTeenModePwd.
     */
    @POST("/v3/user/youth-model/update-pwd")
    g_2<BaseEntity> postUpdateTeenModePwd(@Body ChangeTeenModePwdBody person);

    @POST("/v3/user/youth-model/check-pwd")
    g_2<BaseEntity> checkTeenModePwd(@Body SetTeenModePwd person);

    /**
     * Posts the order details and receives a PayOrderAmountEntity. The amount is computed by the
     * server; nothing here derives it.
     */
    @POST("/v2/order/calc-amount")
    g_2<BaseEntity<PayOrderAmountEntity>> postCalcOrderAmount(@Body OrderCalcAmountBody person);

    /**
     * All four query values are Strings, including androidV and orderType, so any of them can be
     * omitted by passing null.
     */
    @GET("/v2/payment/list")
    g_2<BaseEntity<List<PayMethodEntity>>> getPayMethod(@Query("usertoken") String userToken, @Query("shopid") String shopId, @Query("androidV") String androidV, @Query("orderType") String orderType);

    /**
     * Sends a LowPayBody and returns a LowPayEntity for the minimum-payment path.
     */
    @POST("/v2/payment/minimum")
    g_2<BaseEntity<LowPayEntity>> postLowPay(@Body LowPayBody body);

    /**
     * orderType and oprice are primitives, so they are always sent and Retrofit writes them with
     * toString. For example, orderType 2 and oprice 10.0 produce "orderType=2&oprice=10.0", placed
     * between usertoken and shopid in declaration order.
     */
    @GET("/v3/payment/payback-tmoney")
    g_2<BaseEntity<PaybackTMoneyEntity>> getPaybackTMoney(@Query("usertoken") String userToken, @Query("orderType") int orderType, @Query("oprice") double oprice, @Query("shopid") String shopid, @Query("paytype") String paytype);

    /**
     * The query parameters are order_no, usertoken and type, in that order. All are Strings, so
     * any null is omitted.
     */
    @GET("/v3/order/payment-detail")
    g_2<BaseEntity<VipPayInfoEntity>> getVipOrderInfo(@Query("order_no") String order_no, @Query("usertoken") String userToken, @Query("type") String type);

    /**
     * Takes no user token; only the shop id and desk number identify the desk being checked.
     */
    @GET("/desk/checkDesk")
    g_2<BaseEntity<ShopByCodeEntity>> getCheckDeskNumber(@Query("shopid") String shopid, @Query("desknum") String desknum);

    /**
     * Fetches the gift discount data for the token holder.
     */
    @GET("/v3/show/kit/discounts")
    g_2<BaseEntity<LiveGiftDiscountEntity>> getUserGiftDiscountData(@Query("usertoken") String usertoken);

    /**
     * Paging here is pagecount then pagesize, both primitive ints. This same path also accepts
     * POST (postAttentionTopic) and a DELETE with body (deleteAttentionTopic).
     */
    @GET("/v3/user/favorite/topic")
    g_2<BaseEntity<List<TopicEntity>>> getUserAttentionTopic(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * Takes no arguments, so the request URL is always the bare path.
     */
    @GET("/v3/topic/options")
    g_2<BaseEntity<List<TopicEntity>>> getAllTopic();

    @GET("/v3/user/favorite/topic/recommend")
    g_2<BaseEntity<List<TopicEntity>>> getRecommendTopic(@Query("usertoken") String usertoken);

    /**
     * Adds a topic follow with a CollectBody. deleteAttentionTopic sends the same body type to the
     * same path with DELETE.
     */
    @POST("/v3/user/favorite/topic")
    g_2<BaseEntity> postAttentionTopic(@Body CollectBody body);

    /**
     * GET and POST share /product/appreciates; the verb alone separates listing from submitting.
     */
    @GET("/product/appreciates")
    g_2<BaseEntity<List<AppreciatesProductEntity>>> getAppreciatesProduct(@Query("usertoken") String userToken, @Query("shopid") String shopId);

    @POST("/product/appreciates")
    g_2<BaseEntity> postAppreciatesProduct(@Body AppreciatesProductBody body);

    /**
     * The int arguments come as pagesize then pagecount, the reverse of most list calls here.
     * Swapped ints still compile, so argument order must be checked by eye.
     */
    @GET("/v3/coupon/wine")
    g_2<BaseEntity<List<WineCouponEntity>>> getUserWineCoupon(@Query("usertoken") String userToken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * Returns the sort options for the given configuration key.
     */
    @GET("/v2/common/app/conf/sort")
    g_2<BaseEntity<List<SortEntity>>> getSortType(@Query("key") String key);

    /**
     * Filter condition items keyed by key and type. getArtistFilterType uses the neighbouring
     * /search/condition/search path with no parameters.
     */
    @GET("/search/condition/item")
    g_2<BaseEntity<List<SearchEntity>>> getSearchData(@Query("key") String key, @Query("type") String type);

    @GET("/v3/home/guide-recommend")
    g_2<BaseEntity<BaseGuiDeRecommendEntity>> getGuiDeRecommend(@Query("usertoken") String usertoken);

    /**
     * locationx and locationy are doubles written with toString, so 116.4 is sent as "116.4".
     * Being primitives, they cannot be omitted.
     */
    @GET("/v3/home")
    g_2<BaseEntity<FindBaseEntity>> getFindData(@Query("usertoken") String usertoken, @Query("city") String city, @Query("locationx") double locationx, @Query("locationy") double locationy, @Query("pagecount") int pagecount);

    @GET("/search/condition/search")
    g_2<BaseEntity<List<ArtistFilterTypeEntity>>> getArtistFilterType();

    /**
     * Same location pair as getFindData, but returns a single SiteEntity rather than a paged feed.
     */
    @GET("/v3/shop/list")
    g_2<BaseEntity<SiteEntity>> getSiteData(@Query("usertoken") String usertoken, @Query("city") String city, @Query("locationx") double locationx, @Query("locationy") double locationy);

    /**
     * sorttype and shopid are boxed Integers, so null leaves them out of the URL. Location is one
     * String here, not the x/y doubles used elsewhere.
     */
    @GET("/v3/shop/all-shops")
    g_2<BaseEntity<List<ShopEntity>>> getAllSiteData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize, @Query("city") String city, @Query("location") String location, @Query("sorttype") Integer sorttype, @Query("shopid") Integer shopid, @Query("shopids") String shopids);

    /**
     * Shop detail also takes the caller's coordinates as doubles, which are always sent.
     */
    @GET("/v3/shop/detail")
    g_2<BaseEntity<ShopDetailEntity>> getShopDetailData(@Query("usertoken") String usertoken, @Query("shopid") String shopid, @Query("locationx") double locationx, @Query("locationy") double locationy);

    /**
     * Share statistics are posted as a ShareStatBody with no typed payload in the reply.
     */
    @POST("/v2/stat/share")
    g_2<BaseEntity> postShareStat(@Body ShareStatBody body);

    /**
     * getAttentionShopList uses this same /nice/getShop path and query names, but deserializes the
     * list as AttentionShopEntity instead of ShopEntity.
     */
    @GET("/nice/getShop")
    g_2<BaseEntity<List<ShopEntity>>> getUserCollectShop(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount);

    /**
     * The artist id is sent under the name artist_id.
     */
    @GET("/v3/artist/detail")
    g_2<BaseEntity<ArtistDetailsInfoEntity>> getArtistDetailsInfo(@Query("usertoken") String usertoken, @Query("artist_id") String artistid);

    /**
     * Overloaded with the method below. Java picks this version for (String, int, int), which
     * calls the old path and parses a list of lists.
     */
    @GET("/artist/showList")
    g_2<BaseEntity<List<List<ArtistShowListEntity>>>> getArtistShowList(@Query("artistid") String artistid, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * The four-argument overload (String, String, int, int) targets /v3/artist/show/list and
     * parses a flat list.
     */
    @GET("/v3/artist/show/list")
    g_2<BaseEntity<List<ArtistShowEntity>>> getArtistShowList(@Query("usertoken") String usertoken, @Query("artist_id") String artistid, @Query("pagecount") int pageCount, @Query("pagesize") int pageSize);

    /**
     * Paging here uses page and count, not pagecount and pagesize. The server sees different
     * parameter names.
     */
    @GET("/v2/user/follow/artists")
    g_2<BaseEntity<List<AttentionArtistEntity>>> getAttentionArtistList(@Query("usertoken") String usertoken, @Query("page") int page, @Query("count") int count);

    /**
     * Same path and query names as getUserCollectShop; only the result element type differs.
     */
    @GET("/nice/getShop")
    g_2<BaseEntity<List<AttentionShopEntity>>> getAttentionShopList(@Query("usertoken") String usertoken, @Query("pagesize") int pageSize, @Query("pagecount") int pageCount);

    @GET("/v2/artist/songs/voting")
    g_2<BaseEntity<WishSongListEntity>> getArtistWishSongData(@Query("artist_id") String artist_id, @Query("usertoken") String usertoken);

    /**
     * getUserRandomBg calls this same endpoint with the same parameter and return type.
     */
    @GET("/v3/user/random-background-image")
    g_2<BaseEntity<String>> getUserHomepageBg(@Query("usertoken") String usertoken);

    /**
     * Prompt suggestions for a partial name. A null name drops the only parameter.
     */
    @GET("/v2/search/operation/retrieval")
    g_2<BaseEntity<List<SearchPromptEntity>>> getSearchPromptData(@Query("name") String name);

    /**
     * Full search result for the name, returned as one SearchResultEntity.
     */
    @GET("/v2/search/operation/all")
    g_2<BaseEntity<SearchResultEntity>> getFindSearchData(@Query("name") String name);

    /**
     * This and the next three methods hit the same path. They differ only in the entity the
     * response is parsed into, so the type value passed must match the chosen method's payload.
     */
    @GET("/v2/search/operation/recommend")
    g_2<BaseEntity<List<TopicEntity>>> getSearchTopicData(@Query("type") String type);

    @GET("/v2/search/operation/recommend")
    g_2<BaseEntity<List<SearchFindShopEntity>>> getSearchShopData(@Query("type") String type);

    @GET("/v2/search/operation/recommend")
    g_2<BaseEntity<List<SearchFindArtistEntity>>> getSearchArtistData(@Query("type") String type);

    @GET("/v2/search/operation/recommend")
    g_2<BaseEntity<List<SearchFindAllEntity>>> getSearchAllData(@Query("type") String type);

    /**
     * Uses the /3.5.2 path prefix and sends only pagecount; no page size is passed.
     */
    @GET("/3.5.2/user/tickets")
    g_2<BaseEntity<UserTicketEntity>> getTicketListInfo(@Query("usertoken") String userToken, @Query("pagecount") int pageCount);

    /**
     * Same prefix and paging scheme as the ticket list, parsed as UserVoucherEntity.
     */
    @GET("/3.5.2/user/vouchers")
    g_2<BaseEntity<UserVoucherEntity>> getVouchersListInfo(@Query("usertoken") String userToken, @Query("pagecount") int pageCount);

    @GET("/3.5.2/user/tickets/video-playback?")
    g_2<BaseEntity<TicketLivePlayback>> getTicketPlaybackData(@Query("id") String id, @Query("usertoken") String userToken);

    /**
     * Returns a KickoutEntity for the token.
     */
    @GET("/form/home/kickout")
    g_2<BaseEntity<KickoutEntity>> getKickout(@Query("usertoken") String userToken);

    /**
     * Notice, system, follow and @-mention lists below share one signature shape: token,
     * pagecount, pagesize.
     */
    @GET("/v3/notice/list")
    g_2<BaseEntity<List<NoticeMessageEntity>>> getNoticeMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/notice/system")
    g_2<BaseEntity<List<SystemNoticeMessageEntity>>> getSystemNoticeMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/notice/follows")
    g_2<BaseEntity<List<AttentionMessageEntity>>> getAttentionMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/notice/at")
    g_2<BaseEntity<List<AtUserMessageEntity>>> getAtUserMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * Letter list paged by pagecount and pagesize, the same shape as the notice lists.
     */
    @GET("/v2/letter/list")
    g_2<BaseEntity<List<PersonalCommunicationEntity>>> getPersonalCommunicationData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * Despite the path, the payload is typed as a list of AwardOrderEntity.
     */
    @GET("/money/getLog")
    g_2<BaseEntity<List<AwardOrderEntity>>> getAwardOrderListData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * This and the next two calls are keyed by artist_id instead of a user token, and all three
     * parse into SongNoticeMessageEntity.
     */
    @GET("/v3/notice/artist-songs")
    g_2<BaseEntity<List<SongNoticeMessageEntity>>> getSongNoticeMessageData(@Query("artist_id") String artist_id, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/notice/artist-gifts")
    g_2<BaseEntity<List<SongNoticeMessageEntity>>> getGiftNoticeMessageData(@Query("artist_id") String artist_id, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/notice/artist-awards")
    g_2<BaseEntity<List<SongNoticeMessageEntity>>> getAwardNoticeMessageData(@Query("artist_id") String artist_id, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * Summary for an artist, keyed only by artist_id.
     */
    @GET("/v3/notice/artist-summary")
    g_2<BaseEntity<UnreadLiveInteractionMessageEntity>> getUnreadLiveInteractionMessageData(@Query("artist_id") String artist_id);

    /**
     * Unread summary for a user token, typed as UnreadMessageEntity.
     */
    @GET("/v3/notice/unread-summary")
    g_2<BaseEntity<UnreadMessageEntity>> getUnreadMessageData(@Query("usertoken") String usertoken);

    /**
     * Clearing letter records posts a ClearLetterRecordBody; the reply has no payload type.
     */
    @POST("/v2/letter/clear")
    g_2<BaseEntity> postClearLetterRecord(@Body ClearLetterRecordBody body);

    /**
     * This path lacks a leading slash, so it resolves against the base URL's path. With base path
     * "/api/" it becomes "/api/nice/getActivity", whereas slash-prefixed paths drop "/api/".
     */
    @GET("nice/getActivity")
    g_2<BaseEntity<List<ShowEntity>>> getUserCollectActivity(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * Creating and deleting a like both send a LikePostBody, to /nice/create and /nice/delete.
     */
    @POST("/nice/create")
    g_2<BaseEntity> postLike(@Body LikePostBody body);

    @POST("/nice/delete")
    g_2<BaseEntity> postCancelLike(@Body LikePostBody body);

    /**
     * groupId is a boxed Integer, so null omits it. page and count are primitives and always sent.
     */
    @GET("/v2/user/notices")
    g_2<BaseEntity<NotificationEntity>> getUserNotices(@Query("usertoken") String usertoken, @Query("groupId") Integer groupid, @Query("page") int page, @Query("count") int count);

    /**
     * Sending a verification code is typed to return a CommentReplyEntity payload.
     */
    @POST("/v2/sms/vcode/send")
    g_2<BaseEntity<CommentReplyEntity>> postSendCode(@Body SendCodeBody body);

    /**
     * status is a primitive int and id a String; both go in the query with the token.
     */
    @GET("/3.5.2/user/tickets/details")
    g_2<BaseEntity<List<TicketDetailEntity>>> getTicketDetailInfo(@Query("usertoken") String usertoken, @Query("status") int status, @Query("id") String id);

    /**
     * Same parameter shape as getTicketDetailInfo, parsed as a list of VoucherDetailsEntity.
     */
    @GET("/3.5.2/user/vouchers/details")
    g_2<BaseEntity<List<VoucherDetailsEntity>>> getVouchersDetailInfo(@Query("usertoken") String usertoken, @Query("status") int status, @Query("id") String id);

    /**
     * Launch pages are fetched by a uuid query value and returned as LaunchingDomain items.
     */
    @GET("/v2/common/app/launch/pages")
    g_2<BaseEntity<List<LaunchingDomain>>> getLaunchPage(@Query("uuid") String uuid);

    /**
     * App launch is reported with an AppLaunchBody; no payload type is declared.
     */
    @POST("/v2/common/app/launch")
    g_2<BaseEntity> postAppLaunch(@Body AppLaunchBody body);

    /**
     * Sales logs are posted as a SaleReportBody.
     */
    @POST("/v2/stat/saleslog")
    g_2<BaseEntity> postSaleReport(@Body SaleReportBody body);

    /**
     * Takes no arguments and returns the app configuration entity.
     */
    @GET("/v3/app/conf")
    g_2<BaseEntity<AppConfigureEntity>> getAppConfigure();

    /**
     * Posts the profile changes in an UpdateUserInfoBody.
     */
    @POST("/admin/updateByUserToken")
    g_2<BaseEntity> postUpdateUserInfo(@Body UpdateUserInfoBody body);

    /**
     * Reports payment completion with the order body and receives an OrderPayCompleteEntity.
     */
    @POST("/v2/order/payment/complete")
    g_2<BaseEntity<OrderPayCompleteEntity>> postOrderPayComplete(@Body OrderPayCompleteBody body);

    /**
     * All nine query values are Strings, including pagesize and pagecount. Any subset can be
     * dropped by passing null; for example, null name, key and value send only the sort, id, plan,
     * paging and token parameters.
     */
    @GET("/v3/artist/list")
    g_2<BaseEntity<List<CircleArtistInfoEntity>>> getArtistList(@Query("sorttype") String sortType, @Query("ids") String artistIds, @Query("enabledplan") String enabledPlan, @Query("name") String filterName, @Query("key") String filterKey, @Query("value") String filterValue, @Query("pagesize") String pageSize, @Query("pagecount") String pageCount, @Query("usertoken") String userToken);

    /**
     * The activity and article comment lists take identical parameters and differ only in path.
     */
    @GET("/v2/comment/activity")
    g_2<BaseEntity<BaseDynamicCommentEntity>> getActivityCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount, @Query("sort") String sort, @Query("type") String type, @Query("subject_id") String subjectId);

    @GET("/v3/article/comment")
    g_2<BaseEntity<BaseDynamicCommentEntity>> getArticleCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount, @Query("sort") String sort, @Query("type") String type, @Query("subject_id") String subjectId);

    /**
     * getCommentData uses this same path and parameters but parses a ShopCommentEntity instead of
     * BaseDynamicCommentEntity.
     */
    @GET("/v2/comment/shops")
    g_2<BaseEntity<BaseDynamicCommentEntity>> getShopCommentData(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount, @Query("sort") String sort);

    /**
     * Unlike the activity and article lists, dynamic comments take no type parameter.
     */
    @GET("/v2/comment/dynamic")
    g_2<BaseEntity<BaseDynamicCommentEntity>> getDynamicCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount, @Query("sort") String sort, @Query("subject_id") String subjectId);

    /**
     * Food comments are paged by pagesize and an _id value rather than a page count.
     */
    @GET("/v2/comment/goods")
    g_2<BaseEntity<ShopFoodCommentBaseEntity>> getShopFoodCommentData(@Query("productid") String productId, @Query("pagesize") int pagesize, @Query("_id") String id);

    /**
     * The CommentReplyBody sent here is also the body of postLiveComment, which posts to a
     * different path.
     */
    @POST("/comment/create_v3")
    g_2<BaseEntity<CommentCreateEntity>> postCommentReply(@Body CommentReplyBody body);

    /**
     * Balance lookup for the token, returned as UserBalanceEntity.
     */
    @GET("/money/getMyMoney")
    g_2<BaseEntity<UserBalanceEntity>> getUserBanlance(@Query("usertoken") String userToken);

    /**
     * Account payment posts a BaseAccountPayBody with no typed payload.
     */
    @POST("/money/pay")
    g_2<BaseEntity> postAccountPay(@Body BaseAccountPayBody body);

    /**
     * Popup ads are selected by the from and shop_id query values.
     */
    @GET("/v2/common/app/popups")
    g_2<BaseEntity<List<AdInfoEntity>>> getAdInfo(@Query("from") String from, @Query("shop_id") String shopId);

    @POST("/v2/order/sale-order/delete")
    g_2<BaseEntity> postHideRechargeOrder(@Body HideOrderBody body);

    /**
     * Coupon list paged by pagecount only.
     */
    @GET("/v3/user/coupons")
    g_2<BaseEntity<List<CouponEntity>>> getCouponsData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * Coupon and voucher deletion use separate body types and paths (v2 coupons, v3 vouchers).
     */
    @POST("/v2/user/coupons/delete")
    g_2<BaseEntity> postDeleteCoupon(@Body DeleteCouponBody body);

    @POST("/v3/user/vouchers/delete")
    g_2<BaseEntity> postDeleteVoucher(@Body DeleteVoucherBody body);

    /**
     * Available coupons are looked up by POST with the order body, not by query parameters.
     */
    @POST("/v2/order/coupons/find-available")
    g_2<BaseEntity<List<OrderCouponEntity>>> postOrderCouponData(@Body OrderCouponBody body);

    /**
     * Code login, password login and password reset all send a LoginBody. One-login uses
     * MobilePhoneLogingBody.
     */
    @POST("/v2/account/login/vcode")
    g_2<BaseEntity<LoginInfoEntity>> postCodeLogin(@Body LoginBody body);

    @POST("/v2/account/login/pwd")
    g_2<BaseEntity<LoginInfoEntity>> postPasswordLogin(@Body LoginBody body);

    @POST("/v2/account/one-login")
    g_2<BaseEntity<LoginInfoEntity>> postMobilePhoneLogin(@Body MobilePhoneLogingBody body);

    /**
     * Reset shares LoginBody with the two login calls but declares no payload type.
     */
    @POST("/v2/account/pass/reset")
    g_2<BaseEntity> postResetPassword(@Body LoginBody body);

    /**
     * The query names are sent exactly as written, so showid is lower-case while shopId is
     * camel-case.
     */
    @GET("/v3/show/live/show-detail")
    g_2<BaseEntity<LiveInfoEntity>> getLiveInfo(@Query("showid") String showid,@Query("shopId") String shopId, @Query("usertoken") String usertoken);

    @GET("/v3/artist/show-songs-library")
    g_2<BaseEntity<List<LiveArtistSongEntity>>> getLiveSongList(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    /**
     * History paging uses a commentid and a primitive int position alongside pagesize.
     */
    @GET("/v3/show/live/history-message")
    g_2<BaseEntity<List<IMMsgBaseEntity>>> getLiveMsgInfo(@Query("activityid") String activityid, @Query("commentid") String commentid, @Query("pagesize") int pagesize, @Query("position") int position, @Query("shopid") String shopid);

    /**
     * Returns the mall URL as a plain String payload.
     */
    @GET("/3rd/points-mall/login")
    g_2<BaseEntity<String>> getPointsMallUrl(@Query("usertoken") String usertoken, @Query("kind") String kind);

    /**
     * Scanning for live info and postStartLive both send a StartLiveInfoBody, and their results
     * are parsed into different entities.
     */
    @POST("/v3/show/live/scan")
    g_2<BaseEntity<StartLiveInfoEntity>> postStartLiveInfo(@Body StartLiveInfoBody body);

    //直播开始
    @POST("/v3/show/live/start")
    g_2<BaseEntity<StartLiveEntity>> postStartLive(@Body StartLiveInfoBody body);

    //直播结束
    @POST("/v3/show/live/stop")
    g_2<BaseEntity<StopLiveEntity>> postStopLive(@Body StopLiveBody body);

    /**
     * type is a String query and paging is pagecount then pagesize.
     */
    @GET("/v2/message/plaza")
    g_2<BaseEntity<List<CircleDynamicInfoEntity>>> getDynamicInfo(@Query("usertoken") String userToken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize, @Query("type") String type);

    //圈子动态 - 艺人动态 列表
    @GET("/v3/dynamic/messages")
    g_2<BaseEntity<List<CircleDynamicInfoEntity>>> getFansDynamicInfo(@Query("id") String id, @Query("usertoken") String userToken, @Query("pagecount") String pageCount, @Query("pagesize") int pagesize);

    /**
     * Artist dynamics are fetched by POST with a PostArtistDynamicBody rather than query
     * parameters.
     */
    @POST("/message/getByArtist")
    g_2<BaseEntity<List<CircleDynamicInfoEntity>>> postArtistDynamicInfo(@Body PostArtistDynamicBody body);

    //用户发布动态
    @POST("/message/addbyphone")
    g_2<BaseEntity<String>> postReleaseDynamic(@Body ReleaseDynamicBody body);

    /**
     * Dynamic detail is requested by POST with a DynamicDetailsBody.
     */
    @POST("/v2/message/getInfo")
    g_2<BaseEntity<DynamicDetailsInfoEntity>> postDynamicDetailsInfo(@Body DynamicDetailsBody body);

    //圈子动态 - 删除动态
    @POST("/message/deletebyphone")
    g_2<BaseEntity> deleteDynamic(@Body IdBody body);

    /**
     * GET and the following POST share the pointtask route, but the POST path has no leading slash
     * and so resolves relative to the base URL's path.
     */
    @GET("/admin/pointtask")
    g_2<BaseEntity<List<UserTaskEntity>>> getUserTaskList(@Query("usertoken") String usertoken);

    @POST("admin/pointtask")
    g_2<BaseEntity> postReceiveTasKReward(@Body ReceiveTasKRewardBody body);

    /**
     * Logout posts a LogoutBody; no payload type is declared.
     */
    @POST("/admin/logout")
    g_2<BaseEntity> postLogout(@Body LogoutBody body);

    /**
     * Registers the push device with a RegistPushDeviceBody.
     */
    @POST("/v2/common/ntf/reg")
    g_2<BaseEntity> postRegistPushDevice(@Body RegistPushDeviceBody body);

    /**
     * Shop activities are requested by POST and returned as a list of ShopActivityListEntity.
     */
    @POST("/activity/getOtherList")
    g_2<BaseEntity<List<ShopActivityListEntity>>> postShopActivityList(@Body ShopActivityListBody body);

    /**
     * The response payload is typed as ReportPostBody, the same type used for the request.
     */
    @POST("/tingo-service/accuse")
    g_2<BaseEntity<ReportPostBody>> postReport(@Body ReportPostBody body);

    /**
     * Share info is selected by a type and id pair.
     */
    @GET("/v3/banner/get-share")
    g_2<BaseEntity<WebShareEntity>> getWebShareInfo(@Query("type") String type, @Query("id") String id);

    /**
     * Follow list is requested by POST with an AttentionUserBody.
     */
    @POST("/v2/nice/starList")
    g_2<BaseEntity<List<AttentionUserEntity>>> postAttentionUserList(@Body AttentionUserBody userBody);

    /**
     * type, pagesize and pagecount are primitive ints, so all three are always sent.
     */
    @GET("/v2/nice/getUser")
    g_2<BaseEntity<List<AttentionUserEntity>>> getUserFans(@Query("usertoken") String usertoken,
                                                           @Query("type") int type,
                                                           @Query("pagesize") int pagesize,
                                                           @Query("pagecount") int pagecount);

    @GET("/v3/user/favorite/articles")
    g_2<BaseEntity<List<UserCollectArticleEntity>>> getUserCollectArticle(@Query("usertoken") String usertoken,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("pagecount") int pagecount);

    /**
     * Paging here is page and count, unlike the pagesize and pagecount used by the neighbouring
     * favorite lists.
     */
    @GET("/v2/user/favorites/dynamic/list")
    g_2<BaseEntity<List<CircleDynamicInfoEntity>>> getUserCollectDynamic(@Query("usertoken") String usertoken,
                                                                         @Query("page") int page,
                                                                         @Query("count") int count);

    /**
     * Topic dynamics take the topic id first, then token, pagecount and pagesize.
     */
    @GET("/v3/topic/dynamics")
    g_2<BaseEntity<List<CircleDynamicInfoEntity>>> getTopicDynamicList(@Query("id") String id,
                                                                       @Query("usertoken") String userToken,
                                                                       @Query("pagecount") int pageCount,
                                                                       @Query("pagesize") int pageSize);

    /**
     * 新版更新
     */
    @GET("/v3/version")
    g_2<BaseEntity<VersionDomain>> getAppVersion(@Query("type") String type, @Query("code") String code);

    /**
     * 获取 上传文件所需要的token
     */
    @GET("/v2/qiniu/uptoken")
    g_2<QiNiuToken> getQiniuUpToken(@Query("dir") String dir, @Query("end_user") String end_user);

    /**
     * Text is checked by posting a CheckSensitiveWordBody; only the envelope is typed.
     */
    @POST("/v2/common/filter/check")
    g_2<BaseEntity> postCheckSensitiveWord(@Body CheckSensitiveWordBody body);

    /**
     * The sort argument is sent under the query name timesort.
     */
    @GET("/v3/user/favorite/show")
    g_2<BaseEntity<List<UserCollectShowEntity>>> getUserCollectShow(@Query("usertoken") String usertoken,
                                                                    @Query("timesort") String sort,
                                                                    @Query("pagesize") int pageSize,
                                                                    @Query("pagecount") int pageCount);

    /**
     * Adds a favorite show. deleteShowCollect sends the same CollectBody to this path with DELETE,
     * and getUserCollectShow reads it with GET.
     */
    @POST("/v3/user/favorite/show")
    g_2<BaseEntity> postShowCollect(@Body CollectBody body);

    @HTTP(method = "DELETE", path = "/v3/user/favorite/show", hasBody = true)
    g_2<BaseEntity> deleteShowCollect(@Body CollectBody body);

    /**
     * Calendar for one date at one shop. The date is passed as a String, and the coordinates are
     * doubles that are always sent.
     */
    @GET("/v3/shop/show/calendar/date")
    g_2<BaseEntity<ShopShowCalendarEntity>> getShopShowCalendarData(@Query("usertoken") String usertoken,
                                                                    @Query("shop_id") String shop_id,
                                                                    @Query("date") String date,
                                                                    @Query("locationx") double locationx,
                                                                    @Query("locationy") double locationy);

    /**
     * Food comments are posted to the same /v2/comment/goods path that getShopFoodCommentData
     * reads with GET.
     */
    @POST("/v2/comment/goods")
    g_2<BaseEntity> postAddShopFoodComment(@Body AddShopFoodBody body);

    @GET("/v3/shop/show/calendars")
    g_2<BaseEntity<List<ShopShowCalendarDateEntity>>> getShopShowCalendarDate(@Query("shop_id") String shopid);

    /**
     * The visitor value is sent next to the token for the homepage lookup.
     */
    @GET("/v3/user/watch")
    g_2<BaseEntity<UserHomepageInfoEntity>> getUserHomepageInfo(@Query("usertoken") String usertoken,
                                                                @Query("visitor") String visitor);

    @GET("/v3/topic/detail")
    g_2<BaseEntity<TopicBannerEntity>> getTopicDetail(@Query("id") String id,
                                                      @Query("usertoken") String userToken);

    /**
     * Both paging values are Strings here, so either can be omitted with null.
     */
    @GET("/v3/user/interaction")
    g_2<BaseEntity<BaseUserHomePageInteractiveEntity>> getUserInteractiveData(@Query("usertoken") String userToken,
                                                                              @Query("visitor") String visitor,
                                                                              @Query("pagecount") String pageCount,
                                                                              @Query("pagesize") String pageSize);

    /**
     * Same parameter scheme as getAllSiteData: boxed sorttype and shopId can be null and are then
     * left out.
     */
    @GET("/v3/shop/all-activitys")
    g_2<BaseEntity<List<ShowEntity>>> getAllShow(@Query("usertoken") String usertoken,
                                                 @Query("pagecount") int pagecount,
                                                 @Query("pagesize") int pagesize,
                                                 @Query("city") String city,
                                                 @Query("location") String location,
                                                 @Query("sorttype") Integer sorttype,
                                                 @Query("shopid") Integer shopId,
                                                 @Query("shopids") String shopIds);

    /**
     * Like and unlike share one path and LikeArticleBody, separated only by the verb.
     */
    @POST("/v3/article/like")
    g_2<BaseEntity> postArticleLike(@Body LikeArticleBody body);

    @HTTP(method = "DELETE", path = "/v3/article/like", hasBody = true)
    g_2<BaseEntity> deleteArticleLike(@Body LikeArticleBody body);

    @GET("/v3/article/detail")
    g_2<BaseEntity<ArticleDetailsEntity>> getArticleDetailsData(@Query("usertoken") String usertoken, @Query("id") String id);

    /**
     * The name to check goes first, then the token.
     */
    @GET("/v3/user/check-name")
    g_2<BaseEntity<CheckUserNameEntity>> getCheckUserName(@Query("name") String name,
                                                          @Query("usertoken") String token);

    /**
     * Order list paged by pagecount only.
     */
    @GET("/v3/user/order-list")
    g_2<BaseEntity<List<UserOrderInfoEntity>>> getUserOrderInfoData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * Seat info uses the /tingo-service prefix, like the seat order calls further down.
     */
    @GET("/tingo-service/v3/seat/info")
    g_2<BaseEntity<SeatInfoEntity>> getSeatInfo(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    /**
     * This check is a GET that takes a ticket id and a primitive count, with no user token.
     */
    @GET("/v3/activity/ticket/check-buy-order")
    g_2<BaseEntity> checkTicket(@Query("ticketid") String ticketid, @Query("count") int count);

    @HTTP(method = "DELETE", path = "/v3/user/favorite/topic", hasBody = true)
    g_2<BaseEntity> deleteAttentionTopic(@Body CollectBody body);

    /**
     * Removes an article favorite. postCollect adds one with the same CollectBody at the same
     * path.
     */
    @HTTP(method = "DELETE", path = "/v3/user/favorite/article", hasBody = true)
    g_2<BaseEntity> deleteCollect(@Body CollectBody body);

    /**
     * Pairs with postDynamicCollect, which posts the same DynamicCollectBody to this path.
     */
    @HTTP(method = "DELETE", path = "/v2/user/favorites/dynamic", hasBody = true)
    g_2<BaseEntity> deleteDynamicCollect(@Body DynamicCollectBody body);

    /**
     * Activity, article, dynamic and shop comment details all take id then token and return a list
     * of CommentEntity.
     */
    @GET("/v2/comment/activity/details")
    g_2<BaseEntity<List<CommentEntity>>> getActivityCommentDetails(@Query("id") String id, @Query("usertoken") String usertoken);

    @GET("/v3/activity/detail")
    g_2<BaseEntity<ActivityDetailEntity>> getActivityDetail(@Query("usertoken") String usertoken, @Query("id") String id);

    /**
     * Buy check takes only the activity id.
     */
    @GET("/v3/activity/ticket/buy-check")
    g_2<BaseEntity<ActivityTicketCheckEntity>> getActivityTicketCheck(@Query("activityid") String activityid);

    /**
     * Adding a coupon by serial number is a GET, so the serial number travels in the URL.
     */
    @GET("/coupon/verifyManualCoupon")
    g_2<BaseEntity> getAddCoupon(@Query("serialnumber") String serialnumber, @Query("usertoken") String usertoken);

    @GET("/v3/show/live/stands")
    g_2<BaseEntity<List<LiveShopShowStandsEntity>>> getAllLiveSeatData(@Query("shopid") String shopid);

    @GET("/v2/comment/article/details")
    g_2<BaseEntity<List<CommentEntity>>> getArticleCommentDetails(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * Returns the VIP song check for the token and shop.
     */
    @GET("/v3/user/vip-song")
    g_2<BaseEntity<CheckVipSongEntity>> getCheckVipSong(@Query("usertoken") String usertoken, @Query("shopid") String shopid);

    @GET("/v2/comment/shops")
    g_2<BaseEntity<ShopCommentEntity>> getCommentData(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pageCount, @Query("sort") String sort);

    @GET("/v2/comment/dynamic/details")
    g_2<BaseEntity<List<CommentEntity>>> getDynamicCommentDetailsData(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * Contribution list and popup tips are both keyed by id and token.
     */
    @GET("/v3/fans-club/monthly-contribution-list")
    g_2<BaseEntity<List<FansClubContributeEntity>>> getFansClubContributeData(@Query("id") String id, @Query("usertoken") String usertoken);

    @GET("/v3/fans-club/popup")
    g_2<BaseEntity<FansClubTipsEntity>> getFansClubTipsInfo(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * Coordinates are sent as locX and locY, not the locationx and locationy names used elsewhere.
     */
    @GET("/form/home/guessShops")
    g_2<BaseEntity<List<NearbyShopEntity>>> getGuessShop(@Query("usertoken") String usertoken, @Query("locX") double locX, @Query("locY") double locY);

    @GET("/v3/fans-club/joined")
    g_2<BaseEntity<List<FansClubTipsEntity>>> getJoinFansClubData(@Query("usertoken") String usertoken);

    @GET("/v3/show/live/onlive-userlist")
    g_2<BaseEntity<LiveAtUserBaseEntity>> getLiveAtUser(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    @GET("/v3/show/live-banner")
    g_2<BaseEntity<List<LiveBannerEntity>>> getLiveBannerData(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    /**
     * Song list takes the shop id, date, token and channel, all as Strings.
     */
    @GET("/v3/show/song/list")
    g_2<BaseEntity<LiveChooseSongBaseEntity>> getLiveChooseSongData(@Query("shop_id") String shop_id, @Query("date") String date, @Query("usertoken") String usertoken, @Query("channel") String channel);

    @GET("/dmTheme/list")
    g_2<BaseEntity<List<LiveCommentThemeEntity>>> getLiveCommentTheme(@Query("usertoken") String usertoken);

    /**
     * Takes no arguments and returns the gift animation list.
     */
    @GET("/v3/show/live/get-cache-resource")
    g_2<BaseEntity<List<LiveGiftAnimationEntity>>> getLiveGiftAnimationInfo();

    /**
     * Gifts for an activity are filtered by the type query value.
     */
    @GET("/v3/show/live/virtual-product")
    g_2<BaseEntity<List<LiveGiftEntity>>> getLiveGiftInfo(@Query("activityid") String activityid, @Query("usertoken") String usertoken, @Query("type") String type);

    /**
     * Returns one LiveHotEntity per shop. getPkLiveHotInfo returns a list of the same type keyed
     * by showid.
     */
    @GET("/v3/show/live/hot-points")
    g_2<BaseEntity<LiveHotEntity>> getLiveHotInfo(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    @GET("/v3/show/kit/card-list-pk")
    g_2<BaseEntity<LivePkTipsEntity>> getLivePkTipsData(@Query("usertoken") String usertoken, @Query("activityid") String activityid);

    @GET("/v3/show/live/reward-artists")
    g_2<BaseEntity<List<LiveRewardArtistInfoEntity>>> getLiveRewardArtist(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    @GET("/v3/show/live/show-ranking")
    g_2<BaseEntity<List<LiveShowTableEntity>>> getLiveShowTableInfo(@Query("usertoken") String usertoken, @Query("shopid") String shopid);

    /**
     * Ticket detail needs activity_id, ticket_id, usertoken and shopid, in that order.
     */
    @GET("/v3/activity/live-ticket/detail")
    g_2<BaseEntity<LiveTicketDetailEntity>> getLiveTicketDetail(@Query("activity_id") String activity_id, @Query("ticket_id") String ticket_id, @Query("usertoken") String usertoken, @Query("shopid") String shopid);

    /**
     * Online users are paged by primitive pagecount and pagesize.
     */
    @GET("/v3/show/live/online-users")
    g_2<BaseEntity<List<LiveHotPointsEntity>>> getOnlineLiveUser(@Query("shopid") String shopid, @Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    @GET("/v3/activity/ticket/list")
    g_2<BaseEntity<PayTicketInfoEntity>> getPayTicketInfo(@Query("id") String id);

    /**
     * Person points take a visitor value in addition to shop and token.
     */
    @GET("/v3/show/live/person-points")
    g_2<BaseEntity<LiveHotPointsEntity>> getPersonPoints(@Query("shopid") String shopid, @Query("usertoken") String usertoken, @Query("visitor") String visitor);

    @GET("/v3/show/live/hotpk-points")
    g_2<BaseEntity<List<LiveHotEntity>>> getPkLiveHotInfo(@Query("showid") String showid, @Query("usertoken") String usertoken);

    @GET("/v3/show/song/remain-quantity")
    g_2<BaseEntity<RemainQuntityEntity>> getRemainQuantity(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    /**
     * Takes no arguments and returns the reward payment options.
     */
    @GET("/v3/show/live/award-payments")
    g_2<BaseEntity<LiveRewardEntity>> getRewardInfo();

    /**
     * Shop lookup by a scanned code, with no user token.
     */
    @GET("/shop/info")
    g_2<BaseEntity<ScanShopEntity>> getScanShopInfo(@Query("code") String code);

    @GET("/tingo-service/v3/seat/detail")
    g_2<BaseEntity<SeatPayEntity>> getSeatDetail(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    @GET("/v2/comment/shops/details")
    g_2<BaseEntity<List<CommentEntity>>> getShopCommentDetailsData(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * num is a primitive int and is always sent with the shop id and token.
     */
    @GET("/v3/shop/show/last-few-days")
    g_2<BaseEntity<List<ShopDetailShowBaseEntity>>> getShopDetailShowInfo(@Query("num") int num, @Query("shop_id") String shop_id, @Query("usertoken") String usertoken);

    @GET("/v3/shop/products/more")
    g_2<BaseEntity<List<ShopFoodEntity>>> getShopFoodData(@Query("shop_id") String shop_id);

    /**
     * Product detail takes product_id, shop_id and usertoken.
     */
    @GET("/v2/shop/products/detail")
    g_2<BaseEntity<ShopFoodDetailEntity>> getShopFoodDeatilData(@Query("product_id") String product_id, @Query("shop_id") String shop_id, @Query("usertoken") String usertoken);

    @GET("/v3/show/live/gifts")
    g_2<BaseEntity<List<LiveGiftHistoryEntity>>> getShopLiveGiftHistory(@Query("shopid") String shopid, @Query("usertoken") String usertoken, @Query("showid") String showid);

    @GET("/v3/show/live/shop-detail")
    g_2<BaseEntity<LiveShopShowInfoEntity>> getShopLiveShowInfo(@Query("shopid") String shopid, @Query("usertoken") String usertoken);

    /**
     * Takes no arguments and returns the available video definitions.
     */
    @GET("/v3/show/live/video-definition")
    g_2<BaseEntity<List<StartLiveVideoDefinitionEntity>>> getStartLiveVideoDefinition();

    /**
     * Returns the IM signature as a plain String payload.
     */
    @GET("/yuntongxin/sig")
    g_2<BaseEntity<String>> getTencntImSig(@Query("usertoken") String usertoken);

    @GET("/v3/show/kit/card-list")
    g_2<BaseEntity<List<LiveTipsCardEntity>>> getTipsCardList(@Query("usertoken") String usertoken);

    @GET("/v3/topic/banners")
    g_2<BaseEntity<List<TopicBannerEntity>>> getTopicBannerInfo();

    /**
     * is_read_only is a primitive int, so the filter is always present in the query. The payload
     * is a bare Integer.
     */
    @GET("/v2/message/unread-count")
    g_2<BaseEntity<Integer>> getUnreadCount(@Query("usertoken") String usertoken, @Query("is_read_only") int isReadOnly);

    @GET("/v2/user/getBindArtistInfo")
    g_2<BaseEntity<UserBindArtistInfoEntity>> getUserBindArtistInfo(@Query("usertoken") String usertoken);

    @GET("/v3/dynamic/permission")
    g_2<BaseEntity<DynamicPermissionEntity>> getUserDynamicPermission(@Query("usertoken") String usertoken);

    /**
     * GET and postUserNotice share this path, and both parse the result as SwitchStateDomain.
     */
    @GET("/v2/setting/user/notice")
    g_2<BaseEntity<SwitchStateDomain>> getUserNoticeSwitchState(@Query("usertoken") String usertoken);

    @GET("/v3/user/random-background-image")
    g_2<BaseEntity<String>> getUserRandomBg(@Query("usertoken") String usertoken);

    /**
     * Seat orders are paged by pagesize then pagecount.
     */
    @GET("/tingo-service/v3/seat/orders")
    g_2<BaseEntity<List<SeatOrderEntity>>> getUserSeatOrder(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * Read the cart with GET here; postSaveUserShoppingCar writes to the same path.
     */
    @GET("/v2/shopping/cart/products")
    g_2<BaseEntity<List<ShoppingCarEntity>>> getUserShoppingCar(@Query("usertoken") String usertoken, @Query("shop_id") String shop_id);

    /**
     * Paging is cursor-style: pagesize plus a last_id String instead of a page count. A null
     * last_id is omitted.
     */
    @GET("/tingo-service/v3/integrals/search")
    g_2<BaseEntity<BaseUserTMoneyHistoryEntity>> getUserTMoneyHistory(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("last_id") String last_id);

    /**
     * Looks up a video URL by obj_id and mime.
     */
    @GET("/v2/qiniu/av/persistent")
    g_2<BaseEntity<VideoUrlEntity>> getVideoUrl(@Query("obj_id") String obj_id, @Query("mime") String mime);

    /**
     * Hiding, closing and refunding a seat order all send a CloseSeatOrderBody, to three different
     * seat paths.
     */
    @POST("/tingo-service/v3/seat/hide-order")
    g_2<BaseEntity> hideOrder(@Body CloseSeatOrderBody body);

    @POST("/v3/article/read")
    g_2<BaseEntity> postArticleReadTime(@Body ArticleReadTimeBody body);

    @POST("/v2/artist/songs/voting/support")
    g_2<BaseEntity> postArtistSongSupport(@Body ArtistSongSupportBody body);

    /**
     * Batch favorites are posted in one BatchFavoriteBody.
     */
    @POST("/v3/user/batch-favorite")
    g_2<BaseEntity> postBatchFavorite(@Body BatchFavoriteBody body);

    /**
     * Returns a FansClubIsJoinEntity for the check-amount request.
     */
    @POST("/v3/fans-club/check-amount")
    g_2<BaseEntity<FansClubIsJoinEntity>> postCheckFansClubJoin(@Body CheckFansClubBody body);

    @POST("/tingo-service/v3/seat/check-order")
    g_2<BaseEntity> postCheckSeatOrder(@Body CheckSeatOrderBody body);

    /**
     * One-check posts a CheckTicketBody and receives a TicketNumberEntity.
     */
    @POST("/v3/activity/ticket/one-check")
    g_2<BaseEntity<TicketNumberEntity>> postCheckTicket(@Body CheckTicketBody body);

    @POST("/tingo-service/v3/seat/close-order")
    g_2<BaseEntity> postCloseSeatOrder(@Body CloseSeatOrderBody body);

    @POST("/v3/user/favorite/article")
    g_2<BaseEntity> postCollect(@Body CollectBody body);

    /**
     * Reward orders return a CreateRewardOrderEntity.
     */
    @POST("/v2/award/order")
    g_2<BaseEntity<CreateRewardOrderEntity>> postCreateRewardOrder(@Body CreateRewardOrderBody body);

    /**
     * Seat orders return a CreateOrderOkEntity and ticket orders an OrderCreateIdEntity.
     */
    @POST("/tingo-service/v3/seat/order")
    g_2<BaseEntity<CreateOrderOkEntity>> postCreateSeatOrder(@Body CreateSeatOrderBody body);

    @POST("/v3/activity/ticket/order")
    g_2<BaseEntity<OrderCreateIdEntity>> postCreateTicketOrder(@Body CreateTicketOrderBody body);

    /**
     * Deletion posts a DeleteCommentBody; only the envelope is typed.
     */
    @POST("/v2/comment/delete")
    g_2<BaseEntity> postDeleteComment(@Body DeleteCommentBody body);

    /**
     * The goods check reuses SaveUserShoppingCarBody, the same body postSaveUserShoppingCar sends.
     */
    @POST("/v2/order/goods/check")
    g_2<BaseEntity<GoodCheckEntity>> postDrinkOrderCheck(@Body SaveUserShoppingCarBody body);

    @POST("/v2/user/favorites/dynamic")
    g_2<BaseEntity> postDynamicCollect(@Body DynamicCollectBody body);

    /**
     * Entering and leaving live both send an EntryLiveBody; only entry has a typed result.
     */
    @POST("/v3/show/live/entry")
    g_2<BaseEntity<LiveEntrySiteEntity>> postEntryLive(@Body EntryLiveBody body);

    /**
     * Fan dynamic release shares ReleaseDynamicBody and the String payload with
     * postReleaseDynamic.
     */
    @POST("/v2/dynamic/publishDynamicByIronFans")
    g_2<BaseEntity<String>> postFansReleaseDynamic(@Body ReleaseDynamicBody body);

    @POST("/tingo-service/v3/scan/give-gifts")
    g_2<BaseEntity> postGiveGift(@Body GiftBody body);

    /**
     * Join returns an ArtistHomeJoinFansClubEntity; leave declares no payload.
     */
    @POST("/v3/fans-club/join")
    g_2<BaseEntity<ArtistHomeJoinFansClubEntity>> postJoinFansClub(@Body JoinFansClubBody body);

    @POST("/v3/fans-club/leave")
    g_2<BaseEntity> postLeaveFansClub(@Body LeaveFansClubBody body);

    @POST("/v3/show/live/leave")
    g_2<BaseEntity> postLeaveLive(@Body EntryLiveBody body);

    @POST("/v3/show/live-banner/click")
    g_2<BaseEntity> postLiveBannerClick(@Body PushLiveBannerClickBody body);

    /**
     * Live comments reuse CommentReplyBody from postCommentReply but reply without a typed
     * payload.
     */
    @POST("/v3/comment/live")
    g_2<BaseEntity> postLiveComment(@Body CommentReplyBody body);

    @POST("/v3/show/live/logs")
    g_2<BaseEntity> postLiveLogs(@Body LiveLogsBody body);

    /**
     * Live message info is fetched by POST and parsed as a list of LiveMsgEntity.
     */
    @POST("/v2/comment/list")
    g_2<BaseEntity<List<LiveMsgEntity>>> postLiveMsgInfo(@Body LiveMsgInfoBody body);

    @POST("/v3/activity/live-ticket/count-down")
    g_2<BaseEntity> postLiveRemainSecond(@Body LiveRemainSecondBody body);

    /**
     * Opening a tips card returns the prizes as a list.
     */
    @POST("/v3/show/kit/open")
    g_2<BaseEntity<List<LiveTipsCardPrizeEntity>>> postOpenTipsCard(@Body OpenTipsCardBody body);

    /**
     * Food and song order creation both parse into PayOrderCreationFoodCallbackEntity.
     */
    @POST("/v2/order/goods")
    g_2<BaseEntity<PayOrderCreationFoodCallbackEntity>> postOrderCreationFood(@Body PayOrderCreationFoodBody body);

    @POST("/v3/show/song/order")
    g_2<BaseEntity<PayOrderCreationFoodCallbackEntity>> postOrderCreationSong(@Body PayOrderCreationSongBody body);

    /**
     * Payment for an order posts a PayOrderCreationBody and returns a
     * PayOrderCreationCallbackEntity.
     */
    @POST("/v2/order/payment")
    g_2<BaseEntity<PayOrderCreationCallbackEntity>> postOrderPaySignature(@Body PayOrderCreationBody body);

    /**
     * Single and read-all marking are separate endpoints for artist notices and for user notices.
     */
    @POST("/v3/notice/artist-read")
    g_2<BaseEntity> postReadLiveNotice(@Body ReadLiveNoticeBody body);

    @POST("/v3/notice/artist-read-all")
    g_2<BaseEntity> postReadLiveNoticeAll(@Body ReadLiveNoticeAllBody body);

    @POST("/v3/notice/read")
    g_2<BaseEntity> postReadNotice(@Body ReadNoticeBody body);

    @POST("/v3/notice/read-all")
    g_2<BaseEntity> postReadNoticeAll(@Body ReadNoticeAllBody body);

    /**
     * Reading time is posted with ReadTimeBody, separate from postArticleReadTime.
     */
    @POST("/v3/behavior/reading")
    g_2<BaseEntity> postReadingTime(@Body ReadTimeBody body);

    @POST("/v3/user/song-comment/modify")
    g_2<BaseEntity> postReviseSongMessage(@Body ReviseSongMessageBody body);

    /**
     * Writes the cart with POST; getUserShoppingCar reads the same path.
     */
    @POST("/v2/shopping/cart/products")
    g_2<BaseEntity> postSaveUserShoppingCar(@Body SaveUserShoppingCarBody body);

    @POST("/v3/show/live/gift")
    g_2<BaseEntity> postSendLiveGift(@Body SendLiveGiftBody body);

    @POST("/points/share")
    g_2<BaseEntity> postShareComplete(@Body ShareCompleteBody body);

    /**
     * Blacklisting posts a ShieldUserBody.
     */
    @POST("/v2/user/blacklist")
    g_2<BaseEntity> postShieldUser(@Body ShieldUserBody body);

    @POST("/v3/show/song/check")
    g_2<BaseEntity> postSongOrderCheck(@Body SongOrderCheckBody body);

    @POST("/v3/logs/tencent-im")
    g_2<BaseEntity> postTencentImStatus(@Body PostTencentImStatusBody body);

    /**
     * The payload is typed as Object, so no entity shape is imposed on it.
     */
    @POST("/v2/market/ticket/checking")
    g_2<BaseEntity<Object>> postTicketChecking(@Body TicketCheckBody body);

    @POST("/v2/search/top/recommend")
    g_2<BaseEntity> postTopRecommend(@Body TopRecommendBody body);

    @POST("/v2/setting/user/topic-notice")
    g_2<BaseEntity> postTopicNotice(@Body TopicNoticeBody body);

    @POST("/v3/show/kit/open-increase")
    g_2<BaseEntity> postUseIncreaseCard(@Body UseIncreaseCardBody body);

    /**
     * Returns the same SwitchStateDomain type as getUserNoticeSwitchState.
     */
    @POST("/v2/setting/user/notice")
    g_2<BaseEntity<SwitchStateDomain>> postUserNotice(@Body UserNoticeBody body);

    @POST("/v3/show/kit/send")
    g_2<BaseEntity> postUserTips(@Body UseLivePkTipsBody body);

    /**
     * The body type here is WebCallCheckEntity, an entity class used as the request body.
     */
    @POST("/v3/app/verify-sign")
    g_2<BaseEntity> postWebCheck(@Body WebCallCheckEntity body);

    /**
     * Wine coupon QR checks reuse TicketCheckBody, the body of postTicketChecking.
     */
    @POST("/v2/market/wine-coupon/qrcode-check")
    g_2<BaseEntity> postWineCouponCheck(@Body TicketCheckBody body);

    @POST("/v2/artist/songs/pending")
    g_2<BaseEntity> postWishArtistSong(@Body WishArtistSongBody body);

    @POST("/tingo-service/v3/seat/refund-order")
    g_2<BaseEntity> refundSeatOrder(@Body CloseSeatOrderBody body);

    /**
     * Video play counts are posted as a VideoPlayNumberBody with no typed payload.
     */
    @POST("/v2/stat/video/play")
    g_2<BaseEntity> uploadVideoPlayNumber(@Body VideoPlayNumberBody body);
}

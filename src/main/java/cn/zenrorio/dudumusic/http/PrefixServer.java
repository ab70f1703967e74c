/*
 * Declares the app's remote HTTP endpoints as a Retrofit service interface, and each method turns
 * into one request whose path, verb and arguments come from its annotations. Query arguments are
 * appended to the URL. Retrofit leaves out a query whose value is null, so the boxed Integer
 * arguments can drop a parameter, while primitive int and double arguments are always sent. Body
 * arguments are serialized by the converter registered on the Retrofit instance. Paths that begin
 * with a slash resolve from the host root of the base URL, and paths without one resolve relative
 * to the base URL's path.
 */
package cn.zenrorio.dudumusic.http;

import cn.zenrorio.dudumusic.aaNew.entity.TicketTypeInfoEntity;
import cn.zenrorio.dudumusic.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.entity.ArtistLiveEntity;
import cn.zenrorio.dudumusic.entity.ArtistShowEntity;
import cn.zenrorio.dudumusic.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.entity.BalanceAnnalEntity;
import cn.zenrorio.dudumusic.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseGuiDeRecommendEntity;
import cn.zenrorio.dudumusic.entity.BaseUserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.entity.BaseUserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.entity.CheckVipSongEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.entity.CouponEntity;
import cn.zenrorio.dudumusic.entity.CouponVoucherCountEntity;
import cn.zenrorio.dudumusic.entity.CreateRewardOrderEntity;
import cn.zenrorio.dudumusic.entity.CurrentShopInfoEntity;
import cn.zenrorio.dudumusic.entity.DeleteCommentBody;
import cn.zenrorio.dudumusic.entity.DictionaryEntity;
import cn.zenrorio.dudumusic.entity.DynamicDetailsInfoEntity;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.entity.FansClubIsJoinEntity;
import cn.zenrorio.dudumusic.entity.KickoutEntity;
import cn.zenrorio.dudumusic.entity.LaunchPageADEntity;
import cn.zenrorio.dudumusic.entity.LowPayEntity;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponRequestDataEntity;
import cn.zenrorio.dudumusic.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.OrderStatusEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.PayOrderAmountEntity;
import cn.zenrorio.dudumusic.entity.PayOrderCreationCallbackEntity;
import cn.zenrorio.dudumusic.entity.PayPageEntity;
import cn.zenrorio.dudumusic.entity.PayTicketInfoEntity;
import cn.zenrorio.dudumusic.entity.PaybackTMoneyEntity;
import cn.zenrorio.dudumusic.entity.PrivateMessageContentEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.RechargeInfoEntity;
import cn.zenrorio.dudumusic.entity.RechargeOrderEntity;
import cn.zenrorio.dudumusic.entity.RemainQuntityEntity;
import cn.zenrorio.dudumusic.entity.ScanEntity;
import cn.zenrorio.dudumusic.entity.ScanShopEntity;
import cn.zenrorio.dudumusic.entity.SearchPromptEntity;
import cn.zenrorio.dudumusic.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.entity.SettingPrivacyEntity;
import cn.zenrorio.dudumusic.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.entity.ShopCommentEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.entity.SiteEntity;
import cn.zenrorio.dudumusic.entity.SortEntity;
import cn.zenrorio.dudumusic.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.entity.TicketInfoEntity;
import cn.zenrorio.dudumusic.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.entity.TicketRefundHintEntity;
import cn.zenrorio.dudumusic.entity.UnreadMessageCountEntity;
import cn.zenrorio.dudumusic.entity.UserBalanceEntity;
import cn.zenrorio.dudumusic.entity.UserBlacklistEntity;
import cn.zenrorio.dudumusic.entity.UserCollectArticleEntity;
import cn.zenrorio.dudumusic.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.entity.UserTicketEntity;
import cn.zenrorio.dudumusic.entity.UserVoucherEntity;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.entity.VideoUrlEntity;
import cn.zenrorio.dudumusic.entity.VipPayInfoEntity;
import cn.zenrorio.dudumusic.entity.WebCallCheckEntity;
import cn.zenrorio.dudumusic.entity.WebShareEntity;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.entity.WishSongListEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingRankEntity;
import cn.zenrorio.dudumusic.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.circle.DynamicPermissionEntity;
import cn.zenrorio.dudumusic.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.fansClub.FansClubContributeBaseEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindBaseEntity;
import cn.zenrorio.dudumusic.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveAtUserBaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.entity.live.LiveEntrySiteEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftDiscountEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveMsgEntity;
import cn.zenrorio.dudumusic.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTicketDetailEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveVideoDefinitionEntity;
import cn.zenrorio.dudumusic.entity.live.StopLiveEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.AttentionMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.UnreadLiveInteractionMessageEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.UnreadMessageEntity;
import cn.zenrorio.dudumusic.entity.notice.NotificationEntity;
import cn.zenrorio.dudumusic.entity.search.SearchEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindAllEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.entity.seat.CreateOrderOkEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatInfoEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatPayEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopShowCalendarDateEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopShowCalendarEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodCommentBaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodDetailEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShoppingCarEntity;
import cn.zenrorio.dudumusic.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.entity.teenMode.TeenModeDetailEntity;
import cn.zenrorio.dudumusic.entity.ticket.TicketLivePlayback;
import cn.zenrorio.dudumusic.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.http.postBody.AddShopFoodBody;
import cn.zenrorio.dudumusic.http.postBody.AppLaunchBody;
import cn.zenrorio.dudumusic.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.http.postBody.ArticleReadTimeBody;
import cn.zenrorio.dudumusic.http.postBody.ArtistSongSupportBody;
import cn.zenrorio.dudumusic.http.postBody.AttentionUserBody;
import cn.zenrorio.dudumusic.http.postBody.BaseAccountPayBody;
import cn.zenrorio.dudumusic.http.postBody.BatchFavoriteBody;
import cn.zenrorio.dudumusic.http.postBody.ChangeTeenModePwdBody;
import cn.zenrorio.dudumusic.http.postBody.CheckFansClubBody;
import cn.zenrorio.dudumusic.http.postBody.CheckSeatOrderBody;
import cn.zenrorio.dudumusic.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.http.postBody.ClearLetterRecordBody;
import cn.zenrorio.dudumusic.http.postBody.CloseSeatOrderBody;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.CreateRewardOrderBody;
import cn.zenrorio.dudumusic.http.postBody.CreateSeatOrderBody;
import cn.zenrorio.dudumusic.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.http.postBody.DeleteCouponBody;
import cn.zenrorio.dudumusic.http.postBody.DeleteVoucherBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicDetailsBody;
import cn.zenrorio.dudumusic.http.postBody.EntryLiveBody;
import cn.zenrorio.dudumusic.http.postBody.FindMobileFriendBody;
import cn.zenrorio.dudumusic.http.postBody.GiftBody;
import cn.zenrorio.dudumusic.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.http.postBody.IdBody;
import cn.zenrorio.dudumusic.http.postBody.JoinFansClubBody;
import cn.zenrorio.dudumusic.http.postBody.LeaveFansClubBody;
import cn.zenrorio.dudumusic.http.postBody.LikeArticleBody;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.LiveLogsBody;
import cn.zenrorio.dudumusic.http.postBody.LiveMsgInfoBody;
import cn.zenrorio.dudumusic.http.postBody.LiveRemainSecondBody;
import cn.zenrorio.dudumusic.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.http.postBody.LowPayBody;
import cn.zenrorio.dudumusic.http.postBody.MobilePhoneLogingBody;
import cn.zenrorio.dudumusic.http.postBody.OpenTipsCardBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcAmountBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponBody;
import cn.zenrorio.dudumusic.http.postBody.OrderPayCompleteBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationFoodBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationSongBody;
import cn.zenrorio.dudumusic.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.http.postBody.PostTencentImStatusBody;
import cn.zenrorio.dudumusic.http.postBody.PrivateDynamicBody;
import cn.zenrorio.dudumusic.http.postBody.PushLiveBannerClickBody;
import cn.zenrorio.dudumusic.http.postBody.QuestionBody;
import cn.zenrorio.dudumusic.http.postBody.ReadLiveNoticeAllBody;
import cn.zenrorio.dudumusic.http.postBody.ReadLiveNoticeBody;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeAllBody;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.http.postBody.ReadTimeBody;
import cn.zenrorio.dudumusic.http.postBody.ReceiveTasKRewardBody;
import cn.zenrorio.dudumusic.http.postBody.RechargeOrderBody;
import cn.zenrorio.dudumusic.http.postBody.RefundOrderBody;
import cn.zenrorio.dudumusic.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.http.postBody.ReleaseDynamicBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.postBody.ReviseSongMessageBody;
import cn.zenrorio.dudumusic.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.http.postBody.ScanBody;
import cn.zenrorio.dudumusic.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.http.postBody.SendLiveGiftBody;
import cn.zenrorio.dudumusic.http.postBody.SendPrivateMessageBody;
import cn.zenrorio.dudumusic.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.http.postBody.SetUserPrivacyBody;
import cn.zenrorio.dudumusic.http.postBody.ShareCompleteBody;
import cn.zenrorio.dudumusic.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.http.postBody.ShopActivityListBody;
import cn.zenrorio.dudumusic.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.http.postBody.StartLiveInfoBody;
import cn.zenrorio.dudumusic.http.postBody.StopLiveBody;
import cn.zenrorio.dudumusic.http.postBody.TicketCheckBody;
import cn.zenrorio.dudumusic.http.postBody.TopRecommendBody;
import cn.zenrorio.dudumusic.http.postBody.TopicNoticeBody;
import cn.zenrorio.dudumusic.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.http.postBody.UseIncreaseCardBody;
import cn.zenrorio.dudumusic.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.http.postBody.WishArtistSongBody;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Callers get an implementation from Retrofit's create method; the Observable return types also
 * need an RxJava3 call adapter on that Retrofit instance. The interface holds no state and needs
 * no call order, and each returned Observable stands for one request. DELETE calls that carry a
 * body use the HTTP annotation with hasBody set, because Retrofit's DELETE annotation cannot take
 * a body. Some paths are mapped by more than one method with different result types, such as
 * /v2/comment/shops and /nice/getShop. In those cases the declared type decides how the same
 * response JSON is decoded. Overloaded names like getUserFans differ only in which query
 * parameters they send.
 */
public interface PrefixServer {

    /**
     * @description:validate password of teenagers model
     **/
    @POST("/v3/user/youth-model/check-pwd")
    Observable<BaseEntity> checkTeenModePwd(@Body SetTeenModePwd body);

    /**
     * @description: check ticket is available for purchase
     **/
    @GET("/v3/activity/ticket/check-buy-order")
    Observable<BaseEntity> checkTicket(@Query("ticketid") String ticketid, @Query("count") int count);

    /**
     * @description: close teen model close
     **/
    @POST("/v3/user/youth-model/close")
    Observable<BaseEntity> closeTeenMode(@Body SetTeenModePwd body);

    /**
     * @description: cancel like for article
     **/
    @HTTP(path = "/v3/article/like", method = "DELETE", hasBody = true)
    Observable<BaseEntity> deleteArticleLike(@Body LikeArticleBody body);

    /**
     * @description: cancel subscibe topic
     **/
    @HTTP(path = "/v3/user/favorite/topic", method = "DELETE", hasBody = true)
    Observable<BaseEntity> deleteAttentionTopic(@Body CollectBody body);

    /**
     * @description: cancel collect for article
     **/
    @HTTP(path = "/v3/user/favorite/article", method = "DELETE", hasBody = true)
    Observable<BaseEntity> deleteCollect(@Body CollectBody body);

    /**
     * @description: delete dynamic
     **/
    @POST("/message/deletebyphone")
    Observable<BaseEntity> deleteDynamic(@Body IdBody body);

    /**
     * @description: cancel collect for circle dynamic
     **/
    @HTTP(path = "/v2/user/favorites/dynamic", method = "DELETE", hasBody = true)
    Observable<BaseEntity> deleteDynamicCollect(@Body DynamicCollectBody body);

    /**
     * @description: cancel collect for show
     **/
    @HTTP(path = "/v3/user/favorite/show", method = "DELETE", hasBody = true)
    Observable<BaseEntity> deleteShowCollect(@Body CollectBody body);

    /**
     * @description: get activity comment details
     **/
    @GET("/v2/comment/activity/details")
    Observable<BaseEntity<List<CommentEntity>>> getActivityCommentDetails(@Query("id") String acticityId, @Query("usertoken") String usertoken);

    /**
     * @description: get activity comment list data
     **/
    @GET("/v2/comment/activity")
    Observable<BaseEntity<BaseDynamicCommentEntity>> getActivityCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize,
                                                                        @Query("pagecount") int pagecount, @Query("sort") String sort, @Query("type") String type, @Query("subject_id") String subjectId);

    /**
     * @description: get activity detail
     **/
    @GET("/v3/activity/detail")
    Observable<BaseEntity<ActivityDetailEntity>> getActivityDetail(@Query("usertoken") String usertoken, @Query("id") String id);

    /**
     * @description: get activity ticket line up
     **/
    @GET("/v3/activity/ticket/buy-check")
    Observable<BaseEntity<ActivityTicketCheckEntity>> getActivityTicketCheck(@Query("activityid") String id);

    /**
     * @description: get activity ticket info
     **/
    @GET("/v2/user/tickets/info")
    Observable<BaseEntity<TicketInfoEntity>> getActivityTicketInfo(@Query("usertoken") String usertoken, @Query("order_id") String orderid);

    /**
     * @description: get AD info
     **/
    @GET("/v2/common/app/popups")
    Observable<BaseEntity<List<AdInfoEntity>>> getAdInfo(@Query("from") String from, @Query("shop_id") String shopid);

    /**
     * @description: add coupon by serial number
     **/
    @GET("/coupon/verifyManualCoupon")
    Observable<BaseEntity> getAddCoupon(@Query("serialnumber") String serialnumber, @Query("usertoken") String usertoken);

    /**
     * @description: get all live seat status data
     **/
    @GET("/v3/show/live/stands")
    Observable<BaseEntity<List<LiveShopShowStandsEntity>>> getAllLiveSeatData(@Query("shopid") String shopid);

    /**
     * @description: get all show data
     **/
    @GET("/v3/shop/all-activitys")
    Observable<BaseEntity<List<ShowEntity>>> getAllShow(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize, @Query("city") String city,
                                                    @Query("location") String location, @Query("sorttype") Integer sorttype, @Query("shopid") Integer shopId, @Query("shopids") String shopids);

    /**
     * @description: get all site data
     **/
    @GET("/v3/shop/all-shops")
    Observable<BaseEntity<List<ShopEntity>>> getAllSiteData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize, @Query("city") String city,
                                                        @Query("location") String location, @Query("sorttype") Integer sorttype, @Query("shopid") Integer shopId, @Query("shopids") String shopids);

    /**
     * @description: get all topic data
     **/
    @GET("/v3/topic/options")
    Observable<BaseEntity<List<TopicEntity>>> getAllTopic();

    /**
     * @description: get app configure
     **/
    @GET("/v3/app/conf")
    Observable<BaseEntity<AppConfigureEntity>> getAppConfigure();

    /**
     * @description: get app version
     **/
    @GET("/v3/version")
    Observable<BaseEntity<VersionEntity>> getAppVersion(@Query("type") String type, @Query("code") String code);

    /**
     * @description: get appreciates product
     **/
    @GET("/product/appreciates")
    Observable<BaseEntity<List<AppreciatesProductEntity>>> getAppreciatesProduct(@Query("usertoken") String usertoken, @Query("shopid") String shopId);

    /**
     * @description: get article comment detail data
     **/
    @GET("/v2/comment/article/details")
    Observable<BaseEntity<List<CommentEntity>>> getArticleCommentDetails(@Query("id") String commentid, @Query("usertoken") String usertoken);

    /**
     * @description: get article comment list data
     **/
    @GET("/v3/article/comment")
    Observable<BaseEntity<BaseDynamicCommentEntity>> getArticleCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize,
                                                                       @Query("pagecount") int pagecount, @Query("sort") String sort, @Query("type") String type, @Query("subject_id") String subjectId);

    /**
     * @description: get article detail data
     **/
    @GET("/v3/article/detail")
    Observable<BaseEntity<ArticleDetailsEntity>> getArticleDetailsData(@Query("usertoken") String usertoken, @Query("id") String id);

    /**
     * @description: get artist detail info
     **/
    @GET("/v3/artist/detail")
    Observable<BaseEntity<ArtistDetailsInfoEntity>> getArtistDetailsInfo(@Query("usertoken") String usertoken, @Query("artist_id") String id);

    /**
     * @description: get filter type
     **/
    @GET("/search/condition/search")
    Observable<BaseEntity<List<ArtistFilterTypeEntity>>> getArtistFilterType();

    /**
     * @description: get artist list
     **/
    @GET("/v3/artist/list")
    Observable<BaseEntity<List<CircleArtistInfoEntity>>> getArtistList(@Query("sorttype") String sorttype, @Query("ids") String ids, @Query("enabledplan") String enabledplan,
                                                                   @Query("name") String name, @Query("key") String keys, @Query("value") String value,
                                                                   @Query("pagesize") String pagesize, @Query("pagecount") String pagecount, @Query("usertoken") String usertoken);

    /**
     * @description: get artist live list
     **/
    @GET("/activity/getByArtist")
    Observable<BaseEntity<List<ArtistLiveEntity>>> getArtistLiveList(@Query("id") String id);

    /**
     * @description: get artist show list
     **/
    @GET("/artist/showList")
    Observable<BaseEntity<List<List<ArtistShowListEntity>>>> getArtistShowList(@Query("artistid") String artistId, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get artist show list
     **/
    @GET("/v3/artist/show/list")
    Observable<BaseEntity<List<ArtistShowEntity>>> getArtistShowList(@Query("usertoken") String usertoken, @Query("artist_id") String id, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get artist wish song list
     **/
    @GET("/v2/artist/songs/voting")
    Observable<BaseEntity<WishSongListEntity>> getArtistWishSongData(@Query("artist_id") String artistId, @Query("usertoken") String usertoken);

    /**
     * @description: get at user message data
     **/
    @GET("/v3/notice/at")
    Observable<BaseEntity<List<AtUserMessageEntity>>> getAtUserMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get attention artist list data
     **/
    @GET("/v2/user/follow/artists")
    Observable<BaseEntity<List<AttentionArtistEntity>>> getAttentionArtistList(@Query("usertoken") String usertoken, @Query("page") int page, @Query("count") int count);

    /**
     * @description: get attention message data
     **/
    @GET("/v3/notice/follows")
    Observable<BaseEntity<List<AttentionMessageEntity>>> getAttentionMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get attention shop list
     **/
    @GET("/nice/getShop")
    Observable<BaseEntity<List<AttentionShopEntity>>> getAttentionShopList(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get award notice message data
     **/
    @GET("/v3/notice/artist-awards")
    Observable<BaseEntity<List<SongNoticeMessageEntity>>> getAwardNoticeMessageData(@Query("artist_id") String artistId, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get award order list
     **/
    @GET("/money/getLog")
    Observable<BaseEntity<List<AwardOrderEntity>>> getAwardOrderListData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get balance annal
     **/
    @GET("/v2/deposit/query-balance-records")
    Observable<BaseEntity<List<BalanceAnnalEntity>>> getBalanceAnnalData(@Query("usertoken") String usertoken, @Query("month") String month, @Query("model") String model);

    /**
     * @description: get check desk number
     **/
    @GET("/desk/checkDesk")
    Observable<BaseEntity<ShopByCodeEntity>> getCheckDeskNumber(@Query("shopid") String shopid, @Query("desknum") String desknum);

    /**
     * @description:check nickname
     **/
    @GET("/v3/user/check-name")
    Observable<BaseEntity<CheckUserNameEntity>> getCheckUserName(@Query("name") String name, @Query("usertoken") String usertoken);

    /**
     * @description:get check vip song
     **/
    @GET("/v3/user/vip-song")
    Observable<BaseEntity<CheckVipSongEntity>> getCheckVipSong(@Query("usertoken") String usertoken, @Query("shopid") String shopid);

    /**
     * @description: get site detail comment list data
     **/
    @GET("/v2/comment/shops")
    Observable<BaseEntity<ShopCommentEntity>> getCommentData(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount, @Query("sort") String sort);

    /**
     * @description: get user coupon vouchers count
     **/
    @GET("/v3/user/coupon-voucher-count")
    Observable<BaseEntity<CouponVoucherCountEntity>> getCouponVoucherCount(@Query("usertoken") String usertoken);

    /**
     * @description: get coupon list data
     **/
    @GET("/v3/user/coupons")
    Observable<BaseEntity<List<CouponEntity>>> getCouponsData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * @description: get crowd funding rank data
     **/
    @GET("/v3/activity/crowd-funding-ranking-list")
    Observable<BaseEntity<CrowdFundingRankEntity>> getCrowdFundingRankData(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * @description: get dictionary
     **/
    @GET("/dictionary/item")
    Observable<BaseEntity<DictionaryEntity>> getDictionaryData(@Query("key") String key);

    /**
     * @description: get dynamic comment details data
     **/
    @GET("/v2/comment/dynamic/details")
    Observable<BaseEntity<List<CommentEntity>>> getDynamicCommentDetailsData(@Query("id") String commentid, @Query("usertoken") String usertoken);

    /**
     * @description: get dynamic comment list data
     **/
    @GET("/v2/comment/dynamic")
    Observable<BaseEntity<BaseDynamicCommentEntity>> getDynamicCommentList(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize,
                                                                       @Query("pagecount") int pagecount, @Query("sort") String sort, @Query("subject_id") String subjectId);

    /**
     * @description: get dynamic info
     **/
    @GET("/v2/message/plaza")
    Observable<BaseEntity<List<CircleDynamicInfoEntity>>> getDynamicInfo(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize, @Query("type") String type);

    /**
     * @description: get emoji list data
     **/
    @GET("/v3/emoji/list")
    Observable<BaseEntity<List<EmojiEntity>>> getEmojiList();

    /**
     * @description: get fans club contribute list data
     **/
    @GET("/v3/fans-club/monthly-contribution/list-title")
    Observable<BaseEntity<FansClubContributeBaseEntity>> getFansClubContributeData(@Query("id") String artistId, @Query("usertoken") String usertoken);

    /**
     * @description: get join fans club tips status data
     **/
    @GET("/v3/fans-club/popup")
    Observable<BaseEntity<FansClubTipsEntity>> getFansClubTipsInfo(@Query("id") String artistId, @Query("usertoken") String usertoken);

    /**
     * @description: get fans dynamic info data
     **/
    @GET("/v3/dynamic/messages")
    Observable<BaseEntity<List<CircleDynamicInfoEntity>>> getFansDynamicInfo(@Query("id") String artistId, @Query("usertoken") String usertoken, @Query("pagecount") String pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get find entity
     **/
    @GET("/v3/home")
    Observable<BaseEntity<FindBaseEntity>> getFindData(@Query("usertoken") String usertoken, @Query("city") String city, @Query("locationx") double locationx, @Query("locationy") double locationy, @Query("pagecount") int pagecount);

    /**
     * @description: get find seach data
     **/
    @GET("/v2/search/retrieval-full")
    Observable<BaseEntity<SearchResultEntity>> getFindSearchData(@Query("name") String name, @Query("usertoken") String usertoken);

    /**
     * @description: get gift notice message data
     **/
    @GET("/v3/notice/artist-gifts")
    Observable<BaseEntity<List<SongNoticeMessageEntity>>> getGiftNoticeMessageData(@Query("artist_id") String artistId, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get guess you like shops
     **/
    @GET("/form/home/guessShops")
    Observable<BaseEntity<List<NearbyShopEntity>>> getGuessShop(@Query("usertoken") String usertoken, @Query("locX") double locX, @Query("locY") double locY);

    /**
     * @description: get gude recommend data
     **/
    @GET("/v3/home/guide-recommend")
    Observable<BaseEntity<BaseGuiDeRecommendEntity>> getGuiDeRecommend(@Query("usertoken") String usertoken);

    /**
     * @description: get join fans club  data
     **/
    @GET("/v3/fans-club/joined")
    Observable<BaseEntity<List<FansClubTipsEntity>>> getJoinFansClubData(@Query("usertoken") String usertoken);

    /**
     * @description: get kick out  data
     **/
    @GET("/form/home/kickout")
    Observable<BaseEntity<KickoutEntity>> getKickout(@Query("usertoken") String usertoken);

    /**
     * @description: get launch page
     **/
    @GET("/v2/common/app/launch/pages")
    Observable<BaseEntity<List<LaunchPageADEntity>>> getLaunchPage(@Query("uuid") String uuid);

    /**
     * @description: get live at user data
     **/
    @GET("/v3/show/live/onlive-userlist")
    Observable<BaseEntity<LiveAtUserBaseEntity>> getLiveAtUser(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get live banner data
     **/
    @GET("/v3/show/live-banner")
    Observable<BaseEntity<List<LiveBannerEntity>>> getLiveBannerData(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get live choose song data
     **/
    @GET("/v3/show/song/list")
    Observable<BaseEntity<LiveChooseSongBaseEntity>> getLiveChooseSongData(@Query("shop_id") String shopId, @Query("date") String date, @Query("usertoken") String usertoken,
                                                                       @Query("channel") String channel);

    /**
     * @description: get live comment theme data
     **/
    @GET("/dmTheme/list")
    Observable<BaseEntity<List<LiveCommentThemeEntity>>> getLiveCommentTheme(@Query("usertoken") String usertoken);

    /**
     * @description: get gift animation info
     **/
    @GET("/v3/show/live/get-cache-resource")
    Observable<BaseEntity<List<LiveGiftAnimationEntity>>> getLiveGiftAnimationInfo();

    /**
     * @description: get gift info
     **/
    @GET("/v3/show/live/virtual-product")
    Observable<BaseEntity<List<LiveGiftEntity>>> getLiveGiftInfo(@Query("activityid") String id, @Query("usertoken") String usertoken, @Query("type") String type);

    /**
     * @description: get live hot info
     **/
    @GET("/v3/show/live/hot-points")
    Observable<BaseEntity<LiveHotEntity>> getLiveHotInfo(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get live info
     **/
    @GET("/v3/show/live/show-detail")
    Observable<BaseEntity<LiveInfoEntity>> getLiveInfo(@Query("showid") String activityId, @Query("shopId") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get IM info
     **/
    @GET("/v3/show/live/history-message")
    Observable<BaseEntity<List<IMMsgBaseEntity>>> getLiveMsgInfo(@Query("activityid") String activityId, @Query("commentid") String commentid, @Query("pagesize") int pagesize,
                                                             @Query("position") int position, @Query("shopid") String shopId);

    /**
     * @description: get live pk tips data
     **/
    @GET("/v3/show/kit/card-list-pk")
    Observable<BaseEntity<LivePkTipsEntity>> getLivePkTipsData(@Query("usertoken") String userToken, @Query("activityid") String activityId);

    /**
     * @description: get live reward artist list
     **/
    @GET("/v3/show/live/reward-artists")
    Observable<BaseEntity<List<LiveRewardArtistInfoEntity>>> getLiveRewardArtist(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get live show table data
     **/
    @GET("/v3/show/live/show-ranking")
    Observable<BaseEntity<List<LiveShowTableEntity>>> getLiveShowTableInfo(@Query("usertoken") String userToken, @Query("shopid") String shopId);

    /**
     * @description: get live song list
     **/
    @GET("/v3/artist/show-songs-library")
    Observable<BaseEntity<List<LiveArtistSongEntity>>> getLiveSongList(@Query("shopid") String shopId, @Query("usertoken") String userToken);

    /**
     * @description: get live ticket detail data
     **/
    @GET("/v3/activity/live-ticket/detail")
    Observable<BaseEntity<LiveTicketDetailEntity>> getLiveTicketDetail(@Query("activity_id") String activityId, @Query("ticket_id") String ticketId, @Query("usertoken") String userToken, @Query("shopid") String shopId);

    /**
     * @description: get message notice data
     **/
    @GET("/v3/notice/list")
    Observable<BaseEntity<List<NoticeMessageEntity>>> getNoticeMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get online live user
     **/
    @GET("/v3/show/live/online-users")
    Observable<BaseEntity<List<LiveHotPointsEntity>>> getOnlineLiveUser(@Query("shopid") String shopId, @Query("usertoken") String userToken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get order status
     **/
    @GET("/v3/order/status")
    Observable<BaseEntity<OrderStatusEntity>> getOrderStatus(@Query("type") String kind, @Query("order_no") String order_no);

    /**
     * @description: get pay method data
     **/
    @GET("/v2/payment/list")
    Observable<BaseEntity<List<PayMethodEntity>>> getPayMethod(@Query("usertoken") String usertoken, @Query("shopid") String shopId, @Query("androidV") String androidV, @Query("orderType") String orderType);

    /**
     * @description: get pay page info
     **/
    @GET("/v2/deposit/page-pay")
    Observable<BaseEntity<PayPageEntity>> getPayPageInfo(@Query("usertoken") String userToken);

    /**
     * @description: get pay page ticket data
     **/
    @GET("/v3/activity/get-available-tickets")
    Observable<BaseEntity<PayTicketInfoEntity>> getPayTicketData(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * @description: get pay page ticket info
     **/
    @GET("/v3/activity/ticket/list-by-date")
    Observable<BaseEntity<List<PayTicketInfoEntity>>> getPayTicketInfo(@Query("id") String id);

    /**
     * @description: the ticket types of an activity, each with the shop it is sold at
     **/
    @GET("/ticket/getByActivity")
    Observable<BaseEntity<List<TicketTypeInfoEntity>>> getTicketTypeInfo(@Query("activityid") String activityId);

    /**
     * @description: get payback tmoney info
     **/
    @GET("/v3/payment/payback-tmoney")
    Observable<BaseEntity<PaybackTMoneyEntity>> getPaybackTMoney(@Query("usertoken") String usertoken, @Query("orderType") int orderType,
                                                             @Query("oprice") double oprice, @Query("shopid") String shopid, @Query("paytype") String paytype);

    /**
     * @description:get person points
     **/
    @GET("/v3/show/live/person-points")
    Observable<BaseEntity<LiveHotPointsEntity>> getPersonPoints(@Query("shopid") String shopId, @Query("usertoken") String usertoken, @Query("visitor") String visitor);

    /**
     * @description: get user personal center info
     **/
    @GET("/v3/user/home")
    Observable<BaseEntity<UserPersonalCenterInfoEntity>> getPersonalCenterInfo(@Query("usertoken") String usertoken);

    /**
     * @description: get personal communication
     **/
    @GET("/v2/letter/list")
    Observable<BaseEntity<List<PersonalCommunicationEntity>>> getPersonalCommunicationData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description:get pk live hot info
     **/
    @GET("/v3/show/live/hotpk-points")
    Observable<BaseEntity<List<LiveHotEntity>>> getPkLiveHotInfo(@Query("showid") String showId, @Query("usertoken") String usertoken);

    /**
     * @description: get points mall url 
     **/
    @GET("/3rd/points-mall/login")
    Observable<BaseEntity<String>> getPointsMallUrl(@Query("usertoken") String usertoken, @Query("kind") String kind);

    /**
     * @description: get qiniu token
     **/
    @GET("/v2/qiniu/uptoken")
    Observable<QiNiuToken> getQiniuUpToken(@Query("dir") String dir, @Query("end_user") String end_user);

    /**
     * @description: get recharge page
     **/
    @GET("/money/getAmountToPay")
    Observable<BaseEntity<RechargeInfoEntity>> getRechargeInfo(@Query("usertoken") String usertoken);

    /**
     * @description: get recommend topic data
     **/
    @GET("/v3/user/favorite/topic/recommend")
    Observable<BaseEntity<List<TopicEntity>>> getRecommendTopic(@Query("usertoken") String usertoken);

    /**
     * @description: get remain quantity data
     **/
    @GET("/v3/show/song/remain-quantity")
    Observable<BaseEntity<RemainQuntityEntity>> getRemainQuantity(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get reward info data
     **/
    @GET("/v3/show/live/award-payments")
    Observable<BaseEntity<LiveRewardEntity>> getRewardInfo();

    /**
     * @description: get shop info by scan
     **/
    @GET("/shop/info")
    Observable<BaseEntity<ScanShopEntity>> getScanShopInfo(@Query("code") String code);

    /**
     * @description: get home page search data
     **/
    @GET("/search/condition/item")
    Observable<BaseEntity<List<SearchEntity>>> getSearchData(@Query("key") String key, @Query("type") String type);

    /**
     * @description: get search prompt data
     **/
    @GET("/v2/search/operation/retrieval")
    Observable<BaseEntity<List<SearchPromptEntity>>> getSearchPromptData(@Query("name") String name);

    /**
     * @description: get search recommend all data
     **/
    @GET("/v2/search/operation/recommend")
    Observable<BaseEntity<SearchFindAllEntity>> getSearchRecommendAllData(@Query("type") String type, @Query("usertoken") String usertoken);

    /**
     * @description: get search result item data
     **/
    @GET("/v2/search/retrieval-full/type")
    Observable<BaseEntity<SearchResultItemEntity>> getSearchResultItemData(@Query("name") String name, @Query("usertoken") String usertoken, @Query("type") String type, @Query("pagecount") int pagecount);

    /**
     * @description: get search result tag data
     **/
    @GET("/v2/search/retrieval-full/tag")
    Observable<BaseEntity<SearchResultItemEntity>> getSearchResultTagData(@Query("name") String name, @Query("usertoken") String usertoken, @Query("type") String type, @Query("pagecount") int pagecount);

    /**
     * @description: get detail seat pay data
     **/
    @GET("/tingo-service/v3/seat/detail")
    Observable<BaseEntity<SeatPayEntity>> getSeatDetail(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get seat info   data
     **/
    @GET("/tingo-service/v3/seat/info")
    Observable<BaseEntity<SeatInfoEntity>> getSeatInfo(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get shop  comment data
     **/
    @GET("/v2/comment/shops")
    Observable<BaseEntity<BaseDynamicCommentEntity>> getShopCommentData(@Query("usertoken") String usertoken, @Query("id") String id, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount, @Query("sort") String sort);

    /**
     * @description: get shop comment detail data
     **/
    @GET("/v2/comment/shops/details")
    Observable<BaseEntity<List<CommentEntity>>> getShopCommentDetailsData(@Query("id") String commentid, @Query("usertoken") String usertoken);

    /**
     * @description: get shop detail data
     **/
    @GET("/v3/shop/detail")
    Observable<BaseEntity<ShopDetailEntity>> getShopDetailData(@Query("usertoken") String usertoken, @Query("shopid") String shopid, @Query("locationx") double locationx, @Query("locationy") double locationy);

    /**
     * @description: get shop detai show data
     **/
    @GET("/v3/shop/show/last-few-days")
    Observable<BaseEntity<List<ShopDetailShowBaseEntity>>> getShopDetailShowInfo(@Query("num") int num, @Query("shop_id") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get shop food comment data
     **/
    @GET("/v2/comment/goods")
    Observable<BaseEntity<ShopFoodCommentBaseEntity>> getShopFoodCommentData(@Query("productid") String productid, @Query("pagesize") int pagesize, @Query("_id") String id);

    /**
     * @description: get shop food data
     **/
    @GET("/v3/shop/products/more")
    Observable<BaseEntity<List<ShopFoodEntity>>> getShopFoodData(@Query("shop_id") String shopid);

    /**
     * @description: get shop food detail data
     **/
    @GET("/v2/shop/products/detail")
    Observable<BaseEntity<ShopFoodDetailEntity>> getShopFoodDeatilData(@Query("product_id") String productid, @Query("shop_id") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get shop live gift history
     **/
    @GET("/v3/show/live/gifts")
    Observable<BaseEntity<List<LiveGiftHistoryEntity>>> getShopLiveGiftHistory(@Query("shopid") String shopId, @Query("usertoken") String usertoken, @Query("showid") String showId);

    /**
     * @description: get shop live show data
     **/
    @GET("/v3/show/live/shop-detail")
    Observable<BaseEntity<LiveShopShowInfoEntity>> getShopLiveShowInfo(@Query("shopid") String shopId, @Query("usertoken") String usertoken);

    /**
     * @description: get shop show calendar data
     **/
    @GET("/v3/shop/show/calendar/date")
    Observable<BaseEntity<ShopShowCalendarEntity>> getShopShowCalendarData(@Query("usertoken") String usertoken, @Query("shop_id") String shopId,
                                                                       @Query("date") String date, @Query("locationx") double locationx, @Query("locationy") double locationy);

    /**
     * @description: get shop show calendar date
     **/
    @GET("/v3/shop/show/calendars")
    Observable<BaseEntity<List<ShopShowCalendarDateEntity>>> getShopShowCalendarDate(@Query("shop_id") String shopid);

    /**
     * @description:get site data
     **/
    @GET("/v3/shop/list")
    Observable<BaseEntity<SiteEntity>> getSiteData(@Query("usertoken") String usertoken, @Query("city") String city, @Query("locationx") double locationx, @Query("locationy") double locationy);

    /**
     * @description: get song notice message data
     **/
    @GET("/v3/notice/artist-songs")
    Observable<BaseEntity<List<SongNoticeMessageEntity>>> getSongNoticeMessageData(@Query("artist_id") String artistId, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get sort type data
     **/
    @GET("/v2/common/app/conf/sort")
    Observable<BaseEntity<List<SortEntity>>> getSortType(@Query("key") String key);

    /**
     * @description: get live video definition data
     **/
    @GET("/v3/show/live/video-definition")
    Observable<BaseEntity<List<StartLiveVideoDefinitionEntity>>> getStartLiveVideoDefinition();

    /**
     * @description: get system notice message data
     **/
    @GET("/v3/notice/system")
    Observable<BaseEntity<List<SystemNoticeMessageEntity>>> getSystemNoticeMessageData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get teen mode detail
     **/
    @GET("/v3/user/youth-model/detail")
    Observable<BaseEntity<TeenModeDetailEntity>> getTeenModeDetail(@Query("usertoken") String usertoken);

    /**
     * @description: get tencent im sig
     **/
    @GET("/yuntongxin/sig")
    Observable<BaseEntity<String>> getTencntImSig(@Query("usertoken") String usertoken);

    /**
     * @description: get ticket detail info
     **/
    @GET("/3.5.2/user/tickets/details")
    Observable<BaseEntity<List<TicketDetailEntity>>> getTicketDetailInfo(@Query("usertoken") String usertoken, @Query("status") int status, @Query("id") String order_no);

    /**
     * @description: get ticket list info
     **/
    @GET("/3.5.2/user/tickets")
    Observable<BaseEntity<UserTicketEntity>> getTicketListInfo(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * @description: get ticket play back data
     **/
    @GET("/3.5.2/user/tickets/video-playback?")
    Observable<BaseEntity<TicketLivePlayback>> getTicketPlaybackData(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * @description: get ticket  refund hint data
     **/
    @GET("/v3/order/get-ticket-refund-hint")
    Observable<BaseEntity<TicketRefundHintEntity>> getTicketRefundHint(@Query("usertoken") String usertoken, @Query("order_no") String order_no);

    /**
     * @description: get tips card list data
     **/
    @GET("/v3/show/kit/card-list")
    Observable<BaseEntity<List<LiveTipsCardEntity>>> getTipsCardList(@Query("usertoken") String usertoken);

    /**
     * @description: get tompic banner info
     **/
    @GET("/v3/topic/banners")
    Observable<BaseEntity<List<TopicBannerEntity>>> getTopicBannerInfo();

    /**
     * @description: get topic detail data
     **/
    @GET("/v3/topic/detail")
    Observable<BaseEntity<TopicBannerEntity>> getTopicDetail(@Query("id") String id, @Query("usertoken") String usertoken);

    /**
     * @description: get topic detail list data
     **/
    @GET("/v3/topic/dynamics")
    Observable<BaseEntity<List<CircleDynamicInfoEntity>>> getTopicDynamicList(@Query("id") String id, @Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get unread message count
     **/
    @GET("/v2/message/unread-count")
    Observable<BaseEntity<Integer>> getUnreadCount(@Query("usertoken") String usertoken, @Query("is_read_only") int is_read_only);

    /**
     * @description: get user Unread live interction message data
     **/
    @GET("/v3/notice/artist-summary")
    Observable<BaseEntity<UnreadLiveInteractionMessageEntity>> getUnreadLiveInteractionMessageData(@Query("artist_id") String artistId);

    /**
     * @description: get user Unread message data
     **/
    @GET("/v3/notice/unread-summary")
    Observable<BaseEntity<UnreadMessageEntity>> getUnreadMessageData(@Query("usertoken") String usertoken);

    /**
     * @description: get user attention topic data
     **/
    @GET("/v3/user/favorite/topic")
    Observable<BaseEntity<List<TopicEntity>>> getUserAttentionTopic(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount, @Query("pagesize") int pagesize);

    /**
     * @description: get user balance
     **/
    @GET("/money/getMyMoney")
    Observable<BaseEntity<UserBalanceEntity>> getUserBanlance(@Query("usertoken") String userToken);

    /**
     * @description: get user bind artist info data
     **/
    @GET("/v2/user/getBindArtistInfo")
    Observable<BaseEntity<UserBindArtistInfoEntity>> getUserBindArtistInfo(@Query("usertoken") String userToken);

    /**
     * @description: get user USER blacklist data
     **/
    @GET("/v2/user/blacklist")
    Observable<BaseEntity<List<UserBlacklistEntity>>> getUserBlacklistData(@Query("usertoken") String usertoken);

    /**
     * @description: get collect activity data
     **/
    @GET("nice/getActivity")
    Observable<BaseEntity<List<ShowEntity>>> getUserCollectActivity(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user collect article
     **/
    @GET("/v3/user/favorite/articles")
    Observable<BaseEntity<List<UserCollectArticleEntity>>> getUserCollectArticle(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user collect dynamic data
     **/
    @GET("/v2/user/favorites/dynamic/list")
    Observable<BaseEntity<List<CircleDynamicInfoEntity>>> getUserCollectDynamic(@Query("usertoken") String usertoken, @Query("page") int page, @Query("count") int count);

    /**
     * @description: get user collect shop list
     **/
    @GET("/nice/getShop")
    Observable<BaseEntity<List<ShopEntity>>> getUserCollectShop(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user collect data
     **/
    @GET("/v3/user/favorite/show")
    Observable<BaseEntity<List<UserCollectShowEntity>>> getUserCollectShow(@Query("usertoken") String usertoken, @Query("timesort") String timesort, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user current shop info
     **/
    @GET("/v3/home/current-shop")
    Observable<BaseEntity<CurrentShopInfoEntity>> getUserCurrentShopInfo(@Query("usertoken") String usertoken, @Query("shopid") String shopId);

    /**
     * @description: get user dynamic permission
     **/
    @GET("/v3/dynamic/permission")
    Observable<BaseEntity<DynamicPermissionEntity>> getUserDynamicPermission(@Query("usertoken") String usertoken);

    /**
     * @description: get user fans data
     **/
    @GET("/v2/nice/getUser")
    Observable<BaseEntity<List<AttentionUserEntity>>> getUserFans(@Query("usertoken") String usertoken, @Query("type") int type, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user fans   data
     **/
    @GET("/v2/nice/getUser")
    Observable<BaseEntity<List<AttentionUserEntity>>> getUserFans(@Query("id") String id, @Query("usertoken") String usertoken, @Query("type") int type, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user gift discount data
     **/
    @GET("/v3/show/kit/discounts")
    Observable<BaseEntity<LiveGiftDiscountEntity>> getUserGiftDiscountData(@Query("usertoken") String usertoken);

    /**
     * @description: get user homepage bg
     **/
    @GET("/v3/user/random-background-image")
    Observable<BaseEntity<String>> getUserHomepageBg(@Query("usertoken") String usertoken);

    /**
     * @description: get user homepage info
     **/
    @GET("/v3/user/watch")
    Observable<BaseEntity<UserHomepageInfoEntity>> getUserHomepageInfo(@Query("usertoken") String usertoken, @Query("visitor") String visitor);

    /**
     * @description: get user info by user token
     **/
    @POST("/admin/getInfoByUserToken")
    Observable<BaseEntity<UserPersonalCenterInfoEntity>> getUserInfo(@Body UserTokenBody body);

    /**
     * @description: get user homepage interactive data
     **/
    @GET("/v3/user/interaction")
    Observable<BaseEntity<BaseUserHomePageInteractiveEntity>> getUserInteractiveData(@Query("usertoken") String usertoken, @Query("visitor") String visitor, @Query("pagecount") String pagecount, @Query("pagesize") String pagesize);

    /**
     * @description: get user Notice switch state
     **/
    @GET("/v2/setting/user/notice")
    Observable<BaseEntity<SwitchStateEntity>> getUserNoticeSwitchState(@Query("usertoken") String userToken);

    /**
     * @description: get user notice
     **/
    @GET("/v2/user/notices")
    Observable<BaseEntity<NotificationEntity>> getUserNotices(@Query("usertoken") String usertoken, @Query("groupId") Integer groupId, @Query("page") int page, @Query("count") int count);

    /**
     * @description: get user order info data
     **/
    @GET("/v3/user/order-list")
    Observable<BaseEntity<List<UserOrderInfoEntity>>> getUserOrderInfoData(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * @description: get user privacy set
     **/
    @GET("/v2/setting/user/privacy")
    Observable<BaseEntity<SettingPrivacyEntity>> getUserPrivacySet(@Query("usertoken") String userToken);

    /**
     * @description: get user private message content data
     **/
    @GET("/v2/letter/detail")
    Observable<BaseEntity<List<PrivateMessageContentEntity>>> getUserPrivateMessageContent(@Query("usertoken") String usertoken, @Query("tousertoken") String tousertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get random bg
     **/
    @GET("/v3/user/random-background-image")
    Observable<BaseEntity<String>> getUserRandomBg(@Query("usertoken") String usertoken);

    /**
     * @description: get user seat order
     **/
    @GET("/tingo-service/v3/seat/orders")
    Observable<BaseEntity<List<SeatOrderEntity>>> getUserSeatOrder(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get user ShoppingCar data
     **/
    @GET("/v2/shopping/cart/products")
    Observable<BaseEntity<List<ShoppingCarEntity>>> getUserShoppingCar(@Query("usertoken") String usertoken, @Query("shop_id") String shopId);

    /**
     * @description: get user take tmoney history data
     **/
    @GET("/tingo-service/v3/integrals/search")
    Observable<BaseEntity<BaseUserTMoneyHistoryEntity>> getUserTMoneyHistory(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("last_id") String last_id);

    /**
     * @description: get task list data
     **/
    @GET("/admin/pointtask")
    Observable<BaseEntity<List<UserTaskEntity>>> getUserTaskList(@Query("usertoken") String usertoken);

    /**
     * @description: get user wine coupon data
     **/
    @GET("/v3/coupon/wine")
    Observable<BaseEntity<List<WineCouponEntity>>> getUserWineCoupon(@Query("usertoken") String usertoken, @Query("pagesize") int pagesize, @Query("pagecount") int pagecount);

    /**
     * @description: get video url 
     **/
    @GET("/v2/qiniu/av/persistent")
    Observable<BaseEntity<VideoUrlEntity>> getVideoUrl(@Query("obj_id") String obj_id, @Query("mime") String mime);

    /**
     * @description: get vip pay info
     **/
    @GET("/v3/order/payment-detail")
    Observable<BaseEntity<VipPayInfoEntity>> getVipOrderInfo(@Query("order_no") String order_no, @Query("usertoken") String userToken, @Query("type") String pay_type);

    /**
     * @description: get vouchers detail info
     **/
    @GET("/3.5.2/user/vouchers/details")
    Observable<BaseEntity<List<VoucherDetailsEntity>>> getVouchersDetailInfo(@Query("usertoken") String usertoken, @Query("status") int status, @Query("id") String order_no);

    /**
     * @description: get vouchers list info
     **/
    @GET("/3.5.2/user/vouchers")
    Observable<BaseEntity<UserVoucherEntity>> getVouchersListInfo(@Query("usertoken") String usertoken, @Query("pagecount") int pagecount);

    /**
     * @description: get web share info  data
     **/
    @GET("/v3/banner/get-share")
    Observable<BaseEntity<WebShareEntity>> getWebShareInfo(@Query("type") String type, @Query("id") String id);


    /**
     * @description: hide seat order
     **/
    @POST("/tingo-service/v3/seat/hide-order")
    Observable<BaseEntity> hideOrder(@Body CloseSeatOrderBody body);

    /**
     * @description: open teen model data
     **/
    @POST("/v3/user/youth-model/enable")
    Observable<BaseEntity> openTeenMode(@Body UserTokenBody body);

    /**
     * @description: post account pay;
     **/
    @POST("/money/pay")
    Observable<BaseEntity> postAccountPay(@Body BaseAccountPayBody body);

    /**
     * @description: post add shop food comment;
     **/
    @POST("/v2/comment/goods")
    Observable<BaseEntity> postAddShopFoodComment(@Body AddShopFoodBody body);

    /**
     * @description: post app launch data
     **/
    @POST("/v2/common/app/launch")
    Observable<BaseEntity> postAppLaunch(@Body AppLaunchBody body);

    /**
     * @description: post app appreciates price data
     **/
    @POST("/product/appreciates")
    Observable<BaseEntity> postAppreciatesProduct(@Body AppreciatesProductBody body);

    /**
     * @description: post article like data
     **/
    @POST("/v3/article/like")
    Observable<BaseEntity> postArticleLike(@Body LikeArticleBody body);

    /**
     * @description: post article read time data
     **/
    @POST("/v3/article/read")
    Observable<BaseEntity> postArticleReadTime(@Body ArticleReadTimeBody articleReadTimeBody);

    /**
     * @description: post artist dynamic info data
     **/
    @POST("/message/getByArtist")
    Observable<BaseEntity<List<CircleDynamicInfoEntity>>> postArtistDynamicInfo(@Body PostArtistDynamicBody body);

    /**
     * @description:post artist song support 
     **/
    @POST("/v2/artist/songs/voting/support")
    Observable<BaseEntity> postArtistSongSupport(@Body ArtistSongSupportBody body);

    /**
     * @description: attention topic data
     **/
    @POST("/v3/user/favorite/topic")
    Observable<BaseEntity> postAttentionTopic(@Body CollectBody collectBody);

    /**
     * @description:post attention user list
     **/
    @POST("/v2/nice/starList")
    Observable<BaseEntity<List<AttentionUserEntity>>> postAttentionUserList(@Body AttentionUserBody body);

    /**
     * @description:post batch favorite
     **/
    @POST("/v3/user/batch-favorite")
    Observable<BaseEntity> postBatchFavorite(@Body BatchFavoriteBody body);

    /**
     * @description:post bind phone
     **/
    @POST("/v2/account/bind-mobile")
    Observable<BaseEntity<BaseEntity>> postBindPhone(@Body LoginBody loginBody);

    /**
     * @description:post order amount data
     **/
    @POST("/v2/order/calc-amount")
    Observable<BaseEntity<PayOrderAmountEntity>> postCalcOrderAmount(@Body OrderCalcAmountBody body);

    /**
     * @description:post cancel like
     **/
    @POST("/nice/delete")
    Observable<BaseEntity> postCancelLike(@Body LikePostBody body);

    /**
     * @description:post check fans club join
     **/
    @POST("/v3/fans-club/check-amount")
    Observable<BaseEntity<FansClubIsJoinEntity>> postCheckFansClubJoin(@Body CheckFansClubBody body);

    /**
     * @description: post check seat order
     **/
    @POST("/tingo-service/v3/seat/check-order")
    Observable<BaseEntity> postCheckSeatOrder(@Body CheckSeatOrderBody body);

    /**
     * @description: post check sensitive word
     **/
    @POST("/v2/common/filter/check")
    Observable<BaseEntity> postCheckSensitiveWord(@Body CheckSensitiveWordBody body);

    /**
     * @description: post check ticket
     **/
    @POST("/v3/activity/ticket/one-check")
    Observable<BaseEntity<TicketNumberEntity>> postCheckTicket(@Body CheckTicketBody body);

    /**
     * @description: post clear clear letter record
     **/
    @POST("/v2/letter/clear")
    Observable<BaseEntity> postClearLetterRecord(@Body ClearLetterRecordBody body);

    /**
     * @description: close seat order data
     **/
    @POST("/tingo-service/v3/seat/close-order")
    Observable<BaseEntity> postCloseSeatOrder(@Body CloseSeatOrderBody body);

    /**
     * @description: post code login data
     **/
    @POST("/v2/account/login/vcode")
    Observable<BaseEntity<LoginInfoEntity>> postCodeLogin(@Body LoginBody loginBody);

    /**
     * @description: collect article
     **/
    @POST("/v3/user/favorite/article")
    Observable<BaseEntity> postCollect(@Body CollectBody collectBody);

    /**
     * @description: post comment reply
     **/
    @POST("/comment/create_v3")
    Observable<BaseEntity<CommentCreateEntity>> postCommentReply(@Body CommentReplyBody body);

    /**
     * @description: post create reward order data
     **/
    @POST("/v2/award/order")
    Observable<BaseEntity<CreateRewardOrderEntity>> postCreateRewardOrder(@Body CreateRewardOrderBody body);

    /**
     * @description:post create seat pay order 
     **/
    @POST("/tingo-service/v3/seat/order")
    Observable<BaseEntity<CreateOrderOkEntity>> postCreateSeatOrder(@Body CreateSeatOrderBody body);

    /**
     * @description:post create ticket order
     **/
    @POST("/v3/activity/ticket/order")
    Observable<BaseEntity<OrderCreateIdEntity>> postCreateTicketOrder(@Body CreateTicketOrderBody body);

    /**
     * @description:post delete comment
     **/
    @POST("/v2/comment/delete")
    Observable<BaseEntity> postDeleteComment(@Body DeleteCommentBody body);

    /**
     * @description:post delete coupon 
     **/
    @POST("/v2/user/coupons/delete")
    Observable<BaseEntity> postDeleteCoupon(@Body DeleteCouponBody body);

    /**
     * @description:post delete vouchers 
     **/
    @POST("/v3/user/vouchers/delete")
    Observable<BaseEntity> postDeleteVoucher(@Body DeleteVoucherBody voucherBody);

    /**
     * @description: post order dring check data
     **/
    @POST("/v2/order/goods/check")
    Observable<BaseEntity<GoodCheckEntity>> postDrinkOrderCheck(@Body SaveUserShoppingCarBody body);

    /**
     * @description:post dynamic collect data
     **/
    @POST("/v2/user/favorites/dynamic")
    Observable<BaseEntity> postDynamicCollect(@Body DynamicCollectBody body);

    /**
     * @description: post dynamic detail info
     **/
    @POST("/v2/message/getInfo")
    Observable<BaseEntity<DynamicDetailsInfoEntity>> postDynamicDetailsInfo(@Body DynamicDetailsBody body);

    /**
     * @description:post entry live 
     **/
    @POST("/v3/show/live/entry")
    Observable<BaseEntity<LiveEntrySiteEntity>> postEntryLive(@Body EntryLiveBody body);

    /**
     * @description:post fans release dynamic data
     **/
    @POST("/v2/dynamic/publishDynamicByIronFans")
    Observable<BaseEntity<String>> postFansReleaseDynamic(@Body ReleaseDynamicBody body);

    /**
     * @description:post find mobile contacts data
     **/
    @POST("/v2/user/relation/find-mobile-contacts")
    Observable<BaseEntity<List<MobilesEntity>>> postFindMobileContacts(@Body FindMobileFriendBody body);

    /**
     * @description:post give gift
     **/
    @POST("/tingo-service/v3/scan/give-gifts")
    Observable<BaseEntity> postGiveGift(@Body GiftBody body);

    /**
     * @description:post hide recharge record 
     **/
    @POST("/v2/order/sale-order/delete")
    Observable<BaseEntity> postHideRechargeOrder(@Body HideOrderBody body);

    /**
     * @description:post join fans club 
     **/
    @POST("/v3/fans-club/join")
    Observable<BaseEntity<ArtistHomeJoinFansClubEntity>> postJoinFansClub(@Body JoinFansClubBody body);

    /**
     * @description:post leave fans club 
     **/
    @POST("/v3/fans-club/leave")
    Observable<BaseEntity> postLeaveFansClub(@Body LeaveFansClubBody body);


    /**
     * @description:post leave live 
     **/
    @POST("/v3/show/live/leave")
    Observable<BaseEntity> postLeaveLive(@Body EntryLiveBody body);

    /**
     * @description:post like
     **/
    @POST("/nice/create")
    Observable<BaseEntity> postLike(@Body LikePostBody body);

    /**
     * @description:post push like banner click data
     **/
    @POST("/v3/show/live-banner/click")
    Observable<BaseEntity> postLiveBannerClick(@Body PushLiveBannerClickBody body);

    /**
     * @description:post live danmu 
     **/
    @POST("/v3/comment/live")
    Observable<BaseEntity> postLiveComment(@Body CommentReplyBody body);

    /**
     * @description:post live logs data
     **/
    @POST("/v3/show/live/logs")
    Observable<BaseEntity> postLiveLogs(@Body LiveLogsBody body);

    /**
     * @description: post live msg info data
     **/
    @POST("/v2/comment/list")
    Observable<BaseEntity<List<LiveMsgEntity>>> postLiveMsgInfo(@Body LiveMsgInfoBody body);

    /**
     * @description: post live remain second data
     **/
    @POST("/v3/activity/live-ticket/count-down")
    Observable<BaseEntity> postLiveRemainSecond(@Body LiveRemainSecondBody body);

    /**
     * @description: post logout
     **/
    @POST("/admin/logout")
    Observable<BaseEntity> postLogout(@Body LogoutBody body);

    /**
     * @description: post low pay data
     **/
    @POST("/v2/payment/minimum")
    Observable<BaseEntity<LowPayEntity>> postLowPay(@Body LowPayBody body);

    /**
     * @description: post mobile phone login
     **/
    @POST("/v2/account/one-login")
    Observable<BaseEntity<LoginInfoEntity>> postMobilePhoneLogin(@Body MobilePhoneLogingBody body);

    /**
     * @description: post open tips card
     **/
    @POST("/v3/show/kit/open")
    Observable<BaseEntity<List<LiveTipsCardPrizeEntity>>> postOpenTipsCard(@Body OpenTipsCardBody body);

    /**
     * @description:get order coupon data
     **/
    @POST("/v3/order/coupons/find-available")
    Observable<BaseEntity<OrderCouponRequestDataEntity>> postOrderCouponData(@Body OrderCouponBody body);

    /**
     * @description: post food create order data
     **/
    @POST("/v2/order/goods")
    Observable<BaseEntity<PayOrderCreationFoodCallbackEntity>> postOrderCreationFood(@Body PayOrderCreationFoodBody body);

    /**
     * @description: post song create order data
     **/
    @POST("/v3/show/song/order")
    Observable<BaseEntity<PayOrderCreationFoodCallbackEntity>> postOrderCreationSong(@Body PayOrderCreationSongBody body);

    /**
     * @description:post order pay complete 
     **/
    @POST("/v2/order/payment/complete")
    Observable<BaseEntity<OrderPayCompleteEntity>> postOrderPayComplete(@Body OrderPayCompleteBody body);

    /**
     * @description: post create order data
     **/
    @POST("/v2/order/payment")
    Observable<BaseEntity<PayOrderCreationCallbackEntity>> postOrderPaySignature(@Body PayOrderCreationBody body);

    /**
     * @description: post password login data
     **/
    @POST("/v2/account/login/pwd")
    Observable<BaseEntity<LoginInfoEntity>> postPasswordLogin(@Body LoginBody body);

    /**
     * @description: post qustion data
     **/
    @POST("/question/add")
    Observable<BaseEntity> postQuestion(@Body QuestionBody body);

    /**
     * @description: post read live notice data
     **/
    @POST("/v3/notice/artist-read")
    Observable<BaseEntity> postReadLiveNotice(@Body ReadLiveNoticeBody body);

    /**
     * @description: post read live notice all data
     **/
    @POST("/v3/notice/artist-read-all")
    Observable<BaseEntity> postReadLiveNoticeAll(@Body ReadLiveNoticeAllBody body);

    /**
     * @description: post read notice data
     **/
    @POST("/v3/notice/read")
    Observable<BaseEntity> postReadNotice(@Body ReadNoticeBody body);

    /**
     * @description: post read notice all data
     **/
    @POST("/v3/notice/read-all")
    Observable<BaseEntity> postReadNoticeAll(@Body ReadNoticeAllBody body);

    /**
     * @description: post read time
     **/
    @POST("/v3/behavior/reading")
    Observable<BaseEntity> postReadingTime(@Body ReadTimeBody body);

    /**
     * @description:post receive task reward data
     **/
    @POST("admin/pointtask")
    Observable<BaseEntity> postReceiveTasKReward(@Body ReceiveTasKRewardBody body);

    /**
     * @description: post recherge order data
     **/
    @POST("/v2/deposit/order")
    Observable<BaseEntity<RechargeOrderEntity>> postRechargeOrder(@Body RechargeOrderBody body);

    /**
     * @description:post refund ticket order
     **/
    @POST("/v3/order/ticket-refund")
    Observable<BaseEntity> postRefundOrder(@Body RefundOrderBody body);

    /**
     * @description: post regist push device data
     **/
    @POST("/v2/common/ntf/reg")
    Observable<BaseEntity> postRegistPushDevice(@Body RegistPushDeviceBody body);

    /**
     * @description:post release dynamic data
     **/
    @POST("/message/addbyphone")
    Observable<BaseEntity<String>> postReleaseDynamic(@Body ReleaseDynamicBody body);

    /**
     * @description:post report data
     **/
    @POST("/tingo-service/accuse")
    Observable<BaseEntity<ReportPostBody>> postReport(@Body ReportPostBody body);

    /**
     * @description:post reset password data
     **/
    @POST("/v2/account/pass/reset")
    Observable<BaseEntity> postResetPassword(@Body LoginBody body);

    /**
     * @description:post revise song message
     **/
    @POST("/v3/user/song-comment/modify")
    Observable<BaseEntity> postReviseSongMessage(@Body ReviseSongMessageBody body);

    /**
     * @description:post sale report data
     **/
    @POST("/v2/stat/saleslog")
    Observable<BaseEntity> postSaleReport(@Body SaleReportBody body);

    /**
     * @description:post save user shopping car data
     **/
    @POST("/v2/shopping/cart/products")
    Observable<BaseEntity> postSaveUserShoppingCar(@Body SaveUserShoppingCarBody body);

    /**
     * @description: post QRcode scan type data
     **/
    @POST("/v3/app/scan")
    Observable<BaseEntity<ScanEntity>> postScan(@Body ScanBody body);

    /**
     * @description:post seat account pay
     **/
    @POST("/money/book-seat-pay")
    Observable<BaseEntity> postSeatAccountPay(@Body BaseAccountPayBody body);

    /**
     * @description:post send code data
     **/
    @POST("/v2/sms/vcode/send")
    Observable<BaseEntity<CommentReplyEntity>> postSendCode(@Body SendCodeBody body);

    /**
     * @description: post send live gift data
     **/
    @POST("/v3/show/live/gift")
    Observable<BaseEntity> postSendLiveGift(@Body SendLiveGiftBody body);

    /**
     * @description: post send private message data
     **/
    @POST("/v2/letter/send")
    Observable<BaseEntity> postSendPrivateMessage(@Body SendPrivateMessageBody body);

    /**
     * @description:post share data
     **/
    @POST("/points/share")
    Observable<BaseEntity> postShareComplete(@Body ShareCompleteBody body);

    /**
     * @description:post share stat data
     **/
    @POST("/v2/stat/share")
    Observable<BaseEntity> postShareStat(@Body ShareStatBody body);

    /**
     * @description: post shield user data
     **/
    @POST("/v2/user/blacklist")
    Observable<BaseEntity> postShieldUser(@Body ShieldUserBody body);

    /**
     * @description: post shop activity list
     **/
    @POST("/activity/getOtherList")
    Observable<BaseEntity<List<ShopActivityListEntity>>> postShopActivityList(@Body ShopActivityListBody body);

    /**
     * @description: post collect show data
     **/
    @POST("/v3/user/favorite/show")
    Observable<BaseEntity> postShowCollect(@Body CollectBody collectBody);

    /**
     * @description: post song order check
     **/
    @POST("/v3/show/song/check")
    Observable<BaseEntity> postSongOrderCheck(@Body SongOrderCheckBody body);

    /**
     * @description: post start live service
     **/
    @POST("/v3/show/live/start")
    Observable<BaseEntity<StartLiveEntity>> postStartLive(@Body StartLiveInfoBody body);

    /**
     * @description: post selected scan
     **/
    @POST("/v3/show/live/scan")
    Observable<BaseEntity<StartLiveInfoEntity>> postStartLiveInfo(@Body StartLiveInfoBody body);

    /**
     * @description: post stop live
     **/
    @POST("/v3/show/live/stop")
    Observable<BaseEntity<StopLiveEntity>> postStopLive(@Body StopLiveBody body);

    /**
     * @description: post tencent im status
     **/
    @POST("/v3/logs/tencent-im")
    Observable<BaseEntity> postTencentImStatus(@Body PostTencentImStatusBody body);

    /**
     * @description: post ticket checking
     **/
    @POST("/v2/market/ticket/checking")
    Observable<BaseEntity<Object>> postTicketChecking(@Body TicketCheckBody body);

    /**
     * @description: get top recommend
     **/
    @POST("/v2/search/top/recommend")
    Observable<BaseEntity> postTopRecommend(@Body TopRecommendBody body);

    /**
     * @description:post topic notice
     **/
    @POST("/v2/setting/user/topic-notice")
    Observable<BaseEntity> postTopicNotice(@Body TopicNoticeBody body);

    /**
     * @description: get unread message count
     **/
    @POST("/notice/getunread_v2")
    Observable<BaseEntity<UnreadMessageCountEntity>> postUnreadMessageCount(@Body UserTokenBody body);

    /**
     *  @description:update teen mode password
     **/
    @POST("/v3/user/youth-model/update-pwd")
    Observable<BaseEntity> postUpdateTeenModePwd(@Body ChangeTeenModePwdBody body);

    /**
     * @description:post update user info
     **/
    @POST("/admin/updateByUserToken")
    Observable<BaseEntity> postUpdateUserInfo(@Body UpdateUserInfoBody body);

    /**
     * @description:post use increase card
     **/
    @POST("/v3/show/kit/open-increase")
    Observable<BaseEntity> postUseIncreaseCard(@Body UseIncreaseCardBody body);

    /**
     * @description:post user notice data 
     **/
    @POST("/v2/setting/user/notice")
    Observable<BaseEntity<SwitchStateEntity>> postUserNotice(@Body UserNoticeBody body);

    /**
     * @description:post user privacy set
     **/
    @POST("/v2/setting/user/privacy")
    Observable<BaseEntity<SettingPrivacyEntity>> postUserPrivacySet(@Body SetUserPrivacyBody privacyBody);

    /**
     * @description:post tips 
     **/
    @POST("/v3/show/kit/send")
    Observable<BaseEntity> postUserTips(@Body UseLivePkTipsBody body);

    /**
     * @description: post web call check data
     **/
    @POST("/v3/app/verify-sign")
    Observable<BaseEntity> postWebCheck(@Body WebCallCheckEntity body);

    /**
     * @description: post check wine coupon data
     **/
    @POST("/v2/market/wine-coupon/qrcode-check")
    Observable<BaseEntity> postWineCouponCheck(@Body TicketCheckBody body);

    /**
     * @description: post wish song to artist data
     **/
    @POST("/v2/artist/songs/pending")
    Observable<BaseEntity> postWishArtistSong(@Body WishArtistSongBody body);

    /**
     * @description: set dynamic private
     **/
    @POST("/v2/message/set-private")
    Observable<BaseEntity> privateDynamic(@Body PrivateDynamicBody body);

    /**
     * @description: check scan action of qrcode
     **/
    @POST("/v3/app/scan-action-check")
    Observable<BaseEntity> qRCodeCheck(@Body ScanBody body);

    /**
     * @description: refund seat order data
     **/
    @POST("/tingo-service/v3/seat/refund-order")
    Observable<BaseEntity> refundSeatOrder(@Body CloseSeatOrderBody body);

    /**
     * @description: set teen mode password
     **/
    @POST("/v3/user/youth-model/set-pwd")
    Observable<BaseEntity> setTeenModePwd(@Body SetTeenModePwd body);

    /**
     * @description: upload video play number
     **/
    @POST("/v2/stat/video/play")
    Observable<BaseEntity> uploadVideoPlayNumber(@Body VideoPlayNumberBody body);


}

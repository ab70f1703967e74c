/*
 * Declares a single Retrofit GET endpoint for a shop's seat information. The shop id and user
 * token become the shopid and usertoken query parameters of the relative path.
 */
package cn.zenrorio.dudumusic.aaNew.http;

import cn.zenrorio.dudumusic.entity.seat.SeatInfoEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.g_2;

public interface OrderServer {

    /**
     * 获取座位的信息
     * @param shopid
     * @param usertoken
     * @return
     */
    @GET("v3/seat/info")
    g_2<BaseEntity<SeatInfoEntity>> getSeatInfo(@Query("shopid") String shopid, @Query("usertoken") String usertoken) ;
}

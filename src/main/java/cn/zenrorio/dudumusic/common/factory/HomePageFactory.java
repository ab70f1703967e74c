/*
 * Turns the home page JSON array into typed entities. getHomePageEntityList parses the string into
 * HomePageRootEntity items, each carrying a numeric type, an id and a value string.
 * getRealEntityByBase then parses each value into the entity class chosen by that type and stamps
 * the type and id onto the result. Callers get null for empty input, for a failed parse of the
 * outer array, or for an empty array. Items with unknown types are dropped.
 */
package cn.zenrorio.dudumusic.common.factory;

import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.homepage.entity.FollowAdvertEntity;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLEntity;
import cn.zenrorio.dudumusic.homepage.entity.FollowShopShowEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageFollowActivityEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageRootEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageSelectVideoEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectActivityEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectArtistRecommendEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectLiveEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectRecommendEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectShopEntity;
import cn.zenrorio.dudumusic.utils.JSONParser;

import com.google.gson.reflect.TypeToken;
import com.zero.zerolib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <Pre>
 * 创建“首页模块”的数据处理工厂
 * </Pre>
 */
public class HomePageFactory {

	/**
	 * 解析“首页”的所有类型数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static List<HomePageBaseEntity> getHomePageEntityList(String jsonObject) {
		// Null or empty input returns null rather than an empty list, so callers must null-check.
		if (StringUtil.isEmpty(jsonObject)) {
			return null;
		}

		try {
			// The anonymous TypeToken subclass keeps the full List<HomePageRootEntity> type at
			// runtime, so the parser knows which element class to build.
			List<HomePageRootEntity> rootList = JSONParser.getDataList(jsonObject, new TypeToken<List<HomePageRootEntity>>() {
			}.getType());

			/** 获取实际的实体对象 */
			List<HomePageBaseEntity> realEntityList = getRealEntityByBase(rootList);

			return realEntityList;

		} catch (JSONException e) {
			// The error is only printed; execution then falls through to return null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 重新获取实体对象
	 * 
	 * @param rootList
	 * @return
	 */
	private static List<HomePageBaseEntity> getRealEntityByBase(List<HomePageRootEntity> rootList) {
		// A null or empty root list gives null. A non-empty list whose items are all dropped gives
		// an empty list instead, so callers can see two different empty results.
		if (rootList == null || rootList.size() == 0) {
			return null;
		}

		List<HomePageBaseEntity> realList = new ArrayList<HomePageBaseEntity>();

		/** val（内容） */
		HomePageBaseEntity val = null;

		// One try wraps the whole loop, so a JSONException on any item ends parsing. The items
		// added before it are still returned. For example, if item 3 of 5 fails, only items 1 and
		// 2 come back.
		try {
			for (HomePageRootEntity rootItem : rootList) {

				switch (rootItem.getType()) {
				/** 头条推荐 */
				case 1:
					val = JSONParser.getObject(rootItem.getValue(), SelectRecommendEntity.class);
					break;

				/** 精彩直播 */
				case 2:
					val = JSONParser.getObject(rootItem.getValue(), SelectLiveEntity.class);
					break;

				/** 明星推荐 */
				case 3:
					val = JSONParser.getObject(rootItem.getValue(), SelectArtistRecommendEntity.class);
					break;

				/** 热门好店 */
				case 4:
					val = JSONParser.getObject(rootItem.getValue(), SelectShopEntity.class);
					break;

				/** 精彩活动 */
				case 5:
					val = JSONParser.getObject(rootItem.getValue(), SelectActivityEntity.class);
					break;

				/** 精彩视频 */
				case 6:
					val = JSONParser.getObject(rootItem.getValue(), HomePageSelectVideoEntity.class);
					break;

				// Types 10 and 11 both parse into FollowShopShowEntity, but setHomePageItemType
				// below records 10 or 11, so the entities still differ by type.
				case 10:
					val = JSONParser.getObject(rootItem.getValue(), FollowShopShowEntity.class);
					break;

				/** 好店秀场 */
				case 11:
					val = JSONParser.getObject(rootItem.getValue(), FollowShopShowEntity.class);
					break;

				/** 艺人动态列表 */
				case 12:
					val = JSONParser.getObject(rootItem.getValue(), YiRenDongTaiLieBiaoBean.class);
					break;

				/** 活动列表 */
				case 13:
					val = JSONParser.getObject(rootItem.getValue(), HomePageFollowActivityEntity.class);
					break;

				/** 猜你喜欢 */
				case 14:
					val = JSONParser.getObject(rootItem.getValue(), FollowGuessYLEntity.class);
					break;
				/** 广告 */
				case 15:
					val = JSONParser.getObject(rootItem.getValue(), FollowAdvertEntity.class);
					break;

				// Resetting val here stops the previous item's entity from being added a second
				// time under this item's type and id.
				default:
					val = null;
					break;
				}

				// The type and id come from the root wrapper, not from the inner value JSON, and
				// are written after parsing so they override anything the value set.
				if (val != null) {
					/** 创建的类型 */
					val.setHomePageItemType(rootItem.getType());

					/** 创建的ID */
					val.setHomePageItemId(rootItem.get_id());

					realList.add(val);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return realList;
	}

}

/*
 * Maps a notification or an activity-log entry to the screen that should open for it, then fills
 * that screen's Intent with the ids it needs. Each get method walks nested switches on the entry's
 * type, info type, activity type or nice type and returns a Class, or null when no branch matches.
 * The set methods take that class back and compare it by identity to choose which extra keys to
 * write. getNoticeJumpClass pairs with setNoticeJumpParam, getNoticeClass with setNoticeParam, and
 * getDynamicJumpClass with setDynamicJumpParam. The two notice trees have the same shape but point
 * at different screen classes, so a change to one usually needs the same change in the other.
 */
package cn.zenrorio.dudumusic.manager;

import android.content.Intent;
import android.os.Bundle;

import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.yiren.UserHomeActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicDetailActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.UserLogBean;
import cn.zenrorio.dudumusic.entity.notice.NotificationNoticesEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

public class JumpManager {
    /**
     * Log tag used by the set methods when an argument is null.
     */
    public static final String TAG = "JumpManager";

    /**
     * Reads the info type only for entity types 2 and 3, and the activity type inside those and
     * for types 7 to 9. Returns null for entity types outside 2, 3 and 5 to 11. It also returns
     * null when type 2 or 3 carries an info type other than 1 to 4, or other than -1 for type 2;
     * for example type 2 with info type 6 leaves cls null. setNoticeJumpParam has an extras branch
     * for every class this can return.
     */
    public static Class<?> getNoticeJumpClass(NotificationNoticesEntity entity) {
        Class<?> cls = null;
        switch (entity.getType()) {
            case 2:
                // Info type -1 is checked before the inner switch and sends the notice to the user
                // home, whose token extra setNoticeJumpParam adds.
                if (-1 != entity.getInfotype()) {
                    switch (entity.getInfotype()) {
                        case 1:
                            cls = ShopHomeNewActivity.class;
                            break;
                        case 2:
                            cls = ShowActivity.class;
                            break;
                        case 3:
                            switch (entity.getActivitytype()) {
                                case 0:
                                case 2:
                                    cls = HuoDongContentActivity.class;
                                    break;
                                case 1:
                                    cls = ShowActivity.class;
                                    break;
                                case 5:
                                    cls = ShowPKActivity.class;
                                    break;
                                default:
                                    cls = ArtistDynamicDetailActivity.class;
                                    break;
                            }
                            break;
                        case 4:
                            cls = ArtistDynamicDetailActivity.class;
                            break;
                    }
                } else {
                    cls = UserHomeActivity.class;
                }
                break;
            case 3:
                // Unlike type 2, type 3 sends info type 2 through the same activity-type switch as
                // info type 3. So info type 2 with activity type 5 opens the PK show here, but the
                // plain show under type 2.
                switch (entity.getInfotype()) {
                    case 1:
                        cls = ShopHomeNewActivity.class;
                        break;
                    case 2:
                    case 3:
                        switch (entity.getActivitytype()) {
                            case 0:
                            case 2:
                                cls = HuoDongContentActivity.class;
                                break;
                            case 1:
                                cls = ShowActivity.class;
                                break;
                            case 5:
                                cls = ShowPKActivity.class;
                                break;
                            default:
                                cls = ArtistDynamicDetailActivity.class;
                                break;
                        }
                        break;
                    case 4:
                        cls = ArtistDynamicDetailActivity.class;
                        break;
                }
                break;
            case 5:
            case 6:
            case 10:
                cls = ArtistDynamicDetailActivity.class;
                break;
            case 7:
            case 8:
            case 9:
                // Activity types 1 and 5 leave the switch early. Any other value, say 0, runs into
                // case 11 and opens the artist home, so no case may be placed between these two
                // labels.
                if (entity.getActivitytype() == 1) {
                    cls = ShowActivity.class;
                    break;
                } else if (entity.getActivitytype() == 5) {
                    cls = ShowPKActivity.class;
                    break;
                }
                // other activity types fall through to the artist home
            case 11:
                cls = ArtistHomeActivity.class;
                break;
            default:
                break;
        }
        // Null means no screen; setNoticeJumpParam logs and leaves the intent untouched when given
        // a null class.
        return cls;
    }

    /**
     * Same decision tree as getNoticeJumpClass, but returning shop detail instead of shop home,
     * activity detail instead of activity content, dynamic details instead of artist dynamic
     * detail, and the artist home page instead of the artist home. Show, PK show and user home are
     * shared. It returns null in the same cases, and every class it can return has a branch in
     * setNoticeParam.
     */
    public static Class<?> getNoticeClass(NotificationNoticesEntity entity) {
        Class<?> cls = null;
        switch (entity.getType()) {
            case 2:
                if (-1 != entity.getInfotype()) {
                    switch (entity.getInfotype()) {
                        case 1:
                            cls = ShopDetailActivity.class;
                            break;
                        case 2:
                            cls = ShowActivity.class;
                            break;
                        case 3:
                            switch (entity.getActivitytype()) {
                                case 0:
                                case 2:
                                    cls = ActivityDetailActivity.class;
                                    break;
                                case 1:
                                    cls = ShowActivity.class;
                                    break;
                                case 5:
                                    cls = ShowPKActivity.class;
                                    break;
                                default:
                                    cls = DynamicDetailsActivity.class;
                                    break;
                            }
                            break;
                        case 4:
                            cls = DynamicDetailsActivity.class;
                            break;
                    }
                } else {
                    cls = UserHomeActivity.class;
                }
                break;
            case 3:
                switch (entity.getInfotype()) {
                    case 1:
                        cls = ShopDetailActivity.class;
                        break;
                    case 2:
                    case 3:
                        switch (entity.getActivitytype()) {
                            case 0:
                            case 2:
                                cls = ActivityDetailActivity.class;
                                break;
                            case 1:
                                cls = ShowActivity.class;
                                break;
                            case 5:
                                cls = ShowPKActivity.class;
                                break;
                            default:
                                cls = DynamicDetailsActivity.class;
                                break;
                        }
                        break;
                    case 4:
                        cls = DynamicDetailsActivity.class;
                        break;
                }
                break;
            case 5:
            case 6:
            case 10:
                cls = DynamicDetailsActivity.class;
                break;
            case 7:
            case 8:
            case 9:
                // Activity type 1 or 5 breaks out early. Every other value relies on case 11
                // following directly below.
                if (entity.getActivitytype() == 1) {
                    cls = ShowActivity.class;
                    break;
                } else if (entity.getActivitytype() == 5) {
                    cls = ShowPKActivity.class;
                    break;
                }
                // other activity types fall through to the artist home
            case 11:
                cls = ArtistHomePageActivity.class;
                break;
            default:
                break;
        }
        return cls;
    }

    /**
     * Uses the activity type for type 2 and for types 6 and 12 to 14. The nice type string decides
     * type 7 and is the fallback for 6 and 12 to 14. Types 5 and 10, and any value outside the
     * listed cases, return null. Every class it can return has an extras branch in
     * setDynamicJumpParam.
     */
    public static Class<?> getDynamicJumpClass(UserLogBean bean) {
        Class<?> cls = null;
        int type = bean.getType();
        switch (type) {
            case 1:
                cls = ShopHomeNewActivity.class;
                break;
            case 2:
                // Type 2 opens the activity content page for every activity type except 1 (show)
                // and 5 (PK show); the default branch repeats the target of 0 and 2.
                switch (bean.getActivitytype()) {
                    case 0:
                    case 2:
                        cls = HuoDongContentActivity.class;
                        break;
                    case 1:
                        cls = ShowActivity.class;
                        break;
                    case 5:
                        cls = ShowPKActivity.class;
                        break;
                    default:
                        cls = HuoDongContentActivity.class;
                        break;
                }
                break;
            case 3:
                cls = ShowActivity.class;
                break;
            case 4:
                cls = DynamicDetailsActivity.class;
                break;
            case 6:
            case 12:
            case 13:
            case 14:
                // Activity type 1 or 5 picks a show screen directly. Any other value, for example
                // 0, drops into case 7 and is decided by the nice type.
                if (bean.getActivitytype() == 1) {
                    cls = ShowActivity.class;
                    break;
                } else if (bean.getActivitytype() == 5) {
                    cls = ShowPKActivity.class;
                    break;
                }
                // other activity types are resolved by their nice type
            case 7:
                // An empty nice type, or any string outside the five known names, opens dynamic
                // details, so case 7 always ends with a class.
                if (!StringUtil.isEmpty(bean.getNicetype())) {
                    switch (bean.getNicetype()) {
                        case "shop":
                            cls = ShopHomeNewActivity.class;
                            break;
                        case "activity":
                            cls = HuoDongContentActivity.class;
                            break;
                        case "dynamic":
                            cls = DynamicDetailsActivity.class;
                            break;
                        case "show":
                            cls = ShowActivity.class;
                            break;
                        case "pkshow":
                            cls = ShowPKActivity.class;
                            break;
                        default:
                            cls = DynamicDetailsActivity.class;
                            break;
                    }
                } else {
                    cls = DynamicDetailsActivity.class;
                }
                break;
            case 8:
                cls = DynamicDetailsActivity.class;
                break;
            case 9:
                cls = ArtistHomeActivity.class;
                break;
            case 11:
                cls = ShowPKActivity.class;
                break;
            default:
                break;
        }
        return cls;
    }

    /**
     * Adds the extras for a class from getNoticeJumpClass, or only logs when any argument is null.
     * Show and PK show both receive the info id as activityid plus the comment position, and the
     * user home receives the user token. The shop, artist dynamic, artist home and activity
     * content pages each receive the info id under their own key.
     */
    public static void setNoticeJumpParam(Intent intent, Class<?> cls, NotificationNoticesEntity entity) {
        if (null == entity || null == intent || null == cls) {
            MyLogUtil.e(TAG, "setNoticeJumpParam param is null.");
            return;
        }

        if (UserHomeActivity.class == cls) {
            intent.putExtra("token", entity.getUsertoken());
        }

        if (ShowActivity.class == cls) {
            intent.putExtra("activityid", entity.getInfoid());
            intent.putExtra("commentPosition", entity.getPosition());
        }

        if (ShowPKActivity.class == cls) {
            intent.putExtra("activityid", entity.getInfoid());
            intent.putExtra("commentPosition", entity.getPosition());
        }

        // The gift-view flag depends on the notice type, not on the class. Notice types 7 to 9 set
        // it whether they resolved to a show, a PK show or the artist home.
        if (entity.getType() == 7
                || entity.getType() == 8
                || entity.getType() == 9) {
            intent.putExtra("showGiftView", true);
        }

        if (ShopHomeNewActivity.class == cls) {
            intent.putExtra("shopid", entity.getInfoid());
        } else if (ArtistDynamicDetailActivity.class == cls) {
            intent.putExtra("dongtaiid", entity.getInfoid());
        } else if (ArtistHomeActivity.class == cls) {
            intent.putExtra("yirenid", entity.getInfoid());
        }

        if (HuoDongContentActivity.class == cls) {
            intent.putExtra("activityid", entity.getInfoid());
        }
    }

    /**
     * Counterpart of setNoticeJumpParam for classes from getNoticeClass. The show, PK show, user
     * home and gift-view extras are set the same way. Shop detail gets the bundle from
     * ShopDetailActivity.getShopDetailBundle, called with the info id, -1 and an empty string.
     * Dynamic details, the artist home page and activity detail each get the info id under a
     * camel-case key.
     */
    public static void setNoticeParam(Intent intent, Class<?> cls, NotificationNoticesEntity entity) {
        if (null == entity || null == intent || null == cls) {
            MyLogUtil.e(TAG, "setNoticeJumpParam param is null.");
            return;
        }

        // One Bundle serves the dynamic, artist and activity branches. Their identity checks
        // exclude each other, so at most one key is ever put into it.
        Bundle bundle = new Bundle();

        if (UserHomeActivity.class == cls) {
            intent.putExtra("token", entity.getUsertoken());
        }

        if (ShowActivity.class == cls) {
            intent.putExtra("activityid", entity.getInfoid());
            intent.putExtra("commentPosition", entity.getPosition());
        }

        if (ShowPKActivity.class == cls) {
            intent.putExtra("activityid", entity.getInfoid());
            intent.putExtra("commentPosition", entity.getPosition());
        }

        if (entity.getType() == 7
                || entity.getType() == 8
                || entity.getType() == 9) {
            intent.putExtra("showGiftView", true);
        }

        if (ShopDetailActivity.class == cls) {
            intent.putExtras(ShopDetailActivity.getShopDetailBundle(entity.getInfoid(), -1, ""));
        } else if (DynamicDetailsActivity.class == cls) {
            bundle.putString("dynamicId", entity.getInfoid());
            intent.putExtras(bundle);
        } else if (ArtistHomePageActivity.class == cls) {
            bundle.putString("artistId", entity.getInfoid());
            intent.putExtras(bundle);
        }

        if (ActivityDetailActivity.class == cls) {
            bundle.putString("activityId", entity.getInfoid());
            intent.putExtras(bundle);
        }
    }

    /**
     * Adds extras for a class from getDynamicJumpClass, logging and returning if any argument is
     * null. The branches are independent identity checks, so at most one runs for a given class.
     * Dynamic details is the only target that takes its id through a Bundle rather than a direct
     * extra.
     */
    public static void setDynamicJumpParam(Intent intent, Class<?> cls, UserLogBean bean) {
        if (null == intent || null == cls || null == bean) {
            MyLogUtil.e(TAG, "setDynamicJumpParam param is null.");
            return;
        }

        if (ShopHomeNewActivity.class == cls) {
            intent.putExtra("shopid", bean.getInfoid());
        }

        if (HuoDongContentActivity.class == cls) {
            intent.putExtra("activityid", bean.getInfoid());
        }

        if (ArtistDynamicDetailActivity.class == cls) {
            intent.putExtra("dongtaiid", bean.getInfoid());
        }

        if (ArtistHomeActivity.class == cls) {
            intent.putExtra("yirenid", bean.getInfoid());
        }

        if (ShowActivity.class == cls) {
            intent.putExtra("activityid", bean.getInfoid());
        }

        if (ShowPKActivity.class == cls) {
            intent.putExtra("activityid", bean.getInfoid());
        }

        if (UserHomeActivity.class == cls) {
            intent.putExtra("activityid", bean.getUsertoken());
        }

        if (DynamicDetailsActivity.class == cls) {
            Bundle bundle = new Bundle();
            bundle.putString("dynamicId", bean.getInfoid());
            intent.putExtras(bundle);
        }
    }

}

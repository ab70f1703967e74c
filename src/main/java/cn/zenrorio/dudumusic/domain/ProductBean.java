package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.common.entity.CategoryGift;

public class ProductBean implements Serializable {
    private String name;
    private String content;
    private List<String> image;
    private String shopid;
    private String _id;
    private int status;
    private String shareurl;
    private String price;
    private List<Gift> gift;
    private int monthSale;
    private int recommendNum;
    private List<CategoryGift> categoryGiftList;
    private boolean appreciates;
    private boolean discount;
    private String originalPrice;
    private String type;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getShopid() {
        return shopid;
    }

    public String get_id() {
        return _id;
    }

    public int getStatus() {
        return status;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getPrice() {
        return price;
    }

    public List<Gift> getGift() {
        return gift;
    }

    public int getMonthSale() {
        return monthSale;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public List<CategoryGift> getCategoryGiftList() {
        return categoryGiftList;
    }

    public boolean isAppreciates() {
        return appreciates;
    }

    public boolean isDiscount() {
        return discount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getType() {
        return type;
    }
}

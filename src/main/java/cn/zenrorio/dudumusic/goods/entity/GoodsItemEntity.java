package cn.zenrorio.dudumusic.goods.entity;

import cn.zenrorio.dudumusic.common.entity.CategoryGift;

import java.io.Serializable;
import java.util.List;

/**
 * One product: a catalogue item of a shop (menu list, drink detail) and a line of the shopping cart,
 * and a product of an order (the order answer puts the ticket/goods data under "items"; activityid
 * comes from the server, activityId is the copy the order screens read). Serializable because the
 * cart travels in a ShopCarAllEntity through Intents.
 */
public class GoodsItemEntity implements Serializable {
    private String pid;
    private String productNumber;
    private String name;
    private String image;
    private String price;
    private String originalPrice;
    private int count;
    private int status;
    private int isgift;
    private boolean haveGift;
    private boolean discount;
    private int monthSale;
    private int recommendNum;
    private int hasInventoryAttribute;
    private String pictureBadge;
    private String textLabel;
    private String categoryId;
    private String categoryName;
    private long headId;
    private int index;
    private List<CategoryGift> categoryGiftList;
    private String activityid;
    private String activityId;
    private String activityname;
    private String activityimage;
    private String artistid;
    private String artistname;
    private ItemsBean items;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsgift() {
        return isgift;
    }

    public void setIsgift(int isgift) {
        this.isgift = isgift;
    }

    public boolean isHaveGift() {
        return haveGift;
    }

    public void setHaveGift(boolean haveGift) {
        this.haveGift = haveGift;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public int getMonthSale() {
        return monthSale;
    }

    public void setMonthSale(int monthSale) {
        this.monthSale = monthSale;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public int getHasInventoryAttribute() {
        return hasInventoryAttribute;
    }

    public void setHasInventoryAttribute(int hasInventoryAttribute) {
        this.hasInventoryAttribute = hasInventoryAttribute;
    }

    public String getPictureBadge() {
        return pictureBadge;
    }

    public void setPictureBadge(String pictureBadge) {
        this.pictureBadge = pictureBadge;
    }

    public String getTextLabel() {
        return textLabel;
    }

    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getHeadId() {
        return headId;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<CategoryGift> getCategoryGiftList() {
        return categoryGiftList;
    }

    public void setCategoryGiftList(List<CategoryGift> categoryGiftList) {
        this.categoryGiftList = categoryGiftList;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getActivityimage() {
        return activityimage;
    }

    public void setActivityimage(String activityimage) {
        this.activityimage = activityimage;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * The ticket or goods data of an order product.
     */
    public static class ItemsBean implements Serializable {
        private String name;
        private String image;
        private String price;
        private String startdate;
        private String enddate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }
    }
}

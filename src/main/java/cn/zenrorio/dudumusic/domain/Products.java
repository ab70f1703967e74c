package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class Products implements Serializable {
    private ProductBean product;
    private String count;
    private String index;
    private Gift gift;
    private int isgift;
    private String pid;
    private ItemsBean items;
    private String artistname;
    private String name;

    public ProductBean getProduct() {
        return product;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIndex() {
        return index;
    }

    public Gift getGift() {
        return gift;
    }

    public int getIsgift() {
        return isgift;
    }

    public String getPid() {
        return pid;
    }

    public ItemsBean getItems() {
        return items;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getName() {
        return name;
    }

    public static class ItemsBean implements Serializable {
        private String name;
        private String price;
        private String startdate;
        private String enddate;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }
    }
}

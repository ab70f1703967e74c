package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class Products implements Serializable {
    private ProductBean product;
    private String count;
    private String index;
    private GiftBean gift;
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

    public GiftBean getGift() {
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

    public static class ProductBean implements Serializable {
        private List<String> image;
        private String name;
        private String status;
        private String price;
        private String type;

        public List<String> getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }
    }

    public static class GiftBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ItemsBean implements Serializable {
    }
}

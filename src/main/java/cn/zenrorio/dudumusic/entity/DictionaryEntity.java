/*
 * One labelled group of choices: key names the group, name is its label, and items holds the
 * options as strings, as in the sample above. Each field is set and read as given, with no check
 * that items is non-null or free of duplicates.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 选择标签
 *
 */
public class DictionaryEntity {

    /**
     * _id : 5723761a37140d817be836c3
     * key : u_artist_style
     * items : ["老司机","高颜值","小鲜肉（奶）","大叔","息影","一线","明日之星","网红","自由人"]
     * name : 艺人风格
     */

    private String _id;
    private String key;
    /**
     * Order is kept as given, and the list is stored by reference, not copied.
     */
    private List<String> items;
    private String name;

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<String> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }
}

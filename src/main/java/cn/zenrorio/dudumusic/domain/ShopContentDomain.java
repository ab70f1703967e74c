/*
 * Holds a shop content record in private fields. Lists such as image, tag, calendar and artist sit
 * beside text fields, while isstar, satus and type are ints. A name-based JSON mapper matches keys
 * exactly as the fields are spelled, satus included.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class ShopContentDomain {

	private String _id;
	private String name;
	private List<String> image;
	private String content;
	private String price;
	private List<String> tag;
	private String starttime;
	private String endtime;
	private String address;
	private String city;
	private String commentcount;
	private String nicecount;
	private List<String> calendar;
	private List<ArtistBean> artist;
	private String playbilldate;
	private String createdate;
	private int isstar;
	private String shopid;
	private String cannice;
	private String nice;
	private String shopname;
	private int satus;
	private int type;
	private String activityid;
	private String shareurl;
}

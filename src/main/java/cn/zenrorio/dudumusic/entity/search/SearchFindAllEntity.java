/*
 * Groups five result lists under one object: articles, artists, shops, topics and users. Each list
 * is held by reference and may be null or empty independently of the others.
 */
package cn.zenrorio.dudumusic.entity.search;

import cn.zenrorio.dudumusic.entity.topic.TopicEntity;

import java.util.List;

public class SearchFindAllEntity {

	private List<SearchFindArticleEntity> article;
	private List<SearchFindArtistEntity> artist;
	private List<SearchFindShopEntity> shop;
	/**
	 * Unlike the other four lists, topic reuses TopicEntity from the topic package instead of a
	 * SearchFind type.
	 */
	private List<TopicEntity> topic;
	private List<SearchFindUserEntity> user;

	public List<SearchFindArticleEntity> getArticle() {
		return article;
	}

	public List<SearchFindArtistEntity> getArtist() {
		return artist;
	}

	public List<SearchFindShopEntity> getShop() {
		return shop;
	}

	public List<TopicEntity> getTopic() {
		return topic;
	}

	public List<SearchFindUserEntity> getUser() {
		return user;
	}

	public void setArticle(List<SearchFindArticleEntity> article) {
		this.article = article;
	}

	public void setArtist(List<SearchFindArtistEntity> artist) {
		this.artist = artist;
	}

	public void setShop(List<SearchFindShopEntity> shop) {
		this.shop = shop;
	}

	public void setTopic(List<TopicEntity> topic) {
		this.topic = topic;
	}

	public void setUser(List<SearchFindUserEntity> user) {
		this.user = user;
	}
}

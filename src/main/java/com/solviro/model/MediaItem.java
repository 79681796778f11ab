/*
 * Holds one banner's four strings behind plain getters and setters. Nothing is validated or
 * defaulted, so each field stays null until its setter runs.
 */
package com.solviro.model;

/**
 * An ad banner, filled by OfferListLoader: title = name, description = short_img, imageUrl = long_img,
 * link = update.
 */
public class MediaItem {
	private String title;
	private String description;
	private String imageUrl;
	/**
	 * Stored exactly as given; nothing here checks that the value is a URL.
	 */
	private String link;

	public MediaItem() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}

/*
 * Holds one catalogue entry: title, link, episode label, image address, current bitmap, rating and
 * bookmark flag. MovieListLoader fills every field; the adapters read them to draw a row, and
 * ThumbnailLoader and the bookmark icon change the image and flag afterwards.
 */
package com.velmetra.flags.anime.a;

import android.graphics.Bitmap;

public class AnimeEntry {
    private String title;
    private String url;
    private String episodeCount;
    private String imageUrl;
    private Bitmap image;
    private int rating;
    /**
     * Kept at 0 or 1: the adapters use it as an index into a two-icon array, so any other value
     * throws.
     */
    private int bookmarked;

    public AnimeEntry() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(int bookmarked) {
        this.bookmarked = bookmarked;
    }

}

package com.velmetra.flags.manga.data;

/**
 * One entry of the top manga list; favoriteState is 1 for a favorite, else 0.
 */
public class MangaItem {
    private String name;
    private String link;
    /**
     * Starts at 0, so a new entry is not a favorite until it is set.
     */
    private int favoriteState;

    public MangaItem(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    /**
     * FavoriteAdapter uses this as an index into its two icons.
     */
    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }
}

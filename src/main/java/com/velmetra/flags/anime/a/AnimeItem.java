package com.velmetra.flags.anime.a;

/**
 * Plain holder of a title and link for one episode row.
 */
public class AnimeItem {
    private String title;
    private String link;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

}

package com.velmetra.flags.anime.a;

/**
 * Plain holder of a title and summary for one episode row.
 */
public class AnimeItem {
    private String title;
    private String summary;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

}

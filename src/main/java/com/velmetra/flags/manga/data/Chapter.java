package com.velmetra.flags.manga.data;

/**
 * One chapter row: its title, its upload date text and the URL of its page list.
 */
public class Chapter {
    private String name;
    private String date;
    private String link;

    /**
     * Fields are set once here and have no setters. The date stays plain text and is never parsed.
     */
    public Chapter(String name, String date, String link) {
        this.name = name;
        this.date = date;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}

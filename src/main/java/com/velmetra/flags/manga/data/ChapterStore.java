package com.velmetra.flags.manga.data;

/**
 * Created by MangaListChapters and not read by any screen; it holds nothing.
 */
public class ChapterStore {
}

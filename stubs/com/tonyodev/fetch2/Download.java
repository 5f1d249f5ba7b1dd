package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's download (not served here): a queued request with its state. progress
 * is a percentage, total the file's size in bytes (-1 while unknown).
 */
public interface Download {
    int getId();

    String getUrl();

    String getFile();

    String getTag();

    int getProgress();

    long getDownloaded();

    long getTotal();

    Error getError();
}

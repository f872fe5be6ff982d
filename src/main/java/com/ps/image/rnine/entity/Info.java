package com.ps.image.rnine.entity;

/**
 * Progress of one speed test download, shared by the download thread, the monitor thread and the
 * screen: bytes read so far, bytes expected and the current speed in bytes per second.
 */
public class Info {
    public volatile long hadfinishByte;
    public volatile long totalByte;
    public volatile long speed;
}

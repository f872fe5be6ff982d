// Stand-in for the cast library (not served by any registry): what is cast to the TV.
package com.toupin.lib.screening.entity;

public class MediaInfo {
    private String mediaId;
    private String url;
    private String name;
    /**
     * 1 image, 2 video, 3 audio.
     */
    private int mediaType;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}

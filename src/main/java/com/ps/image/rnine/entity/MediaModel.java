/*
 * Holds the details of one media file: its path, name, size and duration (each kept as text and as
 * a number), mime type, pixel size and a kind flag. It travels between screens as a Parcel, where
 * the Parcel constructor must read fields in exactly the order writeToParcel writes them. It is
 * also Serializable. Equality and hash both rest on path alone.
 */
package com.ps.image.rnine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One image, audio or video file from the media store. Two models of the same path are equal, so
 * a list finds a file that was picked before.
 */
public class MediaModel implements Parcelable, Serializable {
    private String path;
    private String name;
    /**
     * Display text of the size, set apart from sizeV, and nothing keeps the two in step.
     */
    private String size;
    private long sizeV;
    private String duration;
    private long durationV;
    private String mimeType;
    private int width;
    private int height;
    /**
     * 0 image, 1 audio, 2 video.
     */
    private int flag;

    public MediaModel() {
    }

    /**
     * Reads back in the same order as writeToParcel: path, name, size, sizeV, duration, durationV,
     * mimeType, width, height, flag. A field added to one method at a different place shifts every
     * value after it.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readString();
        sizeV = in.readLong();
        duration = in.readString();
        durationV = in.readLong();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        flag = in.readInt();
    }

    /**
     * Any new field must be written here at the same position the Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeLong(sizeV);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(flag);
    }

    /**
     * 0, since no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the field name CREATOR when it unparcels the class, so the name must
     * stay.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The length in ms and as shown, e.g. "01:30".
     */
    public void setDuration(long durationV, String duration) {
        this.durationV = durationV;
        this.duration = duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Only path counts: two models with the same path but different names or sizes are equal, and
     * two with null paths are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass instance with the same path also
        // compares equal.
        if (!(o instanceof MediaModel)) return false;
        String other = ((MediaModel) o).path;
        return path == null ? other == null : path.equals(other);
    }

    /**
     * Matches equals: same path gives the same hash, and a null path gives 0. Path should not
     * change while the model sits in a hash-based set, or the set will no longer find it.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

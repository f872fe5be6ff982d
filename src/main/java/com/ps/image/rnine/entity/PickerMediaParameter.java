/*
 * Fluent options for a media picker: callers chain picture(), video() or audio() with min, max,
 * requestCode and pickerData, and each of these returns the same instance. Type defaults to
 * picture, min and max to 1, and requestCode to DEFAULT_REQUEST_CODE. The class is Parcelable, and
 * writeToParcel and the Parcel constructor handle type, min and max.
 */
package com.ps.image.rnine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {

    /**
     * 图片
     */
    public static final int TYPE_PICTURE = 1;

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 2;

    /**
     * 音频
     */
    public static final int TYPE_AUDIO = 3;

    public static final int RESULT_OK = 1000;
    public static final int DEFAULT_REQUEST_CODE = 1001;


    /**
     * 参数
     */
    public static final String PICKER_MEDIA = "PickerMediaOptions";

    /**
     * 返回数据
     */
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Final list whose contents pickerData(...) replaces in place, so a list previously obtained
     * from getPickerData() sees the new items.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    /**
     * Reads type, min and max in the same order writeToParcel writes them; changing one order
     * without the other swaps the values.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    public PickerMediaParameter() {

    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller alter this parameter.
     */
    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    /**
     * 图片
     */
    public PickerMediaParameter picture() {
        type = TYPE_PICTURE;
        return this;
    }

    /**
     * 视频
     */
    public PickerMediaParameter video() {
        type = TYPE_VIDEO;
        return this;
    }

    /**
     * 音频
     */
    public PickerMediaParameter audio() {
        type = TYPE_AUDIO;
        return this;
    }

    /**
     * 最小
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    /**
     * 最大
     */
    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Clears and then copies, so repeated calls replace the items rather than append. Passing this
     * object's own getPickerData() list leaves it empty, because clear runs first. A null list
     * makes addAll throw NullPointerException.
     */
    public PickerMediaParameter pickerData(List<MediaModel> data) {
        pickerData.clear();
        pickerData.addAll(data);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay type, min, max to match the Parcel constructor.
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

}

/*
 * Holds the display settings for the user's own location: the icon and its anchor, the accuracy
 * circle's fill colour, stroke colour and width, whether the dot is shown, the request interval
 * and a mode taken from the nested MyLocationType enum. Setters return this for chaining, and
 * getters return the stored fields unchanged. Instances are parceled: writeToParcel and the
 * protected constructor share one field order, and the mode is sent as its enum ordinal, with -1
 * meaning null.
 */
package com.cytavel.map.maps.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * <strong>MyLocationStyle</strong>用于配置用户位置点显示样式。
 */
public class MyLocationStyle implements Parcelable {

    // 定位图标
    private BitmapDescriptor icon;
    // 定位图标锚点横坐标偏移
    private float anchorU = 0.5f;
    // 定位图标锚点纵坐标偏移
    private float anchorV = 0.5f;
    // 发送定位请求的时间间隔（毫秒）
    private long interval = 2000;
    // 精度圆圈的填充颜色
    private int radiusFillColor = Color.argb(100, 0, 0, 180);
    // 精度圆圈的边框颜色
    private int strokeColor = Color.argb(255, 0, 0, 220);
    //精度圈边框宽度
    private float strokeWidth = 1.0f;
    // 是否显示定位小蓝点
    private boolean myLocationVisible = true;
    // 定位模式
    private MyLocationType locationType = MyLocationType.LOCATION_TYPE_LOCATION_ROTATE;

    public static final String LOCATION_TYPE = "locationType";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_INFO = "errorInfo";

    public MyLocationStyle() {
    }

    /**
     * Reads back in writeToParcel's order, which puts the icon after the visibility byte rather
     * than first as the fields are declared. Reordering either side alone shifts every later
     * value.
     */
    protected MyLocationStyle(Parcel in) {
        anchorU = in.readFloat();
        anchorV = in.readFloat();
        interval = in.readLong();
        radiusFillColor = in.readInt();
        strokeColor = in.readInt();
        strokeWidth = in.readFloat();
        myLocationVisible = in.readByte() != 0;
        icon = in.readParcelable(BitmapDescriptor.class.getClassLoader());
        int tmpLocationType = in.readInt();
        // The ordinal indexes values(), so both sides must use the same constant order. For
        // example, 4 decodes to LOCATION_TYPE_LOCATION_ROTATE and -1 decodes to null.
        locationType = tmpLocationType == -1 ? null : MyLocationType.values()[tmpLocationType];
    }

    /**
     * 设置定位图标
     *
     * @param myLocationIcon 定位图标bitmap对象
     * @return MyLocationStyle 定位风格类
     */
    public MyLocationStyle myLocationIcon(@Nullable BitmapDescriptor myLocationIcon) {
        // Null is accepted and clears the icon, after which getMyLocationIcon returns null.
        icon = myLocationIcon;
        return this;
    }

    /**
     * 设置定位icon的锚点.
     */
    public MyLocationStyle anchor(float u, float v) {
        // The anchor is stored as given; the default pair is (0.5, 0.5).
        anchorU = u;
        anchorV = v;
        return this;
    }

    /**
     * 设置精度圈的填充颜色
     */
    public MyLocationStyle radiusFillColor(int color) {
        // Colours are packed ARGB ints like the Color.argb defaults. The default fill has alpha
        // 100 out of 255.
        radiusFillColor = color;
        return this;
    }

    /**
     * 设置精度圈的边框颜色
     */
    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * 设置精度圈边框线的宽度，默认1
     */
    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /**
     * 设置定位模式，默认为{@link MyLocationType#LOCATION_TYPE_LOCATION_ROTATE}
     */
    public MyLocationStyle myLocationType(@Nonnull MyLocationType type) {
        // Null is rejected with NullPointerException, so locationType can only become null through
        // a parcel carrying -1.
        Preconditions.checkNotNull(type);
        locationType = type;
        return this;
    }

    /**
     * 设置定位间隔，单位为毫秒。
     *
     * @param interval 定位间隔
     * @return MyLocationStyle 定位风格类
     */
    public MyLocationStyle interval(long interval) {
        // No lower bound is applied, so zero or negative values are kept as passed. The default is
        // 2000 ms.
        this.interval = interval;
        return this;
    }

    /**
     * 设置是否显示定位小蓝点
     */
    public MyLocationStyle showMyLocation(boolean visible) {
        myLocationVisible = visible;
        return this;
    }

    /**
     * 返回定位图标
     *
     * @return 定位图标
     */
    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }


    /**
     * 获取定位icon的锚点。
     */
    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /**
     * 获取精度圈的填充颜色
     */
    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    /**
     * 获取精度圈边框线的颜色
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 获取精度圈边框线的宽度
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 获取定位模式
     *
     * @return 定位模式
     */
    public MyLocationType getMyLocationType() {
        return locationType;
    }

    /**
     * 获取定位间隔
     *
     * @return 定位间隔
     */
    public long getInterval() {
        return interval;
    }

    /**
     * Returns the flag that showMyLocation sets, which is true by default.
     */
    public boolean isMyLocationShowing() {
        return myLocationVisible;
    }


    /**
     * Constant order matters because writeToParcel sends ordinal(); inserting or moving a constant
     * changes what existing ordinals decode to.
     */
    public enum MyLocationType {
        LOCATION_TYPE_SHOW,

        LOCATION_TYPE_LOCATE,

        LOCATION_TYPE_FOLLOW,

        /**
         * 连续定位并旋转地图
         */
        LOCATION_TYPE_MAP_ROTATE,

        /**
         * 连续定位并旋转图标
         */
        LOCATION_TYPE_LOCATION_ROTATE,

        LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER,

        LOCATION_TYPE_FOLLOW_NO_CENTER,

        LOCATION_TYPE_MAP_ROTATE_NO_CENTER;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeLong(interval);
        dest.writeInt(radiusFillColor);
        dest.writeInt(strokeColor);
        dest.writeFloat(strokeWidth);
        dest.writeByte((byte) (myLocationVisible ? 1 : 0));
        dest.writeParcelable(icon, flags);
        // Null becomes -1 so that the reader can tell it apart from ordinal 0, which is
        // LOCATION_TYPE_SHOW.
        dest.writeInt(locationType == null ? -1 : locationType.ordinal());
    }

    /**
     * Android looks up this CREATOR field to rebuild the style, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<MyLocationStyle> CREATOR = new Creator<MyLocationStyle>() {
        @Override
        public MyLocationStyle createFromParcel(Parcel in) {
            return new MyLocationStyle(in);
        }

        @Override
        public MyLocationStyle[] newArray(int size) {
            return new MyLocationStyle[size];
        }
    };
}

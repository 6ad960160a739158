/*
 * Collects the settings for one map marker in a chainable builder whose setters return this and
 * whose getters read the same fields back. Icons are kept as a list: one entry is a static icon,
 * and several entries are animation frames switched every period milliseconds. The object moves
 * through Android parcels. writeToParcel, the private Parcel constructor and readFromParcel must
 * all walk the fields in the same fixed order. clone gives the copy its own icon list, so changing
 * the copy's frames leaves the original's unchanged.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 标记Marker属性选项类<strong>MarkerOptions</strong>，用于设置Maker的各种属性
 */
public final class MarkerOptions extends BaseOptions {
    /**
     * Marker透明度，默认为1.0
     */
    private float alpha = 1.0f;
    /**
     * 设置Marker锚点
     */
    private float anchorU = 0.5f;
    /**
     * Vertical part of the anchor, set only together with anchorU through anchor(). The default
     * pair is (0.5, 1.0), and parcels always carry U before V.
     */
    private float anchorV = 1.0f;
    /**
     * Marker是否可拖动，默认为false
     */
    private boolean isDraggable = false;

    /**
     * Marker图片，判断icons长度，若多于一个，则表现为帧动画方式
     */
    private List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
    /**
     * 设置InfoWindow水平方向的偏移量
     */
    private int offsetX = 0;
    /**
     * InfoWindow垂直方向的偏移量
     */
    private int offsetY = 0;
    /**
     * 标记点在屏幕上x坐标位置
     */
    private int screenX = 0;
    /**
     * 标记点在屏幕上y坐标位置
     */
    private int screenY = 0;
    /**
     * 设置帧动画改变图片的时间间隔，单位是毫秒，默认为20毫秒
     */
    private int period = 20;
    /**
     * Marker所处地理位置
     */
    private LatLng latLng;
    /**
     * 设置Marker旋转角度
     */
    private float rotate = 0.0f;
    /**
     * 设置Marker所属概要文字
     */
    private String snippet;
    /**
     * 设置Marker所属标题
     */
    private String title;
    /**
     * 设置Marker的zIndex值
     */
    private float zIndex = 0.0f;

    /**
     * 设置Maker的InfoWindow是否可用。默认为true
     */
    private boolean infoWindowEnabled = true;

    /**
     * Marker是否平贴地图，默认为false
     */
    private boolean isFlat = false;
    /**
     * 是否为gps点，默认为false
     */
    private boolean isGps = false;
    /**
     * 设置覆盖物是否显示，默认为true
     */
    private boolean isVisible = true;

    /**
     * 显示等级，默认为5
     */
    private int displayLevel = 5;


    /**
     * Every field keeps its declared default. The icon list starts empty, so getIcon returns null
     * until icon() or icons() is called.
     */
    public MarkerOptions() {
    }

    /**
     * Rebuilds an instance in the same field order that writeToParcel uses. A field added at any
     * position must be added at that same position here, in writeToParcel and in readFromParcel,
     * or every later value is read from the wrong bytes.
     */
    private MarkerOptions(Parcel in) {
        alpha = in.readFloat();
        anchorU = in.readFloat();
        anchorV = in.readFloat();
        // Booleans travel as single bytes, so any non-zero byte reads back as true.
        isDraggable = in.readByte() != 0;
        // A fresh list is needed because readList appends into the list it is given rather than
        // replacing it.
        bitmapDescriptors = new ArrayList<>();
        in.readList(bitmapDescriptors, BitmapDescriptor.class.getClassLoader());
        offsetX = in.readInt();
        offsetY = in.readInt();
        screenX = in.readInt();
        screenY = in.readInt();
        period = in.readInt();
        // A marker built without a position parcels a null LatLng, and readParcelable returns null
        // for it here.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        rotate = in.readFloat();
        // Snippet and title may be null, and writeString/readString carry null through as null.
        snippet = in.readString();
        title = in.readString();
        zIndex = in.readFloat();
        infoWindowEnabled = in.readByte() != 0;
        isFlat = in.readByte() != 0;
        isGps = in.readByte() != 0;
        isVisible = in.readByte() != 0;
        displayLevel = in.readInt();
    }

    /**
     * 设置Marker透明度
     *
     * @param alpha 透明度
     * @return MarkerOptions 本对象
     */
    public MarkerOptions alpha(@Nonnegative float alpha) {
        // The @Nonnegative annotation is not checked here, so the value is stored exactly as
        // passed.
        this.alpha = alpha;
        return this;
    }

    /**
     * 获取透明度
     *
     * @return Marker的透明度
     */
    @Nonnegative
    public float getAlpha() {
        return alpha;
    }

    /**
     * 设置Marker锚点
     *
     * @param anchorU 横坐标偏移
     * @param anchorV 纵坐标偏移
     * @return MarkerOptions 本对象
     */
    public MarkerOptions anchor(@Nonnegative float anchorU, @Nonnegative float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;

        return this;
    }

    /**
     * 获取Marker锚点横坐标偏移
     */
    @Nonnegative
    public float getAnchorU() {
        return anchorU;
    }

    /**
     * 获取Marker锚点纵坐标偏移
     */
    @Nonnegative
    public float getAnchorV() {
        return anchorV;
    }

    /**
     * 设置Marker是否可拖动
     *
     * @param isDraggable 可拖动
     * @return MarkerOptions 本对象
     */
    public MarkerOptions draggable(boolean isDraggable) {
        this.isDraggable = isDraggable;
        return this;
    }

    /**
     * 获得Marker是否可拖拽
     *
     * @return 可否拖拽
     */
    public boolean isDraggable() {
        return isDraggable;
    }

    /**
     * 设置Marker图标的bitmap对象
     *
     * @param bitmapDescriptor marker的bitmapDescriptor对象
     * @return MarkerOptions 本对象
     */
    public MarkerOptions icon(@Nonnull BitmapDescriptor bitmapDescriptor) {
        // Replaces the whole frame list with this single descriptor, which ends any frame
        // animation. For example, icons([a, b]) followed by icon(c) leaves [c]. clear() works on
        // whatever list is held, and after icons() that is the caller's own list.
        Preconditions.checkNotNull(bitmapDescriptor);
        bitmapDescriptors.clear();
        bitmapDescriptors.add(bitmapDescriptor);
        return this;
    }

    /**
     * 设置一组Marker图标，当有多个图标时，展示方式为帧动画
     *
     * @param bitmapDescriptors 位图列表
     * @return MarkerOptions 本对象
     */
    public MarkerOptions icons(@Nonnull ArrayList<BitmapDescriptor> bitmapDescriptors) {
        // A null list throws NullPointerException. Null elements inside the list are not looked
        // at.
        Preconditions.checkNotNull(bitmapDescriptors);

        // The caller's list is kept by reference, not copied, so later edits to it change this
        // marker's frames; clone() is where a separate copy is made.
        this.bitmapDescriptors = bitmapDescriptors;
        return this;
    }

    /**
     * 获取Marker图片位图描述符
     *
     * @return Marker图片位图描述符
     */
    @Nullable
    public BitmapDescriptor getIcon() {
        // Returns the first frame or null when there are none. For frames [a, b, c] it returns a.
        return !bitmapDescriptors.isEmpty() ? bitmapDescriptors.get(0) : null;
    }

    /**
     * 获取Marker图片位图描述符组
     *
     * @return Marker图片位图描述符组
     */
    @Nonnull
    public ArrayList<BitmapDescriptor> getIcons() {
        // The cast always succeeds because every assignment to bitmapDescriptors stores an
        // ArrayList. The live list is returned, so edits to it change this object.
        return (ArrayList<BitmapDescriptor>) bitmapDescriptors;
    }

    /**
     * 获取InfoWindow水平方向的偏移量
     *
     * @return InfoWindow水平方向的偏移量
     */
    public int getInfoWindowOffsetX() {
        return offsetX;
    }

    /**
     * 设置InfoWindow相对于Marker的偏移量
     *
     * @param x x轴偏移量
     * @param y y轴偏移量
     * @return MarkerOptions 本对象
     */
    public MarkerOptions setInfoWindowOffset(int x, int y) {
        // Both offsets are replaced together; there is no way to set only one axis.
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    /**
     * 获取InfoWindow垂直方向的偏移量
     *
     * @return InfoWindow垂直方向的偏移量
     */
    public int getInfoWindowOffsetY() {
        return offsetY;
    }

    /**
     * 设置帧动画改变图片的时间间隔，单位是毫秒，默认为20毫秒
     *
     * @param period 时间间隔
     * @return MarkerOptions 本对象
     */
    public MarkerOptions period(int period) {
        // Values below 1 are raised to 1, so period(0) and period(-3) both give 1, while
        // period(50) stays 50. Values coming from a parcel bypass this clamp.
        this.period = Math.max(1, period);
        return this;
    }

    /**
     * 获取帧动画改变图片的时间间隔
     *
     * @return 时间间隔
     */
    @Nonnegative
    public int getPeriod() {
        return period;
    }

    /**
     * 设置Marker地理位置
     *
     * @param latLng Marker地理位置
     * @return MarkerOptions 本对象
     */
    public MarkerOptions position(@Nonnull LatLng latLng) {
        // Rejects null with NullPointerException. A marker that never calls this keeps a null
        // position, which is why getPosition is @Nullable.
        Preconditions.checkNotNull(latLng);
        this.latLng = latLng;
        return this;
    }

    /**
     * 获取Marker地理位置
     *
     * @return Marker地理位置
     */
    @Nullable
    public LatLng getPosition() {
        return latLng;
    }
    /**
     * 设置Marker 的屏幕坐标位置
     *
     * @return MarkerOptions 本对象
     */
    public MarkerOptions setScreenPosition(int x, int y) {
        // Screen coordinates are stored apart from latLng; nothing in this class keeps the two in
        // step.
        this.screenX = x;
        this.screenY = y;
        return this;
    }
    /**
     * 获得Marker 屏幕位置的x坐标
     *
     * @return Marker 屏幕位置的x坐标
     */
    public int getScreenX() {
        return screenX;
    }

    /**
     * 获得Marker 屏幕位置的y坐标
     *
     * @return Marker 屏幕位置的y坐标
     */
    public int getScreenY() {
        return screenY;
    }

    /**
     * 设置Marker旋转角度
     *
     * @param rotateAngle 角度
     * @return MarkerOptions 本对象
     */
    public MarkerOptions rotateAngle(float rotateAngle) {
        // The angle is not normalised, so 370 stays 370 rather than becoming 10.
        rotate = rotateAngle;
        return this;
    }

    /**
     * 获取Marker旋转的角度
     *
     * @return Marker旋转的角度
     */
    public float getRotateAngle() {
        return rotate;
    }

    /**
     * 设置Marker概要文字
     *
     * @param snippet 文字串
     * @return MarkerOptions 本对象
     */
    public MarkerOptions snippet(@Nullable String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * 获取Marker概要文字
     *
     * @return Marker概要文字
     */
    @Nullable
    public String getSnippet() {
        return snippet;
    }

    /**
     * 设置Marker标题
     *
     * @param title 标题
     * @return MarkerOptions 本对象
     */
    public MarkerOptions title(@Nullable String title) {
        this.title = title;
        return this;
    }

    /**
     * 获取Marker标题
     *
     * @return Marker标题
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    /**
     * 设置Marker的zIndex
     *
     * @param zIndex Marker的zIndex
     * @return MarkerOptions 本对象
     */
    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * 获取Marker的zIndex
     *
     * @return 返回Marker的zIndex
     */
    public float getZIndex() {
        return zIndex;
    }

    /**
     * 设置Maker的InfoWindow是否可用，默认为true
     *
     * @param infoWindowEnabled Maker的InfoWindow可用
     * @return MarkerOptions 本对象
     */
    public MarkerOptions infoWindowEnable(boolean infoWindowEnabled) {
        this.infoWindowEnabled = infoWindowEnabled;
        return this;
    }

    /**
     * 获取当前Maker的InfoWindow是否可用
     *
     * @return Maker的InfoWindow是否可用
     */
    public boolean isInfoWindowEnable() {
        return infoWindowEnabled;
    }

    /**
     * 获取Marker是否平贴地图
     *
     * @return Marker是否平贴地图
     */
    public boolean isFlat() {
        return isFlat;
    }

    /**
     * 设置Marker是否平贴地图，默认为false
     *
     * @param isFlat Marker是否平贴地图
     * @return MarkerOptions 本对象
     */
    public MarkerOptions setFlat(boolean isFlat) {
        this.isFlat = isFlat;
        return this;
    }
    /**
     * 设置是否为gps点
     * @param gps 是否为gps点
     */
    public MarkerOptions setGps(boolean gps) {
        // Stored as given; the flag is parceled with the other booleans, after isFlat.
        isGps = gps;
        return this;
    }

    /**
     * 获取是否为gps点
     * @return 是否为gps点
     */

    public boolean isGps() {
        return isGps;
    }


    /**
     * 设置覆盖物是否显示
     */
    public MarkerOptions visible(boolean visible) {
        this.isVisible = visible;
        return this;
    }

    /**
     * 获取覆盖物是否显示
     *
     * @return 覆盖物是否显示
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 获取Marker显示等级
     *
     * @return Marker显示等级
     */
    public int getDisplayLevel() {
        return displayLevel;
    }

    /**
     * 设置Marker显示等级
     *
     * @return MarkerOption 本对象
     */
    public MarkerOptions displayLevel(int displayLevel) {
        // Stored with no range check; the default level is 5.
        this.displayLevel = displayLevel;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that the Parcel constructor and readFromParcel expect.
        dest.writeFloat(alpha);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeByte((byte) (isDraggable ? 1 : 0));
        // writeList records each element with its type, and the readers load it back with the
        // BitmapDescriptor class loader.
        dest.writeList(bitmapDescriptors);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(screenX);
        dest.writeInt(screenY);

        dest.writeInt(period);
        dest.writeParcelable(latLng, flags);
        dest.writeFloat(rotate);
        dest.writeString(snippet);
        dest.writeString(title);
        dest.writeFloat(zIndex);
        dest.writeByte((byte) (infoWindowEnabled ? 1 : 0));
        dest.writeByte((byte) (isFlat ? 1 : 0));
        dest.writeByte((byte) (isGps ? 1 : 0));
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeInt(displayLevel);
    }

    /**
     * Overwrites this existing instance with values in the same order as the Parcel constructor.
     * The icon list is replaced by a new one, so a list obtained earlier from getIcons is no
     * longer linked to this object.
     */
    public void readFromParcel(Parcel parcel) {
        alpha = parcel.readFloat();
        anchorU = parcel.readFloat();
        anchorV = parcel.readFloat();
        isDraggable = parcel.readByte() != 0;
        bitmapDescriptors = new ArrayList<>();
        parcel.readList(bitmapDescriptors, BitmapDescriptor.class.getClassLoader());
        offsetX = parcel.readInt();
        offsetY = parcel.readInt();
        screenX = parcel.readInt();
        screenY = parcel.readInt();
        period = parcel.readInt();
        latLng = parcel.readParcelable(LatLng.class.getClassLoader());
        rotate = parcel.readFloat();
        snippet = parcel.readString();
        title = parcel.readString();
        zIndex = parcel.readFloat();
        infoWindowEnabled = parcel.readByte() != 0;
        isFlat = parcel.readByte() != 0;
        isGps = parcel.readByte() != 0;
        isVisible = parcel.readByte() != 0;
        displayLevel = parcel.readInt();
    }

    /**
     * Android finds this static CREATOR field when unparceling a MarkerOptions, and
     * createFromParcel hands the parcel to the private constructor.
     */
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel in) {
            return new MarkerOptions(in);
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            // The array comes back filled with nulls, for the framework to fill in.
            return new MarkerOptions[size];
        }
    };

    @Override
    @Nonnull
    public MarkerOptions clone() {
        try {
            // super.clone copies every field shallowly, so the copy would otherwise share the icon
            // list. The new ArrayList makes clear() or add() on one side invisible to the other.
            // The descriptors themselves and the LatLng are still shared.
            MarkerOptions option = (MarkerOptions) super.clone();
            option.bitmapDescriptors = new ArrayList<BitmapDescriptor>(this.bitmapDescriptors);
            return option;
        } catch (CloneNotSupportedException e) {
            // The checked exception is wrapped so that callers of clone() need no try block.
            throw new RuntimeException(e);
        }
    }
}

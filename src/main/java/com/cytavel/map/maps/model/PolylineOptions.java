/*
 * Mutable, chainable parameter set for one polyline: points, a single color or per-segment colors,
 * textures, width, transparency, line style and z-order. Most setters come in two names, where the
 * set-prefixed one calls the bare one, and getters likewise have get and is forms. The object
 * crosses components as a Parcel: writeToParcel writes it field by field, and the private
 * constructor reads it back in the same order. clone gives an object whose lists can change
 * without touching this one.
 */
package com.cytavel.map.maps.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 描述一种用于添加到地图上折线的参数集合，可进行链式编程
 */
public final class PolylineOptions extends BaseOptions {
    private boolean visible = true;
    private List<LatLng> points;
    private boolean geodesic = false;
    private float width = 10F;
    private boolean useGradient = false;
    private boolean isUseTexture = true;
    private boolean isDottedLine = false;
    /**
     * Per-segment colors; null until set, but after reading from a Parcel this list is never null.
     */
    private List<Integer> colorValues;
    private int color = Color.BLACK;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> customIndexes;
    private float transparency = 1F;
    /**
     * The three enum fields cross a Parcel as ordinals, so reordering the constants of
     * DottedLineType, CapType or JointType changes what earlier parcels decode to.
     */
    private DottedLineType dottedLineType = DottedLineType.DOTTED_LINE_TYPE_NONE;
    private CapType capType = CapType.CAP_TYPE_ROUND;
    private JointType jointType = JointType.JOINT_TYPE_BEVEL;
    private float zIndex = 0F;

    public PolylineOptions() {
        // points starts as an empty, growable list, so the add methods work without setPoints.
        points = new ArrayList<>();
    }

    private PolylineOptions(@Nonnull Parcel in) {
        // Reads must follow the exact order of writeToParcel; one field read out of place shifts
        // every later value.
        points = in.createTypedArrayList(LatLng.CREATOR);

        // Both integer lists are created before reading, so they are non-null afterwards even if
        // the writer held null.
        colorValues = new ArrayList<>();
        in.readList(colorValues, Integer.class.getClassLoader());

        customTexture = in.readParcelable(BitmapDescriptor.class.getClassLoader());
        // createTypedArrayList returns null when null was written, so this list can stay null.
        customTextureList = in.createTypedArrayList(BitmapDescriptor.CREATOR);

        customIndexes = new ArrayList<>();
        in.readList(customIndexes, Integer.class.getClassLoader());

        width = in.readFloat();
        color = in.readInt();
        zIndex = in.readFloat();
        visible = in.readByte() != 0;
        geodesic = in.readByte() != 0;
        useGradient = in.readByte() != 0;
        isUseTexture = in.readByte() != 0;
        isDottedLine = in.readByte() != 0;
        transparency = in.readFloat();

        int tmpDottedLineType = in.readInt();
        // -1 is the null marker that writeToParcel writes; any other value indexes the enum's
        // constants by ordinal.
        dottedLineType = tmpDottedLineType == -1 ? null : DottedLineType.values()[tmpDottedLineType];
        int tmpCapType = in.readInt();
        capType = tmpCapType == -1 ? null : CapType.values()[tmpCapType];
        int tmpJointType = in.readInt();
        jointType = tmpJointType == -1 ? null : JointType.values()[tmpJointType];
    }

    /**
     * 向折线中添加点
     *
     * @param point 位置坐标
     * @return 返回折线对象本身
     */
    public PolylineOptions add(@Nonnull LatLng point) {
        // Only the list is checked; the point itself is added as given.
        Preconditions.checkNotNull(points);

        points.add(point);
        return this;
    }

    /**
     * 向折线中添加点
     *
     * @param latLngs 经纬度坐标
     * @return 返回折线对象本身
     */
    public PolylineOptions add(@Nonnull LatLng... latLngs) {
        Preconditions.checkNotNull(latLngs);

        // Elements are appended in array order; the array must be non-null, but its elements are
        // not checked.
        points.addAll(Arrays.asList(latLngs));
        return this;
    }

    /**
     * 向折线中添加点
     *
     * @param points 位置坐标集合
     * @return 返回折线对象本身
     */
    public PolylineOptions addAll(@Nonnull Iterable<LatLng> points) {
        Preconditions.checkNotNull(points);

        // Accepts any Iterable and appends to the current list, which may be the caller's own list
        // if setPoints was used.
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /**
     * 设置绘制直线的颜色。
     *
     * @param color 绘制直线的颜色的 Argb 值,16进制。<br> 无透明  0xffff0000 红色<br> 透明 0x66ff0000 红色
     * @return 返回折线对象本身
     */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    /**
     * 设置绘制需要分段上色的颜色值
     *
     * @param colors 分段颜色值，可为null
     * @return 返回折线对象本身
     */
    public PolylineOptions colorValues(@Nullable List<Integer> colors) {
        // Stores the caller's list itself, so later changes to it show here; null clears it.
        colorValues = colors;
        return this;
    }

    @Nullable
    public List<Integer> getColorValues() {
        return colorValues;
    }

    /**
     * 获取折线纹理
     *
     * @return 折线的纹理
     */
    @Nullable
    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    /**
     * 染色纹理
     *
     * @param texture 使用的纹理
     * @return 返回折线对象本身
     */
    public PolylineOptions setCustomTexture(@Nullable BitmapDescriptor texture) {
        // A single texture, sent across a Parcel separately from customTextureList; clone shares
        // it with the copy.
        customTexture = texture;
        return this;
    }

    /**
     * 纹理数组
     *
     * @return 纹理数组
     */
    @Nullable
    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    /**
     * 设置纹理序列、需要与 {@link #setCustomTextureIndex(List)}配合使用
     * @param textures 纹理对象列表,具体使用哪一种纹理，需要通过{@link #setCustomTextureIndex(List)}来设置
     * @return 返回折线对象本身
     */
    public PolylineOptions setCustomTextureList(@Nullable List<BitmapDescriptor> textures) {
        // Stored by reference like the other list setters; only clone gives the copy its own list.
        customTextureList = textures;
        return this;
    }

    /**
     * 获取纹理ID列表
     * @return 纹理ID列表
     */
    @Nullable
    public List<Integer> getCustomTextureIndex() {
        return customIndexes;
    }

    /**
     * 设置纹理ID列表
     * @param customTextureIndex 纹理ID列表
     * @return 返回折线对象本身
     */
    public PolylineOptions setCustomTextureIndex(@Nullable List<Integer> customTextureIndex) {
        customIndexes = customTextureIndex;
        return this;
    }

    /**
     * 获取虚线类型
     * @return 虚线类型
     */
    @Nonnull
    public DottedLineType getDottedLineType() {
        return dottedLineType;
    }

    /**
     * 设置虚线类型
     * @param dottedLineType 虚线类型
     * @return 返回折线对象本身
     */
    public PolylineOptions setDottedLineType(@Nonnull DottedLineType dottedLineType) {
        // Rejecting null here keeps getDottedLineType non-null for options built in code.
        Preconditions.checkNotNull(dottedLineType);

        this.dottedLineType = dottedLineType;
        return this;
    }

    /**
     * 设置折线两端类型
     * @param capType 折线两端的 CapType，默认为 CapType.CAP_TYPE_ROUND
     * @return 返回折线对象本身
     */
    public PolylineOptions lineCapType(@Nonnull CapType capType) {
        Preconditions.checkNotNull(capType);

        this.capType = capType;
        return this;
    }

    /**
     * 获取折线两端类型
     * @return CapType，折线两端的 CapType，默认为 CapType.CAP_TYPE_ROUND
     */
    @Nonnull
    public CapType getLineCapType() {
        return capType;
    }

    /**
     * 设置折线两端类型
     * @param type 线头类型
     * @return 当前属性
     */
    public PolylineOptions setLineCapType(@Nonnull CapType type) {
        // Alias for lineCapType, with the same null check.
        return lineCapType(type);
    }

    /**
     * 设置拐角类型
     * @param jointType 拐角类型
     * @return 返回折线对象本身
     */
    public PolylineOptions lineJoinType(@Nonnull JointType jointType) {
        Preconditions.checkNotNull(jointType);

        this.jointType = jointType;
        return this;
    }

    /**
     * 获取折线拐角类型
     * @return 返回折线相邻线段之间拐角的连接样式
     */
    @Nonnull
    public JointType getLineJoinType() {
        return jointType;
    }

    /**
     * 设置拐角类型
     * @param type 拐角类型
     * @return 返回折线对象本身
     */
    public PolylineOptions setLineJoinType(@Nonnull JointType type) {
        return lineJoinType(type);
    }

    /**
     * 折线的点列表
     */
    @Nonnull
    public List<LatLng> getPoints() {
        // Returns a new list on each call, so callers can change it without touching these
        // options.
        return new ArrayList<>(points);
    }

    /**
     * 设置点列表
     * @param points 点列表
     * @return 当前属性
     */
    public PolylineOptions setPoints(@Nonnull List<LatLng> points) {
        Preconditions.checkNotNull(points);
        // Keeps the caller's list itself, not a copy; later add calls grow that same list.
        this.points = points;

        return this;
    }

    public float getTransparency() {
        return transparency;
    }

    public PolylineOptions setTransparency(@Nonnegative float transparency) {
        return transparency(transparency);
    }

    /**
     * 设置绘制的折线的透明度，范围[0, 1]。默认为1，不透明。
     * @param transparency float
     * @return 返回折线对象本身
     */
    public PolylineOptions transparency(@Nonnegative float transparency) {
        // Stored as given; nothing here limits the value to [0, 1].
        this.transparency = transparency;
        return this;
    }

    /**
     * 设置绘制的折线的宽度。默认为10。
     * @param width 宽度，大于0
     * @return 返回折线对象本身
     */
    public PolylineOptions width(@Nonnegative float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions setWidth(float width) {
        return width(width);
    }

    /**
     * 设置折线的zIndex值。zIndex值越大，折线显示时位于上层。
     * @param zIndex 值越大，折线显示时位于上层
     * @return 返回折线对象本身
     */
    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions setZIndex(float zIndex) {
        return zIndex(zIndex);
    }

    /**
     * 设置绘制的折线是否支持大地曲线，默认为不支持大地曲线。
     * @param geodesic true：支持大地曲线。false：不支持大地曲线。
     * @return 返回折线对象本身
     */
    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean getGeodesic() {
        return isGeodesic();
    }

    public PolylineOptions setGeodesic(boolean geodesic) {
        return geodesic(geodesic);
    }

    /**
     * 设置折线是否可见，默认可见
     * @param visible true：可见。 false：不可见。
     * @return 返回折线对象本身
     */
    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean getVisible() {
        return isVisible();
    }

    public PolylineOptions setVisible(boolean visible) {
        return visible(visible);
    }

    /**
     * 开启分段颜色填充，默认为false。
     * @param useGradient 是否使用渐变纹理
     * @return 返回折线对象本身
     */
    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public boolean getUseGradient() {
        return isUseGradient();
    }

    public PolylineOptions setUseGradient(boolean useGradient) {
        return useGradient(useGradient);
    }

    /**
     * Both getters read isUseTexture, which defaults to true, unlike the gradient and dotted-line
     * flags.
     */
    public boolean getUseTexture() {
        return isUseTexture();
    }

    public boolean isUseTexture() {
        return isUseTexture;
    }

    /**
     * 设置是否使用纹理，默认为true
     * @param isUseTexture is use texture
     * @return 返回折线对象本身
     */
    public PolylineOptions setUseTexture(boolean isUseTexture) {
        this.isUseTexture = isUseTexture;
        return this;
    }

    public boolean isDottedLine() {
        return isDottedLine;
    }

    public boolean getDottedLine() {
        return isDottedLine();
    }

    public PolylineOptions setDottedLine(boolean isDottedLine) {
        this.isDottedLine = isDottedLine;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the private constructor, so both
     * reading and writing stay in this class.
     */
    public static final Parcelable.Creator<PolylineOptions> CREATOR = new Parcelable.Creator<PolylineOptions>() {
        @Override
        public PolylineOptions createFromParcel(Parcel in) {
            return new PolylineOptions(in);
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };

    @Override
    public void writeToParcel(@Nonnull Parcel dest, int flags) {
        // Field order here is the wire format: the private constructor must read the same
        // sequence, and any new field must be added to both at the same position.
        dest.writeTypedList(points);
        dest.writeList(colorValues);
        dest.writeParcelable(customTexture, flags);
        dest.writeTypedList(customTextureList);
        dest.writeList(customIndexes);
        dest.writeFloat(width);
        dest.writeInt(color);
        dest.writeFloat(zIndex);
        // Each boolean goes as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(visible ? (byte) 1 : (byte) 0);
        dest.writeByte(geodesic ? (byte) 1 : (byte) 0);
        dest.writeByte(useGradient ? (byte) 1 : (byte) 0);
        dest.writeByte(isUseTexture ? (byte) 1 : (byte) 0);
        dest.writeByte(isDottedLine ? (byte) 1 : (byte) 0);
        dest.writeFloat(transparency);
        // A null enum is written as -1 so the reader can restore null; otherwise the constant's
        // ordinal is written.
        dest.writeInt(this.dottedLineType == null ? -1 : this.dottedLineType.ordinal());
        dest.writeInt(this.capType == null ? -1 : this.capType.ordinal());
        dest.writeInt(this.jointType == null ? -1 : this.jointType.ordinal());
    }

    /**
     * 会额外构造新List进行拷贝，注意在数据量大的时候会慢。
     */
    @Nonnull
    @Override
    public PolylineOptions clone() {
        try {
            // super.clone copies every field by reference. The lines below then give the copy its
            // own lists, while BitmapDescriptor objects, inside or outside lists, stay shared.
            PolylineOptions o = (PolylineOptions) super.clone();
            // points is never null here, so it is copied unconditionally; the other three lists
            // may be null and are copied only when set.
            o.points = new ArrayList<>(points);
            if (colorValues != null) {
                o.colorValues = new ArrayList<>(colorValues);
            }
            if (customTextureList != null) {
                o.customTextureList = new ArrayList<>(customTextureList);
            }
            if (customIndexes != null) {
                o.customIndexes = new ArrayList<>(customIndexes);
            }

            return o;
        } catch (CloneNotSupportedException e) {
            // Rethrown unchecked so clone can drop the checked exception from its signature.
            throw new RuntimeException(e);
        }
    }
}

/*
 * Builds the description of a polygon: an outer ring of LatLng vertices, any number of inner
 * holes, and stroke, fill, z-order, visibility and joint-style settings. Vertices and holes go
 * into two final lists that the add methods extend in call order, and the getters return those
 * live lists. writeToParcel sends the outer points, then a hole count followed by each hole, then
 * the style fields, and the private constructor reads them back in that order. clone builds a
 * fresh instance with copied lists because the final list fields cannot be pointed elsewhere after
 * a shallow copy.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * PolygonOptions类用于描述多边形的样式，例如形状和颜色。
 */
public final class PolygonOptions extends BaseOptions {

    private float strokeWidth = 10f;
    private int strokeColor = 0xFF000000; // opaque black
    private int fillColor = 0xFF000000;   // opaque black
    private float zIndex = 0.0f;
    private boolean isVisible = true;
    /**
     * Defaults to bevel. jointType() refuses null, so null only arrives from a parcel carrying -1.
     */
    private JointType jointType = JointType.JOINT_TYPE_BEVEL;
    /**
     * Final, so the list object is never replaced; add and addAll append to it, and getPoints
     * hands out this same list.
     */
    private final List<LatLng> points;
    /**
     * Each entry is one hole's own vertex list, in the order the holes were added.
     */
    private final List<List<LatLng>> holes;

    public PolygonOptions() {
        points = new ArrayList<LatLng>();
        holes = new ArrayList<List<LatLng>>();
    }

    /**
     * Reads points, then the hole count and that many typed lists, then the style fields,
     * mirroring writeToParcel. A count that does not match the written holes would misread
     * everything after it.
     */
    private PolygonOptions(Parcel in) {
        points = in.createTypedArrayList(LatLng.CREATOR);
        int holeCount = in.readInt();
        // Sized to the count up front; for example, a count of 2 leads to exactly two
        // createTypedArrayList calls.
        holes = new ArrayList<List<LatLng>>(holeCount);
        for (int i = 0; i < holeCount; i++) {
            holes.add(in.createTypedArrayList(LatLng.CREATOR));
        }
        strokeWidth = in.readFloat();
        strokeColor = in.readInt();
        fillColor = in.readInt();
        zIndex = in.readFloat();
        isVisible = in.readByte() != 0;
        int tmpJointType = in.readInt();
        // -1 decodes to null; any other value indexes JointType.values(), so both sides need the
        // same constant order.
        jointType = tmpJointType == -1 ? null : JointType.values()[tmpJointType];
    }

    /**
     * 添加多边形的顶点
     *
     * @param point 多边形的顶点
     * @return 返回PolygonOptions类
     */
    public PolygonOptions add(@Nonnull LatLng point) {
        // Null throws NullPointerException with an empty message. Vertices are appended, and
        // duplicates are kept.
        Preconditions.checkNotNull(point, "");
        points.add(point);
        return this;
    }

    /**
     * 添加多边形的顶点
     *
     * @param points 多边形的顶点
     * @return 返回PolygonOptions类
     */
    public PolygonOptions add(@Nonnull LatLng... points) {
        Preconditions.checkNotNull(points, "");
        // Only the array reference is checked. Its elements are appended in array order.
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    /**
     * 在多边形内部添加空洞。
     *
     * @param points 内部空洞
     * @return 返回PolygonOptions类
     */
    public PolygonOptions addHole(@Nonnull Iterable<LatLng> points) {
        Preconditions.checkNotNull(points, "");
        // The iterable is copied into a new list, so later changes to the caller's collection do
        // not reach the stored hole. An empty iterable still adds one empty hole.
        List<LatLng> hole = new ArrayList<LatLng>();
        for (LatLng point : points) {
            hole.add(point);
        }
        holes.add(hole);
        return this;
    }

    /**
     * 添加多边形的边框顶点
     *
     * @param points 多边形的边框顶点
     * @return 返回PolygonOptions类
     */
    public PolygonOptions addAll(@Nonnull Iterable<LatLng> points) {
        Preconditions.checkNotNull(points, "");
        // Appends and never replaces, so passing the same three points twice leaves six vertices.
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /**
     * 设置多边形的填充颜色
     *
     * @param color 多边形的填充颜色
     * @return 返回PolygonOptions类
     */
    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    /**
     * 获取多边形的填充颜色
     *
     * @return 多边形的填充颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 获取所有内部空洞数据
     *
     * @return 内部空洞数据
     */
    @Nonnull
    public List<List<LatLng>> getHoles() {
        // The live list is returned, and edits to it change what is parceled and cloned.
        return holes;
    }

    /**
     * 设置线段连接点的样式
     *
     * @param jointType 连接点的样式
     * @return 返回PolygonOptions类
     */
    public PolygonOptions jointType(@Nonnull JointType jointType) {
        Preconditions.checkNotNull(jointType);
        this.jointType = jointType;
        return this;
    }

    /**
     * 获取线段连接点的样式
     *
     * @return 连接点的样式枚举值
     */
    @Nonnull
    public JointType getJointType() {
        return jointType;
    }

    /**
     * 获取用于指定多边形位置的LatLng点
     *
     * @return 多边形位置的LatLng list
     */
    @Nonnull
    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * 设置多边形的边框颜色
     *
     * @param color 多边形的边框颜色
     * @return 返回PolygonOptions类
     */
    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * 获取多边形边框的颜色
     *
     * @return 多边形边框的颜色
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 设置多边形边框的宽度
     *
     * @param width 多边形边框宽度
     * @return 返回PolygonOptions类
     */
    public PolygonOptions strokeWidth(@Nonnegative float width) {
        // @Nonnegative is not checked, and the width is stored as given.
        strokeWidth = width;
        return this;
    }

    /**
     * 获取多边形边框的宽度
     *
     * @return 多边形边框的宽度
     */
    @Nonnegative
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 设置多边形的Z轴值
     *
     * @param zIndex 多边形的Z轴值
     * @return 返回PolygonOptions类
     */
    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * 获取多边形的Z轴值
     *
     * @return 多边形的Z轴值
     */
    public float getZIndex() {
        return zIndex;
    }

    /**
     * 设置多边形的可见性为true或false
     *
     * @param visible true为可见，false不可见
     * @return 返回PolygonOptions类
     */
    public PolygonOptions visible(boolean visible) {
        isVisible = visible;
        return this;
    }

    /**
     * 获取多边形的可见性
     *
     * @return true为可见，false不可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(points);
        // holes is assigned in both constructors, so the count here is its size.
        int holeCount = holes == null ? 0 : holes.size();
        // the hole count is read back by the Parcel constructor
        dest.writeInt(holeCount);
        for (int i = 0; i < holeCount; i++) {
            // Each hole is written as its own typed list, matching the createTypedArrayList loop
            // in the constructor.
            dest.writeTypedList(holes.get(i));
        }
        dest.writeFloat(strokeWidth);
        dest.writeInt(strokeColor);
        dest.writeInt(fillColor);
        dest.writeFloat(zIndex);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        // Null is written as -1 so that it stays distinct from ordinal 0.
        dest.writeInt(jointType == null ? -1 : jointType.ordinal());
    }

    /**
     * Android finds this CREATOR field to unparcel a PolygonOptions, and it delegates to the
     * private constructor.
     */
    public static final Parcelable.Creator<PolygonOptions> CREATOR = new Parcelable.Creator<PolygonOptions>() {
        @Override
        public PolygonOptions createFromParcel(Parcel in) {
            return new PolygonOptions(in);
        }

        @Override
        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }
    };

    @Nonnull
    @Override
    public PolygonOptions clone() {
        try {
            // The result is discarded. The call only surfaces CloneNotSupportedException, which is
            // wrapped below, while the copy is built by hand because points and holes are final
            // and a shallow copy would share them.
            super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // The new instance gets new lists. addAll copies the point references, and each hole is
        // copied again by addHole, while the LatLng objects themselves are shared with the
        // original.
        PolygonOptions options = new PolygonOptions();
        options.addAll(points);
        for (List<LatLng> hole : holes) {
            options.addHole(new ArrayList<LatLng>(hole));
        }
        options.strokeWidth = strokeWidth;
        options.strokeColor = strokeColor;
        options.fillColor = fillColor;
        options.zIndex = zIndex;
        options.isVisible = isVisible;
        options.jointType = jointType;
        return options;
    }
}

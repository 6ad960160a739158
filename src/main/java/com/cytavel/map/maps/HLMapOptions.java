/*
 * Carries the initial settings for a map view: camera position, map type, logo position, and
 * switches for the compass, scale bar, zoom buttons, each gesture and z-order. Setters assign a
 * field and return the same instance, so calls chain. As a Parcelable it can travel in a Bundle or
 * Intent: writeToParcel writes the fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Unset fields keep their declared
 * defaults, which turn everything on except the scale bar and z-order-on-top.
 */
package com.cytavel.map.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.CameraPosition;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class HLMapOptions implements Parcelable {

    public HLMapOptions() {
    }

    /**
     * Null unless camera() sets it; writeParcelable and readParcelable carry null through, so
     * getCamera can return null after unparcelling as well.
     */
    private CameraPosition cameraPosition;

    /**
     * Parcelled by ordinal, so reordering or inserting MapType constants changes which type an
     * existing parcel decodes to; the same holds for logoPosition.
     */
    private MapType mapType = MapType.MAP_TYPE_NORMAL;

    private LogoPosition logoPosition = LogoPosition.LOGO_POSITION_BOTTOM_LEFT;

    //指南针开关
    private boolean compassEnabled = true;

    //手势--多指旋转手势开关
    private boolean rotateGesturesEnabled = true;

    //比例尺开关
    private boolean scaleControlsEnabled = false;

    //手势--拖拽地图开关
    private boolean scrollGesturesEnabled = true;

    //手势--倾斜地图开关
    private boolean tiltGesturesEnabled = true;

    //缩放图标按钮开关
    private boolean zoomControlsEnabled = true;

    //手势--双指缩放手势开关
    private boolean zoomGesturesEnabled = true;

    private boolean zOrderOnTop = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them: camera, map type, logo
     * position, then eight flag bytes. A field added to one method but not the other shifts every
     * later value.
     */
    private HLMapOptions(Parcel in) {
        cameraPosition =
                in.readParcelable(CameraPosition.class.getClassLoader());

        int tmpMapType = in.readInt();
        // Indexes values() with the stored ordinal; a value out of range, such as 3 for an enum
        // with three constants, throws ArrayIndexOutOfBoundsException.
        mapType = MapType.values()[tmpMapType];

        int tmpLogoPosition = in.readInt();
        logoPosition = LogoPosition.values()[tmpLogoPosition];

        // Flags travel as one byte each; any nonzero byte reads as true, and writeToParcel only
        // ever writes 0 or 1.
        compassEnabled = in.readByte() != 0;

        rotateGesturesEnabled = in.readByte() != 0;

        scaleControlsEnabled = in.readByte() != 0;

        scrollGesturesEnabled = in.readByte() != 0;

        tiltGesturesEnabled = in.readByte() != 0;

        zoomControlsEnabled = in.readByte() != 0;

        zoomGesturesEnabled = in.readByte() != 0;

        zOrderOnTop = in.readByte() != 0;

    }


    @Override
    public int describeContents() {
        // 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the camera's own writeToParcel.
        dest.writeParcelable(cameraPosition, flags);
        // Neither enum field can be null here, because the setters reject null and the defaults
        // are non-null, so ordinal() cannot hit a null.
        dest.writeInt(mapType.ordinal());

        dest.writeInt(logoPosition.ordinal());

        // The order must stay compass, rotate, scale, scroll, tilt, zoom controls, zoom gestures,
        // z-order to match the constructor.
        dest.writeByte((byte) (compassEnabled ? 1 : 0));
        dest.writeByte((byte) (rotateGesturesEnabled ? 1 : 0));
        dest.writeByte((byte) (scaleControlsEnabled ? 1 : 0));
        dest.writeByte((byte) (scrollGesturesEnabled ? 1 : 0));
        dest.writeByte((byte) (tiltGesturesEnabled ? 1 : 0));
        dest.writeByte((byte) (zoomControlsEnabled ? 1 : 0));
        dest.writeByte((byte) (zoomGesturesEnabled ? 1 : 0));
        dest.writeByte((byte) (zOrderOnTop ? 1 : 0));
    }

    /**
     * 构造初始地图界面属性
     *
     * @param camera camera
     * @return HLMapOptions
     */
    public HLMapOptions camera(@Nullable CameraPosition camera) {
        // Accepts null, which clears any camera set earlier.
        this.cameraPosition = camera;
        return this;
    }

    /**
     * compassEnabled
     *
     * @param compassEnabled compassEnabled
     * @return HLMapOptions
     */
    public HLMapOptions compassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    /**
     * logo显示位置
     * see # LogoPosition
     *
     * @param logoPosition logoPosition
     * @return HLMapOptions
     */
    public HLMapOptions logoPosition(@Nonnull LogoPosition logoPosition) {
        // Guava's checkNotNull throws NullPointerException on null, which keeps logoPosition
        // non-null for writeToParcel.
        Preconditions.checkNotNull(logoPosition);
        this.logoPosition = logoPosition;
        return this;
    }

    /**
     * mapType
     * see # mapType
     *
     * @param mapType mapType
     * @return HLMapOptions
     */
    public HLMapOptions mapType(@Nonnull MapType mapType) {
        // Rejects null the same way as logoPosition, for the same reason.
        Preconditions.checkNotNull(mapType);
        this.mapType = mapType;
        return this;
    }

    /**
     * 手势--旋转手势开关
     *
     * @param rotateGesturesEnabled rotateGesturesEnabled
     * @return HLMapOptions
     */
    public HLMapOptions rotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        return this;
    }

    /**
     * 比例尺开关
     *
     * @param scaleControlsEnabled scaleControlsEnabled
     * @return HLMapOptions
     */
    public HLMapOptions scaleControlsEnabled(boolean scaleControlsEnabled) {
        this.scaleControlsEnabled = scaleControlsEnabled;
        return this;
    }

    /**
     * 手势--拖拽地图开关
     *
     * @param scrollGesturesEnabled scrollGesturesEnabled
     * @return HLMapOptions
     */
    public HLMapOptions scrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    /**
     * 手势--倾斜地图开关
     *
     * @param tiltGesturesEnabled tiltGesturesEnabled
     * @return HLMapOptions
     */
    public HLMapOptions tiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        return this;
    }

    /**
     * 缩放图标按钮开关
     *
     * @param zoomControlsEnabled zoomControlsEnabled
     * @return HLMapOptions
     */
    public HLMapOptions zoomControlsEnabled(boolean zoomControlsEnabled) {
        this.zoomControlsEnabled = zoomControlsEnabled;
        return this;
    }

    /**
     * 双指缩放手势开关
     *
     * @param zoomGesturesEnabled zoomGesturesEnabled
     * @return HLMapOptions
     */
    public HLMapOptions zoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        return this;
    }

    /**
     * zOrderOnTop
     *
     * @param zOrderOnTop zOrderOnTop
     * @return HLMapOptions
     */
    public HLMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }

    /**
     * get camera;
     *
     * @return 获取位置信息
     */
    @Nullable
    public CameraPosition getCamera() {
        return cameraPosition;
    }

    /**
     * get compass enabled;
     *
     * @return 是否显示指南针
     */
    public boolean getCompassEnabled() {
        return compassEnabled;
    }

    /**
     * get logo position;
     *
     * @return 获取 logo 的位置
     */
    public LogoPosition getLogoPosition() {
        return logoPosition;
    }

    /**
     * get map type;
     *
     * @return 地图的样式
     */
    public MapType getMapType() {
        return mapType;
    }

    /**
     * 手势----多指旋转手势开关
     *
     * @return 多指旋转手势开关
     */
    public boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    /**
     * 比例尺开关
     *
     * @return 比例尺开关
     */
    public boolean getScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    /**
     * 手势--拖拽地图开关
     *
     * @return 拖拽地图开关
     */
    public boolean getScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    /**
     * 手势--倾斜地图开关
     *
     * @return 倾斜地图开关
     */
    public boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    /**
     * 缩放图标按钮开关
     *
     * @return 缩放图标按钮开关
     */
    public boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /**
     * 双指缩放手势开关
     *
     * @return 双指缩放手势开关
     */
    public boolean getZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    /**
     * getZOrderOnTop
     *
     * @return zOrderOnTop
     */
    public boolean getZOrderOnTop() {
        return zOrderOnTop;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands off to the private reading constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<HLMapOptions> CREATOR =
            new Creator<HLMapOptions>() {
                @Override
                public HLMapOptions createFromParcel(Parcel in) {
                    return new HLMapOptions(in);
                }

                @Override
                public HLMapOptions[] newArray(int size) {
                    return new HLMapOptions[size];
                }
            };

}

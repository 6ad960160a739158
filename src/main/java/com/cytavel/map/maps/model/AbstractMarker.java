package com.cytavel.map.maps.model;

import com.cytavel.map.maps.overlay.HostHolder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base for marker overlays. T is the concrete marker type and E the host holder that owns it; both
 * are passed to Overlay so that subclasses work with their own type.
 */
public abstract class AbstractMarker<T extends Overlay<T, E>,
        E extends HostHolder<T>>
        extends Overlay<T, E> {
    /**
     * The host goes straight to Overlay. Marker2 rejects a null host before it reaches this
     * constructor.
     */
    protected AbstractMarker(E host) {
        super(host);
    }

    /**
     * 获取Marker标识
     */
    @Nullable
    @Override
    public abstract String getId();

    /**
     * 根据地理坐标设置marker新位置
     *
     * @param latLng 坐标对象
     */
    public abstract void setPosition(@Nonnull LatLng latLng);

    /**
     * 获取Marker当前位置
     *
     * @return 当前MarkerOption存储的位置对象
     */
    public abstract LatLng getPosition();

    /**
     * Pairs with getTag. The tag lives as long as the marker and can be any object; Marker2 also
     * accepts null.
     */
    public abstract void setTag(Object tag);

    /**
     * widget 的生命周期从创建起一直到被移除，设置tag对象的目的在于关联用户的数据对象对 widget 进行管理
     *
     * @return 返回tag值
     */
    public abstract Object getTag();


    /**
     * 开始动画
     */
    public abstract void startAnimation2();

    /**
     * 结束动画
     */
    public abstract void clearAnimation();

    /**
     * 当前widget 生命周期结束，地图中将不再绘制该widget。widget被remove后不可再使用
     */
    public abstract void remove();

    /**
     * 设置图标文案
     *
     * @param snippet 图标文案
     */
    public abstract void setSnippet(String snippet);

    /**
     * 获取图标文案
     *
     * @return 获取设置的文案
     */
    public abstract String getSnippet();


    /**
     * 获取当前气泡弹框信息
     *
     * @return 气泡标题
     */
    public abstract String getTitle();

    /**
     * 设置信息窗口标题
     *
     * @param title 标题
     */
    public abstract void setTitle(String title);


    /**
     * 设置 Marker 逆时针旋转角度
     *
     * @param rotate 旋转角度(逆时针),顺时针旋转角度= （360- rotate）
     */
    public abstract void setRotateAngle(float rotate);

    /**
     * 获取 Marker 逆时针旋转角度
     *
     * @return Marker 逆时针旋转角度
     */
    public abstract float getRotateAngle();


    /**
     * 获取 Marker 是否处于开启信息窗的状态
     *
     * @return true表示开启信息窗，false表示关闭信息窗
     */
    public abstract boolean isInfoWindowEnable();


    /**
     * 设置 Marker 是否可见
     *
     * @param visible true表示显示，false表示隐藏
     */
    public abstract void setVisible(boolean visible);

    /**
     * 获取 Marker 是否可见
     *
     * @return true表示显示，false表示隐藏
     */
    public abstract boolean isVisible();

}

package com.cytavel.map.maps.model;

import android.os.Parcelable;

/**
 * 覆盖物选项的基类：可序列化、可复制
 */
public abstract class BaseOptions implements Parcelable, Cloneable {
}

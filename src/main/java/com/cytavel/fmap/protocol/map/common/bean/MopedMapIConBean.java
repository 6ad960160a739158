/*
 * Wraps one icon path so that it can be passed as a bean; the no-argument constructor leaves the
 * path null.
 */
package com.cytavel.fmap.protocol.map.common.bean;

/**
 * An icon: a Flutter asset path (under flutter_assets/) or an absolute file path.
 */
public class MopedMapIConBean {
    public String iconPath;

    public MopedMapIConBean() {
    }

    public MopedMapIConBean(String iconPath) {
        this.iconPath = iconPath;
    }
}

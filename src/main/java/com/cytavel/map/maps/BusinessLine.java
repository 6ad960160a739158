/*
 * Maps the integer hl_business_line attribute to a business line constant through ofValue.
 */
package com.cytavel.map.maps;

import javax.annotation.Nullable;

/**
 * 业务线，由地图 View 的 hl_business_line 属性（整数）给出。
 * The code names no line yet: each gets a constant with the value its layouts use.
 */
public enum BusinessLine {
    ;

    private final int value;

    BusinessLine(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The line with this value, or null for an unknown value (-1 when the attribute is unset).
     */
    @Nullable
    public static BusinessLine ofValue(int value) {
        // The enum has no constants yet, so this loop finds nothing and every value, -1 included,
        // gives null.
        for (BusinessLine line : values()) {
            if (line.value == value) {
                return line;
            }
        }
        return null;
    }
}

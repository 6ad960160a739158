/*
 * Builds a fixed set of test items when the class loads, one per TITLES entry. Each item's id is
 * its index as a string. Each item goes into both the ordered ITEMS list and the id-keyed
 * ITEMS_BY_ID map. Both collections are static and mutable, and other code reads them directly.
 */
package com.cytavel.map.test.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fake test content provider.
 */
public class TestItems {

    /**
     * A list of sample (dummy) items.
     */
    public static final List<TestItem> ITEMS = new ArrayList<>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, TestItem> ITEMS_BY_ID = new HashMap<>();

    /**
     * Order matters: each index becomes the item id and its row position, which the adapter's
     * click handling depends on.
     */
    private static final String[] TITLES = new String[]{"导航测试", "逆地理测试","逆地理数据查看","逆地理缓存信息查看", "定位获取", "定位信息查看","POI测试","路径测试","司乘同显"
            ,"定位模拟", "上车点测试"};

    private static final int TITLE_COUNT = TITLES.length;

    static {
        // Add some sample items.
        for (int i = 0; i < TITLE_COUNT; i++) {
            // Ids run from "0" to "10" and are all distinct, so the map ends up with all eleven
            // items.
            addItem(createItem(i));
        }
    }

    private static void addItem(TestItem item) {
        ITEMS.add(item);
        // A repeated id would overwrite the map entry while the list kept both items; index-based
        // ids avoid that.
        ITEMS_BY_ID.put(item.itemId, item);
    }

    private static TestItem createItem(int position) {
        return new TestItem(String.valueOf(position), TITLES[position], createDetails(position));
    }

    private static String createDetails(int position) {
        StringBuilder builder = new StringBuilder();
        // For example, position 2 yields the header line followed by two extra detail lines, and
        // position 0 yields the header alone.
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A test content item representing a piece of content.
     */
    public static class TestItem {
        public final String itemId;
        public final String title;
        public final String details;

        public TestItem(String itemId, String title, String details) {
            this.itemId = itemId;
            this.title = title;
            this.details = details;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}

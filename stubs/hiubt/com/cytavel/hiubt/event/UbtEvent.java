// Stand-in for the UBT analytics client's event (com.cytavel.hiubt): a name, a category and business info.
package com.cytavel.hiubt.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class UbtEvent {

    private final String eventId;
    private final String category;
    private final Map<String, String> businessInfo = new LinkedHashMap<>();

    public UbtEvent(String eventId, String category) {
        this.eventId = eventId;
        this.category = category;
    }

    public void putAllBusinessInfo(Map<String, String> info) {
        businessInfo.putAll(info);
    }

    public String getEventId() {
        return eventId;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getBusinessInfo() {
        return businessInfo;
    }

    @Override
    public String toString() {
        return eventId + "/" + category + " " + businessInfo;
    }
}

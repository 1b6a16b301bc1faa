package com.bradaza.ucr.events;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * EventReporter writes one JSON object per line; it also collects a as confirmed ids.
 */
public class EventData {

    // Event id; the field name is the JSON key Gson uses
    public String a;

    @SerializedName("event")
    public String eventType;

    @SerializedName("properties")
    public Map<String,Object> eventProperties;

}

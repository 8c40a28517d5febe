/*
 * Mutable holder for one route's id, name, origin and destination, plus a list of child
 * CorridorInfo objects so that entries can nest.
 */
package com.obvevan.transjakarta;

import java.util.ArrayList;

public class CorridorInfo {

    /**
     * The list starts empty. addItem appends without checking for null or duplicates, and getItems
     * returns this same list, so changes made by callers show up here.
     */
    private ArrayList items = new ArrayList();
    private  String routeId;
    private  String routeName;
    private String origin;
    private String destination;

    public ArrayList getItems() {
        return items;
    }

    public void addItem(CorridorInfo item) {
        items.add(item);
    }
     public void setRouteId(String routeId) {
        this.routeId=routeId;
     }

    public String getRouteId() {
            return routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName=routeName;
    }

    public String getRouteName() {
        return routeName;
    }
    public void setOrigin(String origin) { this.origin=origin; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination=destination; }
}

/*
 * Holds a named route as an ordered list of StringPair stops and turns it into step-by-step
 * boarding text.
 */
package com.obvevan.transjakarta;

import java.util.ArrayList;

public class Route {

    String name="";
    ArrayList stops = new ArrayList();

    public String getName() {
        return name;
    }

    public void addStop(StringPair stop) {
        stops.add(stop);
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getStops() {

        return stops;
    }

    /**
     * Each stop's key is printed as the halte and its value after "Transit". With three stops,
     * index 1 is the transfer and index 2 the destination. With four or more, indexes 1 and 2 are
     * transfers, index 3 is the destination, and later stops are ignored. With fewer than three
     * stops, get throws IndexOutOfBoundsException.
     */
    public String describeRoute() {
        String routeString = "-Naik bus di halte " + ((StringPair)(stops.get(0))).key +"\n";
        routeString += "-Berhenti di halte " + ((StringPair)(stops.get(1))).key + " dan Transit "+ ((StringPair)(stops.get(1))).value +"\n";

        if ( stops.size() == 3 )
            routeString += "-Berhenti di halte tujuan " + ((StringPair)(stops.get(2))).key ;
        else {

            routeString += "-Berhenti di halte "+ ((StringPair)(stops.get(2))).key + " dan Transit "+ ((StringPair)(stops.get(2))).value +"\n";
            routeString += "-Berhenti di halte tujuan "+ ((StringPair)(stops.get(3))).key;
        }




        return routeString;
    }



}

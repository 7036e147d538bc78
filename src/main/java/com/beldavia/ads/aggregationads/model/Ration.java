package com.beldavia.ads.aggregationads.model;

/**
 * An ad platform entry with its keys and priority.
 */
public class Ration implements Comparable<Object> {
    /**
     * Holds a numeric string; AdWhirlAdapter parses it with Integer.parseInt to pick the adapter.
     */
    public String adPlatformId = "";
    public String name = "";
    public int priority = 1;
    public String key = "";
    public String secondaryKey = "";

    /**
     * Compares two Ration objects by priority.
     *
     * @param o The object to compare to.
     * @return Negative value if this Ration object has a priority less than
     *         the o; 0 if the priorities are the same; and a positive value
     *         otherwise.
     */
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a Ration and NullPointerException on null. Sorting
        // a list by natural order puts the lowest priority number first.
        int oPriority = ((Ration) o).priority;

        if (this.priority < oPriority) {
            return -1;
        } else if (this.priority > oPriority) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "Ration [adplatid=" + adPlatformId + ", name=" + name
                + ", priority=" + priority + ", key=" + key
                + ", key2=" + secondaryKey + "]";
    }
}

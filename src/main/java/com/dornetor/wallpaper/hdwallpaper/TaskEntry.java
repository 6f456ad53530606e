/*
 * Holds a tasks value paired with a long timestamp.
 */
package com.dornetor.wallpaper.hdwallpaper;

public class TaskEntry {
    public tasks task;
    public long timestamp;
}

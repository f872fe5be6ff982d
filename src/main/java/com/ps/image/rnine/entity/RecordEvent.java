/*
 * Carries path, name and duration strings; the constructor's argument order differs from the field
 * order.
 */
package com.ps.image.rnine.entity;

public class RecordEvent {
    public String path;
    public String duration;
    public String name;

    public RecordEvent(String path, String name, String duration) {
        this.path = path;
        this.duration = duration;
        this.name = name;
    }
}

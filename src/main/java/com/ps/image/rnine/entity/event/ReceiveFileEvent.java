/*
 * Immutable wrapper for a single info string set at construction.
 */
package com.ps.image.rnine.entity.event;

public class ReceiveFileEvent {
    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}

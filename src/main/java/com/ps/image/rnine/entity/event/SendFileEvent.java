/*
 * Pairs a TransmissionType with an item position; position stays -1 when the event is built from a
 * type alone.
 */
package com.ps.image.rnine.entity.event;

public class SendFileEvent {
    private final TransmissionType type;
    private int position = -1;

    /**
     * A position-only event is always of type SENDING.
     */
    public SendFileEvent(int position) {
        this.type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }


}

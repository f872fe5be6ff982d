/*
 * Four transmission states; SendFileEvent uses SENDING when given only a position.
 */
package com.ps.image.rnine.entity.event;

public enum TransmissionType {
    SENDING, PROGRESS, SUCCESS, FAIL
}

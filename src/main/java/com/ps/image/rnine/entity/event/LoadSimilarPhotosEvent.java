/*
 * Empty marker class; only its type carries meaning, with no data.
 */
package com.ps.image.rnine.entity.event;

public class LoadSimilarPhotosEvent {
}

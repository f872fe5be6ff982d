/*
 * Empty EventBus marker that AdManager posts when a full-screen ad flow ends.
 */
package com.ps.image.rnine.base;

public class AdCloseEvent {
}

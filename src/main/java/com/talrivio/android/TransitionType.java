/*
 * Names the three transition styles: disabled, fade and zoom.
 */
package com.talrivio.android;

public enum TransitionType {
    DISABLE,
    FADE,
    ZOOM
}

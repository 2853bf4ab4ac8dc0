/*
 * The formats a video source can have: dash, hls or hd.
 */
package solderel.topya.data;

public enum VideoType {
    dash,
    hls,
    hd
}

/*
 * Callback interface that receives a volume change as a single float value.
 */
package app.media;

public interface VolumeChangeListener2 {
    void onVolumeChanged(float f);
}

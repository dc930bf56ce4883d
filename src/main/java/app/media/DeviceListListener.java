/*
 * Callback interface through which a list of MediaItem objects is delivered.
 */
package app.media;

import java.util.ArrayList;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

public interface DeviceListListener {
    void onDevicesFound(ArrayList<MediaItem> list);
}

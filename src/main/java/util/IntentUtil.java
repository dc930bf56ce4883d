package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;

import core.SerializationException;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.MapHeader;
import protocol.Protocol;

public final class IntentUtil {
    private IntentUtil() {
    }

    /** Records the screen event [name] (events.IntentUtil). */
    public static void logEvent(Context context, String name) {
        events.IntentUtil.logEvent(context, name);
    }

    /** Records the screen event [name] (events.IntentUtil). */
    public static void start(Context context, String name) {
        events.IntentUtil.logEvent(context, name);
    }

    /** Records the screen event [name] (events.IntentUtil). */
    public static void startAction(Context context, String name) {
        events.IntentUtil.logEvent(context, name);
    }

    /** Records the event [name] (events.IntentUtil). */
    public static void open(Context context, String name) {
        events.IntentUtil.logEvent(context, name);
    }

    /** A request for the image at [url] (app.image.IntentUtil). */
    public static RequestBuilder<Drawable> loadImage(Context context, String url) {
        return app.image.IntentUtil.loadUrl(context, url);
    }

    /** The same as {@link #loadImage}. */
    public static RequestBuilder<Drawable> loadUrlImage(Context context, String url) {
        return app.image.IntentUtil.loadUrl(context, url);
    }

    /** A request for the image stored at [reference] (app.image.IntentUtil). */
    public static RequestBuilder<Drawable> loadStorageImage(Context context, StorageReference reference) {
        return app.image.IntentUtil.loadReference(context, reference);
    }

    /**
     * Reads past one value of wire type [type] (see {@link Protocol}), nested structs, maps, sets
     * and lists included, so that a field the reader does not know can be dropped.
     */
    public static void skip(Protocol prot, byte type) throws IOException, SerializationException {
        switch (type) {
            case 2:
                prot.readBool();
                break;
            case 3:
                prot.readByte();
                break;
            case 4:
                prot.readDouble();
                break;
            case 6:
                prot.readI16();
                break;
            case 8:
                prot.readI32();
                break;
            case 10:
                prot.readI64();
                break;
            case 11:
                prot.readString();
                break;
            case 12:
                prot.readStructBegin();
                while (true) {
                    FieldHeader field = prot.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    skip(prot, field.type);
                    prot.readFieldEnd();
                }
                prot.readStructEnd();
                break;
            case 13: {
                MapHeader map = prot.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skip(prot, map.keyType);
                    skip(prot, map.valueType);
                }
                prot.readMapEnd();
                break;
            }
            case 14: {
                ListHeader set = prot.readSetBegin();
                for (int i = 0; i < set.size; i++) {
                    skip(prot, set.elementType);
                }
                prot.readSetEnd();
                break;
            }
            case 15: {
                ListHeader list = prot.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(prot, list.elementType);
                }
                prot.readListEnd();
                break;
            }
            default:
                throw new SerializationException("Unknown type code " + type);
        }
    }
}

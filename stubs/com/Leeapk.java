// Stand-in for com.Leeapk, the base Application class that an app-shell packer puts in front of
// the app (it unpacks the protected code before the app starts). Here nothing is packed: it is a
// plain Application, and BaseApp extends it as before.
package com;

import android.app.Application;

public class Leeapk extends Application {

    public Leeapk(int flags) {
        super();
    }
}

/*
 * Subclasses ConfigBase and holds a shared mutable instance, which stays null until something
 * assigns it.
 */
package app.ads2

import config.ConfigBase

class ConfigHolder : ConfigBase() {
    companion object {
        var instance: ConfigHolder? = null
    }
}

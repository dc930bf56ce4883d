package app.ads2

import config.ConfigBase

class ConfigHolder : ConfigBase() {
    companion object {
        private var instance: ConfigHolder? = null
    }
}

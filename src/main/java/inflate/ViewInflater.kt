package inflate

/** Layout inflation of the view bindings (views.ViewInflater). */
typealias ViewInflater = views.ViewInflater

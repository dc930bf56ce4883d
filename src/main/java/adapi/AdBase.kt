package adapi

/** An ad that names itself in logs. */
interface AdBase {
    fun getAdTag(): String
}

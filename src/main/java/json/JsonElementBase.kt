/*
 * Base for JSON values whose string form is whatever render returns.
 */
package json

@bl.j_2(with = JsonElementBaseSerializer::class)
abstract class JsonElementBase : CastDevice() {
    abstract fun render(): String
    override fun toString() = render()
}

/*
 * Maps an index to a list item: kind 3 returns the item cast to String, and any other kind returns
 * null.
 */
package app.ui2

class ItemGetter(val list: List<*>, val kind: Int) : (Int) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(owner: Any?, list: List<*>) : this(list, 3)

    override fun invoke(p: Int): Any? {
        return when (kind) {
            3 -> list[p] as String
            else -> {
                // Reads the item, content type is always null
                list[p]
                null
            }
        }
    }
}

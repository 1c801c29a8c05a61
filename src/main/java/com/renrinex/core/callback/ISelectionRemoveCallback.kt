package com.renrinex.core.callback

/**
 * A selection that can also remove the chosen object (a bookmark, a search history word).
 */
interface ISelectionRemoveCallback {
    fun onSelect(ob: Any)
    fun onRemove(ob: Any)
}

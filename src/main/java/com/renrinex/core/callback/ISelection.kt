package com.renrinex.core.callback

/**
 * Reports one choice made in a list, sheet or dialog. The chosen object's type depends on the
 * caller: a Sora, a Juza, a page string, a service constant, a permission result and so on.
 */
interface ISelection {
    fun onSelect(ob: Any)
}

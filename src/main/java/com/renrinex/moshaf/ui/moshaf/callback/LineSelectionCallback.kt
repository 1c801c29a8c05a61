/*
 * Reports the aya positions of the lines a user selected.
 */
package com.renrinex.moshaf.ui.moshaf.callback

import com.renrinex.core.bean.aya_position.AyaPositions

interface LineSelectionCallback {
    fun onLinesSelected(lines: List<AyaPositions>)
}

/*
 * Names the three index kinds that FahresViewModel.getFahres dispatches on.
 */
package com.renrinex.moshaf.ui.fahres_index.viewholder

enum class FahresType {
    Sora,
    Juza,
    Page
}

package com.renrinex.core.utils

import android.content.Context
import android.util.DisplayMetrics

object DensityConverter {

    /**
     * Pixels to density-independent pixels: 160 px on a 320 dpi screen is 80 dp.
     */
    @JvmStatic
    fun convertPixelsToDp(px: Float, context: Context): Float {
        return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}

package com.renrinex.moshaf

import com.renrinex.core.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashCopiesDataAndOpensReaderOnFirstPage() {
        val reader = AppRule.startApp().get()
        assertTrue(AppRule.app.getDatabasePath("quran_data.db").exists())
        val holder = AppRule.pageHolder(reader, 1)
        assertEquals(Constants.getArabicOf(1), AppRule.text(holder.pageView))
        assertEquals("الفاتحة", AppRule.text(holder.soraView))
    }
}

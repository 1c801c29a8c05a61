package com.renrinex.moshaf.ui.moshaf.activity.quran

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap

import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

import java.io.File
import java.io.FileOutputStream

/**
 * State of the reader. Pages and adapter positions map both ways as position = pagesCount - page:
 * with 6 pages, position 0 is page 6 and position 5 is page 1.
 *
 * isNightMode and borderState are the settings as they were when the reader was built; the
 * activity compares them with the current settings (getCurrentNightModeState,
 * getCurrentBorderState) to know when to rebuild itself.
 */
class QuranViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {

    val pagesCount: Int = dataRepo.getPagesCount()
    val pageSpace: Float = dataRepo.getPagesSpace()
    val folderName: String = dataRepo.getFolderName()
    val primaryColor: String = dataRepo.getPrimaryColor()
    val isNightMode: Boolean = dataRepo.isNightMode()
    val borderState: Boolean = dataRepo.isBorderEnabled()

    /**
     * The adapter position shown last; kept up to date by savePagePosition.
     */
    var lastPosition: Int = dataRepo.getCurrentPagePosition()

    /**
     * The adapter position of the bookmarked (fasel) page. With no bookmark (page 0, or -1 after
     * removal) it lies outside the list, and scrolling to it leaves the reader where it is.
     */
    val faselPosition: Int
        get() = pagesCount - dataRepo.getFaselPosition()

    fun willKeepScreenOn(): Boolean = dataRepo.willKeepScreenOn()

    /**
     * Loads what page binding draws with into Constants: the sura and juz name font, the aya
     * font, the aya-number marker of the current night mode and the sura header.
     */
    fun fillRequiredFiles(context: Context) {
        Constants.init(context)
    }

    /**
     * The offset that centres a page in the list when pages leave pageSpace around them: half the
     * space, in pixels of the screen's width. 0 when pages fill the list.
     */
    fun getPageInsideSpace(resources: Resources): Int {
        return (resources.displayMetrics.widthPixels * pageSpace / 2f).toInt()
    }

    fun savePagePosition(index: Int) {
        lastPosition = index
        dataRepo.savePagePosition(index)
    }

    fun getAyaFrom(sora: Int, aya: Int): Aya {
        return dataRepo.getAyaBySora(aya, sora)!!
    }

    fun getSoraOfAya(aya: Aya): Sora {
        return dataRepo.getSoraById(aya.soraNum)!!
    }

    /**
     * position is an adapter position; null when its page has no aya.
     */
    fun getFirstAyaInPage(position: Int): Aya? {
        return dataRepo.getFirstAyaInPage(pagesCount - position)
    }

    /**
     * A page number (not a position).
     */
    fun getPageOfAyaAndSura(aya: Int, sora: Int): Int {
        return dataRepo.getPageOfAyaAndSora(aya, sora)
    }

    /**
     * The adapter position of an index choice: a Sora's first page, the page of a Juza's first aya,
     * or a page given as text. Anything else gives -1, which the scroll ignores.
     */
    fun getPageFromFahresSelection(item: Any): Int {
        val page = when (item) {
            is Sora -> item.pageNum
            is Juza -> dataRepo.getPageOfAya(item.ayaNo)
            is String -> item.toIntOrNull() ?: return -1
            else -> return -1
        }
        return pagesCount - page
    }

    fun getCurrentNightModeState(context: Context): Boolean = dataRepo.isNightMode()

    fun getCurrentBorderState(): Boolean = dataRepo.isBorderEnabled()

    /**
     * Drops the markers built for the current mode, so the next reader loads them for the new one.
     */
    fun clearGFX() {
        Constants.ayaBitmap = null
        Constants.suraBitmap = null
    }

    /**
     * Shares an aya's text with its sura and number through a chooser. The aya may be one built
     * from a touch (numbers only), so its text is read again.
     */
    fun shareAya(context: Context, aya: Aya) {
        val fullAya = dataRepo.getAyaBySora(aya.ayaNum, aya.soraNum) ?: aya
        val sora = dataRepo.getSoraById(fullAya.soraNum)
        val text = fullAya.ayaDiac + " (" + Constants.getArabicOf(fullAya.ayaNum) + ")\n" + (sora?.name ?: "")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.reader_share_aya)))
    }

    /**
     * Writes the page image to the cache (shared/page.png) and shares it as a content Uri of the
     * app's FileProvider (authority: package name + ".fileprovider") through a chooser.
     */
    fun sharePage(context: Context, bitmap: Bitmap) {
        val folder = File(context.cacheDir, "shared")
        folder.mkdirs()
        val file = File(folder, "page.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.reader_share_page)))
    }
}

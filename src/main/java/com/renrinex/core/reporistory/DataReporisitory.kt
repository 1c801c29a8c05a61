/*
 * Gathers, behind one injected singleton, the app's reads and writes of Quran data, page settings
 * and user preferences. Database queries such as aya positions, rectangles, suras, juz and search
 * pass straight to the data sources. Scalar settings go through SharedPrefsData, with a default
 * given at each call, while whole objects such as the saved configuration and the selected reciter
 * go through PowerPreference. Rawayah, theme, book and reciter values come from a configuration
 * parsed from Constants.moshafConfigrationStr on first access of userConfigration. Bookmarks and
 * search history are each kept as one comma-terminated string that the list methods split and
 * rebuild.
 */
package com.renrinex.core.reporistory

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.Uri

import com.renrinex.core.api.ServerReprository
import com.renrinex.core.api.data.Reciters
import com.renrinex.core.api.data.TafserBook
import com.renrinex.core.api.data.UserConfigration
import com.renrinex.core.api.data.UserConfigrationResponse
import com.renrinex.core.bean.aya_position.AyaPositions
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.AyaRangePerPage
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.PageProperities
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.db.manager.ayaposition.AyaPositionDataSource
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.db.manager.quran.QuranDataSource
import com.renrinex.core.db.manager.rectangle.RectangleDataSource
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.InternertChecker
import com.google.gson.Gson
import com.preference.PowerPreference

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataReporisitory @Inject constructor(
    val ayatPositionSource: AyaPositionDataSource,
    val rectangleDataSource: RectangleDataSource,
    val quranDataSource: QuranDataSource,
    val sharedPrefsData: SharedPrefsData,
    val serverReprository: ServerReprository
) {
    /**
     * Parsed once, on first access, and then reused by every getter that reads rawayah or theme
     * values. saveUserConfiguration writes to preferences only and never replaces this value.
     */
    val userConfigration: UserConfigrationResponse by lazy { loadUserConfiguration()

    }


    /**
     * Builds a new Gson and parses the constant string on every call, without touching the cached
     * userConfigration.
     */
    fun loadUserConfiguration(): UserConfigrationResponse {
        return Gson().fromJson(Constants.moshafConfigrationStr, UserConfigrationResponse::class.java)
    }

    fun getAyatPositionsInPage(page: Int): List<AyaPositions> {
        return ayatPositionSource.getAyatPositionsInPage(page)
    }

    fun getSuraPositionsInPage(page: Int): List<AyaPositions> {
        return ayatPositionSource.getSuraPositionsInPage(page)
    }

    /**
     * Any orientation other than ORIENTATION_PORTRAIT uses the landscape key. The result is -1f
     * when nothing has been saved for that key, which is also the value clearPageCalculations
     * writes.
     */
    fun getPageScale(orientation: Int): Float {
        return sharedPrefsData.getSetting(
            if (orientation == ORIENTATION_PORTRAIT) Constants.ScalePortrait else Constants.ScaleLandscape,
            -1f
        )
    }

    /**
     * Chooses the key the same way getPageScale does, so a saved scale is read back for the
     * matching orientation.
     */
    fun saveScale(orientation: Int, scale: Float) {
        sharedPrefsData.changeSetting(
            if (orientation == ORIENTATION_PORTRAIT) Constants.ScalePortrait else Constants.ScaleLandscape,
            scale
        )

    }

    fun getFolderName(): String {
        return userConfigration.userConfigration.rawayah.folderName
    }

    fun getPagesCount(): Int {
        return userConfigration.userConfigration.rawayah.pagesCount
    }

    fun getPagesSpace(): Float {
        return sharedPrefsData.getSetting(Constants.PagesSpace, 0.163f)
    }

    fun getRectanglesOfAya(ayaID: Int, soraId: Int): Observable<List<AyaRectangle>> {
        return rectangleDataSource.getRectanglesOfAya(ayaID, soraId)
    }

    fun savePagePosition(page: Int) {
        sharedPrefsData.changeSetting(Constants.CurrentPagePosition, page)
    }

    fun getCurrentPagePosition(): Int {
        // With nothing saved, the default is the last page index taken from the bundled
        // configuration. For example, a pagesCount of 10 gives 9.
        return sharedPrefsData.getSetting(Constants.CurrentPagePosition, getPagesCount() - 1)
    }

    fun willDrawBorderInPage(): Boolean {
        return userConfigration.userConfigration.rawayah.drawBorder
    }

    fun willWritePageNumber(): Boolean {
        return userConfigration.userConfigration.rawayah.drawPageNo
    }

    fun getAllAjza(): Observable<List<Juza>> {
        return quranDataSource.getAllAjza()
    }

    fun getAllSuras(): Observable<List<Sora>> {
        return quranDataSource.getAllSuras()
    }

    /**
     * The parse runs only when the Observable is subscribed, on whichever scheduler the caller
     * chooses.
     */
    fun getUserConfiguration(type: Int): Observable<UserConfigrationResponse> {
        return Observable.fromCallable { loadUserConfiguration() }

    }

    /**
     * The folder name goes into SharedPrefsData, where getPagesPath reads it, and the whole
     * configuration goes into PowerPreference.
     */
    fun saveUserConfiguration(configration: UserConfigration) {
        sharedPrefsData.changeSetting(Constants.FolderName, configration.rawayah.folderName)
        PowerPreference.getDefaultFile().putObject(Constants.UserConfiguration, configration)
        // Only the last path segment (the image file name) of each theme image is stored
        configration.theme.ayaImage?.let {
            // Each image string needs at least one path segment, because index size-1 is read. For
            // example, "themes/dark/aya.png" gives segments ["themes","dark","aya.png"], and index
            // 2 stores "aya.png".
            sharedPrefsData.changeSetting(
                Constants.AyaDrawable, Uri.parse(it).pathSegments
                    .get(Uri.parse(configration.theme.ayaImage).pathSegments.size.minus(1))
            )
        }
        configration.theme.suraHeaderImage?.let {
            sharedPrefsData.changeSetting(
                Constants.SuraDrawable, Uri.parse(it).pathSegments
                    .get(Uri.parse(configration.theme.suraHeaderImage).pathSegments.size.minus(1))
            )
        }

    }

    fun getPageOfAya(ayaId: Int): Int {
        return quranDataSource.getPageOfAya(ayaId)
    }

    fun getPageProperities(page: Int): PageProperities {
        return quranDataSource.getPageProperities(page)
    }

    /**
     * Falls back to the fixed default name in the literal when no book name has been saved.
     */
    fun getLibraryBooks(): String {
        return sharedPrefsData.getSetting(Constants.TafserBookName, "\u0627\u0644\u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u0645\u064a\u0633\u0631")
    }

    fun getTafserbooks(): List<TafserBook> {
        return userConfigration.userConfigration.books
    }

    fun getPageOfAyaAndSora(aya: Int, sora: Int): Int {
        return quranDataSource.getPageOfAyaAndSora(aya, sora)
    }

    fun getAyaByID(ayaID: Int): Aya? {
        return quranDataSource.getAyaByID(ayaID)
    }

    fun getRangeOfAyatInPage(page: Int): AyaRangePerPage? {
        return quranDataSource.getRangeOfAyatInPage(page)
    }

    fun getFirstAyaInPage(page: Int): Aya? {
        return quranDataSource.getFirstAyaInPage(page)
    }

    fun getPrimaryColor(): String {
        return userConfigration.userConfigration.theme.primaryColor
    }
    /**
     * Only one page is stored. The default 0 makes page 0 count as the fasel page until
     * changeFasel Position saves another.
     */
    fun getFaselPosition():Int{
     return sharedPrefsData.getSetting(Constants.FaselPosition,0)

    }
    fun changeFaselPosition(page:Int){
        sharedPrefsData.changeSetting(Constants.FaselPosition,page)
    }
    fun isFasel(page:Int):Boolean{
        return   page==getFaselPosition()

    }
    // Bookmarks are stored as a comma-separated list of aya numbers
    fun getBookmarkPositions():List<String>{
        // Splitting never yields an empty list. An unset value "" gives [""], and "3,7," gives
        // ["3","7",""].
        return   sharedPrefsData.getSetting(Constants.BookmarkPosition,"").split(",")

    }
    fun isBookmark(ayaNo:Int):Boolean{
        // Compares whole entries, so aya 1 does not match a stored "12".
        return   getBookmarkPositions().contains(ayaNo.toString())

    }
    fun changeBookmarkPosition(ayaNo:Int){
        val bookmarks=getBookmarkPositions()
        if (bookmarks==null)
            sharedPrefsData.changeSetting(Constants.BookmarkPosition,ayaNo.toString()+",")

        else{
            // Appends to the stored raw string, keeping the trailing comma. For example, "3," plus
            // aya 7 becomes "3,7,". Numbers already present are left as they are.
            if (!bookmarks.contains(ayaNo.toString())){
                sharedPrefsData.changeSetting(Constants.BookmarkPosition, sharedPrefsData.getSetting(Constants.BookmarkPosition,"")+ayaNo.toString()+",")

            }
        }
    }
    fun removeBookmark(ayaNo:Int){


            // Only the first matching entry is removed. The rest are written back with a comma
            // after each one; the empty entry left by the split is dropped.
            var bookmarks:MutableList<String>?=getBookmarkPositions().toMutableList()
            if (bookmarks?.contains(ayaNo.toString())!!){
                bookmarks?.remove(ayaNo.toString())

            }
        var allBookmarks=""
        // Rebuilds in the original order. For example, removing 7 from ["3","7","9",""] writes
        // "3,9,".
        for (i in 0..bookmarks.size-1){
                      if (bookmarks.get(i).isNotEmpty()) allBookmarks+=bookmarks.get(i)+","

}
            sharedPrefsData.changeSetting(Constants.BookmarkPosition,allBookmarks)

}
    /**
     * With nothing saved, the screen is kept on.
     */
    fun willKeepScreenOn():Boolean{
        return   sharedPrefsData.getSetting(Constants.KeepScreenOn,true)

    }
    fun changeNightMode(isChecked:Boolean){
        // The flag is stored as an Int, 1 for on and 0 for off, and isNightMode compares against
        // 1.
        sharedPrefsData.changeSetting(Constants.NightState, if (isChecked) 1 else 0)
    }
    fun isNightMode():Boolean{
        return   sharedPrefsData.getSetting(Constants.NightState,0)==1

    }
    fun searchAyatWithWord(word:String):List<Aya>?{
        // The word is wrapped in % on both sides before it is handed to the data source.
        return quranDataSource.searchInAyatWith("%"+word+"%")

    }
    fun searchSoraWithWord(word: String):List<Sora>?{
        return quranDataSource.searchInSoraWith("%"+word+"%")

    }

    fun getJozaById(id: Int):Juza?{
        return quranDataSource.getJuzaById(id)

    }

    fun getSoraById(id: Int):Sora?{
        return quranDataSource.getSoraById(id)

    }

    fun getAyaFont():String?{
        return userConfigration.userConfigration.rawayah.ayaFont

    }
    fun getSoraJuzaFont():String?{
        return userConfigration.userConfigration.rawayah.suraJuzaFont

    }
    fun getAyaNightMode():String?{
        return userConfigration.userConfigration.theme.ayaImageNight

    }
    fun getPagesPath():String{
        // Reads the folder saved by saveUserConfiguration, defaulting to "hafs", so the result is,
        // for example, "hafs/pages/". This can differ from getFolderName, which reads the bundled
        // configuration.
        return sharedPrefsData.getSetting(Constants.FolderName,"hafs")+"/pages/"
    }
    fun getActiveReader(): Reciters? {
        // The first read, with a null default, only checks that a reciter is stored. The second
        // read then returns that stored object.
        if (PowerPreference.getDefaultFile().getObject(Constants.SelectedReciter,Reciters::class.java,null)!=null){
            return PowerPreference.getDefaultFile().getObject(Constants.SelectedReciter,Reciters::class.java,Any()) as Reciters
        }
        // With no saved reciter, the first reciter of the bundled configuration is used, so that
        // list must not be empty.
        return userConfigration.userConfigration.reciters.get(0)

    }
    fun getSoraByPage(page:Int):Sora?{
        return quranDataSource.getSoraByPage(page)

    }
    fun getJuzaOfPage(page:Int):Juza?{
        return quranDataSource.getJuzaOfPage(page)

    }
    fun getReciters():List<Reciters>?{
        return userConfigration.userConfigration.reciters

    }
    fun saveSelectedReciter(reciters: Reciters){
        PowerPreference.getDefaultFile().putObject(Constants.SelectedReciter,reciters)

    }
    fun getAyaBySora(ayaId:Int,soraId:Int):Aya?{
        return quranDataSource.getAyaBySoraAndID(ayaId,soraId)

    }
    fun getSecondaryColor():String{
        return userConfigration.userConfigration.theme.secondryColor

    }
    fun getRepeatOfAya():Int{
        // Both repeat counts default to 1 when unset.
        return sharedPrefsData.getSetting(Constants.RepeatAyaCount,1)
    }
    fun getRepeatOfRange():Int{
        return sharedPrefsData.getSetting(Constants.RepeatRangeCount,1) }
    fun saveRepeatOfAya(repeat:Int){
        sharedPrefsData.changeSetting(Constants.RepeatAyaCount,repeat)

    }
    fun saveRepeatOfRange(repeat:Int){
        sharedPrefsData.changeSetting(Constants.RepeatRangeCount,repeat)
    }
    fun getSearchHistory():List<String>? {
        // Returns null rather than an empty list when nothing is stored. Otherwise the trailing
        // comma leaves an empty last entry, so "a,b," gives ["a","b",""].
        if (!sharedPrefsData.getSetting(Constants.SearchHistory, "").contentEquals("")) {
            return sharedPrefsData.getSetting(Constants.SearchHistory, "").split(",")

        }
        return null
    }
    fun saveWordToSearchHistory(word:String){
        val oldWords=getSearchHistory()
        // The first word is stored as "word,". Later words are appended to the raw string only if
        // they are not already present as whole entries.
        if (oldWords==null)
            sharedPrefsData.changeSetting(Constants.SearchHistory, word+",")

        else{
            if (!oldWords.contains(word)){
                sharedPrefsData.changeSetting(Constants.SearchHistory, sharedPrefsData.getSetting(Constants.SearchHistory,"")+word+",")

            }
        }
    }

    fun removeSearchWord(historyWord: String) {


        // Works like removeBookmark: only the first matching word is removed, and the rest are
        // rewritten with a comma after each while empty entries are dropped.
        var searchWords:MutableList<String>?=getSearchHistory()?.toMutableList()
        if (searchWords?.contains(historyWord)!!){
            searchWords?.remove(historyWord)

        }
        var allSearchWords=""
        for (i in 0..searchWords.size-1){
            if (searchWords.get(i).isNotEmpty()) allSearchWords+=searchWords.get(i)+","

        }
        sharedPrefsData.changeSetting(Constants.SearchHistory,allSearchWords)
    }
    fun isInternetConnected(context:Context):Boolean{
        return InternertChecker(context).checkInternetToContinueDownload()

    }
    fun getAyaByIDs(ayat:List<String>):List<Aya>{
        return quranDataSource.getAyatByIds(ayat)

    }

  fun isBorderEnabled():Boolean{
      // Only a stored 1 counts as enabled, and the default 0 means off. This user setting is
      // separate from willDrawBorderInPage, which reads the bundled configuration.
      return sharedPrefsData.getSetting(Constants.DrawBorder,0)==1

  }
    fun changeBorderState(state:Int){
        sharedPrefsData.changeSetting(Constants.DrawBorder,state)

    }
    /**
     * Writes the -1f value that getPageScale uses for "no saved scale", for both orientations, so
     * the next reads report no saved scale.
     */
    fun clearPageCalculations(){
        sharedPrefsData.changeSetting(Constants.ScalePortrait,-1f)
        sharedPrefsData.changeSetting(Constants.ScaleLandscape,-1f)

    }
    fun getPageBorder():String{
        return  userConfigration.userConfigration.theme.borderUrl

    }


}

/*
 * Singleton that passes each call straight to the sora, aya, juza or page-properties DAO of the
 * injected QuranDatabase. Methods that return Observable stream their results, and the rest return
 * values directly, so Room runs those queries on the calling thread. Only getSoraByPage and
 * getJuzaOfPage combine two queries: they resolve the page's first aya and then look up its sura
 * or juz.
 */
package com.renrinex.core.db.manager.quran

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.AyaRangePerPage
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.PageProperities
import com.renrinex.core.bean.quran.Sora

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuranDataSource @Inject constructor(
    val db: QuranDatabase
) {



    fun getAllSuras(): Observable<List<Sora>> {
        return db.soraDao().getAllSoras()
    }

    fun getAllAyatInPage(page: Int): Observable<List<Aya>> {
        return db.ayaDao().getAyatOfPage(page)
    }



    fun getAllAyatInSora(sora: Int): Observable<List<Aya>> {
        return db.ayaDao().getAyatOfSura(sora)
    }


    /**
     * Despite its name, this returns a stream of a single Sora from getSoraByID, while getSoraById
     * below returns a plain Sora.
     */
    fun getAllSoraById(soraID: Int): Observable<Sora> {
        return db.soraDao().getSoraByID(soraID)
    }

    fun getAllAyatInPart(partNo: Int): Observable<List<Aya>> {
        return db.ayaDao().getAyatOfPart(partNo)
    }

    fun getAllAjza(): Observable<List<Juza>> {
        return db.juzaDao().getAllAjza()
    }

    fun getAyaByID(id: Int): Aya {
        return db.ayaDao().getAyaByID(id)
    }



    /**
     * The return type is inferred from ayaDao().getPageOfAya, so it follows any change to that DAO
     * method.
     */
    fun getPageOfAya(ayaId: Int) = db.ayaDao().getPageOfAya(ayaId)

    fun getPageProperities(page: Int): PageProperities {
        return db.pageProperitiesDao().getPageProperities(page)
    }

    fun getPageOfAyaAndSora(aya: Int, sora: Int): Int {
        return db.ayaDao().getPageOfAyaAndSora(aya, sora)
    }

    fun getRangeOfAyatInPage(page: Int ): AyaRangePerPage {
        return db.ayaDao().getRangeOfAyatInPage(page)
    }

    fun getFirstAyaInPage(page: Int): Aya? {
        return db.ayaDao().getFirstAyaInPage(page)
    }

    fun searchInSoraWith(word: String): List<Sora> {
        return db.soraDao().searchWithWord(word)
    }

    fun searchInAyatWith(word: String): List<Aya> {
        return db.ayaDao().searchWithWord(word)
    }

    fun getJuzaById(id: Int): Juza {
        return db.juzaDao().getJuzaById(id)
    }

    fun getSoraById(id: Int): Sora {
        return db.soraDao().getSoraById(id)
    }


    // Falls back to the first sura when the page has no ayat
    fun getSoraByPage(page: Int): Sora {
        // If the page's first aya has soraNum 2, sura 2 is fetched, and a null first aya yields
        // sura 1.
        return db.soraDao().getSoraById(db.ayaDao().getFirstAyaInPage(page)?.soraNum ?: 1)
    }

    // Falls back to the first juz when the page has no ayat
    fun getJuzaOfPage(page: Int): Juza {
        // If the page's first aya has partNum 3, juz 3 is fetched, and otherwise juz 1.
        return db.juzaDao().getJuzaById(db.ayaDao().getFirstAyaInPage(page)?.partNum ?: 1)
    }

    fun getAyaBySoraAndID(ayaId: Int, soraId: Int): Aya? {
        return db.ayaDao().getAyaBySoraAndID(ayaId, soraId)
    }

    fun getAyatByIds(ayat: List<String>): List<Aya> {
        return db.ayaDao().getAyatByIds(ayat)
    }


}

/*
 * Room DAO reading rows of the quarters table, where each query returns an RxJava Observable of a
 * list, filtered by one indexed column or not at all.
 */
package com.renrinex.core.db.dao.quran

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.quran.Quarter

import io.reactivex.Observable

@Dao
interface QuarterDao{

    @Query("select * from quarters")
    fun getAllQuarters(): Observable<List<Quarter>>


    @Query("select * from quarters where Quarter = :quarter")
    fun getQuartersByQuarterNo(quarter: Int) : Observable<List<Quarter>>

    @Query("select * from quarters where Hezb = :hezp")
    fun getQuartersByHezpNo(hezp: Int) : Observable<List<Quarter>>

    /**
     * SQLite column names are case-insensitive, so part here resolves to the Part column.
     */
    @Query("select * from quarters where part = :part")
    fun getQuartersByPartNo(part: Int) : Observable<List<Quarter>>


    @Query("select * from quarters where AyaId = :ayaId")
    fun getQuarterByAyaId(ayaId: Int) : Observable<List<Quarter>>
}

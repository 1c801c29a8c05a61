package com.renrinex.core.utils

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.callback.IGestureCallback
import com.renrinex.core.db.manager.rectangle.RectangleDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Turns touches on a page image into page gestures. A single tap reports onSingleTap; a long
 * press on an aya reports that aya (only its ayaNum, soraNum and pageNum are set); a double tap on
 * an aya reports its aya and sura numbers. Touch points are in view pixels and are divided by
 * pageScale to get page-image pixels, the units of the rectangles. Presses outside every
 * rectangle of the page report nothing.
 */
class QuranPageGestureListener(val rectangleDataSource: RectangleDataSource) :
    GestureDetector.SimpleOnGestureListener() {

    lateinit var gestureCallback: IGestureCallback
    var pageNumber: Int = 0
    var pageScale: Float = 1f

    // Returning true here lets the detector go on to the tap, double tap and long press.
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        gestureCallback.onSingleTap()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        findRectangleAt(e) { gestureCallback.onDoubleTap(it.ayaId, it.suraId) }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        findRectangleAt(e) {
            val aya = Aya()
            aya.ayaNum = it.ayaId
            aya.soraNum = it.suraId
            aya.pageNum = it.page
            gestureCallback.onAyaSelected(aya)
        }
    }

    /**
     * The rectangle query blocks, so it runs on the io scheduler; the result comes back on the
     * main thread. With no scale yet (0 before the page is measured) nothing is looked up.
     */
    private fun findRectangleAt(e: MotionEvent, onFound: (AyaRectangle) -> Unit) {
        if (pageScale <= 0f) return
        val x = (e.x / pageScale).toInt()
        val y = (e.y / pageScale).toInt()
        val page = pageNumber
        Observable.fromCallable { rectangleDataSource.getAyaInBounds(x, y, page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rectangles ->
                if (rectangles.isNotEmpty()) onFound(rectangles[0])
            }, { throwable -> Log.d("Error :", throwable.message.toString()) })
    }
}

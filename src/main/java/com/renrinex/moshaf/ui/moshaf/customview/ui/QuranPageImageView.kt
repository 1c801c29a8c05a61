package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.renrinex.core.bean.aya_position.AyaPositions
import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

/**
 * Shows one page image at `scale` (view pixels per page-image pixel), centred in the view, and
 * draws over it, in page-image pixels times scale: the aya-number markers (Constants.ayaBitmap
 * with the aya's number), the sura header bands (Constants.suraBitmap with the sura's name), the
 * highlighted aya's rectangles of this page, and a frame around the page when the page info asks
 * for one. Touch events are handed on relative to the page image's top-left corner, so a
 * listener divides them by scale to get page-image pixels.
 *
 * With scale 0 (not computed yet) the view takes the space its parent gives and draws nothing;
 * with a scale its height is the scaled page height, so a scroll view can scroll a page taller
 * than the screen.
 */
class QuranPageImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var scale: Float = 0f
        set(value) {
            field = value
            updateMatrix()
            requestLayout()
            invalidate()
        }

    private var ayatPositions: List<AyaPositions> = emptyList()
    private var suraHeaderPositions: List<AyaPositions> = emptyList()
    private var highlightedRectangles: List<AyaRectangle> = emptyList()
    private var page = 0
    private var drawBorder = false

    // The page image's own size in pixels, the units of positions and rectangles.
    private var pageWidth = 0
    private var pageHeight = 0

    private val pageMatrix = Matrix()
    private val markerRect = RectF()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.reader_aya_highlight)
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.reader_page_frame)
        style = Paint.Style.STROKE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.reader_marker_text)
        textAlign = Paint.Align.CENTER
    }

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setAyatPositions(positions: List<AyaPositions>) {
        ayatPositions = positions
        invalidate()
    }

    fun setSuraHeaderPositions(positions: List<AyaPositions>) {
        suraHeaderPositions = positions
        invalidate()
    }

    /**
     * A new page: any highlight of the page shown before is dropped.
     */
    fun setPageInfo(page: Int, drawBorder: Boolean) {
        this.page = page
        this.drawBorder = drawBorder
        highlightedRectangles = emptyList()
        invalidate()
    }

    /**
     * Highlights an aya. An aya can run over two pages: only the rectangles of this page are kept.
     */
    fun drawRectangles(rectangles: List<AyaRectangle>) {
        highlightedRectangles = rectangles.filter { it.page == page }
        invalidate()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        pageWidth = bm?.width ?: 0
        pageHeight = bm?.height ?: 0
        super.setImageBitmap(bm)
        updateMatrix()
    }

    private fun hasPage(): Boolean = scale > 0f && pageWidth > 0 && pageHeight > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!hasPage()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        setMeasuredDimension(
            resolveSize((pageWidth * scale).toInt(), widthMeasureSpec),
            resolveSize((pageHeight * scale).toInt(), heightMeasureSpec)
        )
    }

    private fun offsetX(): Float = Math.max(0f, (width - pageWidth * scale) / 2f)
    private fun offsetY(): Float = Math.max(0f, (height - pageHeight * scale) / 2f)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMatrix()
    }

    /**
     * The drawable's own size may differ from the bitmap's pixels (density), so the matrix maps
     * the drawable onto pageWidth x pageHeight times scale, moved by the centring offset.
     */
    private fun updateMatrix() {
        val d = drawable
        if (!hasPage() || d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        pageMatrix.setScale(pageWidth * scale / d.intrinsicWidth, pageHeight * scale / d.intrinsicHeight)
        pageMatrix.postTranslate(offsetX(), offsetY())
        imageMatrix = pageMatrix
    }

    override fun onDraw(canvas: Canvas) {
        if (!hasPage()) return
        super.onDraw(canvas)

        canvas.save()
        canvas.translate(offsetX(), offsetY())
        drawSuraHeaders(canvas)
        drawAyaMarkers(canvas)
        // The highlight is translucent and drawn over the headers and markers, which may cover an aya.
        for (rectangle in highlightedRectangles) {
            canvas.drawRect(
                rectangle.x * scale, rectangle.y * scale,
                (rectangle.x + rectangle.w) * scale, (rectangle.y + rectangle.h) * scale,
                highlightPaint
            )
        }
        if (drawBorder) {
            borderPaint.strokeWidth = BORDER_WIDTH * scale
            val half = borderPaint.strokeWidth / 2f
            canvas.drawRect(half, half, pageWidth * scale - half, pageHeight * scale - half, borderPaint)
        }
        canvas.restore()
    }

    private fun drawSuraHeaders(canvas: Canvas) {
        val header = Constants.suraBitmap
        textPaint.typeface = Constants.soraJuzaNameFont
        textPaint.textSize = SURA_TEXT_SIZE * scale
        for (position in suraHeaderPositions) {
            val cx = position.x * scale
            val cy = position.y * scale
            markerRect.set(
                cx - SURA_HEADER_WIDTH * scale / 2f, cy - SURA_HEADER_HEIGHT * scale / 2f,
                cx + SURA_HEADER_WIDTH * scale / 2f, cy + SURA_HEADER_HEIGHT * scale / 2f
            )
            if (header != null) canvas.drawBitmap(header, null, markerRect, bitmapPaint)
            if (position.suraId in 1..Constants.soraNames.size) {
                canvas.drawText(
                    Constants.soraNames[position.suraId - 1], cx,
                    cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint
                )
            }
        }
    }

    private fun drawAyaMarkers(canvas: Canvas) {
        val marker = Constants.ayaBitmap
        textPaint.typeface = null
        textPaint.textSize = AYA_TEXT_SIZE * scale
        for (position in ayatPositions) {
            val cx = position.x * scale
            val cy = position.y * scale
            markerRect.set(
                cx - AYA_MARKER_SIZE * scale / 2f, cy - AYA_MARKER_SIZE * scale / 2f,
                cx + AYA_MARKER_SIZE * scale / 2f, cy + AYA_MARKER_SIZE * scale / 2f
            )
            if (marker != null) canvas.drawBitmap(marker, null, markerRect, bitmapPaint)
            canvas.drawText(
                Constants.getArabicOf(position.ayaId), cx,
                cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint
            )
        }
    }

    /**
     * Touches are moved by the centring offset, then moved back for the rest of the dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!hasPage()) return super.dispatchTouchEvent(event)
        val dx = offsetX()
        val dy = offsetY()
        event.offsetLocation(-dx, -dy)
        val handled = super.dispatchTouchEvent(event)
        event.offsetLocation(dx, dy)
        return handled
    }

    companion object {
        // Sizes in page-image pixels (pages are 1000 x 1600).
        private const val AYA_MARKER_SIZE = 64f
        private const val AYA_TEXT_SIZE = 28f
        private const val SURA_HEADER_WIDTH = 900f
        private const val SURA_HEADER_HEIGHT = 112f
        private const val SURA_TEXT_SIZE = 52f
        private const val BORDER_WIDTH = 8f
    }
}

/*
 * Binds one Quran page into a RecyclerView row by filling its sura, juza and page-number labels,
 * decoding the page drawable, and fitting that image to the view. A call to bindData sets
 * pageNumber and the context first, then builds a fresh gesture listener, and only then starts the
 * image load. When the bitmap arrives, onBitmapReady shares one scale between the image view and
 * that listener. Aya selections coming back from the listener are highlighted through highlightAya
 * before the outer callback hears of them. The companion functions inflate the row layouts,
 * choosing between a bordered and a borderless layout by a stored setting.
 */
package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrixColorFilter
import android.view.Gravity
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.callback.IGestureCallback
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.QuranPageGestureListener
import com.renrinex.moshaf.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.quran_page_fragment.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class QuranViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    /**
     * Rebuilt on every bind, and it must exist before onBitmapReady runs, because that method
     * writes its pageScale.
     */
    lateinit var pageGestureListener: QuranPageGestureListener

    /**
     * Holds a 1-based page number, which is used both to build the drawable name and to look up
     * positions in the repository.
     */
    var pageNumber :Int =0
    lateinit var folderName:String
    lateinit var pageContext: Context
    lateinit var gestureDetector: GestureDetector


    @SuppressLint("ClickableViewAccessibility")
    fun bindData(fdName:String, page: Int, context: Context, dataRepo: DataReporisitory, pageGestureCallback: IGestureCallback) {
        pageContext = context
        pageNumber = page
        folderName = fdName
        itemView.quranpage_txt_sora.typeface = Constants.soraJuzaNameFont
        itemView.quranpage_txt_juza.typeface = Constants.soraJuzaNameFont

        if (willDrawPageNumber(dataRepo)) {
            CoroutineScope(Dispatchers.Main).launch {
                val pageProperities = dataRepo.getPageProperities(page)

                // Pads the Arabic-digit page number with one space on each side.
                itemView.quranpage_txt_pageno.text = " "+ Constants.getArabicOf(page) + " "
                // Even pages put the number on the left and odd pages on the right, so page 2 is
                // left-aligned and page 3 is right-aligned.
                if (page % 2 == 0) itemView.quranpage_lnr_pageno.gravity = Gravity.LEFT
                else itemView.quranpage_lnr_pageno.gravity = Gravity.RIGHT

                // Both the page and the stored sura number are 1-based. For page 1, the lookup
                // reads suraForPageArray[0] and subtracts one to index soraNames.
                itemView.quranpage_txt_sora.text = Constants.soraNames[Constants.suraForPageArray[page - 1] - 1]
                // When no page properties are found, the juza label keeps whatever text it had
                // before.
                pageProperities?.let {
                    itemView.quranpage_txt_juza.text = Constants.ajzaNames[pageProperities.partNum - 1]
                }

            }
        } else{
            // Filling the labels with spaces instead of leaving them empty keeps the row's layout
            // in place while the labels show nothing.
            CoroutineScope(Dispatchers.Main).launch {
                itemView.quranpage_txt_pageno.text = "      "
                itemView.quranpage_txt_sora.text = "          "
                itemView.quranpage_txt_juza.text = "          "
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Taps on the labels go to the request callbacks, so the gesture wrapper in
            // registerTouchEvents leaves those callbacks empty.
            itemView.quranpage_txt_pageno.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pageGestureCallback.onRequestPage()
                }
            })

            itemView.quranpage_txt_sora.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pageGestureCallback.onRequestSura()
                }
            })
            itemView.quranpage_txt_juza.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pageGestureCallback.onRequestJuza()
                }
            })
        }
        // This call must come before loadImage, because onBitmapReady reads pageGestureListener.
        registerTouchEvents(dataRepo, pageGestureCallback)
        loadImage(dataRepo,pageGestureCallback,context)
        // Resets any scroll offset left over from the page this holder showed before.
        itemView.QuranPage_ScrollQuranView.scrollTo(0, 0)

        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)    itemView.QuranPage_ScrollQuranView.scrollingEnabled = false

        // The night filter is either applied or cleared, so a recycled view never keeps the
        // previous page's filter.
        if (dataRepo.isNightMode())
            itemView.quranpage_img_view.setColorFilter(ColorMatrixColorFilter(Constants.pageNightMode))
        else
            itemView.quranpage_img_view.clearColorFilter()

    }
    private fun registerTouchEvents(dataRepo: DataReporisitory, pageGestureCallback: IGestureCallback) {

        pageGestureListener = QuranPageGestureListener(dataRepo.rectangleDataSource)
        // Taps are passed straight through. An aya selection is highlighted first and then
        // forwarded.
        pageGestureListener.gestureCallback = object:IGestureCallback{

            override fun onSingleTap() {pageGestureCallback.onSingleTap()}

            override fun onDoubleTap(aya: Int, sora: Int) {
                pageGestureCallback.onDoubleTap(aya,sora)
            }

            override fun onAyaSelected(aya: Aya) {
                highlightAya(aya,dataRepo)
                pageGestureCallback.onAyaSelected(aya)
            }

            override fun onRequestPage() {}
            override fun onRequestSura() {}
            override fun onRequestJuza() {}

        }
        // The listener needs the page number to look up its rectangles, so pageNumber must be
        // set before this runs.
        pageGestureListener.pageNumber = pageNumber


        gestureDetector = GestureDetector(pageContext, pageGestureListener)
        // The touch listener returns the detector's result, so only events the detector handles
        // count as consumed.
        itemView.quranpage_img_view.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        itemView.quranpage_img_view.isClickable = true
        itemView.quranpage_img_view.isLongClickable = true
    }

    private fun loadImage(dataRepo: DataReporisitory, pageGestureCallback: IGestureCallback, context: Context) {

        // If no drawable named page<N> exists, getIdentifier returns 0, decodeResource gives null,
        // and the image is left as it is.
        val id = context.resources.getIdentifier("page$pageNumber", "drawable", context.packageName)
        CoroutineScope(Dispatchers.Main).launch {
            async {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ALPHA_8
                var bitmap = BitmapFactory.decodeResource(context.resources, id);
                if (bitmap != null) {
                    onBitmapReady(bitmap,dataRepo,context)
                }
            }
        }

    }
    /**
     * Positions are set before the scale and the bitmap, so the image view has everything it needs
     * once setImageBitmap runs.
     */
    internal fun onBitmapReady(resource: Bitmap?,dataRepo: DataReporisitory, context: Context) {
        itemView.quranpage_img_view.setAyatPositions(dataRepo.getAyatPositionsInPage(pageNumber))
        itemView.quranpage_img_view.setSuraHeaderPositions(dataRepo.getSuraPositionsInPage(pageNumber))

        // The page scale is computed once per orientation and then kept in the preferences
        var scale = 0f
        if (pageContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // A stored value of zero or below, including the -1 default, means no scale has been
            // saved yet, so it is computed here.
            scale = SharedPrefsData.getInstance(pageContext).getSetting(Constants.ScalePortrait, -1.0f)
            if (scale <= 0.0f) {
                val imgWidth = resource!!.width
                val imgHeight = resource.height
                val viewWidth = itemView.quranpage_img_view.width
                val viewHeight = itemView.quranpage_img_view.height

                // Cross-multiplying compares the two aspect ratios without division and picks the
                // smaller ratio, so the whole page fits inside the view. Example: a 1000x1600
                // image in a 500x1000 view gives 1,000,000 > 800,000, so scale = 500/1000 = 0.5,
                // and the image is 500 wide and 800 tall.
                if (imgWidth * viewHeight < viewWidth * imgHeight) scale = viewHeight.toFloat() / imgHeight else scale = viewWidth.toFloat() / imgWidth
                // If the view has not been laid out, its width or height is 0, the scale comes out
                // 0, and nothing is saved. A later bind then computes it again.
                if (scale > 0.0f) SharedPrefsData.getInstance(pageContext).changeSetting(Constants.ScalePortrait, scale)
                itemView.quranpage_img_view.scale = scale

            }
            pageGestureListener.pageScale = scale
            itemView.quranpage_img_view.scale = scale
        } else{
            // Landscape fits only the width, so the page can be taller than the view. For example,
            // a 1000-wide image in a 1500-wide view gives a scale of 1.5.
            scale = SharedPrefsData.getInstance(pageContext).getSetting(Constants.ScaleLandscape, -1.0f)
            if (scale <= 0.0f) {
                val viewWidth = itemView.quranpage_img_view.width.toFloat()
                val imgWidth = resource!!.width
                scale = viewWidth / imgWidth
                if (scale > 0.0f) SharedPrefsData.getInstance(pageContext).changeSetting(Constants.ScaleLandscape, scale)
            }
            // The listener and the image view get the same scale, whether it was loaded from
            // preferences or just computed.
            pageGestureListener.pageScale = scale
            itemView.quranpage_img_view.scale = scale

        }
        // Whether the border is drawn comes from the repository at the moment of each bind.
        itemView.quranpage_img_view.setPageInfo(pageNumber, willDrawBorderInPage(dataRepo))
        itemView.quranpage_img_view.setImageBitmap(resource)


    }

    fun willDrawBorderInPage(dataRepo: DataReporisitory):Boolean{ return dataRepo.willDrawBorderInPage() }
    fun willDrawPageNumber(dataRepo: DataReporisitory):Boolean{ return dataRepo.willWritePageNumber() }

    fun highlightAya(aya: Aya,dataRepo: DataReporisitory){

        // The rectangles are fetched on the io scheduler and delivered on the main thread, which
        // is required before the image view is touched.
        dataRepo.getRectanglesOfAya(aya.ayaNum,aya.soraNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<List<AyaRectangle>>{override fun accept(rectangles: List<AyaRectangle>?) {
                // A null or empty result draws nothing and leaves the current highlight alone.
                rectangles?.let {
                    if(it.size>0){
                        itemView.quranpage_img_view.drawRectangles(it)
                    }
                }
            }
            })


    }

    /**
     * These getters expose the row's child views to callers outside the holder.
     */
    val soraView:View get() = itemView.quranpage_txt_sora
    val juzaView:View get() = itemView.quranpage_txt_juza
    val pageView:View get() = itemView.quranpage_txt_pageno
    val quranPageView:View get() = itemView.quranpage_img_view

    companion object{


        fun getViewWithoutSpace(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // A DrawBorder value of 1 picks the bordered centered layout. The default of 0, or any
            // other value, picks the borderless one.
            if (SharedPrefsData.getInstance(context).getSetting(Constants.DrawBorder,0)==1) return inflater.inflate(R.layout.quran_page_centerd, viewGroup, false)
                    else return inflater.inflate(R.layout.quran_page_centered_without_border, viewGroup, false)


        }

        fun getViewWithSpace(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing false for attachToRoot leaves adding the view to the parent to the caller,
            // which is what RecyclerView expects of a row view.
            return inflater.inflate(R.layout.quran_page_fragment, viewGroup, false)
        }
    }
}

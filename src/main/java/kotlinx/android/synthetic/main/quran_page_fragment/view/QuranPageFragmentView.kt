package kotlinx.android.synthetic.main.quran_page_fragment.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranPageImageView
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranScrollView

/*
 * The views of a Quran page item, looked up by id under the receiver. quran_page_fragment,
 * quran_page_centerd and quran_page_centered_without_border all hold these ids.
 */

val View.quranpage_txt_sora: TextView
    get() = findViewById(R.id.quranpage_txt_sora)

val View.quranpage_txt_juza: TextView
    get() = findViewById(R.id.quranpage_txt_juza)

val View.quranpage_txt_pageno: TextView
    get() = findViewById(R.id.quranpage_txt_pageno)

val View.quranpage_lnr_pageno: LinearLayout
    get() = findViewById(R.id.quranpage_lnr_pageno)

val View.quranpage_img_view: QuranPageImageView
    get() = findViewById(R.id.quranpage_img_view)

val View.QuranPage_ScrollQuranView: QuranScrollView
    get() = findViewById(R.id.QuranPage_ScrollQuranView)

package qrevents

import com.bumptech.glide.c_2

/** Base of the events that carry one row (ClickedQrModel, ClickedFavourite, ClickedMore). */
abstract class QrModelEvent : c_2()

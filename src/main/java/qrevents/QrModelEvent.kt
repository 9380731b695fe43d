package qrevents

import events.ClickEvent

/** Base of the events that carry one row (ClickedQrModel, ClickedFavourite, ClickedMore). */
abstract class QrModelEvent : ClickEvent()

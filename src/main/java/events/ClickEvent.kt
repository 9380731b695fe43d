package events

/**
 * The base of the click events the screens hand on in an [ActionEvent] (ClickedView,
 * ClickedContent and, through qrevents.QrModelEvent, the row events); it carries no state.
 */
abstract class ClickEvent

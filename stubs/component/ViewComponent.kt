// Stand-in for the third-party player's view component that view/listeners/OverlayView extends (a
// recovered video-overlay API, unreferenced); no member of it is called.
package component

interface ViewComponent

// Stand-in for cameraview's gesture.Gesture (renamed): the gesture that started an autofocus, or
// none (null) when a method call did (camera/ShutterNotifier).
package gesture

enum class GestureMarker { PINCH, TAP, LONG_TAP, SCROLL_HORIZONTAL, SCROLL_VERTICAL }

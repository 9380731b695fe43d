package camera

/**
 * Stands for cameraview's logcat listener of `CameraLogger` (the default one it registers): the
 * recovered `camera.Logger` keeps it in its listener set and writes each message to logcat itself.
 */
class LogcatLogListener

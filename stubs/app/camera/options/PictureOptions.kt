// Stand-in for cameraview's PictureResult.Stub (renamed): the settings of one picture request the
// engine fills in before capturing.
package app.camera.options

import app.camera.controls.ImageFormat

class PictureOptions {
    var isSnapshot = false
    var rotation = 0
    var imageFormat: ImageFormat = ImageFormat.JPEG
}

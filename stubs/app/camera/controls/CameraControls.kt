// Stand-ins for cameraview's controls.Mode and controls.PictureFormat as the engine's capture
// tasks (app/camera/CameraTask) name them.
package app.camera.controls

enum class CameraMode { PICTURE, VIDEO }

enum class ImageFormat { JPEG, DNG }

// Stand-ins for cameraview's controls under the names R8 gave them: CameraOption is Control,
// AudioMode Audio, CameraFacing Facing, CameraMode Mode, GridMode Grid, HdrMode Hdr, FocusMode
// VideoCodec, CodecMode AudioCodec, VideoMode WhiteBalance, Filter Engine, ZoomMode Preview,
// ImageFormat PictureFormat (the order camera/CameraOptions asks them in); each has the served
// enum's values and names that served value.
package controls

import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.AudioCodec
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.controls.VideoCodec
import com.otaliastudios.cameraview.controls.WhiteBalance

interface CameraOption

enum class AudioMode(val served: Audio) : CameraOption { OFF(Audio.OFF), ON(Audio.ON), MONO(Audio.MONO), STEREO(Audio.STEREO) }

enum class CameraFacing(val served: Facing) : CameraOption { BACK(Facing.BACK), FRONT(Facing.FRONT) }

enum class CameraMode(val served: Mode) : CameraOption { PICTURE(Mode.PICTURE), VIDEO(Mode.VIDEO) }

enum class GridMode(val served: Grid) : CameraOption {
    OFF(Grid.OFF), DRAW_3X3(Grid.DRAW_3X3), DRAW_4X4(Grid.DRAW_4X4), DRAW_PHI(Grid.DRAW_PHI)
}

enum class HdrMode(val served: Hdr) : CameraOption { OFF(Hdr.OFF), ON(Hdr.ON) }

enum class FocusMode(val served: VideoCodec) : CameraOption {
    DEVICE_DEFAULT(VideoCodec.DEVICE_DEFAULT), H_263(VideoCodec.H_263), H_264(VideoCodec.H_264)
}

enum class CodecMode(val served: AudioCodec) : CameraOption {
    DEVICE_DEFAULT(AudioCodec.DEVICE_DEFAULT), AAC(AudioCodec.AAC), HE_AAC(AudioCodec.HE_AAC), AAC_ELD(AudioCodec.AAC_ELD)
}

enum class VideoMode(val served: WhiteBalance) : CameraOption {
    AUTO(WhiteBalance.AUTO), INCANDESCENT(WhiteBalance.INCANDESCENT), FLUORESCENT(WhiteBalance.FLUORESCENT),
    DAYLIGHT(WhiteBalance.DAYLIGHT), CLOUDY(WhiteBalance.CLOUDY)
}

enum class Filter(val served: Engine) : CameraOption { CAMERA1(Engine.CAMERA1), CAMERA2(Engine.CAMERA2) }

enum class ZoomMode(val served: Preview) : CameraOption {
    SURFACE(Preview.SURFACE), TEXTURE(Preview.TEXTURE), GL_SURFACE(Preview.GL_SURFACE)
}

enum class ImageFormat(val served: PictureFormat) : CameraOption { JPEG(PictureFormat.JPEG), DNG(PictureFormat.DNG) }

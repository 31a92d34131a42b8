// Stand-in for Matisse (io.github.leavesczy:matisse, not served here): the picker's launch settings
// and the small types they are made of.
package github.leavesczy.matisse

interface ImageEngine

/** Picks the Coil loader in the real library; the stand-in picker shows no thumbnails. */
class CoilImageEngine : ImageEngine

enum class MediaType {
    ImageOnly, VideoOnly, ImageAndVideo;

    fun includes(mimeType: String): Boolean = when (this) {
        ImageOnly -> mimeType.startsWith("image/")
        VideoOnly -> mimeType.startsWith("video/")
        ImageAndVideo -> mimeType.startsWith("image/") || mimeType.startsWith("video/")
    }
}

interface CaptureStrategy

/** Takes pictures into a FileProvider of this authority. */
class FileProviderCaptureStrategy(val authority: String) : CaptureStrategy

/** Chooses the capture strategy that fits the Android version; here always the one given. */
class SmartCaptureStrategy(val captureStrategy: CaptureStrategy) : CaptureStrategy

data class Matisse(
    val maxSelectable: Int,
    val imageEngine: ImageEngine,
    val mediaType: MediaType = MediaType.ImageOnly,
    val countable: Boolean = true,
    val captureStrategy: CaptureStrategy? = null
)

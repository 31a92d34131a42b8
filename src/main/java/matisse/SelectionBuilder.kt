/*
 * Gathers picker options from a MatisseLauncher and turns them into a Matisse configuration that
 * is launched for a result. Only maxSelectable, smartCapture and captureStrategy are stored by
 * setters, while mimeTypes and countable come from the constructor. The alias block maps
 * alternative call names onto the setters. start must be called last: it reads the stored fields
 * once, builds the intent, and sends it through the fragment if one is present, otherwise through
 * the activity.
 */
package matisse

import com.telbetia.matisse.MimeType
import com.telbetia.matisse.internal.entity.CaptureStrategy
import engine.ImageEngine
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.FileProviderCaptureStrategy
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaType
import github.leavesczy.matisse.SmartCaptureStrategy

class SelectionBuilder(
    private val matisse: MatisseLauncher,
    private val mimeTypes: Set<MimeType>,
    private val countable: Boolean
) {

    /**
     * A set with both an image and a video type yields ImageAndVideo, and video types alone yield
     * VideoOnly. Anything else, including an empty set or a set with neither kind, yields
     * ImageOnly.
     */
    private fun resolveMediaType(): MediaType {
        val containsImage = mimeTypes.any {
            MimeType.isImage(it.toString())
        }
        val containsVideo = mimeTypes.any {
            MimeType.isVideo(it.toString())
        }
        return when {
            containsImage && containsVideo -> {
                MediaType.ImageAndVideo
            }
            !containsImage && containsVideo -> {
                MediaType.VideoOnly
            }
            else -> {
                MediaType.ImageOnly
            }
        }
    }

    fun setGridCount(count: Int): SelectionBuilder {
        return this
    }

    fun setImageEngine(imageEngine: ImageEngine?): SelectionBuilder {
        return this
    }

    /**
     * Defaults to 1, so the picker allows a single selection unless setMaxSelectable is called.
     */
    private var maxSelectable = 1

    fun setMaxSelectable(max: Int): SelectionBuilder {
        // Zero or a negative value throws IllegalArgumentException and leaves the previous value
        // in place.
        require(max >= 1) { "maxSelectable must be greater than or equal to one" }
        maxSelectable = max
        return this
    }

    fun setThemeResId(themeId: Int): SelectionBuilder {
        return this
    }

    fun setOrientation(orientation: Int): SelectionBuilder {
        return this
    }

    fun setThumbnailScale(scale: Float): SelectionBuilder {
        return this
    }

    private var smartCapture = false

    fun setSmartCapture(smartCapture: Boolean): SelectionBuilder {
        this.smartCapture = smartCapture
        return this
    }

    private var captureStrategy: CaptureStrategy? = null

    fun setCaptureStrategy(strategy: CaptureStrategy?): SelectionBuilder {
        captureStrategy = strategy
        return this
    }

    fun setCountable(countable: Boolean): SelectionBuilder {
        return this
    }

    // The names the screens call the builder by.
    fun countable(countable: Boolean) = setCountable(countable)
    fun maxSelectable(max: Int) = setMaxSelectable(max)
    fun capture(enable: Boolean) = setSmartCapture(enable)
    fun captureStrategy(strategy: CaptureStrategy?) = setCaptureStrategy(strategy)
    fun gridExpectedSize(size: Int) = this
    fun thumbnailSize(size: Int) = this
    fun setThumbnailSize(size: Int) = this
    fun showPreview(show: Boolean) = this
    fun setOriginalEnabled(enable: Boolean) = this
    fun restrictOrientation(orientation: Int) = setOrientation(orientation)
    fun orientation(orientation: Int) = setOrientation(orientation)
    fun setRequestedOrientation(orientation: Int) = setOrientation(orientation)
    fun thumbnailScale(scale: Float) = setThumbnailScale(scale)
    fun scaleFactor(scale: Float) = setThumbnailScale(scale)
    fun theme(themeId: Int) = setThemeResId(themeId)
    fun setTheme(themeId: Int) = setThemeResId(themeId)
    fun imageEngine(imageEngine: ImageEngine?) = setImageEngine(imageEngine)
    /**
     * Both names launch the picker immediately instead of storing the request code.
     */
    fun forResult(requestCode: Int) = start(requestCode)
    fun setRequestCode(requestCode: Int) = start(requestCode)

    fun start(requestCode: Int) {
        // With no activity, for example from a detached fragment, the call returns silently.
        val activity = matisse.activity ?: return
        // Capture is enabled only when smartCapture is true and a strategy has been set. Only the
        // strategy's authority is carried over into a FileProviderCaptureStrategy, so
        // capture(true) alone launches with no capture.
        val smartCaptureStrategy = if (smartCapture && captureStrategy != null) {
            SmartCaptureStrategy(
                captureStrategy = FileProviderCaptureStrategy(
                    authority = captureStrategy!!.authority
                )
            )
        } else {
            null
        }
        // Read before the local val matisse below, which shadows the launcher property for the
        // rest of the method.
        val fragment = this.matisse.fragment
        val matisse = Matisse(
            maxSelectable = maxSelectable,
            imageEngine = CoilImageEngine(),
            mediaType = resolveMediaType(),
            countable = countable,
            captureStrategy = smartCaptureStrategy
        )
        // The intent comes straight from the contract and is launched with startActivityForResult.
        // The result therefore arrives in onActivityResult, where MatisseLauncher.obtainResult can
        // parse it.
        val intent = MatisseContract()
            .createIntent(activity, matisse)
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }


}

// Stand-in for Matisse (io.github.leavesczy:matisse, not served here): the picker screen. It has no gallery
// grid: it returns the media queued with setNextResult (how a run or test plays "the user picked these"),
// keeping those of the requested type up to maxSelectable, under the MediaResource class name as the real
// picker does; with nothing queued it finishes cancelled.
package github.leavesczy.matisse.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaType

class MatisseActivity : Activity() {

    companion object {
        const val EXTRA_MAX_SELECTABLE = "github.leavesczy.matisse.maxSelectable"
        const val EXTRA_MEDIA_TYPE = "github.leavesczy.matisse.mediaType"
        private var nextResult: List<MediaResource>? = null

        @JvmStatic
        fun setNextResult(media: List<MediaResource>?) {
            nextResult = media
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val queued = nextResult
        nextResult = null
        val type = MediaType.valueOf(intent.getStringExtra(EXTRA_MEDIA_TYPE) ?: MediaType.ImageOnly.name)
        val max = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1)
        val picked = queued?.filter { type.includes(it.mimeType) }?.take(max)
        if (picked.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(MediaResource::class.java.name, ArrayList(picked)))
        }
        finish()
    }
}

// Stand-in for Matisse (io.github.leavesczy:matisse, not served here): MatisseContract; createIntent(context,
// matisse) opens the picker screen.
package github.leavesczy.matisse

import android.content.Context
import android.content.Intent
import github.leavesczy.matisse.internal.MatisseActivity

class MatisseContract {
    fun createIntent(context: Context, input: Matisse): Intent =
        Intent(context, MatisseActivity::class.java)
            .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, input.maxSelectable)
            .putExtra(MatisseActivity.EXTRA_MEDIA_TYPE, input.mediaType.name)
}

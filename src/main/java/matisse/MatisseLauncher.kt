/*
 * Wraps the caller's Activity or Fragment and hands it to a SelectionBuilder, which later launches
 * the media picker from it. The companion also parses a returned result Intent into a list of
 * URIs. The fragment form keeps both the fragment and its host activity, because
 * SelectionBuilder.start builds the intent from the activity but launches through the fragment
 * when one is present. The alias factories and mime-type methods all route into the same two
 * constructors and the same builder factory.
 */
package matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import com.telbetia.matisse.MimeType
import github.leavesczy.matisse.MediaResource

class MatisseLauncher private constructor(
    val activity: Activity?,
    val fragment: Fragment?
) {

    companion object {

        @JvmStatic
        fun from(activity: Activity): MatisseLauncher {
            return MatisseLauncher(activity = activity, fragment = null)
        }

        @JvmStatic
        fun from(fragment: Fragment): MatisseLauncher {
            // fragment.activity is null for a detached fragment. In that case
            // SelectionBuilder.start later returns without launching.
            return MatisseLauncher(activity = fragment.activity, fragment = fragment)
        }

        @JvmStatic
        fun fromActivity(activity: Activity): MatisseLauncher = from(activity)

        @JvmStatic
        fun fromFragment(fragment: Fragment): MatisseLauncher = from(fragment)

        @JvmStatic
        fun obtainResult(intent: Intent?): List<Uri>? {
            if (intent == null) {
                return null
            }
            // Reads the MediaResource list stored under that class's name as the key. It returns
            // null when the extra is absent, and an empty list when the extra is present but
            // empty.
            return intent.getParcelableArrayListExtra<MediaResource>(
                MediaResource::class.java.name
            )?.map {
                it.uri
            }
        }

    }

    fun selectMimeTypes(
        mimeTypes: Set<MimeType>
    ): SelectionBuilder {
        // The single-argument form always sets countable to true.
        return selectMimeTypes(
            mimeTypes = mimeTypes,
            countable = true
        )
    }

    fun choose(mimeTypes: Set<MimeType>): SelectionBuilder = selectMimeTypes(mimeTypes)

    fun mimeTypes(mimeTypes: Set<MimeType>): SelectionBuilder = selectMimeTypes(mimeTypes)

    fun selectMimeTypes(
        mimeTypes: Set<MimeType>,
        countable: Boolean
    ): SelectionBuilder {
        return SelectionBuilder(
            matisse = this,
            mimeTypes = mimeTypes,
            countable = countable
        )
    }

}

// Stand-in for Matisse (io.github.leavesczy:matisse, not served here): one picked image or video.
package github.leavesczy.matisse

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A plain class here, not the library's data class: equal fields don't make two instances equal,
 * and there is no copy.
 */
class MediaResource(
    val uri: Uri,
    val path: String,
    val name: String,
    val mimeType: String
) : Parcelable {

    val isImage: Boolean get() = mimeType.startsWith("image/")

    val isVideo: Boolean get() = mimeType.startsWith("video/")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeString(name)
        dest.writeString(mimeType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaResource> = object : Parcelable.Creator<MediaResource> {
            override fun createFromParcel(source: Parcel): MediaResource = MediaResource(
                source.readParcelable(Uri::class.java.classLoader)!!,
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: ""
            )

            override fun newArray(size: Int): Array<MediaResource?> = arrayOfNulls(size)
        }
    }
}

/*
 * Loads the media directories for the given bucket and media type, puts a combined directory
 * holding every directory's photos at the front, then publishes the list to photoDirs and ends
 * loading.
 */
package droidninja.filepicker.viewmodels

import android.app.Application
import droidninja.filepicker.R
import droidninja.filepicker.models.PhotoDirectory

suspend fun VMMediaPicker.loadPhotoDirs(bucketId: String?, mediaType: Int) {
    val fullList = queryPhotoDirs(bucketId, mediaType)

    //construct a fake directory holding the media of all directories
    val allPhotoDir = PhotoDirectory()
    allPhotoDir.bucketId = null
    allPhotoDir.name = getApplication<Application>().applicationContext.getString(when (mediaType) {
        1 -> R.string.all_photos
        3 -> R.string.all_videos
        else -> R.string.all_files
    })
    // The combined entry takes its path and cover from the first directory; if the list is empty
    // or that directory has no photos, it gets no cover.
    if (fullList.isNotEmpty() && fullList[0].photos.size > 0) {
        allPhotoDir.bucketPath = fullList[0].bucketPath
        allPhotoDir.coverPhotoPath = fullList[0].photos[0].path
    }
    for (photoDir in fullList) {
        allPhotoDir.photos.addAll(photoDir.photos)
    }
    fullList.add(0, allPhotoDir)

    photoDirs.value = fullList
    finishLoading()
}

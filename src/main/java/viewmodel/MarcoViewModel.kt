package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivolin.androidClassroom.model.MediaData

/**
 * Media attached to the My Day entry being edited. MyDayFragment owns it, and its media pages read
 * the same list through the parent fragment.
 */
class MarcoViewModel : ViewModel() {

    /** The attached media; MyDayFragment republishes the list after each change. */
    val mediaLiveData = MutableLiveData<List<MediaData>>()

    /** The list that the pager and its pages read. */
    val mediaList: LiveData<List<MediaData>>
        get() = mediaLiveData

    /** A copy of the current media, empty before any was attached. */
    fun getMediaItems(): ArrayList<MediaData> = ArrayList(mediaLiveData.value ?: emptyList())

    /** The media still to be uploaded: everything not loaded from the stored entry. */
    fun getUploadFiles(): ArrayList<Any?> = ArrayList(getMediaItems().filter { !it.existingMedia })
}

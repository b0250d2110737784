package com.brivolin.androidClassroom.model

/**
 * Class to hold information for media items.
 *
 */
class MediaData {

    /** Path to the local media file.  */
    val path: String

    /** Media mime-type.  */
    var mimeType: String? = null

    /** Media upload name.  */
    var uploadName: String? = null

    /** Signed url of the media.  */
    var signedURL: String? = null

    /** Indicates whether this is a video recording.  */
    var isVideo = false
        /**
         * Set only by the constructor, so the video flag stays fixed after creation.
         */
        private set

    /** Flag to indicate that this is an existing media item.  */
    var existingMedia = false
        private set

    /** Filename of an already created media item.  */
    var fileName: String? = null
        private set

    /**
     * Constructs a MediaData item that holds the path to the media
     * file and indicates whether the media is a video.
     *
     * @param path string path to media file
     * @param isVideo true for a video
     */
    constructor(path: String, isVideo: Boolean, existingMedia: Boolean, fileName: String?) {
        // The constructor is the only place path and the private-set flags are assigned.
        this.path = path
        this.isVideo = isVideo
        this.existingMedia = existingMedia
        this.fileName = fileName
    }

    /**
     * Equality ignores mimeType, uploadName and signedURL, so items differing only in those fields
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaData) return false
        if (path != other.path) return false
        if (isVideo != other.isVideo) return false
        if (existingMedia != other.existingMedia) return false
        if (fileName != other.fileName) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, so changing the mutable upload fields never moves an
     * item in a hash set.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + isVideo.hashCode()
        result = 31 * result + existingMedia.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaData(path=$path, isVideo=$isVideo, existingMedia=$existingMedia, fileName=$fileName)"
    }


}

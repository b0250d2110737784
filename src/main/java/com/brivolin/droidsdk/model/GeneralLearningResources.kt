/*
 * A page of learning videos: Gson maps JSON "data" to resData and "meta" to resMeta.
 */
package com.brivolin.droidsdk.model

import com.google.gson.annotations.SerializedName

data class GeneralLearningResources(
    @SerializedName("data")
    val resData: List<VideoData>,
    @SerializedName("meta")
    val resMeta: ResourceMeta
)

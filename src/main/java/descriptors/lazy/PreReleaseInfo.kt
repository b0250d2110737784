/*
 * Holds an invisibility flag plus the names of poisoning features, which default to an empty list.
 */
package descriptors.lazy

data class PreReleaseInfo(val isInvisible: Boolean, val poisoningFeatures: List<String> = emptyList())

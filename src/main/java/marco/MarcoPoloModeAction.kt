/*
 * A no-argument action that stores the chosen download slot in the fragment's position, then
 * starts that download at once only if checkStoragePermission returns true. Index 0 maps to the
 * flash card URL and 1 to the plan URL. Any other index maps to the printables URL with position
 * 2.
 */
package marco

internal class MarcoPoloModeAction(
    val fragment: MarcoFragment,
    val index:Int
) : () -> Unit {

    override fun invoke() {
        with (fragment) {
            when (index) {
                0 -> {
                    // Position is written before the check so that FragmentResultCallback can
                    // start the same download after a later grant.
                    position = 0
                    if (checkStoragePermission()) {
                        startDownload(0, marcoInfo.flashCardUrl)
                    }
                }
                1 -> {
                    position = 1
                    if (checkStoragePermission()) {
                        startDownload(1, marcoInfo.planUrl)
                    }
                }
                else -> {
                    position = 2
                    if (checkStoragePermission()) {
                        startDownload(2, marcoInfo.printablesUrl)
                    }
                }
            }
        }
    }
}

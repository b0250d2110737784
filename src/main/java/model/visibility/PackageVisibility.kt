package model.visibility

import model.base.Visibility
import model.levels.RestrictedVisibility
import model.levels.StrictVisibility
import model.levels.VisibilityPrivate

class PackageVisibility(name: String, flag: Boolean) : Visibility(name, flag) {

    override fun compareWith(other: Visibility): Int? {
        if (this === other) {
            return 0
        }
        // Returns 1 only against the RestrictedVisibility or StrictVisibility instance, and -1
        // against anything else. Because the checks use identity, that includes a separately built
        // PackageVisibility.
        if (other !== RestrictedVisibility.INSTANCE && other !== StrictVisibility.INSTANCE) {
            return -1
        }
        return 1
    }

    override fun displayName(): String {
        return "public/*package*/"
    }

    override fun privateVariant(): Visibility {
        return VisibilityPrivate.PRIVATE
    }

    companion object {
        @JvmField
        val PACKAGE: PackageVisibility = PackageVisibility("package", false)
    }
}

package app.home

import di.ScopeLookup
import app.session.CourseProcessRepository

// Kind 0 resolves the repository from the owner's scope; any other kind returns the owner.
class DependencyLambda2(val kind: Int, val owner: HistoryItemClickListener) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // The repository is looked up on each call, not cached.
            0 -> ScopeLookup.scopeOf(owner).get(null, CourseProcessRepository::class, null)
            else -> owner
        }
    }
}

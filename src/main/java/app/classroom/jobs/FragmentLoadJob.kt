/*
 * Runs a session request for the id on the IO dispatcher, then gives the repository the result,
 * cast to Result?, with the fragment callback and a null dialog.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.fragment.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentLoadJob(
    private val repository: ApiService,
    private val fragment: ResultCallback,
    private val id: String
) {

    suspend operator fun invoke() {
        val task = withContext(Dispatchers.IO) {
            ClassroomSessionContinuation(repository, id)()
        }

        repository.processDialogAsync(task as Result?, fragment, null)
    }

}

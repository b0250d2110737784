/*
 * Runs WindowInsetsListener with the id on the IO dispatcher, then passes its result to
 * processDialogAsync with the fragment callback and a null dialog.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.fragment.FragmentResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentLoadFlow(
    private val controller: ClassroomRepository,
    private val target: FragmentResultCallback,
    private val id: String,
) {
    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            WindowInsetsListener(controller, id)()
        }
        controller.processDialogAsync(response, target, null)
    }
}

/*
 * Handles a click by one of two actions chosen by kind: kind 0 forwards two categories to the
 * adapter's listener for navigation, and any other kind opens the Uri in first with an external
 * viewer. For that second action, second is the HomeActivity and third is the MIME type.
 */
package app.list

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.uicomponent.MarcoSnackBarView
import com.brivolin.droidsdk.model.MarcoPoloCategory
import app.binding.ListItemBinding
import app.dispatch2.ListFactory
import java.io.File

class ActionClickListener2(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {

    when (kind) {

      0 -> {
        (first as MarcoPoloCategoryAdapter).listener
            ?.navigateToCategory(second as MarcoPoloCategory, third as MarcoPoloCategory)
      }

      else -> {
        // A null Uri makes the click do nothing.
        var fileUri = first as Uri?

        if (fileUri != null) {
          // Once a Uri is present, the content type must be a non-null String, or the !! throws.
          val contentType = (third as String?)!!
          val activity = second as HomeActivity
          if (fileUri.path == null) {
            Toast.makeText(
              activity, activity.getString(R.string.file_not_found),
              Toast.LENGTH_LONG
            ).show();
          } else {
            if (ContentResolver.SCHEME_FILE == fileUri.scheme) {
              fileUri = FileProvider.getUriForFile(
                activity, activity.packageName + ".fileprovider",
                File(fileUri.path!!)
              );
            }
            val view = Intent(Intent.ACTION_VIEW)
            view.setDataAndType(fileUri, contentType);
            // Gives the receiving app read access to the Uri. The assignment replaces any flags
            // set earlier.
            view.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            // If no installed app handles this Uri and type, startActivity throws and the user
            // sees a toast instead.
            try {
              activity.startActivity(view);
            } catch (e: ActivityNotFoundException) {
              Toast.makeText(
                activity,
                activity.getString(R.string.unable_to_open_file), Toast.LENGTH_LONG
              ).show();
            }
          }
        }

      }
    }
  }
}

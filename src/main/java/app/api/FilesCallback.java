/*
 * Callback interface that receives the list of selected files.
 */
package app.api;

import java.util.List;

public interface FilesCallback {
    public void onFilesSelected(List files);
}

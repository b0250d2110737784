package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brivolin.androidClassroom.CameraActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import app.classroom.util.BaseActivity;

import java.io.IOException;
import java.util.List;
import app.util.LayoutHelper;

/**
 * Preview surface for the legacy Camera API, shared by three activities; which constructor ran
 * fixes mode, and every callback switches on mode to pick behaviour.
 */
public final class CameraPreviewView2 extends SurfaceView implements SurfaceHolder.Callback {

    /** 0 = {@link PhotoTakeActivity}
        1 = {@link VideoRecordActivity}
        2 = {@link CameraActivity} */
    public final int mode;

    public final BaseActivity activity;
    public final Camera camera;
    public final SurfaceHolder holder;

    /**
     * Both parameters receive the same activity; the typed constructors are the only way mode is
     * set, so mode always matches the runtime type of activity.
     */
    public CameraPreviewView2(
            CameraActivity activity, CameraActivity context, Camera camera
    ) {
        super(context);
        mode = 2;

        this.activity = activity;
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified
        // when the underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the setting older devices required before a camera could
        // draw into the surface; newer platforms ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Mode 0: the photo screen; the surface callbacks toggle readyToCapture on the activity.
     */
    public CameraPreviewView2(
            PhotoTakeActivity activity, PhotoTakeActivity context, Camera camera
    ) {
        super(context);
        mode = 0;

        this.activity = activity;
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified
        // when the underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    /**
     * Mode 1: the video screen; the surface callbacks toggle canCapture on the activity.
     */
    public CameraPreviewView2(
            VideoRecordActivity activity, VideoRecordActivity context, Camera camera
    ) {
        super(context);
        mode = 1;

        this.activity = activity;
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified
        // when the underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Never called; the constructors configure the holder directly.
     */
    private void prepareHolder(SurfaceHolder holder) {}

    // The Surface has been created, now tell the camera where to draw the preview.
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        final BaseActivity activity = this.activity; final Camera camera = this.camera;
        
        // Modes 0 and 1 choose preview and picture sizes here; mode 2 only attaches the surface,
        // and its size is set later in surfaceChanged.
        switch(mode) {
            case 0:{
                try {
                    final Camera.Parameters parameters = camera.getParameters();
                    // Aspect ratio of the chosen preview size.
                    final float previewRatio;
                    // Preview sizes.
                    {
                        // Retrieve the list of all available sizes for Preview frames.
                        final List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                        // Filter these sizes.
                        {
                            // Discard too little sizes for better results.
                            final int previewMinWidth = 800;
                            // Reference aspect ratio.
                            final float referenceRatio = (float)(int)(LayoutHelper.getScreenWidth() * 764.0F / 904.0F) / LayoutHelper.getScreenHeight();
                            // Filter too small or useless sizes.
                            Camera.Size optimalSize = null; float minDiff = Float.MAX_VALUE;
                            // minDiff holds the ratio of the best candidate so far rather than a
                            // difference, which is why it is compared as referenceRatio - minDiff
                            // and ratio == minDiff.
                            for(Camera.Size size : supportedPreviewSizes) {
                                // Strictly greater, so a size exactly 800 wide only qualifies in
                                // the fallback pass.
                                if(size.width > previewMinWidth) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(referenceRatio - ratio) < Math.abs(referenceRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // If no optimal size has been found: loop over all the sizes again, without the width filter.
                            if(optimalSize==null) {
                                // Runs only when no size is wider than 800. It starts with minDiff
                                // already at Float.MAX_VALUE, because the first pass changed
                                // nothing. An empty list leaves optimalSize null, and reading its
                                // width then throws NullPointerException, which the IOException
                                // catch does not handle.
                                for(Camera.Size size : supportedPreviewSizes) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(referenceRatio - ratio) < Math.abs(referenceRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // Filtered Preview Size.
                            final Camera.Size previewSize = optimalSize;
                            // Update corresponding parameter.
                            parameters.setPreviewSize(previewSize.width, previewSize.height);
                            // The picture size is matched to this ratio so that the saved photo
                            // has the same framing as the preview. For example, 1280x720 gives
                            // about 1.78.
                            previewRatio = ((float)previewSize.width / previewSize.height);
                        }
                    }
                    // Picture sizes.
                    {
                        // Retrieve the list of all available sizes for Picture frames.
                        final List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
                        // Filter these sizes.
                        {
                            // Discard too little sizes for better results.
                            final int pictureMinWidth = 800;
                            // Filter too small or useless sizes.
                            Camera.Size optimalSize = null; float minDiff = Float.MAX_VALUE;
                            // Same selection as for preview sizes, except that the target ratio is
                            // the chosen preview ratio rather than the screen-derived reference.
                            for(Camera.Size size : supportedPictureSizes) {
                                if(size.width > pictureMinWidth) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(previewRatio - ratio) < Math.abs(previewRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // If no optimal size has been found: loop over all the sizes again, without the width filter.
                            if(optimalSize==null) {
                                for(Camera.Size size : supportedPictureSizes) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(previewRatio - ratio) < Math.abs(previewRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // Filtered Picture Size.
                            final Camera.Size pictureSize = optimalSize;
                            // Update corresponding parameter.
                            parameters.setPictureSize(pictureSize.width, pictureSize.height);
                        }
                    }
                    // Both sizes go to the camera in one setParameters call, before the surface is
                    // attached and the preview starts.
                    camera.setParameters(parameters);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // Enable camera capture.
                    ((PhotoTakeActivity)activity).readyToCapture = true;
                } catch (IOException e) {
                    // Error: Preview not started.
                }
                break;
            }
            // Same sizing as mode 0, but both minimum widths are 1000, so 1000-wide sizes also
            // fall to the fallback pass.
            case 1:{
                final VideoRecordActivity rt = (VideoRecordActivity)activity;
                try {
                    final Camera.Parameters parameters = camera.getParameters();
                    // Aspect ratio of the chosen preview size.
                    final float previewRatio;
                    // Preview sizes.
                    {
                        // Retrieve the list of all available sizes for Preview frames.
                        final List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                        // Filter these sizes.
                        {
                            // Discard too little sizes for better results.
                            final int previewMinWidth = 1000;
                            // Reference aspect ratio.
                            final float referenceRatio = (float)(int)(LayoutHelper.getScreenWidth() * 764.0F / 904.0F) / LayoutHelper.getScreenHeight();
                            // Filter too small or useless sizes.
                            Camera.Size optimalSize = null; float minDiff = Float.MAX_VALUE;
                            for(Camera.Size size : supportedPreviewSizes) {
                                if(size.width > previewMinWidth) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(referenceRatio - ratio) < Math.abs(referenceRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // If no optimal size has been found: loop over all the sizes again, without the width filter.
                            if(optimalSize==null) {
                                for(Camera.Size size : supportedPreviewSizes) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(referenceRatio - ratio) < Math.abs(referenceRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // Filtered Preview Size.
                            final Camera.Size previewSize = optimalSize;
                            // Update corresponding parameter.
                            parameters.setPreviewSize(previewSize.width, previewSize.height);
                            previewRatio = ((float)previewSize.width / previewSize.height);
                        }
                    }
                    // Picture sizes.
                    {
                        // Retrieve the list of all available sizes for Picture frames.
                        final List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
                        // Filter these sizes.
                        {
                            // Discard too little sizes for better results.
                            final int pictureMinWidth = 1000;
                            // Filter too small or useless sizes.
                            Camera.Size optimalSize = null; float minDiff = Float.MAX_VALUE;
                            for(Camera.Size size : supportedPictureSizes) {
                                if(size.width > pictureMinWidth) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(previewRatio - ratio) < Math.abs(previewRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // If no optimal size has been found: loop over all the sizes again, without the width filter.
                            if(optimalSize==null) {
                                for(Camera.Size size : supportedPictureSizes) {
                                    // Aspect ratio.
                                    final float ratio = ((float)size.width / size.height);
                                    // Replace the optimal size, if the current one (the size we are looping over) is optimal: with the closest aspect ratio; if equal aspect ratio, with the highest resolution.
                                    if(
                                            optimalSize==null || Math.abs(previewRatio - ratio) < Math.abs(previewRatio - minDiff) ||
                                                    (ratio == minDiff && optimalSize.width < size.width)
                                    ) {
                                        minDiff = ratio;
                                        optimalSize = size;
                                    }
                                }
                            }
                            // Filtered Picture Size.
                            final Camera.Size pictureSize = optimalSize;
                            // Update corresponding parameter.
                            parameters.setPictureSize(pictureSize.width, pictureSize.height);
                        }
                    }
                    camera.setParameters(parameters);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // Enable camera capture.
                    rt.canCapture = true;
                } catch (Exception e) {
                    // Reinitialize the camera on failure.
                    final int errorCode = VideoRecordActivity.defaultOrientation;
                    rt.initCamera();
                }
                break;
            }
            default:{
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    // Error: Preview not started.
                }
                break;
            }
        }
    }

    // Surface will be destroyed when we return, so disable capture.
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        switch(mode) {
            // Mode 2 keeps no capture flag, so there is nothing to clear.
            case 2: {
                break;
            }
            case 1: {
                ((VideoRecordActivity)activity)
                        .canCapture = false;
                break;
            }
            // Reached only by mode 0, since modes 1 and 2 are handled above.
            default: {
                ((PhotoTakeActivity)activity)
                        .readyToCapture = false;
                break;
            }
        }
    }

    // If your preview can change or rotate, take care of those events here.
    // Make sure to stop the preview before resizing or reformatting it.
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        final BaseActivity activity = this.activity; final Camera camera = this.camera;

        switch(mode) {
            case 1:{
                final VideoRecordActivity rt = (VideoRecordActivity)activity;
                // Returning early here leaves canCapture as it was; it is cleared only once the
                // preview is about to be stopped.
                if (this.holder.getSurface() == null){
                    // preview surface does not exist
                    return;
                }
                // stop preview before making changes
                try {
                    // Disable camera capture.
                    rt.canCapture = false;
                    // The preview must be stopped before the orientation or display changes, and
                    // stopping an idle preview may throw, which is ignored.
                    camera.stopPreview();
                } catch (Exception e){
                    // ignore: tried to stop a non-existent preview
                    e.printStackTrace();
                }
                try {
                    // Display orientation.
                    //noinspection deprecation
                    switch(((WindowManager)rt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
                        // Rotation 0 (ROTATION_0) maps to 90 degrees, 1 to 0, 2 to 270 and 3 to
                        // 180, which suits a sensor mounted in landscape.
                        case 0: {
                            camera.setDisplayOrientation(90);
                            break;
                        }
                        case 1: {
                            camera.setDisplayOrientation(0);
                            break;
                        }
                        case 2: {
                            camera.setDisplayOrientation(270);
                            break;
                        }
                        case 3: {
                            camera.setDisplayOrientation(180);
                            break;
                        }
                        default: {
                            camera.setDisplayOrientation(90);
                            break;
                        }
                    }
                    // restart the preview with the new orientation
                    camera.setPreviewDisplay(this.holder);
                    camera.startPreview();
                    // Enable camera capture.
                    rt.canCapture = true;
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Here we have the preview real size, recalculate.
                {
                    // Real preview size.
                    final Camera.Size realPreviewSize = camera.getParameters().getPreviewSize();
                    // Available preview area.
                    final int cameraPreviewViewWidth = (int)(LayoutHelper.getScreenWidth() * 764.0F / 904.0F);
                    final int cameraPreviewViewHeight = LayoutHelper.getScreenHeight();
                    // Longer and shorter side of the real preview.
                    final int previewMaxSize = Math.max(realPreviewSize.width, realPreviewSize.height);
                    final int previewMinSize = Math.min(realPreviewSize.width, realPreviewSize.height);

                    final FrameLayout.LayoutParams l = (FrameLayout.LayoutParams)rt.cameraPreview.getLayoutParams();
                    // Landscape fit: when the area is narrower than the preview's long/short
                    // ratio, fill the width and centre vertically; otherwise fill the height and
                    // centre horizontally. For example, an 800x600 area with a 1280x720 preview
                    // gives 1.33 < 1.78, so the height is 800*720/1280 = 450 and the top margin is
                    // 75.
                    if(
                            cameraPreviewViewWidth / (float)cameraPreviewViewHeight <
                                    previewMaxSize / (float)previewMinSize
                    ) {
                        l.width = cameraPreviewViewWidth;
                        l.height = (int)((float)cameraPreviewViewWidth * previewMinSize / previewMaxSize);

                        // The other margin is not reset, so a value left from an earlier pass
                        // through the opposite branch remains.
                        l.topMargin = (cameraPreviewViewHeight - l.height) / 2;
                    } else {
                        l.height = cameraPreviewViewHeight;
                        l.width = (int)((float)cameraPreviewViewHeight * previewMaxSize / previewMinSize);

                        l.leftMargin = (cameraPreviewViewWidth - l.width) / 2;
                    }
                    rt.cameraPreview.setLayoutParams(l);
                }
                break;
            }
            case 0:{
                final PhotoTakeActivity rT = (PhotoTakeActivity) activity;
                if (this.holder.getSurface() == null){
                    // preview surface does not exist
                    return;
                }
                // stop preview before making changes
                try {
                    // Disable camera capture.
                    rT.readyToCapture = false;
                    camera.stopPreview();
                } catch (Exception e){
                    // ignore: tried to stop a non-existent preview
                }
                try {
                    // Display orientation.
                    //noinspection deprecation
                    switch(((WindowManager)rT.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
                        case 0: {
                            camera.setDisplayOrientation(90);
                            break;
                        }
                        case 1: {
                            camera.setDisplayOrientation(0);
                            break;
                        }
                        case 2: {
                            camera.setDisplayOrientation(270);
                            break;
                        }
                        case 3: {
                            camera.setDisplayOrientation(180);
                            break;
                        }
                        default: {
                            camera.setDisplayOrientation(90);
                            break;
                        }
                    }
                    // restart the preview with the new orientation
                    camera.setPreviewDisplay(this.holder);
                    camera.startPreview();
                    // Enable camera capture.
                    rT.readyToCapture = true;
                } catch (Exception e){
                }
                // Here we have the preview real size, recalculate.
                {
                    // Real preview size.
                    final Camera.Size realPreviewSize = camera.getParameters().getPreviewSize();
                    // Available preview area.
                    final int cameraPreviewViewWidth = (int)(LayoutHelper.getScreenWidth() * 764.0F / 904.0F);
                    final int cameraPreviewViewHeight = LayoutHelper.getScreenHeight();
                    // Shorter and longer side of the real preview.
                    final int previewMinSize = Math.min(realPreviewSize.width, realPreviewSize.height);
                    final int previewMaxSize = Math.max(realPreviewSize.width, realPreviewSize.height);

                    final FrameLayout.LayoutParams l = (FrameLayout.LayoutParams)rT.cameraPreview.getLayoutParams();
                    // Portrait fit uses the short/long ratio: when the area is relatively wider,
                    // the width is filled and the height overflows, giving a negative top margin.
                    // For example, 600x800 with 1280x720 gives 0.75 > 0.5625, so the height is
                    // 600*1280/720 = 1066 and the top margin is -133.
                    if(
                            cameraPreviewViewWidth / (float)cameraPreviewViewHeight >
                                    previewMinSize / (float)previewMaxSize
                    ) {
                        l.width = cameraPreviewViewWidth;
                        l.height = (int)((float)cameraPreviewViewWidth * previewMaxSize / previewMinSize);

                        l.topMargin = (cameraPreviewViewHeight - l.height) / 2;
                    } else {
                        l.height = cameraPreviewViewHeight;
                        l.width = (int)((float)cameraPreviewViewHeight * previewMinSize / previewMaxSize);

                        l.leftMargin = (cameraPreviewViewWidth - l.width) / 2;
                    }
                    rT.cameraPreview.setLayoutParams(l);
                }
                break;
            }
            default:{
                final CameraActivity rt = (CameraActivity) activity;
                if (this.holder.getSurface() == null){
                    // preview surface does not exist
                    return;
                }
                // stop preview before making changes
                try {
                    camera.stopPreview();
                } catch (Exception e){
                    // ignore: tried to stop a non-existent preview
                }
                try {
                    // Set the camera preview orientation
                    final Display disp = ((WindowManager) rt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    // Each rotation sets an orientation, using the same mapping as the other modes.
                    if ( disp.getRotation() == Surface.ROTATION_0 ) {
                        camera.setDisplayOrientation(90);
                    }
                    if ( disp.getRotation() == Surface.ROTATION_90 ) {
                        camera.setDisplayOrientation(0);
                    }
                    if ( disp.getRotation() == Surface.ROTATION_180 ) {
                        camera.setDisplayOrientation(270);
                    }
                    if ( disp.getRotation() == Surface.ROTATION_270 ) {
                        camera.setDisplayOrientation(180);
                    }
                    // get parameters
                    Camera.Parameters parameters = camera.getParameters();
                    // The size comes from the activity's own list at selectedSizeIndex. That index
                    // must be valid for both arrays, or the preview is restarted with the
                    // previous parameters.
                    parameters.setPreviewSize(
                            rt.previewWidths[rt.selectedSizeIndex],
                            rt.previewHeights[rt.selectedSizeIndex]
                    );
                    camera.setParameters(parameters);
                    // start preview with new settings
                    camera.setPreviewDisplay(this.holder);
                    camera.startPreview();
                } catch (Exception e){
                    try {
                        camera.setPreviewDisplay(this.holder);
                        camera.startPreview();
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
        }
    }
}

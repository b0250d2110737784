/*
 * One class that takes three roles, chosen by kind. As a ResultCallback, kind 0 reads the source
 * chooser's result and starts gallery picking, photo capture or video capture. Kinds 1, 2 and any
 * other kind forward gallery results to the presenter. As a Function, apply turns the signal from
 * CaptureCallable into a single camera-permission result. As a Consumer, accept starts capture or
 * shows a toast based on that result. The photo chain uses kind 4 for apply and kind 5 for accept.
 */
package app.api;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import activity.HostActivity;
import activityresult.ActivityResult;
import app.classroom.util.ResultCallback;
import app.home.UploadCallback;
import com.brivolin.androidClassroom.R;

import permissions.PermissionRequester;
import permissions.PermissionState;
import permissions.PermissionStatus;
import presenter.HealthCheckPresenter;
import rx.Observable;
import rx.Single;
import rxdisposable.DisposableGroup;
import rxfunction.Consumer;
import rxfunction.Function;
import rxsingle.CallableSingle;
import rxsingle.ChainedSingle;

public final class PickerResultHandler implements ResultCallback, Function, Consumer {
    public final int kind;
    public final HealthCheckPresenter host;

    public PickerResultHandler(HealthCheckPresenter presenter, int kind) {
        this.kind = kind;
        this.host = presenter;
    }

    @Override // app.classroom.util.ResultCallback
    public void onResult(Object obj) {
            String type;
            int id;
            Intent data;
            HealthCheckPresenter presenter = this.host;
            // Only kind 0 reads the intent. Kinds 1, 2 and any other kind pass the raw result on
            // with fixed request codes.
            switch (this.kind) {
                case 0:
                    ActivityResult activityResult = (ActivityResult) obj;
                    // -1 is Activity.RESULT_OK. A cancelled result, or one without data, ends
                    // without any action.
                    if (activityResult.resultCode == -1 && (data = activityResult.data) != null) {
                        final boolean includeVideo = data.getBooleanExtra("include_video", false);
                        final boolean includePhoto = data.getBooleanExtra("include_photo", false);
                        final boolean isMultiSelect = data.getBooleanExtra("multiSelect", false);
                        // If the chooser sends no maxSelection, up to 5 items are allowed.
                        final int maxSelection = data.getIntExtra("maxSelection", 5);
                        // Without a "type" extra, nothing happens.
                        if ((type = data.getStringExtra("type")) != null) {
                            final DisposableGroup disposables = (DisposableGroup) presenter.disposables;
                            final HostActivity activity = (HostActivity) presenter.activity;
                            // The type string is turned into a small id. Any unknown string gives
                            // -1, which leads to no action.
                            switch (type) {
                                case "app_gallery":
                                    id =0;
                                    break;
                                case "camera_photo":
                                    id =1;
                                    break;
                                case "camera_video":
                                    id =2;
                                    break;
                                case "device_gallery":
                                    id =3;
                                    break;
                                default:
                                    id =-1;
                                    break;
                            }
                            switch (id) {
                                case 0:
                                    // For the app gallery, the second argument is true; the device
                                    // gallery in case 3 passes false. The extras decide the media:
                                    // photo and video together, video alone, or photos otherwise.
                                    if (includeVideo && includePhoto) {
                                        presenter.pickMedia(maxSelection, true, isMultiSelect);
                                        return;
                                    } else if (includeVideo) {
                                        presenter.pickVideos(maxSelection, true, isMultiSelect);
                                        return;
                                    } else {
                                        presenter.pickPhotos(maxSelection, true, isMultiSelect);
                                        return;
                                    }
                                case 1:
                                    // Devices that do not support capture get a toast instead.
                                    if (UploadCallback.isSupported(activity)) {
                                        // The chain runs in this order. CaptureCallable kind 1
                                        // prepares the photo file and callback and emits TRUE.
                                        // apply with kind 4 requests CAMERA and keeps the first
                                        // state. accept with kind 5 starts capture or shows a
                                        // toast.
                                        Single single = new ChainedSingle(new ChainedSingle(new CallableSingle(new CaptureCallable(presenter, 1)), new PickerResultHandler(presenter, 4), 1), new PickerResultHandler(presenter, 5), 0);
                                        ResultObserver observer = new ResultObserver(0);
                                        single.subscribe(observer);
                                        // The observer is added to the presenter's disposables so
                                        // the chain can be disposed together with the presenter's
                                        // other work.
                                        disposables.add(observer);
                                        return;
                                    } else {
                                        Toast.makeText(activity, R.string.photo_unsupported, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                case 2:
                                    if (includeVideo && includePhoto) {
                                        if (UploadCallback.isSupported(activity)) {
                                            PermissionRequester requester = PermissionRequester.of(activity.getApplication());
                                            // For photo and video together, CaptureCallable kind 0
                                            // sets a mode 3 callback. The camera and audio request
                                            // follows, and when it completes,
                                            // PermissionCheckRunnable checks both permissions
                                            // before starting capture.
                                            disposables.add(Observable.fromCallable(new CaptureCallable(presenter, 0)).flatMap(new PermissionRequestFunction(requester, 1)).doOnComplete(new PermissionCheckRunnable(presenter, requester, 1)).subscribeWith(new ResultSubscriber(0)));
                                            return;
                                        } else {
                                            Toast.makeText(activity, R.string.video_unsupported, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } else if (includeVideo) {
                                        if (UploadCallback.isSupported(activity)) {
                                            PermissionRequester requester2 = PermissionRequester.of(activity.getApplication());
                                            // Video only follows the same flow. CaptureCallable
                                            // kind 3 falls to its default and builds the same mode
                                            // 3 callback as kind 0.
                                            disposables.add(Observable.fromCallable(new CaptureCallable(presenter, 3)).flatMap(new PermissionRequestFunction(requester2, 0)).doOnComplete(new PermissionCheckRunnable(presenter, requester2, 0)).subscribeWith(new ResultSubscriber(1)));
                                            return;
                                        }
                                        Toast.makeText(activity, R.string.video_unsupported, Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        // A camera_video choice with neither flag set goes to
                                        // presenter.recordVideo() with no support or permission
                                        // check here.
                                        presenter.recordVideo();
                                        return;
                                    }
                                case 3:
                                    if (includeVideo && includePhoto) {
                                        presenter.pickMedia(maxSelection, false, isMultiSelect);
                                        return;
                                    } else if (includeVideo) {
                                        presenter.pickVideos(maxSelection, false, isMultiSelect);
                                        return;
                                    } else {
                                        presenter.pickPhotos(maxSelection, false, isMultiSelect);
                                        return;
                                    }
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                case 1:
                    ActivityResult activityResult2 = (ActivityResult) obj;
                    // Kind 1 results, which come from video-only picking, use code 4248.
                    presenter.onPickerResult(4248, activityResult2.resultCode, activityResult2.data);
                    return;
                case 2:
                    ActivityResult result = (ActivityResult) obj;
                    // Kind 2 results, which come from mixed photo and video picking, use code
                    // 4249.
                    presenter.onPickerResult(4249, result.resultCode, result.data);
                    return;
                default:
                    ActivityResult activityResult3 = (ActivityResult) obj;
                    // Kind 3 and any other kind use code 4247; GalleryLauncher's photo-only
                    // picking uses kind 3.
                    presenter.onPickerResult(4247, activityResult3.resultCode, activityResult3.data);
                    return;
            }
    }

    @Override // rxfunction.Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            // Kind 5 ends the photo chain: capture starts only when the camera permission passed
            // in is granted; otherwise a message is shown.
            case 5:
                PermissionState result = (PermissionState) obj;
                // Any status other than GRANTED, including DENIED, leads to the toast.
                if (result.getStatus() != PermissionStatus.GRANTED) {
                    Toast.makeText((HostActivity) this.host.activity, R.string.camera_permission_required, Toast.LENGTH_SHORT).show();
                    return;
                }
                UploadCallback callback = (UploadCallback) this.host.uploadCallback;
                if (callback != null) {
                    // The photo chain always starts capture with false, not with the presenter's
                    // captureOption.
                    callback.startCapture(false);
                    return;
                }
                return;
            default:
                PermissionState permissionState = (PermissionState) obj;
                HealthCheckPresenter presenter = this.host;
                // The default branch starts capture using the presenter's current captureOption.
                if (permissionState.getStatus() == PermissionStatus.GRANTED) {
                    UploadCallback uploadCallback = (UploadCallback) presenter.uploadCallback;
                    if (uploadCallback != null) {
                        uploadCallback.startCapture(presenter.captureOption);
                        return;
                    }
                    return;
                }
                Toast.makeText((HostActivity) presenter.activity, R.string.camera_permission_required, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override // rxfunction.Function
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                Boolean granted = (Boolean) obj;
                Application application = ((HostActivity) this.host.activity).getApplication();
                PermissionRequester requester = PermissionRequester.of(application);
                // Both branches do the same thing. firstOrError turns the request stream into a
                // Single that holds the first state, or an error if the stream ends empty. The
                // incoming Boolean is ignored.
                return requester.request("android.permission.CAMERA").firstOrError();
            default:
                Boolean granted2 = (Boolean) obj;
                Application application2 = ((HostActivity) this.host.activity).getApplication();
                PermissionRequester requester2 = PermissionRequester.of(application2);
                return requester2.request("android.permission.CAMERA").firstOrError();
        }
    }
}

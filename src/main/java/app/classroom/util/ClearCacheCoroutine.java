/*
 * Coroutine body that clears two scratch areas: the temporary directory from FileUtils and a
 * "camera" folder under the app cache directory. invoke builds a fresh instance through create and
 * calls invokeSuspend directly. That call never suspends and always returns the unit value.
 */
package app.classroom.util;

import com.brivolin.androidClassroom.MyApplication;

import java.io.File;
import app.util.FileUtils;

public final class ClearCacheCoroutine extends xj.h_2 implements fk.c_2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearCacheCoroutine coroutine = (ClearCacheCoroutine) create((zm.w_2) scope, (vj.d_2) continuation);
        rj.t_2 unit = rj.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ClearCacheCoroutine(int arity, vj.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final vj.d_2 create(Object value, vj.d_2 continuation) {
        // The value argument is ignored, and the new instance keeps arity 2.
        return new ClearCacheCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        wj.a_2 coroutineSuspended = wj.a_2.COROUTINE_SUSPENDED;
        x5.b0_2.N(result);
        // Each deletion has its own try block. A failure on the temp directory still lets the
        // camera folder be cleared, and no error reaches the caller.
        try {
            FileUtils.deleteFile(FileUtils.getTmpDir());
        } catch (Exception unused) {
        }
        try {
            MyApplication application = MyApplication.instance;
            File cacheDir = MyApplication.getInstance().getCacheDir();
            File file = new File(cacheDir, "camera");
            file.mkdirs();
            FileUtils.deleteFile(file);
        } catch (Exception ignored) {
        }
        return rj.t_2.a;
    }
}

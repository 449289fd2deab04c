// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), written for this project.
// It asks Android for runtime permissions through a headless androidx Fragment and reports the
// outcome as an RxJava Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once, on subscription or when Android answers: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            PublishSubject<Boolean> result = PublishSubject.create();
            requestFragment().ask(missing.toArray(new String[0]), result);
            return result;
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that owns the permission requests and their answers. */
    public static class RequestFragment extends Fragment {
        private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
        private int nextCode = 1;

        public RequestFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            int code = nextCode;
            nextCode = nextCode % 0xFF + 1;
            pending.put(code, result);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PublishSubject<Boolean> result = pending.remove(requestCode);
            if (result == null) {
                return;
            }
            boolean all = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                all &= grant == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(all);
            result.onComplete();
        }
    }
}

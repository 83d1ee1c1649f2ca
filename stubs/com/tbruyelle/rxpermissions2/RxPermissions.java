// Stand-in for tbruyelle's RxPermissions: request(...) shows no system dialog; at subscription it
// emits whether every permission asked for is granted, as ContextCompat.checkSelfPermission says.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private final Callable<Context> context;

    public RxPermissions(FragmentActivity activity) {
        context = () -> activity;
    }

    public RxPermissions(Fragment fragment) {
        context = fragment::requireContext;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            Context c = context.call();
            for (String permission : permissions) {
                // Stops at the first permission not yet granted and emits false, where
                // RxPermissions would first ask the user for every missing one and emit only after
                // they answer.
                if (ContextCompat.checkSelfPermission(c, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}

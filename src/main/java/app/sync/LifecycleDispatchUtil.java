/*
 * Forwards a lifecycle event to an activity's registry when it owns one, and installs the
 * lifecycle report fragment on an activity.
 */
package app.sync;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleDispatchUtil {
    public static void dispatchEvent(Activity activity, Lifecycle.Event event) {
        // Activities that are not RegistryOwners, or whose registry is null, are ignored.
        if (activity instanceof RegistryOwner) {
            StateRegistry registry = ((RegistryOwner) activity).registry();
            if (registry != null) {
                registry.handleLifecycleEvent(event);
            }
        }
    }

    public static void registerLifecycleReport(final Activity activity) {
        // On API 29 and later, lifecycle callbacks are registered as well; the fragment is added
        // on all versions.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new LifecycleReportFragment.LifecycleCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps the fragment from being added twice. executePendingTransactions
        // applies the commit right away instead of later.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction()
                    .add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }
}

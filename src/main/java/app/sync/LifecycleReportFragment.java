/*
 * Forwards an activity's lifecycle events to LifecycleDispatchUtil.dispatchEvent from one of two
 * sources, chosen by API level. Below API 29 the fragment's own callbacks each call dispatch after
 * their super call. From API 29 dispatch does nothing, and the nested LifecycleCallbacks delivers
 * the same six events from the activity's post-create, post-start and post-resume hooks and its
 * pre-pause, pre-stop and pre-destroy hooks. Because of the version gate, each event reaches the
 * registry from only one source even when both are installed.
 */
package app.sync;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Added once to an activity, it hands the activity's lifecycle events to the activity's registry.
 * Below API 29 the fragment's own callbacks carry the events; from 29 LifecycleCallbacks does.
 */
public class LifecycleReportFragment extends Fragment {

    /**
     * Only below API 29. From 29 on it does nothing, so events come solely from LifecycleCallbacks
     * and are not sent twice. getActivity() supplies the host activity.
     */
    private void dispatch(Lifecycle.Event event) {
        if (Build.VERSION.SDK_INT < 29) {
            LifecycleDispatchUtil.dispatchEvent(getActivity(), event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, which runs once the activity's onCreate has
        // finished, not from the fragment's onCreate.
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ON_DESTROY goes out after the fragment's own teardown in super.onDestroy.
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    /** From API 29: the activity's own callbacks, after creation, start and resume and before pause, stop and destroy. */
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * A post hook, so ON_CREATE arrives only after the activity's onCreate has returned,
         * matching the fragment path's timing.
         */
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_RESUME);
        }

        /**
         * The down events use pre hooks, so ON_PAUSE, ON_STOP and ON_DESTROY reach observers
         * before the activity's matching method runs.
         */
        @Override
        public void onActivityPrePaused(Activity activity) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            LifecycleDispatchUtil.dispatchEvent(activity, Lifecycle.Event.ON_DESTROY);
        }

        /**
         * The plain callbacks are left empty because the pre and post hooks above already carry
         * every event.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

package com.example.myjob;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;

/**
 * Robolectric's own TabHost and TabActivity shadows keep tabs in lists of their own, without their
 * indicator views or content; these shadows take their place, so the framework's TabHost and
 * TabActivity run as on a device. A tab's activity (LocalActivityManager) is created and resumed by
 * Robolectric and its window shown in the tab, and destroyed with the group.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @RealObject
    private TabHost realTabHost;

    /** Runs TabHost's own constructor, which the view shadows would skip. */
    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Without the real constructor, TabHost's own fields stay unset and adding tabs fails.
        invokeConstructor(TabHost.class, realTabHost, ClassParameter.from(Context.class, context),
                ClassParameter.from(AttributeSet.class, attrs), ClassParameter.from(int.class, defStyleAttr),
                ClassParameter.from(int.class, defStyleRes));
    }

    /**
     * Empty on purpose: it stands in for Robolectric's TabSpec shadow, so TabSpec's framework
     * methods run unchanged.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
        @RealObject
        private TabActivity realTabActivity;

        @Implementation
        @Override
        protected Activity getCurrentActivity() {
            // This is whichever tab activity startActivity last returned a window for.
            return realTabActivity.getLocalActivityManager().getCurrentActivity();
        }
    }

    @Implements(LocalActivityManager.class)
    public static class RealLocalActivityManager {
        /**
         * Keyed by tab id. A tab started again reuses its controller, so each tab's activity is
         * built once per group.
         */
        private final Map<String, ActivityController<? extends Activity>> activities =
                new HashMap<String, ActivityController<? extends Activity>>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> tab = activities.get(id);
            // An id seen before shows its existing activity again, and the new intent is ignored.
            if (tab == null) {
                try {
                    // The intent needs an explicit component. A class name that cannot be loaded
                    // becomes an IllegalStateException.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // Runs create, start, postCreate and resume before the window is handed to
                    // TabHost, so the tab's views already exist. Passing null means there is no
                    // saved state.
                    tab = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                activities.put(id, tab);
            }
            current = tab.get();
            return current.getWindow();
        }

        /** The tab activity group is destroyed: so are its tabs' activities. */
        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // The current field is not reset here, so getCurrentActivity still returns the last
            // tab shown after the group is destroyed.
            for (ActivityController<? extends Activity> tab : activities.values()) {
                tab.close();
            }
            // Once the map is emptied, a later startActivity with the same id builds a new
            // activity.
            activities.clear();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Null until the first startActivity.
            return current;
        }
    }
}

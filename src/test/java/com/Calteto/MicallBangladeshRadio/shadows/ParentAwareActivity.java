/*
 * Makes getParent() of any shadowed activity use Robolectric's recorded parent and, when that is
 * null, fall back to the real object's mParent field, read by reflection.
 */
package com.Calteto.MicallBangladeshRadio.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** getParent() of an activity that LocalActivityManager started: its real mParent. */
@Implements(Activity.class)
public class ParentAwareActivity extends ShadowActivity {
	/**
	 * Robolectric injects the activity this shadow belongs to.
	 */
	@RealObject
	private Activity realActivity;

	@Implementation
	public Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}

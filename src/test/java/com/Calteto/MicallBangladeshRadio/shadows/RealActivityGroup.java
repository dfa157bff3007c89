package com.Calteto.MicallBangladeshRadio.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets the real ActivityGroup run in place of Robolectric's fake. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ParentAwareActivity {
}

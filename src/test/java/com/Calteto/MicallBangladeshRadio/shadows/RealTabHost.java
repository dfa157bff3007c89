package com.Calteto.MicallBangladeshRadio.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost start its tabs' activities. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

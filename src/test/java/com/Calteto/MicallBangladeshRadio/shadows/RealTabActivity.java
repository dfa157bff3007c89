package com.Calteto.MicallBangladeshRadio.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets the real TabActivity run in place of Robolectric's fake. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}

/*
 * Stand-in for Qt for Android's QtActivity binding, which is not served here. StartActivity only
 * calls Activity's own methods on it, so it is a plain Activity.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/**
 * Unlike Qt's QtActivity, this loads no Qt.
 */
public class QtActivity extends Activity
{
}

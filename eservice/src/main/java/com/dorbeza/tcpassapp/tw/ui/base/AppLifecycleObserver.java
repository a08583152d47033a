/*
 * Empty lifecycle observer with no callback methods, registered process-wide by the application.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import androidx.lifecycle.LifecycleObserver;

public class AppLifecycleObserver implements LifecycleObserver {
}

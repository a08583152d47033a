package com.dorbeza.tcpassapp.tw.ui.base;

import androidx.lifecycle.p_2;

/**
 * Has no members of its own; the application's onCreate creates and registers one instance.
 */
public class AppLifecycleObserver implements p_2 {
}

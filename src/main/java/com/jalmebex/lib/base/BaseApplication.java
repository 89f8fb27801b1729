package com.jalmebex.lib.base;

import android.app.Application;

/**
 * Application base class of the library; MyApplication extends it.
 */
public class BaseApplication extends Application {
}

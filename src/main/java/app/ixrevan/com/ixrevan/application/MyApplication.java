/*
 * Runs the base application setup, then sets the AutoLayout config to use the device size.
 */
package app.ixrevan.com.ixrevan.application;

import com.jalmebex.lib.base.BaseApplication;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class MyApplication extends BaseApplication{
	
	@Override
	public void onCreate() {
		super.onCreate();
		/** 设备尺寸 */
		AutoLayoutConifg.getInstance().useDeviceSize();
	}
}

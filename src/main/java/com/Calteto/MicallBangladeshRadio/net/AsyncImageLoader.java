/*
 * Empty class whose constructor ignores its folder argument and does nothing.
 */
package com.Calteto.MicallBangladeshRadio.net;

/**
 * 
 * 电台图标加载器；列表中的图标现由适配器从assets读取
 *
 */
public class AsyncImageLoader {

	public AsyncImageLoader(String parDir) {
	}
}

/* Stand-in for the Baidu Location SDK's BDLocationListener (no registry serves the SDK): written
 * from the app's listeners, which implement only this method. */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

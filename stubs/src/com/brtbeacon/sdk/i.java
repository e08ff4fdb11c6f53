// Stand-in for the BRT beacon SDK: region monitoring callbacks (entered, left). The stand-in
// does no monitoring, so these are never called.
package com.brtbeacon.sdk;

import java.util.List;

public interface i {

	void a(BRTRegion region, List beacons);

	void b(BRTRegion region, List beacons);
}

// Stand-in for the BRT beacon SDK: ranging callback, one result per scan period.
package com.brtbeacon.sdk;

import com.brtbeacon.sdk.service.RangingResult;

public interface j {

	void a(RangingResult result);
}

// Stand-in for the BRT beacon SDK: told when the scanning service is ready.
package com.brtbeacon.sdk;

public interface k {

	void a();
}

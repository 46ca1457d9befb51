// Stand-in for the IGAWorks SDK's deferred deep link listener.
package com.igaworks.interfaces;

public interface DeferredLinkListener {
	void onReceiveDeeplink(String deeplink);
}

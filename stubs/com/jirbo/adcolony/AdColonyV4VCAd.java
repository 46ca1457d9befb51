// Stand-in for AdColony's rewarded video: never ready, so it grants no reward.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
	public AdColonyV4VCAd(String zoneId) {}

	public boolean isReady() { return false; }
	public void show() {}
}

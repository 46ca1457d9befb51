// Stand-in for AdColony's rewarded-video result: none is ever made, so no reward succeeds.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	public boolean success() { return false; }
}

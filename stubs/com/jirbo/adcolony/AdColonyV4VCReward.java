// Stand-in for AdColony's rewarded-video result: a success when the video played to its end.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean success;

	AdColonyV4VCReward(boolean success) { this.success = success; }

	public boolean success() { return success; }
}

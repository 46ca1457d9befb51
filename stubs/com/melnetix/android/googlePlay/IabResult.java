// Stand-in for the billing helper's result of a store call.
package com.melnetix.android.googlePlay;

public class IabResult {
	private final boolean ok;

	IabResult(boolean ok) { this.ok = ok; }

	public boolean isSuccess() { return ok; }
	public boolean isFailure() { return !ok; }
}

// Stand-in for the billing helper's record of one purchase.
package com.melnetix.android.googlePlay;

public class Purchase {
	final String sku;
	private final String payload;

	Purchase(String sku, String payload) { this.sku = sku; this.payload = payload; }

	public String getDeveloperPayload() { return payload; }
}

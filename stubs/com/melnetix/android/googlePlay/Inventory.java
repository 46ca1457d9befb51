// Stand-in for the billing helper's inventory: the SKUs owned when it was queried.
package com.melnetix.android.googlePlay;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
	private final Set<String> skus;

	Inventory(Set<String> owned) { skus = new HashSet<String>(owned); }

	public Purchase getPurchase(String sku) { return skus.contains(sku) ? new Purchase(sku, null) : null; }
}

// Stand-in for the ads SDK's banner view: only its type is used.
package com.google.android.gms.ads;

public class AdView {
}

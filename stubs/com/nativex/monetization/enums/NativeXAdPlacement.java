// Stand-in for the NativeX monetization SDK's placement names.
package com.nativex.monetization.enums;

public class NativeXAdPlacement {

	public static final String Store_Open = "Store Open";
}

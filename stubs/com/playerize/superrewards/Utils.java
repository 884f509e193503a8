// Stand-in for the SuperRewards SDK's helpers: none of them is called.
package com.playerize.superrewards;

public class Utils {
}

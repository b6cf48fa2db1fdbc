/*
 * Stand-in for the ad-banner service's banner positions, which are not rebuilt here. NONE places
 * no banner.
 */
package com.mivorio.dev455392.app416332;

public enum ViewMode {
	NONE
}

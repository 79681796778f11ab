/*
 * Names the kind of post to make: none, a photo or a status update.
 */
package com.solviro.offers;

public enum PostMode {
	NONE,
	POST_PHOTO,
	POST_STATUS_UPDATE
}

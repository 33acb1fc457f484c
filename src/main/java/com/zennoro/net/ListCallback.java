/*
 * Receives the parsed list, or null if nothing was parsed.
 */
package com.zennoro.net;

import java.util.List;

public interface ListCallback<T> {
	void onResult(List<T> result);
}

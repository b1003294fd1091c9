/*
 * Carries a single token field that callers set directly.
 */
package com.daltenix;

class ConnectParams {
	ConnectParams(){
	}
	public String token;
}

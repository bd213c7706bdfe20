package com.obnovia.srv.im;

/**
 * Values of a reply message's arg1, as BaseHttpInterface.sendResult sets them: OK when a reply was
 * read from the server, TIMEOUT when none came (network, read or server error).
 */
public final class Constants {
	public static final int RECV_NET_DATA_OK = 0;
	public static final int RECV_NET_DATA_TIMEOUT = 1;
}

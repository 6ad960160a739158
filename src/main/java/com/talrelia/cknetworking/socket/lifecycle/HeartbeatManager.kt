package com.talrelia.cknetworking.socket.lifecycle

/**
 * The push connection's heartbeat. [SocketForegroundListener] is handed one and calls none of
 * its members yet.
 */
class HeartbeatManager

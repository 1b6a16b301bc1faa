package com.anchorfree.hydrasdk.y;

/** Stand-in for the VPN SDK's traffic listener. */
public interface j {
    void a(long bytesSent, long bytesReceived);
}

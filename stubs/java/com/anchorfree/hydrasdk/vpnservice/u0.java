package com.anchorfree.hydrasdk.vpnservice;

/** Stand-in for the VPN SDK's states. */
public enum u0 {
    IDLE, CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, PAUSED, DISCONNECTING
}

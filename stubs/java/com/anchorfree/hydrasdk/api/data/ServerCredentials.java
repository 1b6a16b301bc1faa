package com.anchorfree.hydrasdk.api.data;

/** Stand-in for the credentials of a started session; the in-process VPN needs none. */
public class ServerCredentials {
}

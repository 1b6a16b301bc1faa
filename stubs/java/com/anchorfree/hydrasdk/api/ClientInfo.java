package com.anchorfree.hydrasdk.api;

/** Stand-in for the VPN SDK's client info: the backend host and the carrier id. */
public class ClientInfo {
    public final String host;
    public final String carrierId;

    private ClientInfo(String host, String carrierId) {
        this.host = host;
        this.carrierId = carrierId;
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public static class b_2 {
        private String host;
        private String carrierId;

        /** The backend host. */
        public b_2 a(String host) {
            this.host = host;
            return this;
        }

        /** The carrier id. */
        public b_2 b(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo a() {
            return new ClientInfo(host, carrierId);
        }
    }
}

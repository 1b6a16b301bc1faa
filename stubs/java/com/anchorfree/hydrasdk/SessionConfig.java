package com.anchorfree.hydrasdk;

/** Stand-in for the settings of a VPN session: its country and the reason given for it. */
public class SessionConfig {
    final String country;
    final String reason;

    private SessionConfig(String country, String reason) {
        this.country = country;
        this.reason = reason;
    }

    public static class b_2 {
        private String country;
        private String reason;

        /** The country code. */
        public b_2 b(String country) {
            this.country = country;
            return this;
        }

        /** The reason. */
        public b_2 a(String reason) {
            this.reason = reason;
            return this;
        }

        public SessionConfig a() {
            return new SessionConfig(country, reason);
        }
    }
}

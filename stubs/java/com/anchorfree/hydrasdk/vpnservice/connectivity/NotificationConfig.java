package com.anchorfree.hydrasdk.vpnservice.connectivity;

/** Stand-in for the VPN SDK's notification settings: the title and channel of its notification. */
public class NotificationConfig {
    public final String title;
    public final String channelId;

    private NotificationConfig(String title, String channelId) {
        this.title = title;
        this.channelId = channelId;
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public static class b_2 {
        private String title;
        private String channelId;

        /** The title. */
        public b_2 b(String title) {
            this.title = title;
            return this;
        }

        /** The channel id. */
        public b_2 a(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public NotificationConfig a() {
            return new NotificationConfig(title, channelId);
        }
    }
}

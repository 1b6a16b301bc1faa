package com.anchorfree.hydrasdk.a0;

/** Stand-in for the VPN SDK's request exception, whose content names the refusal. */
public class c_2 extends j {
    private final String content;

    public c_2(String content) {
        super(content);
        this.content = content;
    }

    /** The content, such as NOT_AUTHORIZED. */
    public String b() {
        return content;
    }
}

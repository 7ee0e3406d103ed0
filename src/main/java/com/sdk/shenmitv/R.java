package com.sdk.shenmitv;

public final class R {
    public static final class layout {
        public static final int activity_you_dao = 2130903040;
    }
}

package com.cytavel.sdk.wechat;

public final class R {

    public static final class string {

        public static final int app_name = 2131820599;

        private string() {
        }
    }

    private R() {
    }
}

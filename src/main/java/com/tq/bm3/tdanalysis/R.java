package com.tq.bm3.tdanalysis;

public final class R {

    public static final class id {
        public static final int thinking_analytics_tag_view_fragment_name = 2131231637;
        public static final int thinking_analytics_tag_view_id = 2131231638;
        public static final int thinking_analytics_tag_view_ignored = 2131231639;
        public static final int thinking_analytics_tag_view_onclick_timestamp = 2131231640;
        public static final int thinking_analytics_tag_view_properties = 2131231641;
        public static final int thinking_analytics_tag_view_value = 2131231642;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623978;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131820550;

        private xml() {
        }
    }

    private R() {
    }
}

package com.smarthome.main;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0c001c;
        public static final int activity_vertical_margin=0x7f0c005d;
    }
    public static final class id {
        public static final int action_settings=0x7f11091c;
    }
    public static final class menu {
        public static final int main=0x7f120001;
    }
    public static final class string {
        public static final int action_settings=0x7f0a00db;
        public static final int app_name=0x7f0a0107;
        public static final int hello_world=0x7f0a01fc;
		public static final int hw_control_run_mode = 0x7f0a08a9;
		public static final int hw_gateway_existed = 0x7f0a08b4;
		public static final int hw_tosat_input_string_upper_limit = 0x7f0a08c7;
    }
}

/*
 * Holds integer IDs of XML resources, which code passes to Android lookups such as
 * Resources.getXml to get a parser over that file. Like the other resource classes, it only
 * exposes constants and cannot be instantiated.
 */
package gartevo.sketchar.draw_shared;

public final class R$xml {
        /**
         * The 16 IDs here count up from 0x7f160000 to 0x7f16000f in declaration order, so each is
         * unique within the class.
         */
        public static final int adapty_backup_rules = 0x7f160000;
        public static final int adapty_data_extraction_rules = 0x7f160001;
        public static final int appsflyer_backup_rules = 0x7f160002;
        public static final int appsflyer_data_extraction_rules = 0x7f160003;
        public static final int com_android_billingclient_phenotype = 0x7f160004;
        public static final int data_extraction_rules = 0x7f160005;
        public static final int ga_ad_services_config = 0x7f160006;
        public static final int image_share_filepaths = 0x7f160007;
        public static final int m3_button_group_child_size_change = 0x7f160008;
        public static final int m3_split_button_inner_corner_size_state_list = 0x7f160009;
        public static final int m3expressive_button_shape_state_list = 0x7f16000a;
        public static final int m3expressive_connected_buttons_inner_corner_size_state_list = 0x7f16000b;
        public static final int network_security_config = 0x7f16000c;
        public static final int player_view_custom = 0x7f16000d;
        public static final int provider_paths = 0x7f16000e;
        public static final int styled_player_view_custom = 0x7f16000f;

        private R$xml() {
        }
    }

/*
 * Maps each XML resource, such as backup rules, file-provider paths and button shape state lists,
 * to an int constant that code passes to Android resource lookups. The values rise by one from
 * 2132148224 to 2132148239 in alphabetical name order.
 */
package gartevo.sketchar;

public final class R$xml {
    public static final int adapty_backup_rules = 2132148224;
    public static final int adapty_data_extraction_rules = 2132148225;
    public static final int appsflyer_backup_rules = 2132148226;
    public static final int appsflyer_data_extraction_rules = 2132148227;
    public static final int com_android_billingclient_phenotype = 2132148228;
    public static final int data_extraction_rules = 2132148229;
    public static final int ga_ad_services_config = 2132148230;
    public static final int image_share_filepaths = 2132148231;
    public static final int m3_button_group_child_size_change = 2132148232;
    public static final int m3_split_button_inner_corner_size_state_list = 2132148233;
    public static final int m3expressive_button_shape_state_list = 2132148234;
    public static final int m3expressive_connected_buttons_inner_corner_size_state_list = 2132148235;
    public static final int network_security_config = 2132148236;
    public static final int player_view_custom = 2132148237;
    public static final int provider_paths = 2132148238;
    public static final int styled_player_view_custom = 2132148239;

    /**
     * The private constructor blocks instantiation, so the class only serves its static constants.
     */
    private R$xml() {
    }
}

/*
 * Collects the string literals that name events, screens, parameter keys and parameter values into
 * one Kotlin object, so callers use a constant instead of retyping the text. Every member is a
 * const val String with no state and no code that runs at call time. Groups follow name prefixes:
 * EV_ for events, EV_TYPE_ and EV_PTYPE_ for value strings, EV_SCREEN_ for screens, and names
 * ending in param or PARAM for keys. Several literals are shared between constants, and several
 * differ from their constant's name; both are noted where they occur.
 */
package gartevo.sketchar.events

/**
 * As compile-time constants, these literals are inlined into referencing Kotlin code and exposed
 * to Java as static final fields, so editing a literal here only takes effect in other modules
 * once they are recompiled.
 */
object EventNames {
    const val EV_screen_id_shown = "screen_id_shown"
    const val EV_screen_id_tapped = "screen_id_tapped"

    const val EV_drawing_sharing_events = "drawing_sharing_events"

    /**
     * The banner_ values run from here to EV_TYPE_course_native_paywall. EV_TYPE_contest_banner
     * further down holds "banner_contests" and is not in this run, so a search limited to this
     * block misses it.
     */
    const val EV_TYPE_banner_sketches = "banner_sketches"
    const val EV_TYPE_banner_sketches_detailed = "banner_sketches_detailed"
    const val EV_TYPE_banner_features = "banner_features"
    const val EV_TYPE_banner_lessons = "banner_lessons"
    const val EV_TYPE_banner_courses = "banner_courses"
    const val EV_TYPE_banner_projects = "banner_projects"
    const val EV_TYPE_banner_gallery = "banner_gallery"
    const val EV_TYPE_course_native_paywall = "course_native_paywall"

    const val EV_TYPE_banner_contest_select = "banner_contest_select"

    /**
     * These literals do not echo their constant names: EV_TYPE_contest holds "participate_button"
     * and EV_TYPE_challenge holds "weekly_challenge", so search by value when tracing them.
     */
    const val EV_TYPE_contest = "participate_button"
    const val EV_TYPE_challenge = "weekly_challenge"

    const val EV_TYPE_startHint = "try_start_hint"

    /**
     * Holds "event_id", the same literal as EVs_id and EV_HUB_PARAM; all three yield an identical
     * string, so any one of them can stand in for another without changing behaviour.
     */
    const val EV_tabbar_param = "event_id"
    const val EV_tabbar_name = "tabbar_events"

    /**
     * EV_tabbar_feed_tapped and EV_tabbar_explore_tapped both hold "tabbar_explore_tapped", so
     * string comparison cannot tell them apart. In this run, EV_tabbar_creative_hab_tapped holds
     * "tabbar_create_tapped" and EV_tabbar_courses_tapped holds "tabbar_learn_tapped".
     */
    const val EV_tabbar_feed_tapped = "tabbar_explore_tapped"
    const val EV_tabbar_explore_tapped = "tabbar_explore_tapped"
    const val EV_tabbar_creative_hab_tapped = "tabbar_create_tapped"
    const val EV_tabbar_collab_tapped = "tabbar_collab_tapped"
    const val EV_tabbar_plan_tapped = "tabbar_plan_tapped"
    const val EV_tabbar_challenges_tapped = "tabbar_challenges_tapped"
    const val EV_tabbar_courses_tapped = "tabbar_learn_tapped"

    const val EV_tabbar_profile_tapped = "tabbar_profile_tapped"
    /**
     * Unlike the tab-bar constants above it, this literal has no tabbar_ prefix, and
     * EV_tabbar_paywall_tapped below holds "tap_premium_tapbar".
     */
    const val EV_tabbar_plus_button_tapped = "plus_button_tapped"

    const val EV_plan_screen_tapped = "plan_screen_tapped"

    const val EV_tabbar_paywall_tapped = "tap_premium_tapbar"

    const val EV_suggested_lesson_number = "suggested_lesson_number"
    const val EV_hub_suggested_lesson_tap = "hub_suggested_lesson_tap"
    const val EV_hub_suggested_lesson_unlimited_tap = "hub_suggested_lesson_unlimited_tap"

    /**
     * EVs_id holds "event_id" while EV_id further down holds "events_id"; the names differ by one
     * letter and so do the literals, so swapping them changes the key.
     */
    const val EVs_id = "event_id"

    /**
     * The EV_TYPE_ value block runs down to EV_TYPE_lesson and is interleaved with plan_ and
     * upload_flow_ event names.
     */
    const val EV_TYPE_upload = "upload"
    const val EV_TYPE_project = "project"
    const val EV_TYPE_none = "none"
    /**
     * The literal is "deep_link", with an underscore that the constant name lacks.
     */
    const val EV_TYPE_deeplink = "deep_link"
    const val EV_TYPE_special_promo = "special_promo"
    const val EV_TYPE_upgrade_button_hub = "upgrade_hub"
    /**
     * The feed variant holds "upgrade_contests", not a feed-based string.
     */
    const val EV_TYPE_upgrade_button_feed = "upgrade_contests"
    const val EV_TYPE_upgrade_button_school = "upgrade_school"
    const val EV_TYPE_trial_conversion = "trial_conversion"
    const val EV_TYPE_noMoreLessons = "no_more_free_lessons"
    const val EV_TYPE_limited_offer_after_main = "limited_offer_after_main"
    const val EV_TYPE_previewDrawingTool = "preview_drawing_tool"
    const val EV_TYPE_tabbar = "tabbar"
    /**
     * EV_TYPE_tabbar holds "tabbar", while EV_TYPE_courses holds "tapbar_courses"; both spellings
     * need searching when tracing tab-bar values.
     */
    const val EV_TYPE_courses = "tapbar_courses"
    const val EV_TYPE_sketch = "sketch"
    const val EV_TYPE_lesson_button = "lesson_button"
    const val EV_TYPE_canvas = "canvas"
    const val EV_TYPE_onboarding = "onboarding"
    const val EV_TYPE_zendraws = "zendraws"
    const val EV_TYPE_pixelart = "pixel_art"
    /**
     * EV_TYPE_aiportrait and EV_SCREEN_aiportrait both hold "ai_portrait".
     */
    const val EV_TYPE_aiportrait = "ai_portrait"
    /**
     * "AR" is the only literal in this object with capital letters, so a case-sensitive comparison
     * against "ar" does not match it.
     */
    const val EV_TYPE_ar = "AR"
    const val EV_TYPE_creativehub_ar = "creativehub_ar"
    const val EV_TYPE_suggested = "suggested_practice"
    /**
     * EV_TYPE_plan_main holds "plan_pro_button".
     */
    const val EV_TYPE_plan_main = "plan_pro_button"
    const val EV_TYPE_plan_locked_lesson = "locked_lesson"
    const val EV_TYPE_plan_jump_here = "plan_jump_here"
    /**
     * Both differ from EV_TYPE_banner_contest_select ("banner_contest_select") at the top, so the
     * contest-select placement has two distinct strings.
     */
    const val EV_TYPE_contest_banner = "banner_contests"
    const val EV_TYPE_contest_select = "tap_contest_select"
    /**
     * These two are event names, not values, despite sitting inside the EV_TYPE_ block.
     */
    const val EV_plan_progress_screens = "plan_progress_screens"
    const val EV_plan_activity_events = "plan_activity_events"
    /**
     * The upload_flow_ constants are event names. Only EV_upload_flow_artwork_number has a key of
     * its own, EV_upload_flow_artwork_number_param.
     */
    const val EV_upload_flow_edit_wallet = "upload_flow_edit_wallet"
    const val EV_upload_flow_nft_toggler_on = "upload_flow_nft_toggler_on"
    const val EV_upload_flow_nft_toggler_off = "upload_flow_nft_toggler_off"
    const val EV_upload_flow_add_more = "upload_flow_add_more"
    const val EV_upload_flow_add_wallet = "upload_flow_add_wallet"
    const val EV_upload_flow_fees_popup = "upload_flow_fees_popup"
    const val EV_upload_flow_no_price_popup = "upload_flow_no_price_popup"
    const val EV_upload_flow_publish_collection = "upload_flow_publish_collection"
    const val EV_upload_flow_publish_contest = "upload_flow_publish_contest"
    const val EV_upload_flow_publish_portfolio = "upload_flow_publish_portfolio"
    const val EV_upload_flow_success = "upload_flow_success"
    const val EV_upload_flow_finished = "upload_flow_finished"
    const val EV_upload_flow_error = "upload_flow_error"
    const val EV_upload_flow_retry = "upload_flow_retry"
    const val EV_upload_flow_broken_image = "upload_flow_broken_image"
    const val EV_upload_flow_hide_notification = "upload_flow_hide_notification"
    const val EV_upload_flow_canceled = "upload_flow_canceled"
    const val EV_upload_flow_no_wallet_popup = "upload_flow_no_wallet_popup"
    const val EV_upload_flow_minting_off_popup = "upload_flow_minting_off_popup"
    const val EV_upload_flow_artwork_number = "upload_flow_artwork_number"
    /**
     * The key is "count", the only parameter key in the upload_flow_ group.
     */
    const val EV_upload_flow_artwork_number_param = "count"
    const val EV_upload_flow_publish_create_new = "upload_flow_publish_create_new"
    const val EV_TYPE_growthplan_lesson = "growth_plan_lesson"
    const val EV_TYPE_growthplan_exam = "growth_plan_exam"
    /**
     * EV_TYPE_plan_jump_finished holds "growth_plan_end", sharing the growth_plan_ prefix of the
     * two lines above it rather than the plan_ prefix of its name.
     */
    const val EV_TYPE_plan_jump_finished = "growth_plan_end"
    /**
     * EV_TYPE_lesson and EV_SCREEN_lesson both hold "lesson".
     */
    const val EV_TYPE_lesson = "lesson"

    /**
     * Six sharing_ literals end in _tapped, but EV_join_weekly_challenge_tapped holds
     * "join_weekly_challenge" without that suffix.
     */
    const val EV_sharing_profile_weekly_challenge_tapped = "sharing_profile_weekly_challenge_tapped"
    const val EV_sharing_contest_weekly_challenge_tapped = "sharing_contest_weekly_challenge_tapped"
    const val EV_sharing_weekly_challenge_tapped = "sharing_weekly_challenge_tapped"
    const val EV_sharing_popup_finish_weekly_challenge_tapped = "sharing_popup_finish_weekly_challenge_tapped"
    const val EV_sharing_popup_out_weekly_challenge_tapped = "sharing_popup_out_weekly_challenge_tapped"
    const val EV_sharing_popup_save_weekly_challenge_tapped = "sharing_popup_save_weekly_challenge_tapped"
    const val EV_join_weekly_challenge_tapped = "join_weekly_challenge"
    const val EV_weekly_challenge_analytics_name = "weekly_challenge_analytics_name"
    /**
     * EV_CHALLENGE_TAP holds "weekly_challenge_leaderboard_tapped".
     */
    const val EV_CHALLENGE_TAP = "weekly_challenge_leaderboard_tapped"
    /**
     * EV_TYPE_openproject holds "profile_open_project".
     */
    const val EV_TYPE_openproject = "profile_open_project"

    /**
     * The EV_PTYPE_ values are plan-type strings. EV_PTYPE_year_notrial holds "year_sharp", which
     * does not repeat its name.
     */
    const val EV_PTYPE_week = "week"
    const val EV_PTYPE_month = "month"
    const val EV_PTYPE_year = "year"
    const val EV_PTYPE_year_notrial = "year_sharp"
    const val EV_PTYPE_discount = "year_speacial_discount"

    /**
     * EV_PTYPE_holiday and EV_PTYPE_discount share the same "year_" prefix and differ only in
     * their final word, offer against discount.
     */
    const val EV_PTYPE_holiday = "year_speacial_offer"

    const val EV_COLLECTIONS_CREATE_TAP = "usercollection_create_tap"
    const val EV_profile_create_plus_artwork = "profile_create_plus_artwork"
    const val EV_profile_create_plus_collection = "profile_create_plus_collection"

    /**
     * Seven purchase literals follow. cancelled, error and failed are three separate strings, so
     * each must be matched on its own.
     */
    const val EV_PUR_view = "purchase_view"
    const val EV_PUR_attempt = "purchase_attempt"
    const val EV_PUR_cancelled = "purchase_cancelled"
    const val EV_PUR_error = "purchase_error"
    const val EV_PUR_failed = "purchase_failed"
    const val EV_PUR_trial_activated = "purchase_trial_activated"
    const val EV_PUR_success = "purchase_success"

    const val EV_AUTH_LOGOUT = "user_logged_out"
    const val EV_AUTH_PASSWORD_RESET = "user_requested_password_reset"
    const val EV_AUTH_LOGIN_EVENT = "user_login_event"
    const val EV_AUTH_LOGIN_EMAIL = "user_logged_in_email"
    const val EV_AUTH_LOGIN_FB = "user_logged_in_fb"
    const val EV_AUTH_LOGIN_GL = "user_logged_in_google"
    const val EV_AUTH_LOGIN_SN = "user_logged_in_snapchat"
    const val EV_AUTH_LOGIN_HW = "user_logged_in_huawei"
    const val EV_AUTH_LOGIN_PASSKEY = "user_logged_in_passkey"
    const val EV_AUTH_SIGN_EMAIL = "user_signed_up_email"
    const val EV_AUTH_REGISTER_COMPLETE = "registration_complete"

    /**
     * EV_AUTH_ORIGIN is the key "origin". The four EV_AUTH_ORIGIN_ constants after it hold the
     * strings email, facebook, snapchat and huawei.
     */
    const val EV_AUTH_ORIGIN = "origin"
    const val EV_AUTH_ORIGIN_EMAIL = "email"
    const val EV_AUTH_ORIGIN_FB = "facebook"
    const val EV_AUTH_ORIGIN_SN = "snapchat"
    const val EV_AUTH_ORIGIN_HW = "huawei"


    /**
     * The event literal is "settings_tapped_events", followed by two key constants,
     * "option_tapped_events" and "timelapes_events".
     */
    const val EV_SETTINGS = "settings_tapped_events"
    const val EV_SETTINGS_PARAM = "option_tapped_events"
    const val EV_SETTINGS_PARAM_TIME = "timelapes_events"

    /**
     * EV_CONTESTENT_ literals use the contest_work_ prefix, while EV_CONTEST_ literals use plain
     * contest_; the two groups never share a string.
     */
    const val EV_CONTESTENT_PUB = "contest_work_published"
    const val EV_CONTESTENT_LIKED = "contest_work_liked"
    const val EV_CONTESTENT_UNLIKED = "contest_work_unliked"
    const val EV_CONTESTENT_VIEW = "contest_work_viewed"

    const val EV_CONTEST_PART = "contest_participate_tapped"
    const val EV_CONTEST_LIKED = "contest_liked"
    const val EV_CONTEST_UNLIKED = "contest_unliked"

    /**
     * The restart literal ends in _clicked, while its neighbours end in _started and _finished.
     */
    const val EV_BUB_STARTED = "game_bubbles_started"
    const val EV_BUB_RESTARTED = "game_bubbles_restart_clicked"
    const val EV_BUB_FINISHED = "game_bubbles_finished"

    /**
     * The settings_ literals run through EV_ACCOUNT_VERIFICATION; from EV_SHARE_CURRENTPROFILE on,
     * the block switches to share_ and user_profile_ strings.
     */
    const val EV_CONTACT_US = "settings_contact_us"
    const val EV_RATE_US = "settings_rate_us"
    const val EV_PRIVACY = "settings_privacy_policy"
    const val EV_TERMS = "settings_terms_of_use"
    const val EV_NFT_POLICY = "settings_nft_policy"
    const val EV_COPYRIGHT_POLICY = "settings_copyright_policy"
    const val EV_FOR_SCHOOLS = "settings_for_schools"
    const val EV_ABOUT_APP = "settings_about_app"
    const val EV_TUTORIAL = "settings_tutorial"
    const val EV_TIMELAPSE_ON = "settings_timelapse_on"
    const val EV_TIMELAPSE_OFF = "settings_timelapse_off"
    const val EV_ACCOUNT_VERIFICATION = "settings_account_verification"
    /**
     * EV_SHARE_CURRENTPROFILE holds "share_authorized_user_profile", while EV_SHARE_ANOTHERPROFILE
     * holds "share_user_profile".
     */
    const val EV_SHARE_CURRENTPROFILE = "share_authorized_user_profile"
    const val EV_PROFILE_SHARE_TAPPED = "user_profile_share_tapped"
    const val EV_SHARE_ANOTHERPROFILE = "share_user_profile"
    const val EV_PROFILE_EDIT_TAPPED = "user_profile_edit_tapped"
    const val EV_SHARE_MEDIA = "share_user_media"
    const val EV_PROFILE_EVENT = "user_profile_event"
    const val EV_SHARE_PROFILE = "share_in_profile_event"
    /**
     * EV_SHARE holds "share_photo".
     */
    const val EV_SHARE = "share_photo"
    const val EV_SHARE_CONTESTENTRY = "share_contest_entry"
    const val EV_SHARE_AIPORTRAIT = "share_portrait_sketch"
    const val EV_SHARE_SKETCH = "share_sketch"
    const val EV_SHARE_TIMELAPSE = "share_timelaps"
    const val EV_SUPPORT_CHAT = "support_chat_started"

    const val EV_SHARING_POPUP_VIEWINAR = "sharing_popup_view_in_ar_tap"
    const val EV_SHARING_POPUP_SHARETOCONTEST = "sharing_popup_share_to_contest_tap"

    /**
     * Most features_ literals end in _tap, but the colors-game and verification ones end in
     * _tapped.
     */
    const val EV_EXPLORE_AI_PORTRAITS_TAPPED = "features_ai_portrait_tap"
    const val EV_EXPLORE_ANIME_TAPPED = "features_anime_ai_portrait_tap"
    const val EV_EXPLORE_BRUSH_AI_PORTRAIT_TAP = "features_brush_ai_portrait_tap"
    const val EV_EXPLORE_COLORGAME_TAPPED = "features_colors_game_tapped"
    const val EV_EXPLORE_DISCORD_TAP = "features_discord_tap"
    const val EV_EXPLORE_MARTIANS_TAP = "features_martians_tap"
    const val EV_EXPLORE_NEWYEAR_TAPPED = "features_new_year_sketches_tap"
    const val EV_EXPLORE_NEW_BRUSHES_TAPPED = "features_new_brushes_tap"
    const val EV_EXPLORE_NFT_TAPPED = "features_nft_tap"
    const val EV_EXPLORE_SCHOOL_TAPPED = "features_free_for_schools_tap"
    const val EV_EXPLORE_VERIFICATION_TAPPED = "features_verification_tapped"

    /**
     * EV_HUB_TAP holds "creativehub_tapped", and EV_HUB_PARAM is the shared "event_id" key. The
     * values below mix creativehub_ and create_ prefixes, and EV_HUB_MARTIANS_TAP holds
     * "create_pixelart_tapped" while EV_HUB_ZEN_DRAWS_TAP holds "create_colouring_tapped".
     */
    const val EV_HUB_TAP = "creativehub_tapped"
    const val EV_HUB_PARAM = "event_id"
    const val EV_HUB_AI_PORTRAIT_TAP = "creativehub_ai_portrait_tap"
    const val EV_HUB_AR_TAP = "create_ar_tapped"
    const val EV_HUB_BUBBLEGAME_TAP = "creativehub_bubblegame_tap"
    const val EV_HUB_CANVAS_TAP = "create_canvas_tapped"
    const val EV_HUB_CREATE_SET_TAP = "creativehub_create_set_tap"
    const val EV_HUB_IMAGEBASED_TAP = "create_imagebased_tapped"
    const val EV_HUB_MARTIANS_TAP = "create_pixelart_tapped"
    const val EV_HUB_WALL_VIEW_TAP = "create_wall_view_tapped"
    const val EV_HUB_ZEN_DRAWS_TAP = "create_colouring_tapped"

    /**
     * Twenty mp_ literals follow, sorted by name. mp_end_session and mp_session_ended are distinct
     * strings, as are mp_session_started and mp_room_joined.
     */
    const val EV_MP_back_pressed = "mp_back_pressed"
    const val EV_MP_ban_user = "mp_ban_user"
    const val EV_MP_change_role = "mp_change_role"
    const val EV_MP_create_room_screen = "mp_create_room_screen"
    const val EV_MP_edit_room_opened = "mp_edit_room_opened"
    const val EV_MP_edit_room_saved = "mp_edit_room_saved"
    const val EV_MP_end_session = "mp_end_session"
    const val EV_MP_hub_opened = "mp_hub_opened"
    const val EV_MP_invite_shared = "mp_invite_shared"
    const val EV_MP_kick_user = "mp_kick_user"
    const val EV_MP_participants_list_opened = "mp_participants_list_opened"
    const val EV_MP_room_created = "mp_room_created"
    const val EV_MP_room_joined = "mp_room_joined"
    const val EV_MP_rules_agreed = "mp_rules_agreed"
    const val EV_MP_rules_popup_shown = "mp_rules_popup_shown"
    const val EV_MP_session_ended = "mp_session_ended"
    const val EV_MP_session_started = "mp_session_started"
    const val EV_MP_share_result = "mp_share_result"
    const val EV_MP_timelapse_clicked = "mp_timelapse_clicked"
    const val EV_MP_unban_user = "mp_unban_user"

    /**
     * The event "userresults_card_tap" pairs with the key "card_id" on the next line.
     */
    const val EV_userresults_card_tap = "userresults_card_tap"
    const val EV_userresults_card_id_param = "card_id"


    /**
     * The key and value for this event, EV_TAP_RATE_PARAM and EV_TAP_RATE_IS_SUGGESTED, are
     * defined further down.
     */
    const val EV_TAP_RATE = "tap_rate"

    /**
     * The key for this event, EV_ONBOARDING_SKILL_PARAM ("skill_level"), is defined below the V4
     * block.
     */
    const val EV_ONBOARDING_SKILL = "skill_level_selected"
    const val EV_ONBOARDING_V4_lesson_start = "onboarding_lesson_start"
    const val EV_ONBOARDING_V4_lesson_step_end = "onboarding_lesson_step_end"
    const val EV_ONBOARDING_V4_lesson_finish = "onboarding_lesson_finish"

    const val EV_ONBOARDING_V4_categories_pair_selected = "onboarding_categories_pair_selected"
    const val EV_ONBOARDING_V4_categories_pair_skipped = "onboarding_categories_pair_skipped"
    const val EV_ONBOARDING_V4_daily_track_selected = "onboarding_daily_track_selected"

    /**
     * Four keys follow: category_id, step_index, match_percent and daily_days. Each matches by
     * prefix one of the V4 events above.
     */
    const val EV_ONBOARDING_V4_categories_pair_param = "category_id"
    const val EV_ONBOARDING_V4_lesson_step_param = "step_index"
    const val EV_ONBOARDING_V4_lesson_match_param = "match_percent"
    const val EV_ONBOARDING_V4_daily_track_param = "daily_days"
    /**
     * The two signature constants are event names placed among the keys.
     */
    const val EV_ONBOARDING_V4_signature_drew = "onboarding_signature_drew"
    const val EV_ONBOARDING_V4_signature_undo = "onboarding_signature_undo"

    const val EV_ONBOARDING_SKILL_PARAM = "skill_level"
    /**
     * EV_ONBOARDING_FAV_selected holds "categories_selected", with no onboarding_ prefix.
     */
    const val EV_ONBOARDING_FAV_selected = "categories_selected"
    const val EV_ONBOARDING_WHATFOR_SELECTED = "whatfor_selected"
    const val EV_ONBOARDING_WHATFOR_SELECTED_PARAM = "whatfor"

    const val EV_ONBOARDING_onboarding_describe_selected = "onboarding_describe_selected"

    const val EV_ONBOARDING_PUSH_ALLOWED = "push_notifications_allowed"

    /**
     * Three start/stop pairs exist: drawing_project_ here, ar_project_ under EV_AR_ and project_
     * under EV_BR_; each literal is distinct.
     */
    const val EV_STARTED = "drawing_project_started"
    const val EV_STOPPED = "drawing_project_stopped"


    const val EV_AR_RECORD_VIDEO = "ar_project_record_video"
    const val EV_AR_TAKE_PHOTO = "ar_project_take_photo"

     /**
      * The EV_MODE_ values are bare words. The mode events EV_AR_PAPER, EV_AR_WALL and EV_AR_FLOOR
      * hold separate, longer literals.
      */
     const val EV_MODE_TRIPOD = "tripod"
    const val EV_MODE_PAPER = "paper"
    const val EV_MODE_WALL = "wall"
    const val EV_MODE_FLOOR = "floor"

    /**
     * Several screen literals differ from their names: sketchify is "sketch_editor", hands is
     * "hand_settings", profileProjects is "projects_list" and profileGallery is "gallery_list".
     */
    const val EV_SCREEN_sketches = "sketches_detailed_list"
    const val EV_SCREEN_camera = "new_project_camera"
    const val EV_SCREEN_gallery = "new_project_gallery"
    const val EV_SCREEN_sketchify = "sketch_editor"
    const val EV_SCREEN_drawing = "drawing"
    const val EV_SCREEN_arDrawing = "ar_drawing"
    const val EV_SCREEN_sketchesLibrary = "sketches_library"
    const val EV_SCREEN_courses = "courses_list"
    const val EV_SCREEN_school = "school"
    const val EV_SCREEN_lessonsList = "lessons_list"
    const val EV_SCREEN_lesson = "lesson"
    const val EV_SCREEN_aiportrait = "ai_portrait"
    const val EV_SCREEN_photoBrowser = "photo_browser"
    const val EV_SCREEN_handsStart = "hands_start"
    const val EV_SCREEN_hands = "hand_settings"
    const val EV_SCREEN_settings = "settings"
    const val EV_SCREEN_gameBubbles = "game_bubbles"
    const val EV_SCREEN_artists = "sketches_artists_list"
    const val EV_SCREEN_profile = "profile"
    const val EV_SCREEN_themes = "sketches_themes_list"
    const val EV_SCREEN_profileProjects = "projects_list"
    const val EV_SCREEN_profileGallery = "gallery_list"
    const val EV_SCREEN_user_collection = "user_collection"
    const val EV_SCREEN_user_collection_create = "user_collection_create"
    const val EV_SCREEN_user_collections_list = "user_collections_list"
    const val EV_SCREEN_creativehub = "creativehub"
    const val EV_SCREEN_webView = "web_view"
    const val EV_SCREEN_mp_room = "mp_room"
    /**
     * In this run, onboardin_personalizing is "onboarding_personalized", onboardin_finish is
     * "onboarding_complete", and before_paywall has no onboarding_ prefix.
     */
    const val EV_SCREEN_onboarding_welcome = "onboarding_welcome"
    const val EV_SCREEN_onboarding_events = "onboarding_events"
    const val EV_SCREEN_onboarding_login = "onboarding_log_in"
    const val EV_SCREEN_onboardin_personalizing = "onboarding_personalized"
    const val EV_SCREEN_onboarding_value_1 = "onboarding_value_1"
    const val EV_SCREEN_onboarding_before_paywall = "before_paywall"
    const val EV_SCREEN_onboarding_value_2 = "onboarding_value_2"
    const val EV_SCREEN_onboarding_value_3 = "onboarding_value_3"
    const val EV_SCREEN_onboardin_finish = "onboarding_complete"
    const val EV_SCREEN_onboarding_skill_level = "onboarding_skill_level"
    const val EV_SCREEN_onboarding_whatfor = "onboarding_whatfor"
    const val EV_SCREEN_onboarding_hand = "onboarding_hand"
    const val EV_SCREEN_onboarding_categories = "onboarding_categories"
    const val EV_SCREEN_onboarding_notifications = "onboarding_notifications"

    const val EV_SCREEN_onboarding_paywall = "onboarding_paywall"
    const val EV_SCREEN_onboarding_user_describe = "onboarding_describe"

    const val EV_SCREEN_contestslist = "contests_lit"

    /**
     * EV_AR_ literals all begin with ar_project_, while EV_BR_ below use project_ alone.
     */
    const val EV_AR_ZOOM = "ar_project_zoom_rotate"
    const val EV_AR_TRANS_TAP = "ar_project_transparency_tapped"
    const val EV_AR_TRANS_CHANGE = "ar_project_transparency_changed"
    const val EV_AR_NEXT = "ar_project_lesson_next_tapped"
    const val EV_AR_PREV = "ar_project_lesson_previous_tapped"
    const val EV_AR_STARTED = "ar_project_started"
    const val EV_AR_STOPPED = "ar_project_stopped"
    const val EV_AR_NEEDHELP = "ar_project_need_help_tapped"
    const val EV_AR_INFO_SHOW = "ar_project_lesson_info_shown"
    const val EV_AR_INFO_HIDE = "ar_project_lesson_info_hidden"
    const val EV_AR_SAVED = "ar_project_saved"

    const val EV_AR_PAPER = "ar_project_paper_mode_selected"
    const val EV_AR_WALL = "ar_project_wall_mode_selected"
    const val EV_AR_FLOOR = "ar_project_floor_mode_selected"

    /**
     * The sketch-added literals end in on_paper, on_wall and on_floor, while the mode-selected
     * ones above end in _mode_selected.
     */
    const val EV_AR_SKETCH_ADDED_PAPER = "ar_project_sketch_added_on_paper"
    const val EV_AR_SKETCH_ADDED_WALL = "ar_project_sketch_added_on_wall"
    const val EV_AR_SKETCH_ADDED_FLOOR = "ar_project_sketch_added_on_floor"

    const val EV_AR_MARKERLESS_LOST = "ar_project_markerless_lost"
    const val EV_AR_FLOOR_FOUND = "ar_project_floor_found"
    const val EV_AR_WALL_SET = "ar_project_wall_set"

    const val EV_BR_PREV = "project_lesson_previous_tapped"
    const val EV_BR_NEXT = "project_lesson_next_tapped"
    const val EV_BR_STARTED = "project_started"
    const val EV_BR_STOPPED = "project_stopped"
    const val EV_BR_TRANS_TAP = "project_transparency_tapped"
    const val EV_BR_TRANS_CHANGE = "project_transparency_changed"
    const val EV_BR_SAVED = "project_saved"
    /**
     * EV_BR_DONE_CLICKED holds "project_view_timelapse_tapped", and EV_BR_VIEW_IN_BR_TAPPED holds
     * "project_view_in_ar_tapped".
     */
    const val EV_BR_DONE_CLICKED = "project_view_timelapse_tapped"
    const val EV_BR_VIEW_IN_BR_TAPPED = "project_view_in_ar_tapped"

    /**
     * The event "hand_selected" is followed by the value strings left and right.
     */
    const val EV_HAND_SELECTED = "hand_selected"
    const val EV_HAND_LEFT = "left"
    const val EV_HAND_RIGHT = "right"

    const val EV_SELECTED = "project_selected"

    /**
     * "user_description" is a separate literal from "onboarding_describe" and
     * "onboarding_describe_selected" above.
     */
    const val EV_ONBOARDING_user_description = "user_description"

    /**
     * "rate" is also the literal of EV_feedback_type_param_rate, so both constants yield the same
     * string.
     */
    const val EV_TAP_RATE_PARAM = "rate"
    const val EV_TAP_RATE_IS_SUGGESTED = "suggested"

    /**
     * The key "user_type" is followed by four value strings: pro, beginner, dontknow and ok.
     */
    const val EV_USERTYPE = "user_type"
    const val EV_USERTYPE_PRO = "pro"
    const val EV_USERTYPE_BEGINNER = "beginner"
    const val EV_USERTYPE_DONT = "dontknow"
    const val EV_USERTYPE_OK = "ok"

    /**
     * Feedback:
     */

    const val EV_SCREEN_feedback_cancel_subscription = "cancel_subscription"
    /**
     * EV_SCREEN_feedback_ratescreen holds "rate_screen", while the _ext variant holds
     * "feedback_rate_screen".
     */
    const val EV_SCREEN_feedback_delete_account = "delete_account"
    const val EV_SCREEN_feedback_ratescreen = "rate_screen"
    const val EV_SCREEN_feedback_ratescreen_ext = "feedback_rate_screen"
    const val EV_SCREEN_feedback_whatswrong_screen = "whatswrong_screen"

    const val EV_subscription_cancelled = "cancel_subscription_success"
    const val EV_account_deleted = "account_delete_success"
    const val EV_feedback_closed = "feedback_close"
    const val EV_feedback_done = "feedback_done"

    /**
     * These screen values are distinct from the EV_SCREEN_feedback_ literals:
     * "subscription_cancel" against "cancel_subscription", and "account_delete" against
     * "delete_account". Mixing the two groups changes the string.
     */
    const val EV_feedback_screen = "feedback_screen"
    const val EV_feedback_screen_cancel = "subscription_cancel"
    const val EV_feedback_screen_delete = "account_delete"
    const val EV_feedback_screen_feedback = "feedback_rate"
    const val EV_feedback_screen_whatwrong = "whats_wrong"

    /**
     * The event "feedback_type" uses the key "answer", followed by seven answer strings.
     */
    const val EV_feedback_type = "feedback_type"
    const val EV_feedback_type_param = "answer"
    const val EV_feedback_type_param_another = "prefer_another_app"
    const val EV_feedback_type_param_expensive = "expensive"
    const val EV_feedback_type_param_dontlike = "dont_like"
    const val EV_feedback_type_param_dontwork = "technical_issues"
    const val EV_feedback_type_param_hard = "too_hard_to_use"
    const val EV_feedback_type_param_rate = "rate"
    const val EV_feedback_type_param_other = "other"

    /**
     * EV_id holds "events_id", not the "event_id" of EVs_id.
     */
    const val EV_id = "events_id"

    const val EV_SCREEN_awardBrushTimelapsePopup = "award_timelapse_popup"
    const val EV_SCREEN_purchasePopup = "purchase_popup"
    const val EV_SCREEN_purchasePopupCourses = "purchase_popup_courses"
    const val EV_SCREEN_firstTimelapsePopup = "first_timelapse_popup"
    const val EV_SCREEN_purchaseLock = "purchase_lock"
    const val EV_SCREEN_manage_subscription = "manage_subscription"
    const val EV_SCREEN_freeLessonPopup = "award_free_lesson_popup"

    /**
     * These three literals contain "[name]" as plain text. Nothing in this object replaces it, so
     * reading a constant yields the bracketed text verbatim.
     */
    const val EV_SCREEN_weekly_challenge = "weekly_challenge_[name]"
    const val EV_SCREEN_winners_weekly_challenge_ = "winners_weekly_challenge_[name]"
    const val EV_SCREEN_most_liked_weekly_challenge_ = "most_liked_weekly_challenge_[name]"

    /**
     * Drawing sharing
     */

    const val EV_feed_weekly_challenge_tapped = "feed_weekly_challenge_tapped"
    /**
     * EV_sharing_events_id holds "sharing_events_id", and EV_sharing_popup_events holds
     * "sharing_popup_events".
     */
    const val EV_sharing_events_id = "sharing_events_id"
    const val EV_sharing_popup_events = "sharing_popup_events"

}

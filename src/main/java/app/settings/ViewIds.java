/*
 * Copies the app's R.id view ids into static int constants that have the same names.
 * ViewIds.btn_submit and R.id.btn_submit therefore hold the same number and find the same view.
 * The class has no methods and keeps no other state. CreditValueWatcher and SubmitClickListener
 * pass creidt_req_value and btn_submit from here to the activity's findCachedView.
 */
package app.settings;

import com.jalrovel.engzcash.R;

/**
 * Every field is a public static final int set from the R.id field of the same name. Renaming or
 * removing that resource id makes the matching line fail to compile.
 */
public final class ViewIds {
    /**
     * The first eight fields, from M_cs to txt_ver, stand apart from the ASCII-sorted list that
     * starts at ALT. None of these eight names is repeated in that list. Because a name can appear
     * only once in the class, check both places before adding an id.
     */
    public static final int M_cs = R.id.M_cs;
    public static final int M_request = R.id.M_request;
    public static final int btn_reg = R.id.btn_reg;
    /**
     * btn_submit is the button SubmitClickListener disables right after it starts a
     * CreditSubmitTask.
     */
    public static final int btn_submit = R.id.btn_submit;
    /**
     * The spelling creidt_req_value must stay exactly as it is, because it has to match the R.id
     * field. CreditValueWatcher sets its error message on this view.
     */
    public static final int creidt_req_value = R.id.creidt_req_value;
    public static final int et_value = R.id.et_value;
    public static final int layout_login = R.id.layout_login;
    public static final int txt_ver = R.id.txt_ver;
    /**
     * From here the names run in ASCII order: uppercase sorts before lowercase, and the underscore
     * sorts after uppercase letters but before lowercase ones. That is why META comes before
     * M_payments, and Item_value_baisc comes before Itemid.
     */
    public static final int ALT = R.id.ALT;
    public static final int CTRL = R.id.CTRL;
    public static final int FUNCTION = R.id.FUNCTION;
    /**
     * All names starting with Item_ sort ahead of those starting with Itemi, because the
     * underscore comes before lowercase i.
     */
    public static final int Item_cust = R.id.Item_cust;
    public static final int Item_date = R.id.Item_date;
    public static final int Item_service_name = R.id.Item_service_name;
    public static final int Item_title = R.id.Item_title;
    public static final int Item_type = R.id.Item_type;
    public static final int Item_value = R.id.Item_value;
    public static final int Item_value_baisc = R.id.Item_value_baisc;
    /**
     * Itemid, Itemname and Itemtype hold the same values as the R.id fields that
     * ServiceItemClickListener reads directly. Either constant finds the same row view.
     */
    public static final int Itemid = R.id.Itemid;
    public static final int Itemimage = R.id.Itemimage;
    public static final int Itemname = R.id.Itemname;
    public static final int Itemtype = R.id.Itemtype;
    public static final int Itemvalue = R.id.Itemvalue;
    public static final int META = R.id.META;
    /**
     * M_cs and M_request are not in this M_ group; they are among the first eight fields.
     */
    public static final int M_payments = R.id.M_payments;
    public static final int M_services = R.id.M_services;
    public static final int M_setting = R.id.M_setting;
    public static final int M_treatments = R.id.M_treatments;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;
    /**
     * The lowercase names start here and keep to ASCII order. A shorter name such as action_bar
     * comes before its longer forms, and action_text comes before actions because the underscore
     * sorts before s.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int alignBounds = R.id.alignBounds;
    public static final int alignMargins = R.id.alignMargins;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bottom_to_top = R.id.bottom_to_top;
    /**
     * This is the btn_ group. btn_reg and btn_submit are not here but among the first eight fields
     * at the top.
     */
    public static final int btn_back = R.id.btn_back;
    public static final int btn_change_password = R.id.btn_change_password;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_date_from = R.id.btn_date_from;
    public static final int btn_date_to = R.id.btn_date_to;
    public static final int btn_get_contact = R.id.btn_get_contact;
    public static final int btn_login = R.id.btn_login;
    public static final int btn_print = R.id.btn_print;
    public static final int btn_refresh_credit = R.id.btn_refresh_credit;
    public static final int btn_save_setting = R.id.btn_save_setting;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int button_scan = R.id.button_scan;
    public static final int buttons_container = R.id.buttons_container;
    public static final int cancel_button = R.id.cancel_button;
    /**
     * caption has the same value as R.id.caption, the view CategoryClickListener reads from the
     * tapped category item. That listener uses R.id directly, not this constant.
     */
    public static final int caption = R.id.caption;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int confirm_button = R.id.confirm_button;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int content_text = R.id.content_text;
    public static final int coordinator = R.id.coordinator;
    /**
     * creidt_req_sp shares its prefix with creidt_req_value at the top. CreditValueWatcher reads
     * only creidt_req_value.
     */
    public static final int creidt_req_sp = R.id.creidt_req_sp;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int custom_image = R.id.custom_image;
    public static final int custom_view_container = R.id.custom_view_container;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int disableHome = R.id.disableHome;
    public static final int dmax_spots_progress = R.id.dmax_spots_progress;
    public static final int dmax_spots_title = R.id.dmax_spots_title;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int error_frame = R.id.error_frame;
    public static final int error_x = R.id.error_x;
    /**
     * et_cust and et_p_id are in sorted position, but et_value, with the same prefix, is among the
     * first eight fields.
     */
    public static final int et_cust = R.id.et_cust;
    public static final int et_p_id = R.id.et_p_id;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int fixed = R.id.fixed;
    public static final int forever = R.id.forever;
    public static final int ghost_view = R.id.ghost_view;
    public static final int group_divider = R.id.group_divider;
    public static final int gv_cats = R.id.gv_cats;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int horizontal = R.id.horizontal;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    /**
     * id has the same value as R.id.id, the view CategoryClickListener reads the category id text
     * from before sending it as cat_id.
     */
    public static final int id = R.id.id;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int imageView = R.id.imageView;
    public static final int imageView4 = R.id.imageView4;
    public static final int img = R.id.img;
    public static final int info = R.id.info;
    public static final int inputLayout = R.id.inputLayout;
    public static final int inputLayout2 = R.id.inputLayout2;
    public static final int italic = R.id.italic;
    public static final int item_layout = R.id.item_layout;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int iv_result = R.id.iv_result;
    public static final int iv_service_logo = R.id.iv_service_logo;
    public static final int labeled = R.id.labeled;
    public static final int largeLabel = R.id.largeLabel;
    /**
     * lay_head sorts here, but layout_login from the top group would fall just after it if moved
     * into this list.
     */
    public static final int lay_head = R.id.lay_head;
    public static final int left = R.id.left;
    public static final int left_to_right = R.id.left_to_right;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int loading = R.id.loading;
    public static final int lv_log = R.id.lv_log;
    public static final int mask_left = R.id.mask_left;
    public static final int mask_right = R.id.mask_right;
    public static final int masked = R.id.masked;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int neutral_button = R.id.neutral_button;
    public static final int never = R.id.never;
    public static final int new_devices = R.id.new_devices;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int np_finish_time = R.id.np_finish_time;
    public static final int num_list = R.id.num_list;
    public static final int outline = R.id.outline;
    public static final int paired_devices = R.id.paired_devices;
    public static final int parallax = R.id.parallax;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int pin = R.id.pin;
    public static final int print_lyv = R.id.print_lyv;
    public static final int print_result = R.id.print_result;
    public static final int print_rly = R.id.print_rly;
    public static final int progressWheel = R.id.progressWheel;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_dialog = R.id.progress_dialog;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radial = R.id.radial;
    public static final int radio = R.id.radio;
    public static final int restart = R.id.restart;
    public static final int reverse = R.id.reverse;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int right_to_left = R.id.right_to_left;
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int services_list = R.id.services_list;
    public static final int shimmer_view_container = R.id.shimmer_view_container;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    /**
     * The sp_ names sort between snapMargins and spacer because the underscore comes before
     * lowercase letters.
     */
    public static final int sp_card = R.id.sp_card;
    public static final int sp_pages = R.id.sp_pages;
    public static final int sp_service = R.id.sp_service;
    public static final int sp_status = R.id.sp_status;
    public static final int sp_treat_type = R.id.sp_treat_type;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int start = R.id.start;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int success_frame = R.id.success_frame;
    public static final int success_tick = R.id.success_tick;
    public static final int sw_savedata = R.id.sw_savedata;
    public static final int tabMode = R.id.tabMode;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    public static final int textView = R.id.textView;
    public static final int textView10 = R.id.textView10;
    public static final int textView2 = R.id.textView2;
    public static final int textView3 = R.id.textView3;
    public static final int textView4 = R.id.textView4;
    public static final int textView5 = R.id.textView5;
    public static final int textView6 = R.id.textView6;
    public static final int textView7 = R.id.textView7;
    public static final int textView8 = R.id.textView8;
    public static final int textView9 = R.id.textView9;
    public static final int text_input_password_toggle = R.id.text_input_password_toggle;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_new_devices = R.id.title_new_devices;
    public static final int title_paired_devices = R.id.title_paired_devices;
    public static final int title_template = R.id.title_template;
    public static final int title_text = R.id.title_text;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int top_to_bottom = R.id.top_to_bottom;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    /**
     * This is the txt_ group, which runs to txt_value. txt_ver is not in it but among the first
     * eight fields.
     */
    public static final int txt_cost = R.id.txt_cost;
    public static final int txt_credit = R.id.txt_credit;
    public static final int txt_cust = R.id.txt_cust;
    public static final int txt_cust_credit = R.id.txt_cust_credit;
    public static final int txt_cust_credit2 = R.id.txt_cust_credit2;
    public static final int txt_date = R.id.txt_date;
    public static final int txt_device_code = R.id.txt_device_code;
    public static final int txt_footer = R.id.txt_footer;
    public static final int txt_info_wallet = R.id.txt_info_wallet;
    public static final int txt_lbl_cost = R.id.txt_lbl_cost;
    public static final int txt_lbl_cust = R.id.txt_lbl_cust;
    public static final int txt_lbl_total = R.id.txt_lbl_total;
    public static final int txt_lbl_value = R.id.txt_lbl_value;
    public static final int txt_password = R.id.txt_password;
    /**
     * The txt_print_ names fall between txt_password and txt_result because ASCII order compares
     * one character at a time: "pa" before "pr" before "r".
     */
    public static final int txt_print_cost = R.id.txt_print_cost;
    public static final int txt_print_cust = R.id.txt_print_cust;
    public static final int txt_print_date = R.id.txt_print_date;
    public static final int txt_print_footer = R.id.txt_print_footer;
    public static final int txt_print_id = R.id.txt_print_id;
    public static final int txt_print_lbl_cost = R.id.txt_print_lbl_cost;
    public static final int txt_print_lbl_cust = R.id.txt_print_lbl_cust;
    public static final int txt_print_lbl_total = R.id.txt_print_lbl_total;
    public static final int txt_print_lbl_value = R.id.txt_print_lbl_value;
    public static final int txt_print_result = R.id.txt_print_result;
    public static final int txt_print_service = R.id.txt_print_service;
    public static final int txt_print_shop = R.id.txt_print_shop;
    public static final int txt_print_total = R.id.txt_print_total;
    public static final int txt_print_value = R.id.txt_print_value;
    public static final int txt_result = R.id.txt_result;
    public static final int txt_service = R.id.txt_service;
    public static final int txt_service_name = R.id.txt_service_name;
    public static final int txt_shop = R.id.txt_shop;
    public static final int txt_total = R.id.txt_total;
    /**
     * txt_username and txt_value close the txt_ group. Any new txt_ id belongs here unless it
     * joins the first eight.
     */
    public static final int txt_username = R.id.txt_username;
    public static final int txt_value = R.id.txt_value;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int vertical = R.id.vertical;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int visible = R.id.visible;
    public static final int warning_frame = R.id.warning_frame;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;
    /**
     * The last three names end the sorted list. Like every field in the class, they only copy the
     * R.id value of the same name.
     */
    public static final int x = R.id.x;
    public static final int y = R.id.y;
    public static final int z = R.id.z;
}

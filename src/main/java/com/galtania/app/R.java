package com.galtania.app;

/**
 * Application classes resource lookup.
 *
 */
public final class R {
  private R() {}

  public static final class array {

    private array() {}

    public static int address_options = 0x7f030000;
  }

  public static final class color {

    private color() {}

    public static int black = 0x7f060021;
    public static int dark_gray = 0x7f06003f;
    public static int dark_green = 0x7f060040;
    public static int gray = 0x7f06006f;
    public static int green = 0x7f060070;
    public static int lime = 0x7f060073;
    public static int orange = 0x7f060304;
    public static int primaryColor = 0x7f06030b;
    public static int purple_200 = 0x7f060314;
    public static int purple_500 = 0x7f060315;
    public static int purple_700 = 0x7f060316;
    public static int red = 0x7f060317;
    public static int status_cancelled = 0x7f06031e;
    public static int status_confirmed = 0x7f06031f;
    public static int status_delivered = 0x7f060320;
    public static int status_out_for_delivery = 0x7f060321;
    public static int status_pending = 0x7f060322;
    public static int status_preparing = 0x7f060323;
    public static int teal_200 = 0x7f06032a;
    public static int teal_700 = 0x7f06032b;
    public static int white = 0x7f06033d;
    public static int yellow = 0x7f06033e;
  }

  public static final class drawable {

    private drawable() {}

    public static int add = 0x7f080078;
    public static int aleesa = 0x7f080079;
    public static int baby_potato = 0x7f08007c;
    public static int back = 0x7f08007d;
    public static int banana_nuts = 0x7f08007e;
    public static int banner = 0x7f08007f;
    public static int button_curve = 0x7f080088;
    public static int cart = 0x7f080089;
    public static int chick_pea = 0x7f08008a;
    public static int chickan_pidi = 0x7f08008b;
    public static int circle_red = 0x7f08008c;
    public static int coconut_milk_kanji = 0x7f08008d;
    public static int curd_rice = 0x7f0800a1;
    public static int cut_fruits = 0x7f0800a2;
    public static int delete = 0x7f0800a3;
    public static int edittext_background = 0x7f0800a9;
    public static int essential_plate = 0x7f0800aa;
    public static int food_item_card_background = 0x7f0800ab;
    public static int google_icon = 0x7f0800ac;
    public static int gothamb_kanji = 0x7f0800af;
    public static int green_peas = 0x7f0800b2;
    public static int home = 0x7f0800b3;
    public static int ic_launcher_background = 0x7f0800bf;
    public static int ic_launcher_foreground = 0x7f0800c0;
    public static int jeeraka_kanji = 0x7f0800ce;
    public static int leaf_pack = 0x7f0800cf;
    public static int leaf_salad = 0x7f0800d0;
    public static int lemon_rice = 0x7f0800d1;
    public static int logo_background = 0x7f0800d2;
    public static int logout = 0x7f0800d3;
    public static int menu = 0x7f0800e9;
    public static int moong_green = 0x7f0800ea;
    public static int moong_green_kanji = 0x7f0800eb;
    public static int my_orders = 0x7f080111;
    public static int nutrition_plate = 0x7f080120;
    public static int oats_omlette = 0x7f080121;
    public static int onion_omelet = 0x7f080122;
    public static int order = 0x7f080123;
    public static int profile = 0x7f080128;
    public static int puthina_rice = 0x7f080129;
    public static int ragi_banana = 0x7f08012a;
    public static int rava_kanji = 0x7f08012b;
    public static int search = 0x7f080135;
    public static int galtania_logo = 0x7f080136;
    public static int steamed_corn = 0x7f080137;
    public static int success = 0x7f080138;
    public static int tomato_rice = 0x7f08013a;
    public static int wallet = 0x7f08013d;
    public static int white_back = 0x7f08013e;
  }

  public static final class font {

    private font() {}

    public static int roboto = 0x7f090000;
  }

  public static final class id {

    private id() {}

    public static int action_cart = 0x7f0a003b;
    public static int action_search = 0x7f0a0045;
    public static int addToCartButton = 0x7f0a004a;
    public static int addressSpinner = 0x7f0a004b;
    public static int adminButtonStack = 0x7f0a004e;
    public static int adminWelcomeText = 0x7f0a004f;
    public static int bannerImage = 0x7f0a0067;
    public static int bannerViewPager = 0x7f0a0068;
    public static int btnBack = 0x7f0a007b;
    public static int btnDelete = 0x7f0a007c;
    public static int btnLogout = 0x7f0a007d;
    public static int btnManageMenu = 0x7f0a007e;
    public static int btnManageOrders = 0x7f0a007f;
    public static int btnMinus = 0x7f0a0080;
    public static int btnPlus = 0x7f0a0081;
    public static int btnSave = 0x7f0a0082;
    public static int btnViewReports = 0x7f0a0083;
    public static int buttonEditProfile = 0x7f0a0084;
    public static int buttonGoogleLogin = 0x7f0a0085;
    public static int buttonLogin = 0x7f0a0086;
    public static int buttonLogout = 0x7f0a0087;
    public static int buttonMyOrders = 0x7f0a0088;
    public static int buttonSaveProfile = 0x7f0a008a;
    public static int buttonVerifyOtp = 0x7f0a008b;
    public static int cartItemImage = 0x7f0a0094;
    public static int cartItemName = 0x7f0a0095;
    public static int cartItemPrice = 0x7f0a0096;
    public static int cartItemQuantity = 0x7f0a0097;
    public static int cartRecyclerView = 0x7f0a0098;
    public static int categoryFoodRecyclerView = 0x7f0a0099;
    public static int categoryTitleTextView = 0x7f0a009a;
    public static int change_name = 0x7f0a00a3;
    public static int checkBoxShowPassword = 0x7f0a00a4;
    public static int checkoutButton = 0x7f0a00a8;
    public static int confirmOrderButton = 0x7f0a00b4;
    public static int customAddressEditText = 0x7f0a00c3;
    public static int drawerLayout = 0x7f0a00e6;
    public static int editTextDisplayName = 0x7f0a00ed;
    public static int editTextEmail = 0x7f0a00ee;
    public static int editTextOtp = 0x7f0a00ef;
    public static int editTextPassword = 0x7f0a00f0;
    public static int emailField = 0x7f0a00f4;
    public static int etCategory = 0x7f0a00fb;
    public static int etDesc = 0x7f0a00fc;
    public static int etName = 0x7f0a00fd;
    public static int etPrice = 0x7f0a00fe;
    public static int fabAdd = 0x7f0a0102;
    public static int foodDescTextView = 0x7f0a0110;
    public static int foodDescriptionTextView = 0x7f0a0111;
    public static int foodImageView = 0x7f0a0112;
    public static int foodNameTextView = 0x7f0a0113;
    public static int foodPriceTextView = 0x7f0a0114;
    public static int foodRecyclerView = 0x7f0a0115;
    public static int goToLoginBtn = 0x7f0a011d;
    public static int goToSignupBtn = 0x7f0a011e;
    public static int header_image = 0x7f0a012b;
    public static int header_title = 0x7f0a012c;
    public static int imageProduct = 0x7f0a0140;
    public static int itemsLayout = 0x7f0a014b;
    public static int login = 0x7f0a015b;
    public static int loginProgressBar = 0x7f0a015c;
    public static int logo = 0x7f0a015d;
    public static int lottieSuccess = 0x7f0a015f;
    public static int manageMenuLayout = 0x7f0a0162;
    public static int nameEditText = 0x7f0a01a0;
    public static int nav_cart = 0x7f0a01a1;
    public static int nav_home = 0x7f0a01a2;
    public static int nav_logout = 0x7f0a01a3;
    public static int nav_orders = 0x7f0a01a4;
    public static int nav_profile = 0x7f0a01a5;
    public static int nav_wallet = 0x7f0a01a6;
    public static int navigationView = 0x7f0a01a7;
    public static int ordersRecyclerView = 0x7f0a01cd;
    public static int passwordField = 0x7f0a01d7;
    public static int paymentRadioGroup = 0x7f0a01dd;
    public static int phoneEditText = 0x7f0a01e0;
    public static int profileContent = 0x7f0a01e7;
    public static int progressBar = 0x7f0a01e8;
    public static int progressOverlay = 0x7f0a01e9;
    public static int quantitySelector = 0x7f0a01ec;
    public static int quantityTextView = 0x7f0a01ed;
    public static int radioUPI = 0x7f0a01ef;
    public static int recyclerOrders = 0x7f0a01f2;
    public static int rvMenuItems = 0x7f0a01fd;
    public static int rvReports = 0x7f0a01fe;
    public static int searchRecyclerView = 0x7f0a020f;
    public static int searchView = 0x7f0a0210;
    public static int signup = 0x7f0a0225;
    public static int signupBtn = 0x7f0a0226;
    public static int signupProgressBar = 0x7f0a0227;
    public static int signupProgressOverlay = 0x7f0a0228;
    public static int signupRoot = 0x7f0a0229;
    public static int spinnerCategory = 0x7f0a0236;
    public static int spinnerFilterAddress = 0x7f0a0237;
    public static int textAddress = 0x7f0a0262;
    public static int textDate = 0x7f0a0263;
    public static int textForgotPassword = 0x7f0a0265;
    public static int textItemDetails = 0x7f0a0266;
    public static int textName = 0x7f0a0267;
    public static int textNoOrders = 0x7f0a0268;
    public static int textNoReports = 0x7f0a0269;
    public static int textNoResults = 0x7f0a026a;
    public static int textOrderId = 0x7f0a026b;
    public static int textPaymentMethod = 0x7f0a026c;
    public static int textPhone = 0x7f0a026d;
    public static int textProfileHeading = 0x7f0a026e;
    public static int textShowItems = 0x7f0a026f;
    public static int textStatus = 0x7f0a0273;
    public static int textTotalAmount = 0x7f0a0275;
    public static int textUserEmail = 0x7f0a0276;
    public static int toolbarAddEdit = 0x7f0a0286;
    public static int toolbarCart = 0x7f0a0287;
    public static int toolbarCheckout = 0x7f0a0288;
    public static int toolbarDetail = 0x7f0a0289;
    public static int toolbarSearch = 0x7f0a028a;
    public static int topAppBar = 0x7f0a028c;
    public static int totalAmountTextView = 0x7f0a028e;
    public static int userNameTextView = 0x7f0a02a2;
  }

  public static final class layout {

    private layout() {}

    public static int activity_add_edit_menu = 0x7f0d001c;
    public static int activity_admin_dashboard = 0x7f0d001d;
    public static int activity_checkout = 0x7f0d001e;
    public static int activity_edit_profile = 0x7f0d001f;
    public static int activity_food_details = 0x7f0d0020;
    public static int activity_login = 0x7f0d0021;
    public static int activity_main = 0x7f0d0022;
    public static int activity_manage_menu = 0x7f0d0023;
    public static int activity_manage_orders = 0x7f0d0024;
    public static int activity_my_cart = 0x7f0d0025;
    public static int activity_my_orders = 0x7f0d0026;
    public static int activity_order_items = 0x7f0d0027;
    public static int activity_order_placed = 0x7f0d0028;
    public static int activity_profile = 0x7f0d0029;
    public static int activity_search = 0x7f0d002a;
    public static int activity_signup = 0x7f0d002b;
    public static int activity_splash = 0x7f0d002c;
    public static int activity_view_reports = 0x7f0d002d;
    public static int drawer_header = 0x7f0d0040;
    public static int fragment_menu = 0x7f0d0041;
    public static int item_banner = 0x7f0d0044;
    public static int item_cart = 0x7f0d0045;
    public static int item_category = 0x7f0d0046;
    public static int item_food = 0x7f0d0047;
    public static int item_order = 0x7f0d0048;
  }

  public static final class menu {

    private menu() {}

    public static int main_menu = 0x7f0f0000;
    public static int nav_drawer_menu = 0x7f0f0001;
  }

  public static final class mipmap {

    private mipmap() {}

    public static int google = 0x7f100000;
    public static int google_background = 0x7f100001;
    public static int google_foreground = 0x7f100002;
    public static int google_round = 0x7f100003;
    public static int ic_launcher = 0x7f100004;
    public static int ic_launcher_round = 0x7f100005;
    public static int logo = 0x7f100006;
    public static int logo_background = 0x7f100007;
    public static int logo_foreground = 0x7f100008;
    public static int logo_round = 0x7f100009;
  }

  public static final class raw {

    private raw() {}

    public static int successfullydone = 0x7f120003;
  }

  public static final class string {

    private string() {}

    public static int _01_06_2025_10_00_am = 0x7f130000;
    public static int _1 = 0x7f130001;
    public static int _22_may_2025 = 0x7f130002;
    public static int _99 = 0x7f130003;
    public static int add_to_cart = 0x7f13001f;
    public static int already_have_an_account_login = 0x7f130020;
    public static int app_logo = 0x7f130024;
    public static int app_name = 0x7f130025;
    public static int back = 0x7f130027;
    public static int browse_food = 0x7f13002e;
    public static int buy_now = 0x7f13002f;
    public static int cash_on_delivery = 0x7f130037;
    public static int category = 0x7f130038;
    public static int category_name = 0x7f130039;
    public static int category_title = 0x7f13003a;
    public static int change_name = 0x7f13003b;
    public static int checkout = 0x7f13003f;
    public static int confirm_order = 0x7f130055;
    public static int confirmed = 0x7f130056;
    public static int curd_rice = 0x7f130058;
    public static int date = 0x7f130059;
    public static int date_01_06_2025 = 0x7f13005a;
    public static int decrease_quantity = 0x7f13005b;
    public static int default_web_client_id = 0x7f13005e;
    public static int delete_item = 0x7f13005f;
    public static int delicious_and_cool_curd_rice = 0x7f130060;
    public static int delivered = 0x7f130061;
    public static int delivery_address = 0x7f130062;
    public static int display_name = 0x7f130063;
    public static int don_t_have_an_account_sign_up = 0x7f130064;
    public static int email = 0x7f130066;
    public static int enter_custom_address = 0x7f130067;
    public static int enter_otp = 0x7f130068;
    public static int filter_by_address = 0x7f130072;
    public static int firebase_database_url = 0x7f130073;
    public static int food_icon = 0x7f130074;
    public static int food_image = 0x7f130075;
    public static int food_image_description = 0x7f130076;
    public static int food_name = 0x7f130077;
    public static int forgot_password = 0x7f130078;
    public static int full_name = 0x7f130079;
    public static int gcm_defaultSenderId = 0x7f13007a;
    public static int google_api_key = 0x7f13007b;
    public static int google_app_id = 0x7f13007c;
    public static int google_crash_reporting_api_key = 0x7f13007d;
    public static int google_storage_bucket = 0x7f13007e;
    public static int help_support = 0x7f130080;
    public static int home = 0x7f130082;
    public static int increase_quantity = 0x7f130085;
    public static int item_name = 0x7f130087;
    public static int login = 0x7f130089;
    public static int logintext = 0x7f13008a;
    public static int logout = 0x7f13008b;
    public static int manage_orders = 0x7f1300d5;
    public static int my_cart = 0x7f13012a;
    public static int my_orders = 0x7f13012b;
    public static int my_profile = 0x7f13012c;
    public static int no_orders_available = 0x7f13012e;
    public static int no_results_found = 0x7f13012f;
    public static int office_name = 0x7f130131;
    public static int office_name_and_address = 0x7f130132;
    public static int order_details = 0x7f130133;
    public static int order_id = 0x7f130134;
    public static int order_id_123456 = 0x7f130135;
    public static int order_placed = 0x7f130136;
    public static int orders_icon = 0x7f130137;
    public static int password = 0x7f130138;
    public static int pay_with_upi = 0x7f13013e;
    public static int phone_number = 0x7f13013f;
    public static int price = 0x7f130140;
    public static int price_0 = 0x7f130141;
    public static int price_99 = 0x7f130142;
    public static int product_image = 0x7f130143;
    public static int project_id = 0x7f130144;
    public static int qty = 0x7f130145;
    public static int qty_1 = 0x7f130146;
    public static int refreshing_curd_rice_with_mustard_seeds = 0x7f130149;
    public static int save = 0x7f13014a;
    public static int search = 0x7f13014b;
    public static int search_items = 0x7f13014c;
    public static int select_address_type = 0x7f130151;
    public static int select_category = 0x7f130152;
    public static int select_payment_method = 0x7f130153;
    public static int show_password = 0x7f130155;
    public static int sign_in_with_google = 0x7f130158;
    public static int sign_up = 0x7f130159;
    public static int sign_up_with_google = 0x7f13015a;
    public static int signuptext = 0x7f13015b;
    public static int galtania = 0x7f13015c;
    public static int status = 0x7f130160;
    public static int status_confirmed = 0x7f130162;
    public static int success_animation = 0x7f130163;
    public static int total_0_00 = 0x7f130169;
    public static int verify_otp = 0x7f13016a;
    public static int wallet = 0x7f13016b;
    public static int welcome_admin = 0x7f13016d;
    public static int welcome_to_galtania = 0x7f13016e;
    public static int your_name = 0x7f13016f;
  }

  public static final class style {

    private style() {}

    public static int Theme_Galtania = 0x7f14027e;
  }

  public static final class xml {

    private xml() {}

    public static int backup_rules = 0x7f160000;
    public static int data_extraction_rules = 0x7f160001;
  }
}

package com.telnedex.Activities;

public final class R {

    public static final class anim {
        public static int slide_in_left = 2130771993;
        public static int slide_in_right = 2130771994;
        public static int slide_out_left = 2130771995;
        public static int slide_out_right = 2130771996;

        private anim() {
        }
    }

    public static final class array {
        public static int stage = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int background11 = 2131099677;
        public static int background12 = 2131099678;
        public static int background21 = 2131099679;
        public static int background22 = 2131099680;
        public static int background31 = 2131099681;
        public static int background32 = 2131099682;
        public static int background41 = 2131099683;
        public static int background42 = 2131099684;
        public static int background51 = 2131099685;
        public static int background52 = 2131099686;
        public static int backgroundColourMild = 2131099687;
        public static int backgroundDark = 2131099688;
        public static int backgroundLight = 2131099689;
        public static int black = 2131099694;
        public static int borderColour = 2131099695;
        public static int colorAccent = 2131099710;
        public static int colorAccent_2048 = 2131099711;
        public static int colorPrimary = 2131099712;
        public static int colorPrimaryDark = 2131099713;
        public static int colorPrimaryDark_2048 = 2131099714;
        public static int colorPrimary_2048 = 2131099715;
        public static int darkBrown = 2131099738;
        public static int diskImage101 = 2131099743;
        public static int diskImage102 = 2131099744;
        public static int diskImage11 = 2131099745;
        public static int diskImage12 = 2131099746;
        public static int diskImage21 = 2131099747;
        public static int diskImage22 = 2131099748;
        public static int diskImage31 = 2131099749;
        public static int diskImage32 = 2131099750;
        public static int diskImage41 = 2131099751;
        public static int diskImage42 = 2131099752;
        public static int diskImage51 = 2131099753;
        public static int diskImage52 = 2131099754;
        public static int diskImage61 = 2131099755;
        public static int diskImage62 = 2131099756;
        public static int diskImage71 = 2131099757;
        public static int diskImage72 = 2131099758;
        public static int diskImage81 = 2131099759;
        public static int diskImage82 = 2131099760;
        public static int diskImage91 = 2131099761;
        public static int diskImage92 = 2131099762;
        public static int fontColourDark = 2131099765;
        public static int fontColourLight = 2131099766;
        public static int fontColourWhite = 2131099767;
        public static int vDarkBrown = 2131099809;
        public static int woodBorder = 2131099810;
        public static int woodBorderAlpha = 2131099811;
        public static int woodCenter = 2131099812;
        public static int woodOuter = 2131099813;

        private color() {
        }
    }

    public static final class dimen {
        public static int ad_banner_height = 2131165265;
        public static int dialogPadding = 2131165304;
        public static int dialogPaddingSmall = 2131165305;
        public static int diskBorderWidth = 2131165308;
        public static int diskCornerWidth = 2131165309;
        public static int endgame_height = 2131165310;
        public static int endgame_width = 2131165311;
        public static int fontSizeL = 2131165312;
        public static int fontSizeM = 2131165313;
        public static int fontSizeS = 2131165314;
        public static int fontSizeXL = 2131165315;
        public static int fontSizeXS = 2131165316;
        public static int fontSizeXXS = 2131165317;
        public static int menuButtonCorner = 2131165325;
        public static int optionBorder = 2131165341;
        public static int optionCorner = 2131165342;
        public static int paddingL = 2131165343;
        public static int paddingM = 2131165344;
        public static int paddingS = 2131165345;
        public static int paddingXL = 2131165346;
        public static int paddingXS = 2131165347;
        public static int paddingXXS = 2131165348;
        public static int restart_button_size = 2131165349;
        public static int score_bonus_height = 2131165350;
        public static int score_bonus_width = 2131165351;
        public static int score_lable_height = 2131165352;
        public static int score_lable_width = 2131165353;
        public static int score_text_size = 2131165354;
        public static int smallCorner = 2131165355;
        public static int zerodp = 2131165368;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int back_ground1 = 2131230802;
        public static int back_ground2 = 2131230803;
        public static int back_ground3 = 2131230804;
        public static int back_ground4 = 2131230805;
        public static int back_ground5 = 2131230806;
        public static int button_2048 = 2131230815;
        public static int button_try_challenge = 2131230816;
        public static int close = 2131230817;
        public static int close_button = 2131230818;
        public static int dialog1 = 2131230886;
        public static int dialog2 = 2131230887;
        public static int dialog3 = 2131230888;
        public static int dialog4 = 2131230889;
        public static int dialog5 = 2131230890;
        public static int disk_image1 = 2131230891;
        public static int disk_image10 = 2131230892;
        public static int disk_image2 = 2131230893;
        public static int disk_image3 = 2131230894;
        public static int disk_image4 = 2131230895;
        public static int disk_image5 = 2131230896;
        public static int disk_image6 = 2131230897;
        public static int disk_image7 = 2131230898;
        public static int disk_image8 = 2131230899;
        public static int disk_image9 = 2131230900;
        public static int facebook = 2131230901;
        public static int footer_image = 2131230902;
        public static int game_2048_button = 2131230903;
        public static int game_2048_logo = 2131230904;
        public static int home = 2131230907;
        public static int home_button = 2131230908;
        public static int ic_action_important = 2131230909;
        public static int ic_action_left = 2131230910;
        public static int ic_action_next_item = 2131230911;
        public static int ic_action_pause_over_video = 2131230912;
        public static int ic_action_play_over_video = 2131230913;
        public static int ic_action_refresh = 2131230914;
        public static int ic_action_right = 2131230915;
        public static int ic_action_settings = 2131230916;
        public static int ic_action_undo = 2131230917;
        public static int ic_action_view_as_list = 2131230918;
        public static int ic_action_volume_muted = 2131230919;
        public static int ic_action_volume_on = 2131230920;
        public static int ic_ads = 2131230921;
        public static int ic_level_solved = 2131230928;
        public static int icon = 2131230929;
        public static int left_button = 2131230930;
        public static int level_compleated = 2131230931;
        public static int level_failed = 2131230932;
        public static int locked = 2131230933;
        public static int locked2 = 2131230934;
        public static int locked_button1 = 2131230935;
        public static int locked_button10 = 2131230936;
        public static int locked_button2 = 2131230937;
        public static int locked_button3 = 2131230938;
        public static int locked_button4 = 2131230939;
        public static int locked_button5 = 2131230940;
        public static int locked_button6 = 2131230941;
        public static int locked_button7 = 2131230942;
        public static int locked_button8 = 2131230943;
        public static int locked_button9 = 2131230944;
        public static int menu_ad = 2131230945;
        public static int menu_button1 = 2131230946;
        public static int menu_button10 = 2131230947;
        public static int menu_button2 = 2131230948;
        public static int menu_button3 = 2131230949;
        public static int menu_button4 = 2131230950;
        public static int menu_button5 = 2131230951;
        public static int menu_button6 = 2131230952;
        public static int menu_button7 = 2131230953;
        public static int menu_button8 = 2131230954;
        public static int menu_button9 = 2131230955;
        public static int menu_home = 2131230956;
        public static int menu_next = 2131230957;
        public static int menu_play = 2131230958;
        public static int menu_refresh = 2131230959;
        public static int menu_refresh2 = 2131230960;
        public static int pause_button = 2131230975;
        public static int refresh_button = 2131230976;
        public static int right_button = 2131230977;
        public static int score_board_button = 2131230978;
        public static int score_value = 2131230979;
        public static int score_value2 = 2131230980;
        public static int settings_button = 2131230981;
        public static int settings_button2 = 2131230982;
        public static int solution = 2131230983;
        public static int source = 2131230984;
        public static int star_button = 2131230985;
        public static int sudoku = 2131230986;
        public static int swipe_down_0 = 2131230987;
        public static int swipe_down_1 = 2131230988;
        public static int swipe_down_2 = 2131230989;
        public static int swipe_left_1 = 2131230990;
        public static int swipe_left_2 = 2131230991;
        public static int swipe_right_1 = 2131230992;
        public static int swipe_right_2 = 2131230993;
        public static int swipe_up_0 = 2131230994;
        public static int swipe_up_1 = 2131230995;
        public static int swipe_up_2 = 2131230996;
        public static int t1024 = 2131230997;
        public static int t128 = 2131230998;
        public static int t16 = 2131230999;
        public static int t16384 = 2131231000;
        public static int t2 = 2131231001;
        public static int t2048 = 2131231002;
        public static int t256 = 2131231003;
        public static int t32 = 2131231004;
        public static int t32768 = 2131231005;
        public static int t4 = 2131231006;
        public static int t4096 = 2131231007;
        public static int t512 = 2131231008;
        public static int t64 = 2131231009;
        public static int t65536 = 2131231010;
        public static int t8 = 2131231011;
        public static int t8192 = 2131231012;
        public static int t_grid = 2131231013;
        public static int tost_background = 2131231017;
        public static int tower_image = 2131231018;
        public static int twitter = 2131231019;
        public static int undo_button = 2131231020;
        public static int volume_off_button = 2131231021;
        public static int volume_on_button = 2131231022;
        public static int volumeoff_button = 2131231023;
        public static int volumeon_button = 2131231024;
        public static int wood_button = 2131231025;
        public static int wood_button_2048 = 2131231026;

        private drawable() {
        }
    }

    public static final class font {
        public static int gabrioa = 2131296256;
        public static int maturasc = 2131296257;
        public static int moulin_rouge_flf = 2131296258;
        public static int myfonts = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int aboutUs_id = 2131361798;
        public static int action_settings = 2131361849;
        public static int adSpace = 2131361853;
        public static int add_id = 2131361855;
        public static int back_home = 2131361863;
        public static int beginner_id = 2131361864;
        public static int expert_id = 2131361925;
        public static int gameInfo = 2131361931;
        public static int gameManager = 2131361932;
        public static int game_2048_id = 2131361933;
        public static int header_id = 2131361935;
        public static int home_id = 2131361938;
        public static int id1 = 2131361942;
        public static int id10 = 2131361943;
        public static int id11 = 2131361944;
        public static int id12 = 2131361945;
        public static int id13 = 2131361946;
        public static int id14 = 2131361947;
        public static int id15 = 2131361948;
        public static int id16 = 2131361949;
        public static int id17 = 2131361950;
        public static int id18 = 2131361951;
        public static int id2 = 2131361952;
        public static int id3 = 2131361953;
        public static int id4 = 2131361954;
        public static int id5 = 2131361955;
        public static int id6 = 2131361956;
        public static int id7 = 2131361957;
        public static int id8 = 2131361958;
        public static int id9 = 2131361959;
        public static int instructions_id = 2131361964;
        public static int level1 = 2131361969;
        public static int level10 = 2131361970;
        public static int level11 = 2131361971;
        public static int level12 = 2131361972;
        public static int level2 = 2131361973;
        public static int level3 = 2131361974;
        public static int level4 = 2131361975;
        public static int level5 = 2131361976;
        public static int level6 = 2131361977;
        public static int level7 = 2131361978;
        public static int level8 = 2131361979;
        public static int level9 = 2131361980;
        public static int newGame_id = 2131361991;
        public static int pause_id = 2131362003;
        public static int refresh = 2131362008;
        public static int refresh_id = 2131362009;
        public static int resumeGame_id = 2131362010;
        public static int score = 2131362014;
        public static int setting_id = 2131362030;
        public static int sound_id = 2131362036;
        public static int topScore = 2131362072;

        private id() {
        }
    }

    public static final class layout {
        public static int game_2048_activity_main = 2131558447;

        private layout() {
        }
    }

    public static final class menu {
        public static int main = 2131623936;

        private menu() {
        }
    }

    public static final class raw {
        public static int click1 = 2131689472;
        public static int down = 2131689473;
        public static int right = 2131689475;
        public static int solved = 2131689476;
        public static int wrong = 2131689477;

        private raw() {
        }
    }

    public static final class string {
        public static int _level = 2131755008;
        public static int _yourBestMoves = 2131755009;
        public static int about_us = 2131755037;
        public static int action_settings = 2131755038;
        public static int admob_app_id = 2131755039;
        public static int all_levels_completed = 2131755040;
        public static int app_id = 2131755042;
        public static int app_name = 2131755043;
        public static int apps = 2131755044;
        public static int banner_ad_unit_id = 2131755045;
        public static int beginner = 2131755046;
        public static int beginner_message = 2131755047;
        public static int cancel = 2131755055;
        public static int challengeModeUnlocked = 2131755056;
        public static int chaturyam = 2131755057;
        public static int checkOutSwipeTheDisk = 2131755058;
        public static int close = 2131755059;
        public static int closeGameNotice = 2131755060;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755061;
        public static int continueGame = 2131755109;
        public static int counter = 2131755111;
        public static int counter_reached_0 = 2131755112;
        public static int default_web_client_id = 2131755113;
        public static int destination = 2131755114;
        public static int email = 2131755115;
        public static int expert = 2131755116;
        public static int expert_message = 2131755117;
        public static int extraMovesAddedMessage = 2131755118;
        public static int firebase_database_url = 2131755122;
        public static int fortyEight = 2131755123;
        public static int gameInfo = 2131755124;
        public static int gameName_2048 = 2131755125;
        public static int gameName_2048_words = 2131755126;
        public static int gameOver = 2131755127;
        public static int game_2048_instructions = 2131755128;
        public static int game_2048_instructions_title = 2131755129;
        public static int gcm_defaultSenderId = 2131755130;
        public static int getMoreMoves = 2131755131;
        public static int google_api_key = 2131755132;
        public static int google_app_id = 2131755133;
        public static int google_crash_reporting_api_key = 2131755134;
        public static int google_storage_bucket = 2131755135;
        public static int great = 2131755136;
        public static int home = 2131755137;
        public static int home_2048 = 2131755138;
        public static int ideal_moves = 2131755139;
        public static int instructionLine1 = 2131755140;
        public static int instructionLine10 = 2131755141;
        public static int instructionLine11 = 2131755142;
        public static int instructionLine12 = 2131755143;
        public static int instructionLine13 = 2131755144;
        public static int instructionLine2 = 2131755145;
        public static int instructionLine3 = 2131755146;
        public static int instructionLine4 = 2131755147;
        public static int instructionLine5 = 2131755148;
        public static int instructionLine6 = 2131755149;
        public static int instructionLine7 = 2131755150;
        public static int instructionLine8 = 2131755151;
        public static int instructionLine9 = 2131755152;
        public static int instructions = 2131755153;
        public static int interstitial_ad_unit_id = 2131755154;
        public static int level = 2131755155;
        public static int level_finished = 2131755156;
        public static int level_locked = 2131755157;
        public static int mode = 2131755158;
        public static int more_games = 2131755159;
        public static int newGame = 2131755163;
        public static int next_level = 2131755164;
        public static int no_more_undo_moves = 2131755165;
        public static int paused = 2131755177;
        public static int play = 2131755178;
        public static int play_2048 = 2131755179;
        public static int play_for_best_score = 2131755180;
        public static int project_id = 2131755181;
        public static int rateYourExperience = 2131755182;
        public static int rate_us = 2131755183;
        public static int reached2048Message = 2131755184;
        public static int reached2048Title = 2131755185;
        public static int restart = 2131755186;
        public static int resume = 2131755187;
        public static int retry = 2131755188;
        public static int save = 2131755196;
        public static int score = 2131755197;
        public static int score_board = 2131755198;
        public static int scroll_down = 2131755199;
        public static int select_level = 2131755201;
        public static int select_mode = 2131755202;
        public static int select_stage = 2131755203;
        public static int soundOff = 2131755204;
        public static int soundOn = 2131755205;
        public static int source = 2131755206;
        public static int stage2Message = 2131755207;
        public static int stage2_name = 2131755208;
        public static int stage_challenge = 2131755209;
        public static int stage_general = 2131755210;
        public static int startNewGameMsg = 2131755211;
        public static int startNewGameNotice = 2131755212;
        public static int swipe = 2131755214;
        public static int temporary = 2131755215;
        public static int title_diskinstant = 2131755216;
        public static int topScore = 2131755217;
        public static int try_challenge_mode = 2131755218;
        public static int twenty = 2131755219;
        public static int version = 2131755220;
        public static int video_ad_unit_id = 2131755221;
        public static int wrong_move = 2131755223;
        public static int yourBestMoves = 2131755224;
        public static int yourCurrentMoves = 2131755225;
        public static int yourIdealMoves = 2131755226;
        public static int zeroScore = 2131755227;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820549;
        public static int AppTheme_AppBarOverlay = 2131820550;
        public static int AppTheme_NoActionBar = 2131820551;
        public static int AppTheme_PopupOverlay = 2131820552;

        private style() {
        }
    }

    private R() {
    }
}

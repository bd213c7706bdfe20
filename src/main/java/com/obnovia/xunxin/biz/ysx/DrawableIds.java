/*
 * Maps 800 names to distinct int constants and holds nothing else: no methods, no instance state,
 * only public static final fields. Values start at 2130837504 and rise by one per name, in the
 * order of the names' character codes, covering every integer up to 2130838303 exactly once. The
 * single break in that order is title_list_selector_color: it holds the top value, 2130838303,
 * while the name after it continues the run. Each field is a static final int set from a literal,
 * so Java treats it as a compile-time constant and copies the number into every class that reads
 * it; a changed value reaches those classes only when they are recompiled.
 */
package com.obnovia.xunxin.biz.ysx;

/**
 * Declared final, so no subclass can add or shadow names. Every member is static, so readers write
 * DrawableIds.name and never need an instance, though the compiler still supplies a default public
 * constructor. All values fit in an int with room to spare: the largest, 2130838303, is 16,645,344
 * below Integer.MAX_VALUE (2147483647). Because the fields are distinct compile-time constants,
 * any of them can serve as a case label in a switch, and no two labels taken from here can
 * collide.
 */
public final class DrawableIds {
	/**
	 * First and smallest value. For every name from here through title_list_selector, the value is
	 * 2130837504 plus the number of names declared before it. about_store_info therefore has
	 * offset 0, and act_radar_bg, one name later, is 2130837505.
	 */
	public static final int about_store_info = 2130837504;
	public static final int act_radar_bg = 2130837505;
	public static final int act_radar_dian = 2130837506;
	public static final int act_radar_dian2 = 2130837507;
	public static final int act_radar_scanning = 2130837508;
	public static final int activity_manage = 2130837509;
	public static final int ad_1 = 2130837510;
	/**
	 * Names are compared character by character, not by the number inside them. So ad_1 is
	 * followed by ad_10, not ad_2: both start with ad_1, and the shorter name sorts first. That is
	 * why ad_10 holds 2130837511 and ad_2 shifts up to 2130837512. Computing ad_k as 2130837509
	 * plus k gives the right field only for k = 1, and the wrong field for every k from 2 to 10.
	 */
	public static final int ad_10 = 2130837511;
	public static final int ad_2 = 2130837512;
	public static final int ad_3 = 2130837513;
	public static final int ad_4 = 2130837514;
	public static final int ad_5 = 2130837515;
	public static final int ad_6 = 2130837516;
	public static final int ad_7 = 2130837517;
	public static final int ad_8 = 2130837518;
	public static final int ad_9 = 2130837519;
	/**
	 * ad_flow_gray2_bg sorts ahead of ad_flow_gray_bg because the digit 2 has code 50 and the
	 * underscore 95. Digits come before the underscore, and the underscore comes before lowercase
	 * letters (a is 97). That ordering decides where the neighbouring names below fall.
	 */
	public static final int ad_blue_bg = 2130837520;
	public static final int ad_flow_gray2_bg = 2130837521;
	public static final int ad_flow_gray_bg = 2130837522;
	public static final int ad_flow_greed_bg = 2130837523;
	public static final int ad_flow_red_bg = 2130837524;
	public static final int ad_gray_bg = 2130837525;
	public static final int ad_greed_bg = 2130837526;
	public static final int ad_red_bg = 2130837527;
	public static final int ad_right = 2130837528;
	/**
	 * Each ad_*_bg name gets its own value in the run, from ad_blue_bg at 2130837520 through
	 * ad_yellow_bg at 2130837530. The colour words sort alphabetically, so their values follow no
	 * colour scheme.
	 */
	public static final int ad_toufang_bg = 2130837529;
	public static final int ad_yellow_bg = 2130837530;
	public static final int add_present = 2130837531;
	public static final int add_seller_deit = 2130837532;
	public static final int address = 2130837533;
	public static final int advertise_normal = 2130837534;
	public static final int advertisement_manage = 2130837535;
	public static final int agent_manage = 2130837536;
	public static final int alipay = 2130837537;
	public static final int alipay_recharge = 2130837538;
	public static final int area_input = 2130837539;
	public static final int area_manage = 2130837540;
	public static final int back_btn = 2130837541;
	public static final int background = 2130837542;
	public static final int balance_manage = 2130837543;
	public static final int balanceoperation_bg = 2130837544;
	public static final int batch_class_move = 2130837545;
	public static final int batch_goods_down = 2130837546;
	public static final int batch_goods_edit = 2130837547;
	public static final int bg_wait_dialog = 2130837548;
	public static final int biaozhi_shape = 2130837549;
	public static final int bofang = 2130837550;
	/**
	 * bomtom_bg and bottom_bg differ only in their fourth character, and m (109) is less than t
	 * (116). bomtom_bg therefore takes 2130837551 and bottom_bg 2130837552; the two are separate
	 * fields with separate values.
	 */
	public static final int bomtom_bg = 2130837551;
	public static final int bottom_bg = 2130837552;
	public static final int bottom_line = 2130837553;
	public static final int bottom_line_store = 2130837554;
	/**
	 * The bottom_ names run unbroken from bottom_line at 2130837553 to bottom_workspace at
	 * 2130837561, in plain alphabetical order of their suffixes.
	 */
	public static final int bottom_member = 2130837555;
	public static final int bottom_notice = 2130837556;
	public static final int bottom_order = 2130837557;
	public static final int bottom_point = 2130837558;
	public static final int bottom_store = 2130837559;
	public static final int bottom_text = 2130837560;
	public static final int bottom_workspace = 2130837561;
	public static final int btn_down_normal = 2130837562;
	public static final int btn_hot_normal = 2130837563;
	public static final int btn_hot_pressed = 2130837564;
	public static final int btn_top_normal = 2130837565;
	public static final int btn_top_pressed = 2130837566;
	public static final int btn_video_begin_record_seletor = 2130837567;
	public static final int btn_video_end_record_seletor = 2130837568;
	public static final int bucket_img_bg = 2130837569;
	public static final int business1 = 2130837570;
	public static final int business2 = 2130837571;
	public static final int business3 = 2130837572;
	public static final int business_manage = 2130837573;
	public static final int camera = 2130837574;
	public static final int cash_manage = 2130837575;
	public static final int cashpay_iv = 2130837576;
	public static final int category_manage = 2130837577;
	public static final int chat_add_btn = 2130837578;
	/**
	 * chat_amp1 to chat_amp5 are five names in unbroken order, so chat_ampk equals 2130837578 plus
	 * k for k from 1 to 5. For example, chat_amp3 is 2130837581. This arithmetic holds only while
	 * no other name sorts between them.
	 */
	public static final int chat_amp1 = 2130837579;
	public static final int chat_amp2 = 2130837580;
	public static final int chat_amp3 = 2130837581;
	public static final int chat_amp4 = 2130837582;
	public static final int chat_amp5 = 2130837583;
	public static final int chat_btn_send_voice = 2130837584;
	public static final int chat_clear = 2130837585;
	public static final int chat_date_bg = 2130837586;
	public static final int chat_expression = 2130837587;
	public static final int chat_from_bg = 2130837588;
	public static final int chat_from_img = 2130837589;
	public static final int chat_from_map = 2130837590;
	public static final int chat_from_video = 2130837591;
	public static final int chat_group_icon = 2130837592;
	public static final int chat_icon = 2130837593;
	public static final int chat_keyboard = 2130837594;
	public static final int chat_keyboard_normal = 2130837595;
	public static final int chat_keyboard_pressed = 2130837596;
	public static final int chat_member = 2130837597;
	public static final int chat_msginput_normal = 2130837598;
	public static final int chat_msginput_press = 2130837599;
	public static final int chat_no_clear = 2130837600;
	public static final int chat_normal = 2130837601;
	public static final int chat_open_good = 2130837602;
	public static final int chat_pay = 2130837603;
	public static final int chat_pressed = 2130837604;
	public static final int chat_pressed_bg = 2130837605;
	public static final int chat_send = 2130837606;
	public static final int chat_sendtime = 2130837607;
	public static final int chat_system_bg = 2130837608;
	public static final int chat_to_bg = 2130837609;
	public static final int chat_to_img = 2130837610;
	public static final int chat_to_map = 2130837611;
	public static final int chat_to_video = 2130837612;
	public static final int chat_voice = 2130837613;
	public static final int chat_voice_bg = 2130837614;
	public static final int chat_voice_btn = 2130837615;
	public static final int chat_voice_cancle = 2130837616;
	public static final int chat_voice_input = 2130837617;
	/**
	 * A name that is a prefix of another sorts first. So chat_voice_lbg (2130837618) precedes
	 * chat_voice_lbg1 (2130837619) and chat_voice_lbg2 (2130837620). The rbg trio below follows
	 * the same pattern, from 2130837622 to 2130837624.
	 */
	public static final int chat_voice_lbg = 2130837618;
	public static final int chat_voice_lbg1 = 2130837619;
	public static final int chat_voice_lbg2 = 2130837620;
	public static final int chat_voice_new = 2130837621;
	public static final int chat_voice_rbg = 2130837622;
	public static final int chat_voice_rbg1 = 2130837623;
	public static final int chat_voice_rbg2 = 2130837624;
	public static final int chat_voice_rcd = 2130837625;
	/**
	 * Every chat_ name sorts before chatfrom_voice_playing, because the underscore (95) is lower
	 * than f (102). This field therefore comes after chat_voice_rcd and takes 2130837626.
	 * chatto_voice_playing follows at 2130837627 because f sorts before t.
	 */
	public static final int chatfrom_voice_playing = 2130837626;
	public static final int chatto_voice_playing = 2130837627;
	public static final int checked = 2130837628;
	public static final int chongzhi_bg = 2130837629;
	/**
	 * class_add_layer1 and class_add_layer2or3 are adjacent, at 2130837630 and 2130837631. After
	 * them come the three class_click_view_ values, 2130837633 to 2130837635, in digit order.
	 */
	public static final int class_add_layer1 = 2130837630;
	public static final int class_add_layer2or3 = 2130837631;
	public static final int class_choose_start_bt = 2130837632;
	public static final int class_click_view_1 = 2130837633;
	public static final int class_click_view_2 = 2130837634;
	public static final int class_click_view_3 = 2130837635;
	public static final int class_delete_layer = 2130837636;
	public static final int class_down_triangular = 2130837637;
	public static final int class_hide = 2130837638;
	public static final int class_layer_link_line = 2130837639;
	public static final int class_manage_edit_bg = 2130837640;
	public static final int class_manage_edit_normal = 2130837641;
	public static final int class_manage_edit_pressed = 2130837642;
	public static final int class_manage_icon = 2130837643;
	public static final int class_pointer = 2130837644;
	public static final int class_right_triangular = 2130837645;
	public static final int class_show = 2130837646;
	public static final int close = 2130837647;
	public static final int cmn_btn_seletor = 2130837648;
	public static final int cmn_dlg_bg_out_shape = 2130837649;
	public static final int cmn_dlg_btn_bg = 2130837650;
	public static final int cmn_dlg_btn_left_bottom = 2130837651;
	public static final int cmn_dlg_btn_right_bottom = 2130837652;
	public static final int codemanage = 2130837653;
	public static final int comfirm_password = 2130837654;
	public static final int commom_goods = 2130837655;
	public static final int common_btn_seletor = 2130837656;
	public static final int contact_letter_bg = 2130837657;
	public static final int contactdetail_bg = 2130837658;
	public static final int corners_bg = 2130837659;
	public static final int count_circle_bg = 2130837660;
	public static final int coupons = 2130837661;
	public static final int coupons_black_shape = 2130837662;
	public static final int coupons_huise_bg = 2130837663;
	public static final int coupons_normal_bg = 2130837664;
	public static final int coupons_red_shape = 2130837665;
	public static final int coupons_tag = 2130837666;
	public static final int credit_add = 2130837667;
	public static final int credit_jian = 2130837668;
	public static final int credit_shurukuang = 2130837669;
	public static final int credits_sousou = 2130837670;
	public static final int creditstore_manage = 2130837671;
	public static final int d_line = 2130837672;
	public static final int delete_over = 2130837673;
	public static final int detail_bg = 2130837674;
	public static final int detail_chat = 2130837675;
	public static final int detail_member_icon = 2130837676;
	public static final int detailchat_bg = 2130837677;
	public static final int device_buttom_bg = 2130837678;
	public static final int devicedisselected = 2130837679;
	public static final int deviceselected = 2130837680;
	public static final int disable = 2130837681;
	public static final int dot_bg = 2130837682;
	public static final int dotted_line = 2130837683;
	public static final int download_manage = 2130837684;
	public static final int duanxin = 2130837685;
	public static final int edit_present = 2130837686;
	public static final int employee_manage = 2130837687;
	public static final int empty_photo = 2130837688;
	public static final int empty_store = 2130837689;
	public static final int empty_storehead = 2130837690;
	public static final int enable = 2130837691;
	public static final int expression_del = 2130837692;
	/**
	 * f000 through f099 form an unbroken run of 100 values, from 2130837693 to 2130837792.
	 * Three-digit zero padding makes character order match numeric order here, so fNNN is
	 * 2130837693 plus NNN: f042 is 2130837735 and f099 is 2130837792. Computing a field from an
	 * offset stays inside this group only for offsets 0 to 99. Offset -1 gives expression_del's
	 * 2130837692, and offset 100 gives fabu_bg's 2130837793.
	 */
	public static final int f000 = 2130837693;
	public static final int f001 = 2130837694;
	public static final int f002 = 2130837695;
	public static final int f003 = 2130837696;
	public static final int f004 = 2130837697;
	public static final int f005 = 2130837698;
	public static final int f006 = 2130837699;
	public static final int f007 = 2130837700;
	public static final int f008 = 2130837701;
	public static final int f009 = 2130837702;
	public static final int f010 = 2130837703;
	public static final int f011 = 2130837704;
	public static final int f012 = 2130837705;
	public static final int f013 = 2130837706;
	public static final int f014 = 2130837707;
	public static final int f015 = 2130837708;
	public static final int f016 = 2130837709;
	public static final int f017 = 2130837710;
	public static final int f018 = 2130837711;
	public static final int f019 = 2130837712;
	public static final int f020 = 2130837713;
	public static final int f021 = 2130837714;
	public static final int f022 = 2130837715;
	public static final int f023 = 2130837716;
	public static final int f024 = 2130837717;
	public static final int f025 = 2130837718;
	public static final int f026 = 2130837719;
	public static final int f027 = 2130837720;
	public static final int f028 = 2130837721;
	public static final int f029 = 2130837722;
	public static final int f030 = 2130837723;
	public static final int f031 = 2130837724;
	public static final int f032 = 2130837725;
	public static final int f033 = 2130837726;
	public static final int f034 = 2130837727;
	public static final int f035 = 2130837728;
	public static final int f036 = 2130837729;
	public static final int f037 = 2130837730;
	public static final int f038 = 2130837731;
	public static final int f039 = 2130837732;
	public static final int f040 = 2130837733;
	public static final int f041 = 2130837734;
	public static final int f042 = 2130837735;
	public static final int f043 = 2130837736;
	public static final int f044 = 2130837737;
	public static final int f045 = 2130837738;
	public static final int f046 = 2130837739;
	public static final int f047 = 2130837740;
	public static final int f048 = 2130837741;
	public static final int f049 = 2130837742;
	public static final int f050 = 2130837743;
	public static final int f051 = 2130837744;
	public static final int f052 = 2130837745;
	public static final int f053 = 2130837746;
	public static final int f054 = 2130837747;
	public static final int f055 = 2130837748;
	public static final int f056 = 2130837749;
	public static final int f057 = 2130837750;
	public static final int f058 = 2130837751;
	public static final int f059 = 2130837752;
	public static final int f060 = 2130837753;
	public static final int f061 = 2130837754;
	public static final int f062 = 2130837755;
	public static final int f063 = 2130837756;
	public static final int f064 = 2130837757;
	public static final int f065 = 2130837758;
	public static final int f066 = 2130837759;
	public static final int f067 = 2130837760;
	public static final int f068 = 2130837761;
	public static final int f069 = 2130837762;
	public static final int f070 = 2130837763;
	public static final int f071 = 2130837764;
	public static final int f072 = 2130837765;
	public static final int f073 = 2130837766;
	public static final int f074 = 2130837767;
	public static final int f075 = 2130837768;
	public static final int f076 = 2130837769;
	public static final int f077 = 2130837770;
	public static final int f078 = 2130837771;
	public static final int f079 = 2130837772;
	public static final int f080 = 2130837773;
	public static final int f081 = 2130837774;
	public static final int f082 = 2130837775;
	public static final int f083 = 2130837776;
	public static final int f084 = 2130837777;
	public static final int f085 = 2130837778;
	public static final int f086 = 2130837779;
	public static final int f087 = 2130837780;
	public static final int f088 = 2130837781;
	public static final int f089 = 2130837782;
	public static final int f090 = 2130837783;
	public static final int f091 = 2130837784;
	public static final int f092 = 2130837785;
	public static final int f093 = 2130837786;
	public static final int f094 = 2130837787;
	public static final int f095 = 2130837788;
	public static final int f096 = 2130837789;
	public static final int f097 = 2130837790;
	public static final int f098 = 2130837791;
	public static final int f099 = 2130837792;
	/**
	 * First name after the f-run. Its value, 2130837793, sits exactly 100 above f000's 2130837693,
	 * which confirms that no other name falls inside that run.
	 */
	public static final int fabu_bg = 2130837793;
	public static final int facepay_manage = 2130837794;
	public static final int fault_reminder = 2130837795;
	public static final int gallery_finish_btn_disable_selector = 2130837796;
	public static final int gong = 2130837797;
	public static final int good_house = 2130837798;
	public static final int good_search = 2130837799;
	public static final int goods_add = 2130837800;
	public static final int goods_add_barcode = 2130837801;
	public static final int goods_add_bozan_seletor = 2130837802;
	public static final int goods_add_delete_icon = 2130837803;
	public static final int goods_add_picture = 2130837804;
	public static final int goods_add_preview = 2130837805;
	public static final int goods_add_right_bt = 2130837806;
	public static final int goods_add_takedown = 2130837807;
	public static final int goods_add_takeup = 2130837808;
	public static final int goods_add_tape_seletor = 2130837809;
	public static final int goods_add_voice_bg = 2130837810;
	public static final int goods_add_voice_del = 2130837811;
	public static final int goods_add_voice_play = 2130837812;
	public static final int goods_add_voice_stop = 2130837813;
	public static final int goods_add_voice_tape = 2130837814;
	public static final int goods_add_voice_tapeing = 2130837815;
	public static final int goods_add_voice_time_bg = 2130837816;
	public static final int goods_area_empty = 2130837817;
	public static final int goods_area_item_bg = 2130837818;
	public static final int goods_back = 2130837819;
	public static final int goods_back_hd = 2130837820;
	public static final int goods_bg = 2130837821;
	public static final int goods_border = 2130837822;
	public static final int goods_bt = 2130837823;
	public static final int goods_bt_press = 2130837824;
	public static final int goods_bt_seletor = 2130837825;
	public static final int goods_detail_to_detail = 2130837826;
	/**
	 * goods_downshelf_del, goods_downshelf_pen and goods_downshelf_upshelf_bg share a prefix and
	 * are ordered by the first letter after it (d, p, u). They take 2130837827 to 2130837829.
	 */
	public static final int goods_downshelf_del = 2130837827;
	public static final int goods_downshelf_pen = 2130837828;
	public static final int goods_downshelf_upshelf_bg = 2130837829;
	public static final int goods_grap_mark = 2130837830;
	public static final int goods_hot_mark = 2130837831;
	public static final int goods_house_allshow = 2130837832;
	public static final int goods_house_allshow_not = 2130837833;
	public static final int goods_house_checked = 2130837834;
	public static final int goods_house_icon = 2130837835;
	public static final int goods_house_select_all_seletor = 2130837836;
	public static final int goods_house_show_all_seletor = 2130837837;
	public static final int goods_house_unchecked = 2130837838;
	public static final int goods_list_sort_img_n = 2130837839;
	public static final int goods_list_sort_img_p = 2130837840;
	public static final int goods_look_border = 2130837841;
	public static final int goods_look_bt_bg_hong = 2130837842;
	public static final int goods_look_bt_bg_ju = 2130837843;
	public static final int goods_look_love = 2130837844;
	public static final int goods_look_love_save = 2130837845;
	public static final int goods_look_love_seletor = 2130837846;
	public static final int goods_look_num_bg = 2130837847;
	public static final int goods_look_num_jia_can = 2130837848;
	public static final int goods_look_num_jia_not = 2130837849;
	public static final int goods_look_num_jian_can = 2130837850;
	public static final int goods_look_num_jian_not = 2130837851;
	public static final int goods_look_pay = 2130837852;
	public static final int goods_look_share = 2130837853;
	public static final int goods_look_share_hd = 2130837854;
	public static final int goods_look_voice = 2130837855;
	public static final int goods_look_voice_1 = 2130837856;
	public static final int goods_look_voice_2 = 2130837857;
	public static final int goods_lookup = 2130837858;
	public static final int goods_lower_mark = 2130837859;
	/**
	 * goods_menu__line has two underscores, and a single-underscore spelling names no field here
	 * and will not compile. It sorts by plain character order, after goods_lower_mark (l before m)
	 * and before goods_nodown_mark.
	 */
	public static final int goods_menu__line = 2130837860;
	public static final int goods_nodown_mark = 2130837861;
	public static final int goods_nograp_mark = 2130837862;
	public static final int goods_nohot_mark = 2130837863;
	public static final int goods_notice_add = 2130837864;
	public static final int goods_notice_delete = 2130837865;
	public static final int goods_notice_go = 2130837866;
	public static final int goods_notice_voicenormal = 2130837867;
	public static final int goods_notice_voicepress = 2130837868;
	public static final int goods_notice_write = 2130837869;
	public static final int goods_scan_detail = 2130837870;
	public static final int goods_scan_detail_press = 2130837871;
	public static final int goods_scan_detail_seletor = 2130837872;
	public static final int goods_search = 2130837873;
	public static final int goods_spec_add_img = 2130837874;
	public static final int goods_spec_remove_img = 2130837875;
	public static final int goods_stick = 2130837876;
	public static final int goods_under_frame = 2130837877;
	public static final int grade_bg1 = 2130837878;
	public static final int grade_bg2 = 2130837879;
	public static final int grade_bg3 = 2130837880;
	public static final int gray_sharp_bg = 2130837881;
	public static final int gridview_bg = 2130837882;
	public static final int ic_launcher = 2130837883;
	public static final int icon_geo = 2130837884;
	public static final int image_selector = 2130837885;
	public static final int income_bind = 2130837886;
	public static final int income_order = 2130837887;
	public static final int income_right1 = 2130837888;
	public static final int income_right2 = 2130837889;
	public static final int intro_out = 2130837890;
	public static final int invalid_member = 2130837891;
	public static final int iphone_tag = 2130837892;
	public static final int jieshou = 2130837893;
	public static final int koukuan_bg = 2130837894;
	public static final int light_close = 2130837895;
	public static final int light_open = 2130837896;
	public static final int limitleft_bg = 2130837897;
	public static final int limitright_bg = 2130837898;
	/**
	 * login and logo share the prefix log and then compare i (105) with o (111). That gives login
	 * 2130837899 and logo 2130837900.
	 */
	public static final int login = 2130837899;
	public static final int logo = 2130837900;
	public static final int look_goods = 2130837901;
	public static final int man = 2130837902;
	public static final int map = 2130837903;
	public static final int map_edit_bg = 2130837904;
	public static final int map_people = 2130837905;
	public static final int map_search = 2130837906;
	public static final int map_search_bg = 2130837907;
	public static final int map_stag = 2130837908;
	public static final int map_store = 2130837909;
	public static final int map_tag = 2130837910;
	public static final int map_zoomplus_nor = 2130837911;
	public static final int map_zoomplus_press = 2130837912;
	public static final int map_zoomplus_selector = 2130837913;
	public static final int map_zoomsubtract_nor = 2130837914;
	public static final int map_zoomsubtract_press = 2130837915;
	public static final int map_zoomsubtract_selector = 2130837916;
	public static final int mapicon = 2130837917;
	public static final int maptag_name = 2130837918;
	public static final int me_lvse = 2130837919;
	public static final int member = 2130837920;
	public static final int member_credits = 2130837921;
	public static final int member_dazhe = 2130837922;
	public static final int member_distribute = 2130837923;
	public static final int member_group = 2130837924;
	public static final int member_head = 2130837925;
	public static final int member_headicon = 2130837926;
	public static final int member_level = 2130837927;
	public static final int member_normal = 2130837928;
	public static final int member_press = 2130837929;
	public static final int member_setting = 2130837930;
	public static final int member_sign = 2130837931;
	public static final int member_top_left = 2130837932;
	public static final int member_vip1 = 2130837933;
	public static final int member_vip2 = 2130837934;
	public static final int member_vip3 = 2130837935;
	/**
	 * memebr_level sorts after all member_ names because its fourth character e (101) exceeds b
	 * (98). It sorts before men_store_info because its third character m is less than n. It is a
	 * separate field from member_level (2130837927) and holds 2130837936.
	 */
	public static final int memebr_level = 2130837936;
	public static final int men_store_info = 2130837937;
	public static final int menu_background = 2130837938;
	public static final int message_notread = 2130837939;
	public static final int mikegray = 2130837940;
	public static final int mikewhite = 2130837941;
	public static final int more_fenlei_iv = 2130837942;
	public static final int more_fuwu_iv = 2130837943;
	public static final int more_gonggao_iv = 2130837944;
	public static final int more_guanggao_iv = 2130837945;
	public static final int more_jifen_iv = 2130837946;
	public static final int more_lipin_iv = 2130837947;
	public static final int more_saosao_iv = 2130837948;
	public static final int more_store_iv = 2130837949;
	public static final int more_xiajia_iv = 2130837950;
	public static final int more_yaoyao_iv = 2130837951;
	public static final int more_zhuanqu_iv = 2130837952;
	/**
	 * Same character-order rule as ad_10: mvip10 sits between mvip1 and mvip2, at 2130837954. So
	 * mvip2 through mvip9 are each one higher than a purely numeric order would place them.
	 */
	public static final int mvip1 = 2130837953;
	public static final int mvip10 = 2130837954;
	public static final int mvip2 = 2130837955;
	public static final int mvip3 = 2130837956;
	public static final int mvip4 = 2130837957;
	public static final int mvip5 = 2130837958;
	public static final int mvip6 = 2130837959;
	public static final int mvip7 = 2130837960;
	public static final int mvip8 = 2130837961;
	public static final int mvip9 = 2130837962;
	/**
	 * mvup3 follows mvip9 because u (117) sorts after i (105). It takes 2130837963, the value
	 * right after the mvip run.
	 */
	public static final int mvup3 = 2130837963;
	public static final int mylocation = 2130837964;
	public static final int mylocation_focus_p_nor = 2130837965;
	public static final int mylocation_focus_p_press = 2130837966;
	public static final int name_bg = 2130837967;
	public static final int nav_turn_via_1 = 2130837968;
	/**
	 * net_2g, net_3g and net_4g come first, from 2130837969 to 2130837971. net_wifi follows at
	 * 2130837972 because digits sort before letters.
	 */
	public static final int net_2g = 2130837969;
	public static final int net_3g = 2130837970;
	public static final int net_4g = 2130837971;
	public static final int net_wifi = 2130837972;
	public static final int new_member = 2130837973;
	public static final int newnoticecontent_bg = 2130837974;
	public static final int newnoticecontent_innerbg = 2130837975;
	public static final int nopay_coupons = 2130837976;
	public static final int nopay_reduce = 2130837977;
	public static final int notice_add_voice_play = 2130837978;
	public static final int notice_add_voice_stop = 2130837979;
	public static final int notice_add_voice_tape = 2130837980;
	public static final int notice_add_voice_tapeing = 2130837981;
	public static final int notice_connect = 2130837982;
	public static final int notice_goods_bg = 2130837983;
	public static final int notice_goods_go = 2130837984;
	public static final int notice_manage = 2130837985;
	public static final int notice_new_bg = 2130837986;
	public static final int notice_normal = 2130837987;
	public static final int notice_num = 2130837988;
	public static final int notice_press = 2130837989;
	public static final int notice_text_normal = 2130837990;
	public static final int notice_top_left = 2130837991;
	public static final int notice_vcard_progressbar = 2130837992;
	public static final int notice_video_btn_normal = 2130837993;
	public static final int notice_video_btn_pressed = 2130837994;
	public static final int notice_video_btn_selector = 2130837995;
	public static final int notice_voice_normal = 2130837996;
	public static final int notice_voice_play = 2130837997;
	public static final int noticecheckbtn_seletor = 2130837998;
	public static final int noticevoice_bg = 2130837999;
	/**
	 * At 2130838000, ontuikuan is 496 above the base of 2130837504, which matches its place as the
	 * 497th name. Values here follow position, not meaning.
	 */
	public static final int ontuikuan = 2130838000;
	public static final int order_bag = 2130838001;
	public static final int order_btnl = 2130838002;
	public static final int order_btnr = 2130838003;
	public static final int order_buttom = 2130838004;
	public static final int order_buttomo = 2130838005;
	public static final int order_delete = 2130838006;
	public static final int order_des = 2130838007;
	public static final int order_new = 2130838008;
	public static final int order_normal = 2130838009;
	public static final int order_press = 2130838010;
	public static final int order_top_left = 2130838011;
	public static final int order_yinyin = 2130838012;
	public static final int orderbtn_pressl = 2130838013;
	public static final int orderbtn_pressr = 2130838014;
	public static final int orderdelete_top = 2130838015;
	public static final int our_logo = 2130838016;
	public static final int our_name = 2130838017;
	public static final int our_tese = 2130838018;
	public static final int p1 = 2130838019;
	public static final int p2 = 2130838020;
	public static final int p2_x = 2130838021;
	public static final int p3 = 2130838022;
	/**
	 * p41 follows p3 because the comparison stops at the second character, where 4 beats 3. The _x
	 * suffix then puts p41_x between p41 and p42, because at the third character 1 sorts before 2.
	 */
	public static final int p41 = 2130838023;
	public static final int p41_x = 2130838024;
	public static final int p42 = 2130838025;
	public static final int p42_x = 2130838026;
	public static final int page_indicator = 2130838027;
	public static final int page_indicator_focused = 2130838028;
	public static final int password_iv = 2130838029;
	public static final int pay_noselect = 2130838030;
	public static final int pay_noselect_big = 2130838031;
	public static final int pay_select = 2130838032;
	public static final int pay_select_big = 2130838033;
	public static final int pay_type = 2130838034;
	public static final int paycheckbtn_seletor = 2130838035;
	public static final int pedit = 2130838036;
	public static final int photo_add = 2130838037;
	public static final int photo_grid_bottom_bg = 2130838038;
	public static final int photo_grid_bottom_img = 2130838039;
	public static final int popup = 2130838040;
	public static final int preview_active = 2130838041;
	public static final int preview_btn = 2130838042;
	public static final int preview_default = 2130838043;
	public static final int preview_finish_active = 2130838044;
	public static final int preview_finish_btn = 2130838045;
	public static final int preview_finish_default = 2130838046;
	public static final int prizegive_manage = 2130838047;
	public static final int progress_style = 2130838048;
	public static final int progressbar_mini = 2130838049;
	public static final int prsent_input = 2130838050;
	public static final int qrcode_item_isbing = 2130838051;
	public static final int qrcode_item_top = 2130838052;
	public static final int qunfa_manage = 2130838053;
	public static final int radio_baidumap_bg = 2130838054;
	public static final int radio_baidumap_selector = 2130838055;
	public static final int rec_cancle_text = 2130838056;
	public static final int red_package = 2130838057;
	public static final int refresh_ico = 2130838058;
	/**
	 * refresh_ico_anim directly follows refresh_ico, because a name that extends another sorts
	 * right after it. They take 2130838058 and 2130838059.
	 */
	public static final int refresh_ico_anim = 2130838059;
	public static final int remarks = 2130838060;
	public static final int residemenu_set = 2130838061;
	public static final int right_look = 2130838062;
	public static final int rotate = 2130838063;
	public static final int rule_hot = 2130838064;
	public static final int rule_jing = 2130838065;
	public static final int rule_jingping = 2130838066;
	public static final int rule_mei = 2130838067;
	public static final int rule_te = 2130838068;
	public static final int rule_xian = 2130838069;
	public static final int rule_zhao = 2130838070;
	public static final int sales_delete_all = 2130838071;
	public static final int sales_delete_pass = 2130838072;
	public static final int sales_endtime = 2130838073;
	public static final int sales_jia_seletor = 2130838074;
	public static final int sales_jian_seletor = 2130838075;
	public static final int sales_num_jia = 2130838076;
	public static final int sales_num_jia_press = 2130838077;
	public static final int sales_num_jian = 2130838078;
	public static final int sales_num_jian_press = 2130838079;
	public static final int sales_num_text = 2130838080;
	public static final int sales_pass = 2130838081;
	public static final int sales_saomiao = 2130838082;
	public static final int sales_starttime = 2130838083;
	public static final int sales_tishi = 2130838084;
	public static final int saleseditor_editorbg = 2130838085;
	public static final int saleseditor_edittext_focus = 2130838086;
	public static final int saleseditor_edittext_normal = 2130838087;
	public static final int scaling = 2130838088;
	public static final int scan_bing_qrcode = 2130838089;
	public static final int scan_cancel = 2130838090;
	public static final int scan_cancel_bg = 2130838091;
	public static final int scan_goods_add = 2130838092;
	public static final int scan_goods_lw = 2130838093;
	public static final int scan_goods_xq = 2130838094;
	public static final int search = 2130838095;
	public static final int search_line = 2130838096;
	public static final int seekbar_bg = 2130838097;
	/**
	 * The selected and unselected variants are adjacent because they differ first at s versus u.
	 * They take 2130838098 and 2130838099.
	 */
	public static final int select_pictures_select_icon_selected = 2130838098;
	public static final int select_pictures_select_icon_unselected = 2130838099;
	public static final int seller_busy = 2130838100;
	public static final int seller_call = 2130838101;
	public static final int seller_call_bg = 2130838102;
	public static final int seller_del = 2130838103;
	public static final int seller_dialog_dian = 2130838104;
	public static final int seller_leave = 2130838105;
	public static final int seller_member_icon = 2130838106;
	public static final int seller_ok = 2130838107;
	public static final int seller_online = 2130838108;
	public static final int seller_role = 2130838109;
	public static final int seller_role_bg1 = 2130838110;
	public static final int seller_role_bg2 = 2130838111;
	public static final int sellermember = 2130838112;
	public static final int send_btn_bg = 2130838113;
	public static final int sendtime = 2130838114;
	public static final int server_close = 2130838115;
	public static final int server_open = 2130838116;
	public static final int servicemanage_iv = 2130838117;
	public static final int sex_selected = 2130838118;
	public static final int shadow = 2130838119;
	public static final int shake_manage = 2130838120;
	public static final int shaomiao = 2130838121;
	public static final int share_my_qrcode = 2130838122;
	public static final int share_my_qrcode_press = 2130838123;
	public static final int share_my_qrcode_seletor = 2130838124;
	/**
	 * shiel_pressed sorts before shield1 and shield2: after the shared shiel, the underscore (95)
	 * is lower than d (100). shield_normal comes last of the four, because the underscore after
	 * shield sorts above the digits 1 and 2.
	 */
	public static final int shiel_pressed = 2130838125;
	public static final int shield1 = 2130838126;
	public static final int shield2 = 2130838127;
	public static final int shield_normal = 2130838128;
	public static final int shortmsg_add = 2130838129;
	public static final int shortmsg_del = 2130838130;
	public static final int shortmsg_edit = 2130838131;
	public static final int shortmsg_ok = 2130838132;
	public static final int shurukuang = 2130838133;
	public static final int splash_icon = 2130838134;
	public static final int start_check_nbg = 2130838135;
	public static final int start_check_pbg = 2130838136;
	public static final int start_check_seletor = 2130838137;
	public static final int store_about = 2130838138;
	/**
	 * store_about_iv directly follows store_about for the same prefix reason. Every store_ name
	 * that follows keeps the +1 step up to store_zhuanqu9 at 2130838199.
	 */
	public static final int store_about_iv = 2130838139;
	public static final int store_address = 2130838140;
	public static final int store_admin = 2130838141;
	public static final int store_alipay = 2130838142;
	public static final int store_balancepay = 2130838143;
	public static final int store_buttom2_bg = 2130838144;
	public static final int store_buttom_bg = 2130838145;
	public static final int store_category = 2130838146;
	public static final int store_center_iv = 2130838147;
	public static final int store_center_nomal = 2130838148;
	public static final int store_center_seletor = 2130838149;
	public static final int store_check_back = 2130838150;
	public static final int store_check_done = 2130838151;
	public static final int store_check_manage = 2130838152;
	public static final int store_check_youhua_bt_bg = 2130838153;
	public static final int store_consult = 2130838154;
	public static final int store_down = 2130838155;
	public static final int store_editor_bg = 2130838156;
	public static final int store_editor_edittext_normal = 2130838157;
	public static final int store_editor_info_delete = 2130838158;
	public static final int store_editor_info_xiakuang = 2130838159;
	/**
	 * store_editord_bg sorts after all four store_editor_ names, because the underscore (95) is
	 * lower than d (100). That is why it lands at 2130838160, behind store_editor_info_xiakuang.
	 */
	public static final int store_editord_bg = 2130838160;
	public static final int store_edittext_bg = 2130838161;
	public static final int store_gongneng = 2130838162;
	public static final int store_gradeimg = 2130838163;
	public static final int store_help = 2130838164;
	public static final int store_info_edit_icon = 2130838165;
	public static final int store_left_iv = 2130838166;
	public static final int store_left_nomal = 2130838167;
	public static final int store_left_seletor = 2130838168;
	public static final int store_mibao = 2130838169;
	public static final int store_nopay = 2130838170;
	public static final int store_normal = 2130838171;
	public static final int store_pass = 2130838172;
	public static final int store_pic = 2130838173;
	public static final int store_press = 2130838174;
	public static final int store_qrcode = 2130838175;
	public static final int store_refusebuttom_bg = 2130838176;
	public static final int store_right_iv = 2130838177;
	public static final int store_right_nomal = 2130838178;
	public static final int store_right_seletor = 2130838179;
	public static final int store_set = 2130838180;
	public static final int store_sousou = 2130838181;
	public static final int store_sousou_bg = 2130838182;
	public static final int store_tequan = 2130838183;
	public static final int store_top_left = 2130838184;
	public static final int store_type_left = 2130838185;
	public static final int store_update = 2130838186;
	public static final int store_w = 2130838187;
	public static final int store_write = 2130838188;
	public static final int store_wx_pay = 2130838189;
	public static final int store_yijian = 2130838190;
	/**
	 * store_zhuanqu1 to store_zhuanqu9 are nine single-digit names, so store_zhuanquk equals
	 * 2130838190 plus k for k from 1 to 9. For example, store_zhuanqu5 is 2130838195.
	 */
	public static final int store_zhuanqu1 = 2130838191;
	public static final int store_zhuanqu2 = 2130838192;
	public static final int store_zhuanqu3 = 2130838193;
	public static final int store_zhuanqu4 = 2130838194;
	public static final int store_zhuanqu5 = 2130838195;
	public static final int store_zhuanqu6 = 2130838196;
	public static final int store_zhuanqu7 = 2130838197;
	public static final int store_zhuanqu8 = 2130838198;
	public static final int store_zhuanqu9 = 2130838199;
	public static final int supplier_chat = 2130838200;
	public static final int supplier_dsh = 2130838201;
	public static final int supplier_manage = 2130838202;
	public static final int supplier_wkq = 2130838203;
	public static final int supplier_ykq = 2130838204;
	public static final int tab_line = 2130838205;
	public static final int text_notice = 2130838206;
	public static final int title_btn_color = 2130838207;
	public static final int title_center_bg_press = 2130838208;
	public static final int title_gradient_bg = 2130838209;
	/**
	 * Last name whose value follows the opening formula: 2130837504 plus 706 names before it gives
	 * 2130838210.
	 */
	public static final int title_list_selector = 2130838210;
	/**
	 * The one value out of sequence: 2130838303 is one above zqyj_tag, the highest value of the
	 * ordered run. title_top_rightmore takes 2130838211, the value this name would hold by
	 * position. Every value from 2130837504 to 2130838303 is still used exactly once.
	 */
	public static final int title_list_selector_color = 2130838303;
	/**
	 * From here to the end, each value is 2130837504 plus the number of names before this one,
	 * excluding title_list_selector_color. For title_top_rightmore, that is 707 names minus one,
	 * giving 2130838211.
	 */
	public static final int title_top_rightmore = 2130838211;
	public static final int titlebtn_normal = 2130838212;
	public static final int titlebtn_press = 2130838213;
	public static final int top_right_btn_bg = 2130838214;
	public static final int top_right_btn_bg_normal = 2130838215;
	public static final int top_right_btn_bg_pressed = 2130838216;
	public static final int toufangad_tag = 2130838217;
	public static final int trade_img = 2130838218;
	public static final int triangle = 2130838219;
	public static final int tuikuanerror = 2130838220;
	public static final int tuikuaning = 2130838221;
	public static final int tuikuanover = 2130838222;
	/**
	 * Names that share a root but start differently do not sit a fixed distance apart. unchecked
	 * is 2130838223 and checked is 2130837628, a gap of 595 set only by the names that sort
	 * between them.
	 */
	public static final int unchecked = 2130838223;
	public static final int unionpay = 2130838224;
	public static final int unionstore_argee_bg = 2130838225;
	public static final int unionstore_manage = 2130838226;
	public static final int unionstore_nargee_bg = 2130838227;
	public static final int unionstore_sousou = 2130838228;
	public static final int upgrade = 2130838229;
	public static final int username_iv = 2130838230;
	public static final int vedio_camera_btn = 2130838231;
	public static final int vedio_camera_btn_press = 2130838232;
	public static final int video_begin_record_normal = 2130838233;
	public static final int video_begin_record_pressed = 2130838234;
	public static final int video_end_record_normal = 2130838235;
	public static final int video_end_record_pressed = 2130838236;
	public static final int video_icon = 2130838237;
	public static final int videotape = 2130838238;
	public static final int view_add = 2130838239;
	public static final int view_call = 2130838240;
	public static final int view_camera = 2130838241;
	public static final int view_good = 2130838242;
	public static final int view_map = 2130838243;
	public static final int view_msg = 2130838244;
	public static final int view_pic = 2130838245;
	public static final int view_selected0 = 2130838246;
	/**
	 * view_selected0 and view_selected1 hold 2130838246 and 2130838247. Here, and only for these
	 * two, the digit suffix equals the offset from view_selected0.
	 */
	public static final int view_selected1 = 2130838247;
	public static final int view_vedio = 2130838248;
	public static final int vip1 = 2130838249;
	/**
	 * Same pattern as mvip10: vip10 takes 2130838250, between vip1 and vip2. So vipk for k from 2
	 * to 9 equals 2130838248 plus k, not 2130838248 plus k minus 1. For example, vip2 is
	 * 2130838251.
	 */
	public static final int vip10 = 2130838250;
	public static final int vip2 = 2130838251;
	public static final int vip3 = 2130838252;
	public static final int vip4 = 2130838253;
	public static final int vip5 = 2130838254;
	public static final int vip6 = 2130838255;
	public static final int vip7 = 2130838256;
	public static final int vip8 = 2130838257;
	public static final int vip9 = 2130838258;
	public static final int voice = 2130838259;
	public static final int voice_bg = 2130838260;
	public static final int voice_bg_iv = 2130838261;
	public static final int voice_bozan_seletor = 2130838262;
	public static final int voice_delete = 2130838263;
	public static final int voice_normal = 2130838264;
	public static final int voice_notice = 2130838265;
	/**
	 * voice_play1 to voice_play3 are adjacent, from 2130838266 to 2130838268. voice_pressed
	 * follows them because, after voice_p, l (108) sorts before r (114).
	 */
	public static final int voice_play1 = 2130838266;
	public static final int voice_play2 = 2130838267;
	public static final int voice_play3 = 2130838268;
	public static final int voice_pressed = 2130838269;
	public static final int voice_rcd_btn_bg_normal = 2130838270;
	public static final int voice_rcd_btn_bg_pressed = 2130838271;
	public static final int voice_search = 2130838272;
	public static final int voice_seekbar_bg = 2130838273;
	public static final int voice_tape_seletor = 2130838274;
	public static final int voice_thumb = 2130838275;
	public static final int voice_time_text = 2130838276;
	public static final int voice_to_short = 2130838277;
	public static final int voicefabu_bg = 2130838278;
	public static final int weixin_recharge = 2130838279;
	public static final int women = 2130838280;
	public static final int workspace_left = 2130838281;
	public static final int workspace_normal = 2130838282;
	public static final int workspace_press = 2130838283;
	public static final int workspace_saosao = 2130838284;
	public static final int wxpay = 2130838285;
	public static final int wxpay_iv = 2130838286;
	public static final int xlistview_arrow = 2130838287;
	public static final int xunxin_circle = 2130838288;
	public static final int xunxin_close = 2130838289;
	public static final int xunxin_open = 2130838290;
	public static final int xunxin_team = 2130838291;
	public static final int xunxin_waiting = 2130838292;
	public static final int xx_edit = 2130838293;
	public static final int xx_msg = 2130838294;
	public static final int xx_open_point = 2130838295;
	public static final int xx_search = 2130838296;
	public static final int xx_start_bg = 2130838297;
	public static final int yaoyao_botton_bt = 2130838298;
	public static final int yzm_bg = 2130838299;
	public static final int zanting_iv = 2130838300;
	public static final int zoom = 2130838301;
	/**
	 * Highest value of the ordered run, 2130838302. Since 2130838303 already belongs to
	 * title_list_selector_color, the first integer above the range used by this class is
	 * 2130838304.
	 */
	public static final int zqyj_tag = 2130838302;
	
}

/*
 * Maps remote-control key kinds to fixed integer codes and back. Each constant stores its code
 * once at construction, value() returns it, and the static getType(int) uses a switch to turn a
 * code back into its constant. Any code that no case lists falls back to UNDEFIND. Codes fall in
 * bands: 0–9, 800–883, 900–903, 1000, 1010–1012, 1800, 2001–2003, and -100 to -90. Every declared
 * constant has a matching case, so getType(k.value()) returns k for each k, and UNDEFIND is
 * reached through the default.
 */
package com.ixtetro.icontrol.model;

/**
 * Declaration order does not follow code order: temp_up (811) and temp_down (812) are declared
 * after continue_left (857). So ordinal() and values() order must not stand in for the numeric
 * code; store value() instead.
 */
public enum KeyType {
	/**  数字键 */
	zero(0), one(1), two(2), three(3), four(4), five(5), six(6), seven(7), eight(8), nine(9),

	/**** IR Event *******/
	power(800), signal(801), information(802), look_back(803), mute(804), digital(805), back(806), channel_up(807), channel_down(808), vol_up(
			809), vol_down(810),

	/**
	 * 813 and 814 follow vol_down (810) because 811 and 812 are taken by temp_up and temp_down,
	 * declared further down.
	 */
	d_zoom_up(813), d_zoom_down(814) // 放大缩小

	, memorykey_one(815), memorykey_two(816)

	, menu_ok(817), menu_up(818), menu_down(819), menu_left(820), menu_right(821), menu(822), menu_exit(823)

	, forward(824), rewind(825), pause(826), stop(827), previous(828), next(829), top(830), bottom(831)

	, head_shaking(836)

	, wind_class(837), wind_velocity(838), open(839), title(840)

	, ten_plus(841)

	, language(842), screen(843), sound_channel(844), standard(845)

	, subtitles(846), dual_screen(847), freeze(848), reset(849), video(850), step_slow(851), shutter_one(852), shutter_two(853)

	, continue_up(854), continue_down(855), continue_right(856), continue_left(857)

	, temp_up(811), // 恒温空调 升
	temp_down(812) // 恒温空调 降

	, mode(832), wind_amount(833), wind_horizontal(834), wind_vertical(835),

	/**
	 * The air_ codes run without gaps from 870 to 883; 858–869 and 884–899 belong to no constant,
	 * and getType returns UNDEFIND for them.
	 */
	air_wind_direct(870)// 送风
	, air_light(871)// 灯光
	, air_super(872)// 超强
	, air_sleep(873)// 睡眠
	, air_flash_air(874)// 闪氧
	, air_aid_hot(875)// 辅热
	, air_time(876)// 定时
	, air_wet(877)// 加湿
	, air_anion(878)// 负离
	, air_power_saving(879)// 节电
	, air_comfort(880)// 健康
	, air_temp_display(881)// 时温显
	, air_quick_cool(882)// 快冷
	, air_quick_hot(883)// 快热

	, auto(900), pjt_signal(901) // 投影机信号

	, brightness(902), pc(903)

	, cool_wind(1000)

	, home(1010)// Home
	, setting(1011)// Setting
	, pop_menu(1012)// Pop Menu TV

	, power_second(1800) // 扩展的电源键

	, base_round(-100) //base 大圆形按钮
	, base_oval(-99)  //base 椭圆形按钮
	, base_square(-98) //base 正方形按钮

	, base_oval_red(-97)
	, base_oval_orange(-96)
	, base_oval_yellow(-95)
	, base_oval_green(-94)
	, base_oval_blue(-93)
	, base_oval_cyan(-92)
	, base_oval_purple(-91)
	, memorykey(-90) //自定义空按钮

	, Favorites(2001)  // Favorites
	, Numbers(2002) //数字键
	, Custom(2003) //用户自定义

	, UNDEFIND(-99999);


	/**
	 * The number this key is stored and matched by; it is set once per constant and never changed.
	 */
	private final int code;

	private KeyType(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	/**
	 * Reverse of value(): getType(836) returns head_shaking, getType(-99) returns base_oval, and
	 * getType(858) matches no case and returns UNDEFIND. When a constant is added, a case for its
	 * code must be added here too, or lookups of that code fall to UNDEFIND.
	 */
	public static KeyType getType(int code) {
		// Preset to UNDEFIND; every listed case overwrites it before its break.
		KeyType type = KeyType.UNDEFIND;
		switch (code) {
		case 0:
			type = KeyType.zero;
			break;
		case 1:
			type = KeyType.one;
			break;
		case 2:
			type = KeyType.two;
			break;
		case 3:
			type = KeyType.three;
			break;
		case 4:
			type = KeyType.four;
			break;
		case 5:
			type = KeyType.five;
			break;
		case 6:
			type = KeyType.six;
			break;
		case 7:
			type = KeyType.seven;
			break;
		case 8:
			type = KeyType.eight;
			break;
		case 9:
			type = KeyType.nine;
			break;

		case 800:
			type = KeyType.power;
			break;
		case 801:
			type = KeyType.signal;
			break;
		case 802:
			type = KeyType.information;
			break;
		case 803:
			type = KeyType.look_back;
			break;
		case 804:
			type = KeyType.mute;
			break;
		case 805:
			type = KeyType.digital;
			break;
		case 806:
			type = KeyType.back;
			break;
		case 807:
			type = KeyType.channel_up;
			break;
		case 808:
			type = KeyType.channel_down;
			break;
		case 809:
			type = KeyType.vol_up;
			break;
		case 810:
			type = KeyType.vol_down;
			break;

		case 813:
			type = KeyType.d_zoom_up;
			break;
		case 814:
			type = KeyType.d_zoom_down;
			break;

		case 815:
			type = KeyType.memorykey_one;
			break;
		case 816:
			type = KeyType.memorykey_two;
			break;

		case 817:
			type = KeyType.menu_ok;
			break;
		case 818:
			type = KeyType.menu_up;
			break;
		case 819:
			type = KeyType.menu_down;
			break;
		case 820:
			type = KeyType.menu_left;
			break;
		case 821:
			type = KeyType.menu_right;
			break;
		case 822:
			type = KeyType.menu;
			break;
		case 823:
			type = KeyType.menu_exit;
			break;

		case 824:
			type = KeyType.forward;
			break;
		case 825:
			type = KeyType.rewind;
			break;
		case 826:
			type = KeyType.pause;
			break;
		case 827:
			type = KeyType.stop;
			break;
		case 828:
			type = KeyType.previous;
			break;
		case 829:
			type = KeyType.next;
			break;
		case 830:
			type = KeyType.top;
			break;
		case 831:
			type = KeyType.bottom;
			break;

		case 832:
			type = KeyType.mode;
			break;
		case 833:
			type = KeyType.wind_amount;
			break;
		case 834:
			type = KeyType.wind_horizontal;
			break;
		case 835:
			type = KeyType.wind_vertical;
			break;

		case 836:
			type = KeyType.head_shaking;
			break;
		case 837:
			type = KeyType.wind_class;
			break;
		case 838:
			type = KeyType.wind_velocity;
			break;
		case 839:
			type = KeyType.open;
			break;
		case 840:
			type = KeyType.title;
			break;

		case 841:
			type = KeyType.ten_plus;
			break;

		// Case order inside the switch does not matter, so 811 and 812 can sit here rather than in
		// numeric order.
		case 811:
			type = KeyType.temp_up;
			break;
		case 812:
			type = KeyType.temp_down;
			break;

		case 870:
			type = KeyType.air_wind_direct;
			break;
		case 871:
			type = KeyType.air_light;
			break;
		case 872:
			type = KeyType.air_super;
			break;
		case 873:
			type = KeyType.air_sleep;
			break;
		case 874:
			type = KeyType.air_flash_air;
			break;
		case 875:
			type = KeyType.air_aid_hot;
			break;
		case 876:
			type = KeyType.air_time;
			break;
		case 877:
			type = KeyType.air_wet;
			break;
		case 878:
			type = KeyType.air_anion;
			break;
		case 879:
			type = KeyType.air_power_saving;
			break;
		case 880:
			type = KeyType.air_comfort;
			break;
		case 881:
			type = KeyType.air_temp_display;
			break;
		case 882:
			type = KeyType.air_quick_cool;
			break;
		case 883:
			type = KeyType.air_quick_hot;
			break;

		case 842:
			type = KeyType.language;
			break;
		case 843:
			type = KeyType.screen;
			break;
		case 844:
			type = KeyType.sound_channel;
			break;
		case 845:
			type = KeyType.standard;
			break;
		case 846:
			type = KeyType.subtitles;
			break;
		case 847:
			type = KeyType.dual_screen;
			break;
		case 848:
			type = KeyType.freeze;
			break;
		case 849:
			type = KeyType.reset;
			break;
		case 850:
			type = KeyType.video;
			break;
		case 851:
			type = KeyType.step_slow;
			break;
		case 852:
			type = KeyType.shutter_one;
			break;
		case 853:
			type = KeyType.shutter_two;
			break;
		case 854:
			type = KeyType.continue_up;
			break;
		case 855:
			type = KeyType.continue_down;
			break;
		case 856:
			type = KeyType.continue_right;
			break;
		case 857:
			type = KeyType.continue_left;
			break;

		case 900:
			type = KeyType.auto;
			break;
		case 901:
			type = KeyType.pjt_signal;
			break;

		case 902:
			type = KeyType.brightness;
			break;
		case 903:
			type = KeyType.pc;
			break;

		case 1000:
			type = KeyType.cool_wind;
			break;

		case 1010:
			type = KeyType.home;
			break;
		case 1011:
			type = KeyType.setting;
			break;
		case 1012:
			type = KeyType.pop_menu;
			break;

		// These cases use the unqualified constant names, which resolve to the same KeyType
		// constants as the KeyType.-prefixed ones above.
		case 1800:
			type = power_second;
			break;
		case 2001:
			type = Favorites;
			break;
		case 2002:
			type = Numbers;
			break;
		case 2003:
			type = Custom;
			break;

		// Negative codes cover the base shapes (-100 to -98), the coloured ovals (-97 to -91) and
		// memorykey (-90); base_oval's -99 is distinct from UNDEFIND's -99999.
		case -100:
			type = base_round;
			break;

		case -99:
			type = base_oval;
			break;

		case -98:
			type = base_square;
			break;

		case -97:
			type = base_oval_red;
			break;
		case -96:
			type = base_oval_orange;
			break;
		case -95:
			type = base_oval_yellow;
			break;
		case -94:
			type = base_oval_green;
			break;
		case -93:
			type = base_oval_blue;
			break;
		case -92:
			type = base_oval_cyan;
			break;
		case -91:
			type = base_oval_purple;
			break;
		case -90:
			type = memorykey;
			break;

		// Any int not listed above ends here, including UNDEFIND's own -99999.
		default:
			type = KeyType.UNDEFIND;
		}
		return type;
	}

}

/*
 * Holds the shared string names used when reading configuration XML and app metadata: element and
 * attribute names, values of the type attribute, key names, orientation names, manifest keys and a
 * few screen-related names. ConfigLoader matches APP_TAG, TYPE_ATTR and the float, pop and back
 * types against parsed nodes, so changing one of those changes which nodes it picks up. Fields
 * without final can be reassigned at run time, and every reader then sees the new value.
 */
package app.emulator.ui;

public class ConfigKeys {

	static String XML_CONF = "conf";
	static String XML_ITEM = "item";

	static String XML_WIDTH = "width";
	static String XML_HEIGHT = "height";
	static String XML_SCREEN = "screen";

	static String XML_UI = "ui";
	static String XML_KEY = "key";
	static String XML_PAD = "pad";
	static String XML_KEYBAR = "keybar";
	static String XML_VALUE = "value";
	static String XML_X = "x";
	static String XML_Y = "y";
	static String XML_POSITION = "position";

	static String XML_ID = "id";
	static String SCALE_X = "scale_x";
	static String SCALE_Y = "scale_y";
	static String XML_IMG = "img";
	static String XML_BG = "bg";

	static String KEYPRESS = "keypress";
	static String KEYRELEASE = "keyrelease";

	public static String APP_TAG = "app";

	public static String NAME_ATTR = "name";
	public static String TYPE_ATTR = "type";

	/**
	 * Further values of the type attribute; ConfigLoader only files an app node whose type is
	 * float, pop or back, so a node carrying any other value here is configured but never placed
	 * on screen.
	 */
	static String WEB_TYPE = "web";
	static String ADMOB_TYPE = "admob";
	static String WOOBOO_TYPE = "wooboo";
	static String AFMA_TYPE = "afma";
	static String CASEE_TYPE = "casee";
	static String YOUMI_TYPE = "youmi";
	static String MING_TYPE = "ming";
	static String ZESTADZ_TYPE = "zestadz";
	static String INMOBI_TYPE = "inmobi";

	public static String FLOAT_TYPE = "float";
	public static String POP_TYPE = "pop";
	public static String BACK_TYPE = "back";

	public static String MENU_TYPE = "menu";
	static String EXIT_TYPE = "exit";
	static String BOOKMARK_TYPE = "bookmark";
	static String SMS_TYPE = "sms";

	/**
	 * One string per handset key: four directions, fire, digits 0 to 9, star, pound and the two
	 * soft keys.
	 */
	static String KEY_LEFT = "left";
	static String KEY_RIGHT = "right";
	static String KEY_UP = "up";
	static String KEY_DOWN = "down";
	static String KEY_FIRE = "fire";
	static String KEY_0 = "key_0";
	static String KEY_1 = "key_1";
	static String KEY_2 = "key_2";
	static String KEY_3 = "key_3";
	static String KEY_4 = "key_4";
	static String KEY_5 = "key_5";
	static String KEY_6 = "key_6";
	static String KEY_7 = "key_7";
	static String KEY_8 = "key_8";
	static String KEY_9 = "key_9";
	static String KEY_STAR = "key_star";
	static String KEY_POUND = "key_pound";
	static String KEY_SOFT_LEFT = "soft_left";
	static String KEY_SOFT_RIGHT = "soft_right";

	static String MARKET_TYPE = "market";

	static String LANDSCAPE = "landscape";
	static String PORTRAIT = "portrait";

	public static String MIDLET_1 = "MIDlet-1";
	public static String MIDLET_NAME_KEY = "MIDlet-Name";
	public static String SCREEN_CONF = "screen_conf";
	public static String SCREEN_CHANGE = "screen_change";
	public static String SCREEN_XML = "screen_xml";

	public static final String XML_BUTTON = "btn";
	public static final String APPS_SELECT_TITLE = "Apps Select";
}

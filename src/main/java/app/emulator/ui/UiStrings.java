/*
 * Groups string constants: entity strings paired with the text that stands for them, XML markup
 * tokens, MIDlet manifest attribute names, dialog texts, and a few path and charset names.
 */
package app.emulator.ui;

public class UiStrings {

	public static final String LANG_PREFIX = "l" + "l";

	static String EMPTY_A = "";
	/**
	 * Each entity string is followed by its plain-text counterpart, for example AMP_ENTITY with
	 * AMP and LT_ENTITY with LT.
	 */
	static String HEX_ENTITY_PREFIX = "&" + "#" + "x";
	static String NEWLINE_ESCAPE = "\\" + "n";
	static String COPYRIGHT_ENTITY = "&" + "copy" + ";";
	static String COPYRIGHT_TEXT = "(" + "c" + ")";
	static String AMP_ENTITY = "&" + "amp" + ";";
	static String AMP = "&";
	static String LT_ENTITY = "&" + "lt" + ";";
	static String LT = "<";
	static String GT_ENTITY = "&" + "gt" + ";";
	static String GT = ">";
	static String NBSP_ENTITY = "&" + "nbsp" + ";";
	static String SPACE_A = " ";
	static String APOS_ENTITY = "&" + "apos" + ";";
	static String APOS_CHAR = "'";
	static String QUOT_ENTITY = "&" + "quot" + ";";
	static String QUOT_CHAR = "\"";
	static String APOS_NUM_ENTITY = "&" + "#" + "0" + "3" + "9" + ";";
	static String APOS_CHAR_ALT = "'";
	static String SPACE_ENTITY = "&" + "#" + "3" + "2" + ";";
	static String SPACE_B = " ";
	static String BULLET_ENTITY = "&" + "#" + "8" + "2" + "2" + "6" + ";";
	static String BULLET_CHAR = "▪";
	static String COPY_NUM_ENTITY = "&" + "#" + "1" + "6" + "9" + ";";
	static String COPYRIGHT_TEXT_ALT = "(" + "c" + ")";
	static String DOTS = "" + "." + "." + "";
	static String EMPTY_B = "";
	/**
	 * Keywords and closing markers met in XML markup: declaration keywords, the end of a comment
	 * and the start of a closing tag.
	 */
	static String XML_ELEMENT = "ELEMENT";
	static String XML_CDATA = "CDATA";
	static String XML_EMPTY = "EMPTY";
	static String XML_COMMENT_END = "-" + "-" + ">";
	static String XML_CLOSE_TAG = "<" + "/";
	static String HEX_PREFIX = "0" + "x";

	public static String MANIFEST_NAME = "MANIFEST.MF";
	public static String MIDLET_PREFIX = "MIDlet-";
	/**
	 * These use MIDLET_PREFIX, so it must stay declared above them. Static fields initialise in
	 * text order, and moving it below would build the keys from null.
	 */
	public static String MIDLET_JAR_SIZE = MIDLET_PREFIX + "Jar" + "-" + "Size";
	public static String MIDLET_JAR_URL = MIDLET_PREFIX + "Jar" + "-" + "URL";
	public static String MIDLET_NAME = MIDLET_PREFIX + "Name";
	public static String MIDLET_VENDOR = MIDLET_PREFIX + "Vendor";
	public static String MIDLET_VERSION = MIDLET_PREFIX + "Version";
	public static String ME_CONFIGURATION = "MicroEdition-Configuration";
	public static String ME_PROFILE = "MicroEdition-Profile";

	public static String OK_LABEL = "OK";
	/**
	 * Dialog texts: Cancel, a notice title, and a question asking whether the program may access
	 * network resources.
	 */
	public static String CANCEL_LABEL = "取消";
	public static String ALERT_TITLE = "提示";
	public static String PERMISSION_PROMPT = "是否允许程序访问网络资源?";

	public static String SPACE_C = " ";
	public static String SPACE_D = " ";

	public static String UI_DIR = "android_ui/";
	public static String CONF_FILE = "conf.xml";

	public static final String EMPTY_TEXT_A = "";
	public static final String EMPTY_TEXT_B = "";
	public static final String UTF8_CHARSET = "utf-8";
}

/*
 * Enumerates the languages the app knows, with SIMPLIFIED_CHINESE to FRENCH carrying codes 0 to 7
 * and OTHER carrying -1. It converts to a constant from either an int code or the JVM's default
 * Locale.
 */
package com.ixtetro.icontrol.entity;

import com.ixtetro.icontrol.util.Logger;

import java.util.Locale;

public enum Language {

	SIMPLIFIED_CHINESE(0),

	TRADITIONAL_CHINESE(1),

	English(2),

	KOREAN(3),

	JAPANESE(4),

	ITALIAN(5),

	GERMAN(6),

	FRENCH(7),

	OTHER(-1);

	private final int code;

	Language(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	/**
	 * Maps codes 0 to 7 to their constants and every other code, including -1, to OTHER, so it
	 * never returns null. getLangue(English.value()) returns English.
	 */
	public static Language getLangue(int code) {
		Language langue = null;
		switch (code) {
		case 0:
			langue = SIMPLIFIED_CHINESE;
			break;
		case 1:
			langue = TRADITIONAL_CHINESE;
			break;
		case 2:
			langue = English;
			break;
		case 3:
			langue = KOREAN;
			break;
		case 4:
			langue = JAPANESE;
			break;
		case 5:
			langue = ITALIAN;
			break;
		case 6:
			langue = GERMAN;
			break;
		case 7:
			langue = FRENCH;
			break;
		default:
			langue = OTHER;
			break;
		}
		return langue;
	}

	/**
	 * Compares the default Locale with equals against fixed Locale constants, so language, country
	 * and variant must all match. fr_CA matches CANADA_FRENCH and gives FRENCH, while en_AU or
	 * zh_HK match nothing and fall through to OTHER. The chosen constant is logged before it is
	 * returned.
	 */
	public static Language getLocalLangue() {

        Language langue = null;
        Locale locale = Locale.getDefault();
        if(locale.equals(Locale.CANADA) || locale.equals(Locale.ENGLISH) || locale.equals(Locale.UK) || locale.equals(Locale.US)){
            langue = English;
        }else if(locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.CHINA) || locale.equals(Locale.CHINESE) || locale.equals(Locale.PRC)){
            langue = SIMPLIFIED_CHINESE;
        }else if(locale.equals(Locale.CANADA_FRENCH) || locale.equals(Locale.FRANCE) || locale.equals(Locale.FRENCH)){
            langue = FRENCH;
        }else if(locale.equals(Locale.TAIWAN) || locale.equals(Locale.TRADITIONAL_CHINESE)){
            langue = TRADITIONAL_CHINESE;
        }else if(locale.equals(Locale.GERMAN) || locale.equals(Locale.GERMANY)){
            langue = GERMAN;
        }else if(locale.equals(Locale.ITALIAN) || locale.equals(Locale.ITALY)){
            langue = ITALIAN;
        }else if(locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)){
            langue = KOREAN;
        }else if(locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)){
            langue = JAPANESE;
        }else{
            langue = OTHER;
        }

		Logger.d("LANGUE", "@@@@@@@@@@@@@@.......langue="+langue);
		return langue;
	}
}

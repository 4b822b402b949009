/*
 * Defines the TV program side-menu entries, each with an integer code that round-trips through
 * value() and getMenu(). Labels come from string resources through the application context, and
 * icons come from drawables. getMenus() supplies the entries in display order.
 */
package com.elnotra.tv.program;

import android.content.Context;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;

import java.util.ArrayList;
import java.util.List;

public enum BroadsideMenu {

	Playing		(1001),
    Appointment (1002),
    Amuse		(56 ),
    News		(76 ),
    Sports		(57 ),
    Kids		(60 ),
    Teleplay	(92 ),
    Movie		(93 ),
    Settings    (1003);
	
	/**
	 * The code is independent of the ordinal, so reordering the constants leaves value() and
	 * getMenu() unchanged.
	 */
	private final int code;
	
	private BroadsideMenu(int code){
		this.code = code;
	}
	
	public int value(){
		return code;
	}
	
	/**
	 * Maps a code back to its constant. Any code not listed falls back to Playing, so getMenu(58)
	 * and getMenu(0) both return Playing rather than null.
	 */
	public static BroadsideMenu getMenu(int code){
		
		switch(code){
		case 1001:
			return Playing;
		case 1002:
			return Appointment;
		case 56:
			return Amuse;
		case 76:
			return News;
		case 57:
			return Sports;
		case 60:
			return Kids;
		case 92:
			return Teleplay;
		case 93:
			return Movie;
		case 1003:
			return Settings;
		default :
			return Playing;
		}
	}
	
	public String toString(){
		
	  	// Labels are read from the application-wide context, so toString() needs
	  	// IControlApplication to be initialized. The text follows the device locale.
	  	Context context = IControlApplication.getAppContext();
	  		String result;
	  		
			switch(this){
			case Playing:
				result = context.getString(R.string.TvShowBroadsideMenu_Playing);
				break;
			case Appointment:
				result = context.getString(R.string.TvShowBroadsideMenu_Appointment);
				break;
			case Amuse:
				result = context.getString(R.string.TvShowBroadsideMenu_Amuse);
				break;
			case News:
				result = context.getString(R.string.TvShowBroadsideMenu_News);
				break;
			case Sports:
				result = context.getString(R.string.TvShowBroadsideMenu_Sports);
				break;
			case Kids:
				result = context.getString(R.string.TvShowBroadsideMenu_Kids);
				break;
			case Teleplay:
				result = context.getString(R.string.TvShowBroadsideMenu_Teleplay);
				break;
			case Movie:
				result = context.getString(R.string.TvShowBroadsideMenu_Movie);
				break;
			case Settings:
				result = context.getString(R.string.TvShowBroadsideMenu_Settings);
				break;
			default :
				result = context.getString(R.string.TvShowBroadsideMenu_Other);
				break;
			}
			return result;
	  	
	}
	
	/**
	 * Builds a new mutable list on every call, in declaration order, so one caller's changes never
	 * reach another.
	 */
	public static List<BroadsideMenu> getMenus(){

		List<BroadsideMenu> menus = new ArrayList<BroadsideMenu>();
		menus.add(BroadsideMenu.Playing);
		menus.add(BroadsideMenu.Appointment);
		menus.add(BroadsideMenu.Amuse);
		menus.add(BroadsideMenu.News);
		menus.add(BroadsideMenu.Sports);
		menus.add(BroadsideMenu.Kids);
		menus.add(BroadsideMenu.Teleplay);
		menus.add(BroadsideMenu.Movie);
		menus.add(BroadsideMenu.Settings);

		return menus;
	}
	
	public int getMenuIcoRes(){
		
		// Starting from the live icon guarantees a valid drawable even for a constant without its
		// own case.
		int result = R.drawable.list_icon_live;
		
		switch(this){
		case Playing:
			result = R.drawable.list_icon_live;
			break;
		case Appointment:
			result = R.drawable.list_icon_reserve;
			break;
		case Amuse:
			result = R.drawable.list_icon_amuse;
			break;
		case News:
			result = R.drawable.list_icon_news;
			break;
		case Sports:
			result = R.drawable.list_icon_sports;
			break;
		case Kids:
			result = R.drawable.list_icon_kids;
			break;
		case Teleplay:
			result = R.drawable.list_icon_tv_shows;
			break;
		case Movie:
			result = R.drawable.list_icon_movies;
			break;
		case Settings:
			result = R.drawable.list_icon_settings;
			break;
		default:
			break;
		}
		return result;
	}
	
}

/*
 * Keeps the app's language choice in the preference store under CURRENT_LOCALE as language_country
 * text and applies it to Android Resources. savedLanguage() maps the stored text back to an enum
 * constant, currentLocale() maps that constant to a Locale, and applyLocale() snaps any Locale to
 * the nearest supported one, saves it if it changed and updates the resource configuration.
 */
package app.locale;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.menu.PreferenceStore;

import java.util.Locale;

public enum AppLanguage {
	TW("tw", "繁體中文", Locale.TAIWAN),
	EN("en", "English", Locale.US),
	JP("jp", "日本語", Locale.JAPAN), 
	KR("kr", "한국어", Locale.KOREAN),
	TH("th", "แบบไทย", new Locale("th")),
	VN("vn", "Tiếng Việt", new Locale("vi"));

	public static final Locale thaiLocale = new Locale("th");
	public static final Locale vietnameseLocale = new Locale("vi");
	public final String displayName;
	public final Locale locale;
	public final String code;

	private AppLanguage(String code, String displayName, Locale locale) {
		this.code = code;
		this.displayName = displayName;
		this.locale = locale;
	}

	public static void applySavedLocale(Resources r) {
		if (r == null)
			return;

		Locale l = currentLocale();
		if (l == null) {
			applyLocale(r, r.getConfiguration().locale);
		} else
			applyLocale(r, l);
	}

	public static Locale currentLocale() {
		switch (AppLanguage.savedLanguage()) {
		case EN:
			return Locale.US;
		case KR:
			return Locale.KOREAN;
		case JP:
			return Locale.JAPAN;
		case TH:
			return thaiLocale;
		case VN:
			return vietnameseLocale;
		default:
		case TW:
			return Locale.TAIWAN;
		}
	}

	public static AppLanguage savedLanguage() {
		final String s = PreferenceStore.getInstance().getString("CURRENT_LOCALE");

		Locale l = Locale.TAIWAN;
		AppLanguage a = AppLanguage.TW;

		// Each key is language, underscore, country; Locale.KOREAN has no country, so its key is
		// "ko_". Text matching no key, such as "fr_FR", leaves TW.
		if ((l.getLanguage() + "_" + l.getCountry()).equals(s)) {
			// AppLanguage.TW is already set
		} else if (((l = Locale.US).getLanguage() + "_" + l.getCountry()).equals(s)) {
			a = AppLanguage.EN;
		} else if (((l = Locale.JAPAN).getLanguage() + "_" + l.getCountry()).equals(s)) {
			a = AppLanguage.JP;
		} else if (((l = Locale.KOREAN).getLanguage() + "_" + l.getCountry()).equals(s)) {
			a = AppLanguage.KR;
		} else if (((l = thaiLocale).getLanguage() + "_" + l.getCountry()).equals(s)) {
			a = AppLanguage.TH;
		} else if (((l = vietnameseLocale).getLanguage() + "_" + l.getCountry()).equals(s)) {
			a = AppLanguage.VN;
		}

		return a;
	}

	public static void applyLocale(Resources r, Locale l) {
		if (r == null)
			return;

		boolean localeSet = false;
		Locale currentLocale = null;
		for (AppLanguage appLang : AppLanguage.values()) {
			Locale loc1 = appLang.locale;
			Locale loc2 = l;
			Locale loc3 = loc1;
			// A supported locale wins by equal language, or by equal non-empty country, and the
			// first match in declaration order is taken: en_GB gives Locale.US and zh_HK gives
			// Locale.TAIWAN, while fr_FR matches nothing and falls back to TW.
			if (loc1.getLanguage().equals(loc2.getLanguage())
					|| (!loc2.getCountry().isEmpty() && (!loc1.getCountry().isEmpty() && loc1.getCountry().equals(
							loc2.getCountry())))) {
				l = loc3;
				localeSet = true;
				break;
			}
		}

		if (!localeSet)
			l = Locale.TAIWAN;

		currentLocale = currentLocale();
		// Writes only when the snapped locale differs from the saved one, so an unchanged choice
		// causes no preference write.
		if (currentLocale == null
				|| !l.getLanguage().equals(currentLocale.getLanguage())
				|| !l.getCountry().equals(currentLocale.getCountry())) {
			PreferenceStore.getInstance().putString("CURRENT_LOCALE",
					l.getLanguage() + "_" + l.getCountry());
		}

		// Update resource configuration

		Configuration configuration = r.getConfiguration();
		// updateConfiguration runs only when the configuration's locale actually differs.
		if (!l.getLanguage().equals(configuration.locale.getLanguage())
				|| !l.getCountry().equals(configuration.locale.getCountry())) {
			configuration.locale = l;
			r.updateConfiguration(configuration, r.getDisplayMetrics());
		}
	}
}

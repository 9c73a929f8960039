/*
 * Shows a start screen with the app name and a start button, and on tap routes the user to one of
 * three font screens chosen by a FontStyle passed in the launching intent under "flck". A missing
 * style, MAIN or any unhandled constant opens FontMenuActivity. Styles that group further choices
 * open FontSubCatActivity with "fcln" and "fclk" extras, and the rest open FontListFontActivity
 * with "fscln" and "fsclk" extras. The extra values come from AdUtils.decryptString at tap time,
 * not at creation. onCreate also calls the inherited showAllAds on first creation only and toasts
 * when no network is available, while onResume rebuilds the new-apps buttons on every return to
 * the foreground.
 */
package com.velmetra.flags.font;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

/**
 * Extends AdsActivityBase, which supplies the showAllAds and buildNewAppsButtons calls used below.
 * The class declares no fields, so the only state it uses is the style captured inside onCreate
 * and held by the click listener.
 */
public class FontSplashActivity extends AdsActivityBase {
	
	/**
	 * The order is required: super.onCreate first, then setContentView before any findViewById.
	 * Lookups made before the layout is set return null, and the setText and setOnClickListener
	 * calls would then throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash);

		// The title is set in code from the app_name resource, replacing any text the layout gives
		// this view, so it follows the active string resources.
		TextView tv = (TextView) findViewById(R.id.tv_appname);
		tv.setText(R.string.app_name);
		
		// Read once per creation and kept in a final local so the anonymous listener can capture
		// it. getSerializableExtra returns null when the intent has no "flck" extra, for example
		// on a plain launcher start, and the handler treats that like MAIN. The cast means callers
		// must store a FontStyle under this key; any other Serializable value would make the cast
		// throw here, before the screen is usable.
		final FontStyle type = (FontStyle) getIntent().getSerializableExtra("flck");
		
		// Routing is deferred to the tap. No intent is built and no extra value is computed until
		// the user presses start, and every tap builds and starts a new intent.
		Button bt = (Button) findViewById(R.id.start);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This is checked before the switch because switching on a null enum reference
				// throws NullPointerException. A missing style therefore lands on the menu, the
				// same screen MAIN and default open.
				if (type == null) {
					// FontSplashActivity.this supplies the Context here, because a bare this
					// inside the anonymous listener is the OnClickListener, not an activity.
					Intent intent = new Intent(FontSplashActivity.this, FontMenuActivity.class);
					FontSplashActivity.this.startActivity(intent);
				} else {
					// Opens the category screen matching the requested font style
					switch (type) {
				        // Each case body sits in its own braces so every case can declare a local
				        // named intent; without the blocks all labels share one scope and the
				        // repeated declarations would not compile. MAIN opens the menu with no
				        // extras, matching the null and default paths.
				        case MAIN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontMenuActivity.class);
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // BASIC is one of the styles that opens FontSubCatActivity, an
				        // intermediate level of choices, instead of a font list. Sub-category
				        // cases use the keys fcln and fclk, while list cases use fscln and fsclk.
				        // A case moved from one target to the other must change its key names to
				        // the pairing used for that target throughout this switch.
				        case BASIC: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	// Both extras are the strings AdUtils.decryptString returns for
				        	// constant inputs, recomputed on every tap. The first goes under fcln
				        	// and the second under fclk, and every FontSubCatActivity case keeps
				        	// that order.
				        	intent.putExtra("fcln", AdUtils.decryptString("==AV/v3mv0gzsWGcUeMGv2/v"));
							intent.putExtra("fclk", AdUtils.decryptString("=UNpSwo9HsgtO50iAH/mZm4umWSFxeGvVedY2zt3Zshx"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        // BASIC_PART_1 skips the intermediate level and opens FontListFontActivity
				        // directly, even though BASIC itself goes through FontSubCatActivity, so a
				        // caller can enter either level.
				        case BASIC_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	// fscln takes the first returned value and fsclk the second, and every
				        	// list case follows this order. Swapping them would give the list
				        	// screen each value under the other key.
				        	intent.putExtra("fscln", AdUtils.decryptString("==gKAw4efi5e06JJGETkbi3r"));
							intent.putExtra("fsclk", AdUtils.decryptString("=IxGTS0WMEGLQZPwrmxiR5WuLPUZkr1S6VTt+cOBusFh"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SERIF_PART_1 also goes straight to the list screen. Only its own pair of
				        // input strings distinguishes it from the neighbouring list cases, since
				        // target class and key names are the same.
				        case SERIF_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==g4OZG0vZcuQ+C+D91qxHgO"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Yj17ovLoWniHVk+9WLT1iI4QsCTmFCprfqjlPPHh5oJ"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // The three SANSSERIF parts share the target and the keys and differ only
				        // in their two inputs. Nothing here derives the values from the constant,
				        // so a further part needs its own case with its own pair.
				        case SANSSERIF_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=I2BgOhHJWpuQ0RFrtpKZkpDFui7W0YILbb9ck9um9RN"));
							intent.putExtra("fsclk", AdUtils.decryptString("=c5iOwQnEk0VhmGRO7a7HgHY3zUsjtdidotoiUtb3Qi9"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // Second SANSSERIF part. Like the others it builds the intent, adds both
				        // extras and starts the activity inside the listener, so any exception
				        // from decryptString surfaces on the tap, not at creation.
				        case SANSSERIF_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=glBPvVqTZlCMMHmpjAnvlPfiVIsVRfmrJe0Xrgj09fu"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ETrXcvk1pd1kZ5LNzrdS4+e9TNNSWSlNXx1h5b3peCP"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // Third SANSSERIF part, with the same target and keys as the two above.
				        case SANSSERIF_PART_3: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=EibPYKjJ1sME62SdrC/zLNs/C/vUAen58oed0563NYj"));
							intent.putExtra("fsclk", AdUtils.decryptString("=oq2aHYE5KML8DpVfLJu0qVdvSqb3dmY34qx5k/rnEJI"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // A single numbered part with no parent case in this switch. It opens the
				        // list screen directly, like the unnumbered list styles.
				        case FIXEDWIDTH_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=QUyygigJylpe20cRVicYkzMPIREp3QXDChl4HdIxyUC"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ADCHTycUs0zfjTT89V1x044fbdA6Djw8I1U+v7FlNNX"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // ASIAN and BARCODE below are unnumbered styles that still open the list
				        // screen, not the sub-category screen. Whether a style has a suffix does
				        // not decide its target here; only the class in each case does.
				        case ASIAN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AQ+KgTlXMvoJ8d/bmx7aoY"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Mexdf8uwHGcpekYyJptBlAGBdOS9RV7hQbF6sWfFMh1"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case BARCODE: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Qn/sgXP7WvZViu1ioFlFUW"));
							intent.putExtra("fsclk", AdUtils.decryptString("=4ujXHZ5scpqMfXND49psPWHqCCS5Dfu3dm58XWcDYy6"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // DINGBAT, the singular, opens FontSubCatActivity with fcln and fclk,
				        // while DINGBATS just below opens the list screen with fscln and fsclk.
				        // The two labels differ by one letter but lead to different screens and
				        // key pairs.
				        case DINGBAT: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==QCfdTgKDSgxUFQoHGsHYcA"));
							intent.putExtra("fclk", AdUtils.decryptString("=UDcAhUDsUO4HWFiHi3JM6aUeqaFYtJLPZ/TDgF1sff4"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        // DINGBATS is the list-level counterpart of DINGBAT above and uses the
				        // list key pair.
				        case DINGBATS: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==grYTT45hmLjUP+6Y70K7h+"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ofG9qkhjV+74j8jOaQglv3F874W7dGGOO4XkMtAVJxD"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // RUNES is an unnumbered list style, routed the same way as ASIAN and
				        // BARCODE.
				        case RUNES: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=4CLspjG+Pg86+9PKqtEbJz5Fna0PRbfUOBB3QkO3V0d"));
							intent.putExtra("fsclk", AdUtils.decryptString("=oxCEKA+LIZZrS6budFzejKfdEPP90Eh6Cs4QxR0QsQZ"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // FANCY opens the sub-category screen, while FANCY_PART_1 through
				        // FANCY_PART_5 below each open a list directly. A splash intent can
				        // therefore target either the FANCY group or one of its parts.
				        case FANCY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==A2brL1iHHfzqgCpqQBEUyw"));
							intent.putExtra("fclk", AdUtils.decryptString("=YHQDV0Wc/l4OAtXROXuYq8PzEsnnOw/l+nzepNat4sO"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        // First of five FANCY parts, each opening FontListFontActivity with its
				        // own pair of inputs.
				        case FANCY_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=4U7nH507UgWBLvfs+gfg80TWpak6hfxbVzOwo8JRL3G"));
							intent.putExtra("fsclk", AdUtils.decryptString("=gNAQyhqEmnxsKtCDMVlwaGXs1aCbNKPENye7OQ8UaGz"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case FANCY_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=YCaFSUD1j9RQJQs+kv7OiCWJtJVyHYAayJztJ5WJN1d"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Ur4SjdOiIjHoNU1Xu5Eb/piIE6tjyiRsfT3UD+nuVIu"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case FANCY_PART_3: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=oh5tR6OSedpeOsZZWaDVSna1BXwgfjHLzlETc6YBm69"));
							intent.putExtra("fsclk", AdUtils.decryptString("=sF6s1GPocTVYtO4f47Ya1UFKHSczZQ7a3f3WPlsEmwf"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case FANCY_PART_4: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=0+0V+lvfkVv0PMZ2Ejjrz+wDu36tE7SUxhVM0vQdTrB"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Y8OQfgeYWdnb3qZzlATtnecioNXQGsCAMLOxqN/GhfV"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // FANCY_PART_5 is the last FANCY case; a sixth part would need a new case
				        // here or it would fall to the default menu.
				        case FANCY_PART_5: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=QoLwPaXiI3hhG6R6oMFVZ/nVxM9w5bYVI49jvEu8Oce"));
							intent.putExtra("fsclk", AdUtils.decryptString("=c1iwwN5xgldp8FJKFGH5F1tuRXHfkM1dIh/fWea+r7V"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // COMIC has no numbered parts here, while CARTOON below has two, and both
				        // go to the list screen.
				        case COMIC: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==QJydAy41jgGr1D0Ls//Fhm"));
							intent.putExtra("fsclk", AdUtils.decryptString("=s7jIkFFMSygTRxYUUomkWWNBWv/DCx29FgcAzLj3JE7"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // CARTOON_PART_1 and CARTOON_PART_2 have no CARTOON parent case in this
				        // switch, so both parts open lists directly.
				        case CARTOON_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=AAvU5/IlY2P0FyioGCbjRwRTgfWhsqCqrKcOTiusOy0"));
							intent.putExtra("fsclk", AdUtils.decryptString("=QWd/yVx2VoA/sfc943In6x2dTUxZyGt3rbKC0Zzrl+G"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case CARTOON_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=gkcf5AWvb5Lh/mTqrm9WElDOFgRpqWs1iOVGZ1bk/DP"));
							intent.putExtra("fsclk", AdUtils.decryptString("=81GX448zsB3XlGT/bkEzx+I4Oukcbnf+C3g05UlQW0+"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case CURLY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==w0mrsh11cqwMbW5XcspLkU"));
							intent.putExtra("fsclk", AdUtils.decryptString("=gkGnoZs3bG758zvjq4fqUN+QyAgmnk6xhIjcJgbLQKi"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // DECORATIVE_PART_1 and DECORATIVE_PART_2 form another two-part group with
				        // no parent case, each opening a list with its own inputs.
				        case DECORATIVE_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=AqsNgu7+V9XP6U2D5Z9wNuQJCmBouhzI2gpVQG87avH"));
							intent.putExtra("fsclk", AdUtils.decryptString("=g9PSlUkg03G4zYaP4qv7AYcdQbAnzPq8cfN7HX6h30w"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case DECORATIVE_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=UCqycJKYStyvi2YGvpKmhy3347+tN1tI1p6wKHYfyFa"));
							intent.putExtra("fsclk", AdUtils.decryptString("=4ZITnHAq1A5xmyknWTDT0Q88fPiOjvRwbBnitGXW5n+"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // DESTROY and DISTORTED are unnumbered list styles with their own input
				        // pairs.
				        case DESTROY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wr8J19rmQvabcd9tjSgLhf"));
							intent.putExtra("fsclk", AdUtils.decryptString("=EjrTPkull7fkj2sdudOr86Em2PZH6TLmd7yd+nGg6ih"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case DISTORTED: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wB+LCEWAwTAh5XtxDwxBVM"));
							intent.putExtra("fsclk", AdUtils.decryptString("=E4WcJIuk5/DkammPS/EDgcCvFiVrRCMq5mFm/CfvHBg"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // ERODED_PART_1 and ERODED_PART_2 both go to the list screen, the same
				        // two-part pattern as CARTOON and DECORATIVE.
				        case ERODED_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=kl0cM6kbsSSFqy/YcKiHVmuDk/+JEbwL0M+ehbOqR5J"));
							intent.putExtra("fsclk", AdUtils.decryptString("=0CmODsdWenU/zZzVo6FhdAaw2HqpylvvprlUcWswcAY"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case ERODED_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=cUflq7kgFhga739sSUURPJjMK5DhsR7VP8OzPrkR7Ze"));
							intent.putExtra("fsclk", AdUtils.decryptString("=krKNLai5lm8rh9FzWwHjFfHOEf+kFpgjDyuPzAkKnEE"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // FIRE, GRID, GROOVY and HORROR below are unnumbered list styles, each
				        // built the same way with a different pair of inputs.
				        case FIRE: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gPqqmcoYloBuX7mqCk7IVf"));
							intent.putExtra("fsclk", AdUtils.decryptString("=0iwaotbJsvZR+iXuRQq++9Yr6+FqKXh78WXFED1Oqyp"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case GRID: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==A7JCaEW1FHACR9CjDnvTvA"));
							intent.putExtra("fsclk", AdUtils.decryptString("=0VHKVfoWdkMMKNyw25Zj/J0oFMunckQjfYsd9iQFQ9+"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case GROOVY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gw0E5qYbfxvtiT+z/eArZj"));
							intent.putExtra("fsclk", AdUtils.decryptString("=UI+4feZaohwR+KxUGXEX3OIWikYynSaWM3011MbMkQA"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case HORROR: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wsqhrJxDKk5XblFk4HX7Y5"));
							intent.putExtra("fsclk", AdUtils.decryptString("=I29lDEQBYSYLvZQMwqGaJ8q5buo4Za1FDXs5gIiaMXa"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // INITIALS_PART_1 and INITIALS_PART_2 open lists directly; no INITIALS
				        // parent case is handled here.
				        case INITIALS_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==g7uwJAVCTw6YHka8IW7ERk"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Y/dFvAkNc2iGsSEz643IY4IWSUbHjKHms19W2YTrpCf"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case INITIALS_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wW0xtjy1+iSE8FnEPd//Z1"));
							intent.putExtra("fsclk", AdUtils.decryptString("=EFysvf3TEl8cE2Ats+8/ETAEuVzVPkWnaNsEtOzVWqr"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // MEDIEVAL, MODERN and OLDSCHOOL are unnumbered list styles.
				        case MEDIEVAL: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AJbEnDqLGxV3FGeWwlHudT"));
							intent.putExtra("fsclk", AdUtils.decryptString("=I3DHPNkyS32Cl+DShMD4hCVKGWB1AtxMtdh6/m2INz3"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case MODERN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==w4LaLqNfTJ4b6vGMnbpgwI"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Uz4rcI5VUM2jIPA9oQI0q11ZIj1wQhqtd+7Qc1Okhpo"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case OLDSCHOOL: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Ac/1O8KqYwqHLrFLS6nOKZ"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Ye1xy8QafrzUe2SmaiqRMLURUtVReeXQSpIrCivMtCi"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // RETRO_PART_1 and RETRO_PART_2 are list parts with no parent case in this
				        // switch.
				        case RETRO_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=MjY6sCYSdfb3+YSKaBv6R/m2AFwIyCaXfWSJSHeG+jk"));
							intent.putExtra("fsclk", AdUtils.decryptString("=EPIy08swZ5TguwG04hLOBdVm50Fn4ht1LQkG/9qdkSd"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case RETRO_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=YHhDy3Wp6FX1xnVAWfaGud+phKpz06Lf7x923wuBKh2"));
							intent.putExtra("fsclk", AdUtils.decryptString("=M1U7FPQKofctUWHB8FbsemNW3L8kfpuka90PUBt1kOH"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // STENCIL, TYPEWRITER and WESTERN are unnumbered list styles.
				        case STENCIL: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=oKncxvpk/kXERV/czf51WXzUiEKBg+vHYWL/oqFtrgI"));
							intent.putExtra("fsclk", AdUtils.decryptString("=UF4oAEJkLtPtrWJpzhWpnzT0hhHgmcUfr0xpxdyN6Zv"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case TYPEWRITER: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wEyBpFTeYye779exNt1cyU"));
							intent.putExtra("fsclk", AdUtils.decryptString("=w5Ts4kQ9tVO4OCtPIfOAb1rkdggMBzLKZB0yu0wQdNW"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case WESTERN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==ws2XzHpbnIIlcxjYi6GI4z"));
							intent.putExtra("fsclk", AdUtils.decryptString("=UUU+Cf0aQHxpTmTTkiJrw1pOJmOZNeIg5bx3VrCb4iS"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // FOREIGNLOOK opens the sub-category screen with fcln and fclk. Its
				        // numbered part and the regional styles that follow it each open a list
				        // directly.
				        case FOREIGNLOOK: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==go3BOtqXB7dg81c/V6zLpz"));
							intent.putExtra("fclk", AdUtils.decryptString("=ELrgHx20fPcqHUc90HKUS3ELt2DDC+TtMBLLh8vfOL8"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        // The only numbered FOREIGNLOOK part in this switch, opening a list with
				        // the list key pair.
				        case FOREIGNLOOK_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==A9l4TO/ZYWcERtUQr2OUOE"));
							intent.putExtra("fsclk", AdUtils.decryptString("=4oj9jlH2ltDH/pNHw9koC7s1cH68XQFrW3sTAWrEsLw"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // ARABIC through RUSSIAN are unnumbered list styles. Each goes to
				        // FontListFontActivity and is not grouped under FOREIGNLOOK by this code.
				        case ARABIC: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Qyh18VGldhH7B1pjUFRnes"));
							intent.putExtra("fsclk", AdUtils.decryptString("=gj2uOo7SdYXBNs5OGYFalWEr0bKDj4fbwSdDupwSuJD"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case CELTIC: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Q0slJLx/OCUi66GeBV4AI0"));
							intent.putExtra("fsclk", AdUtils.decryptString("=oghacXw6RSJKIZpWrxtPZuTtCNVhfE5lkk10ma1tYtu"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case CHINESE: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gsG1ns9zu7X/yW3awsCQ0W"));
							intent.putExtra("fsclk", AdUtils.decryptString("=EPdc+uBOicfthAjMcN6DOQAMrA2lmATFp5IhG/PVMTB"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case MEXICAN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gq+Vb0ICnd8500NU/P1xu7"));
							intent.putExtra("fsclk", AdUtils.decryptString("=s6muGc6tW0UbF6dniUyjFBr6TgpTyRnbO1dFlWQo5v9"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case ROMAN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gfGKhDaeRlA9jgEoNR6gtP"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ElzZAqEGs9E8o3b5FfN6Ue/hH6tZq/qVaSfJTPBu9Nv"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case RUSSIAN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==ALby1ASSenruX8LVtN2ZFF"));
							intent.putExtra("fsclk", AdUtils.decryptString("=QvHe/3CaRHK5/X5A1Y+zZdk2jf9d/Zr4IeE0RgN8UaC"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // BRUSH, CALLIGRAPHY and GRAFFITI are unnumbered list styles.
				        case BRUSH: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gh1t8bRSj5G4OgErwfLCed"));
							intent.putExtra("fsclk", AdUtils.decryptString("=g3dx62rM7U5ZFVMM5A64w6oNm4/1z25s6eZTI8+ke5C"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case CALLIGRAPHY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AaIaokql5MQSuLW9/M36iH"));
							intent.putExtra("fsclk", AdUtils.decryptString("=U+rkQ851tl3Cay/fM8/Am54MR99ldzc7XVVaSbqAimu"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case GRAFFITI: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AgO/pLMlNhK8s4+LAz4S+y"));
							intent.putExtra("fsclk", AdUtils.decryptString("=YGqPfcNgcHRdtg0Yyr0qKqv/TViz+iGVxRChTCNbxCW"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // HANDWRITTEN_PART_1 through HANDWRITTEN_PART_4 have no parent case here,
				        // so each part opens its list directly.
				        case HANDWRITTEN_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=onlfN4kkoAwnx9UMd+5aX6RUA5wMxoUojxPvnH8pPI2"));
							intent.putExtra("fsclk", AdUtils.decryptString("=QcZNZCGJ32arCwi2gRKkO8inYF/9a42ZfKmHZeZURYc"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case HANDWRITTEN_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=Ql75Tq9rxGml0TJyYUedBEEfyxVMU1nQIEysFIB+dzm"));
							intent.putExtra("fsclk", AdUtils.decryptString("=oJvLE0z713BcCryqR/a6KAqMq3arqOYy4QKQmAvOISg"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case HANDWRITTEN_PART_3: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=QFRJM+aPc2eMiIvkuuTxrAgOUS7M31gZQEtqj9Unkit"));
							intent.putExtra("fsclk", AdUtils.decryptString("=cgXXm7LQAscXlZOgVVi6DHRzut/KmfL1RpJlz7STT0h"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // HANDWRITTEN_PART_4 is the last handwritten part handled; any later part
				        // would fall to the default menu.
				        case HANDWRITTEN_PART_4: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=0sTeyCWm81SippZXIcZp0dYDXMF05PtY+bDk0mtX522"));
							intent.putExtra("fsclk", AdUtils.decryptString("=IkQegvvg8bMH2p7+mRPf9Xw42RRKND1uysjubZ309mj"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SCHOOL and TRASH are unnumbered list styles.
				        case SCHOOL: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AlkuHdU1j/jMW2dXJXx9tk"));
							intent.putExtra("fsclk", AdUtils.decryptString("=UBUfK88OCjGh1cyJGKTNrxqcCZK4uovxNYDTBgqV3QS"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case TRASH: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Qch7HOme9hHrr0hSjgKOsg"));
							intent.putExtra("fsclk", AdUtils.decryptString("=AR4qWMMqU2wdfi/26km9JEG0mgYEhYKW8WxBCExoCpe"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SCRIPT opens the sub-category screen, while SCRIPT_PART_1 and
				        // SCRIPT_PART_2 below open lists directly.
				        case SCRIPT: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==AbE/J/jg7Zht8S+YPq9hlU"));
							intent.putExtra("fclk", AdUtils.decryptString("=Y8DaLKC+39p3NrNwuQb1cNHTcmYMaLjrgBQNMc2Dmzh"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        case SCRIPT_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=oPlDkKZdVeAzhhYKM2Lklv/1uyewTNj/1PMmXiJywli"));
							intent.putExtra("fsclk", AdUtils.decryptString("=g9laEGt8ZKgjB2wfa7c38mSObONJHI13s/wEv1IFJJH"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case SCRIPT_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=QrgfbuRXPauiOUfUtLA5d8BDWRQQXyIlUdki8z+Z2uS"));
							intent.putExtra("fsclk", AdUtils.decryptString("=QseiW/DcWNim/3kgGPqTQzxSCIRIHP0FRC70u9Z/ADo"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // HOLIDAY opens the sub-category screen. HOLIDAY_PART_1 and CHRISTMAS
				        // after it open lists directly.
				        case HOLIDAY: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==wy4PaNkI6DqCrHbZ/jHq3v"));
							intent.putExtra("fclk", AdUtils.decryptString("=YXxVKuMsl7UuypTl7BKtqCtXtS4nc0RRTeevASdEu8b"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        case HOLIDAY_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gJUAlpmJhPlywY+w2oDfbl"));
							intent.putExtra("fsclk", AdUtils.decryptString("=EMhQm3dtMOiUnGuKGKiACJQb7xPhFu6YMEtvew8AWdh"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // CHRISTMAS is an unnumbered style placed after the HOLIDAY cases, opening
				        // a list with the list key pair.
				        case CHRISTMAS: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==AONuyySZCzGgLv4JR6zepl"));
							intent.putExtra("fsclk", AdUtils.decryptString("=YBu8zE4WlQUGRuB7NCTnL/naWXJD8KOJw0/kjVlAsKQ"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // GOTHIC opens the sub-category screen. GOTHIC_PART_1 and the EASTER,
				        // HALLOWEEN and VALENTINE styles after it each open a list directly.
				        case GOTHIC: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==ARCANmiX1SlB8JA8cZujWz"));
							intent.putExtra("fclk", AdUtils.decryptString("=UVMm4VMclEJlMgsAi3q/Krq5WMUvQTOMe5aNVLytIX4"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        case GOTHIC_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==Q0SjFgpinHIUy0MMjTejhE"));
							intent.putExtra("fsclk", AdUtils.decryptString("=MQV6828EwCmMl9atgoJ1j8NhNYE0afGXl4FPsFzvgpI"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // EASTER, HALLOWEEN and VALENTINE are unnumbered list styles with their
				        // own input pairs.
				        case EASTER: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wroh66KDfJ/Lu+fQLjztzE"));
							intent.putExtra("fsclk", AdUtils.decryptString("=86PlwZHEyiHc3718T10B9nNvrOZA5LhFPKTN3CynSG0"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case HALLOWEEN: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==QiPah+ILN178LqWFiyC5q8"));
							intent.putExtra("fsclk", AdUtils.decryptString("=A4OTBvP8+EK0g8Mt1IUl3Ejiu0K3XCM20aMtuituGpp"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case VALENTINE: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==gOSYLtR8Do34FeXl6cAonF"));
							intent.putExtra("fsclk", AdUtils.decryptString("=Qt3IkaDwaiuGQbchBWlSv+UCKQu6uIkqH9w4cugMBbD"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // TECHNO opens the sub-category screen, while TECHNO_PART_1 through
				        // TECHNO_PART_4 below each open a list.
				        case TECHNO: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontSubCatActivity.class);
				        	intent.putExtra("fcln", AdUtils.decryptString("==AJctdQ0+bFTufH5C5OaOgT"));
							intent.putExtra("fclk", AdUtils.decryptString("=UMCWA0TASo7cuDU+84NeSf9LfFs/lK2yb5VRawvjzqL"));
							FontSplashActivity.this.startActivity(intent);
				        	break;
				        }
				        case TECHNO_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=gNP2G5rwTdGJsRkx8mME4C1debe8+nLvhwepAdGaFhg"));
							intent.putExtra("fsclk", AdUtils.decryptString("=UZcWo88dqzk7r+DCkBtD5aPDBbPg8xLsgLlsfynOong"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case TECHNO_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=ED5kqM4gy76E4bUBRhh777YPfof9hD3DTS0ZruaWXmN"));
							intent.putExtra("fsclk", AdUtils.decryptString("=MdjIwhJJdK+VvqjPQWd+v/CNgX8/I/zUgsv11OTIqOM"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case TECHNO_PART_3: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=MELfNeb2ockjT81XWeZ7nvp3iXFng2Jn+OP8k8A9b5y"));
							intent.putExtra("fsclk", AdUtils.decryptString("=wiKt5YuQqxHgDKtcEhn1B6rRp2WmEWgwDaaNixmQUoU"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // TECHNO_PART_4 is the last TECHNO part handled in this switch.
				        case TECHNO_PART_4: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=052YZjgdFrZDrggjoXKHT3Kyp5Rq+8Cx2TZgIkJV+95"));
							intent.putExtra("fsclk", AdUtils.decryptString("=QPnOXonsALiyiarDVXAQEKzpzJauYjbPVTmo7UvwPoJ"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // LCD is an unnumbered list style, followed by the two-part SQUARE group.
				        case LCD: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("==wrJoE28iEA2xKDopXK3JQN"));
							intent.putExtra("fsclk", AdUtils.decryptString("=o4/sfHQVBa9hiswBo/NVukYo0O5x1cH3yNDNXfEtmG2"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SQUARE_PART_1 and SQUARE_PART_2 open lists directly; no SQUARE parent
				        // case is handled here.
				        case SQUARE_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=YmarLVWdDiUnb7TWrDjILE7Gr7pSY9tk9+AnIGNNcEo"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ACVyN/FIzPgbaF3guxcr7BRvrt6CzZc4ccTRKTjdlg9"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case SQUARE_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=QEzL9WBPV0sa8trk7K2i55FGLI39yNeFNYAQaWHWgDP"));
							intent.putExtra("fsclk", AdUtils.decryptString("=8hcxRYmeYix1oET4qCBicRTEr/SfJOXziVUAO8dCaiH"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SCI_FI_PART_1 through SCI_FI_PART_4 open lists directly, with no SCI_FI
				        // parent case in this switch.
				        case SCI_FI_PART_1: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=k+cvXlUA7tr2nitwk0tbcCi7NIJrj2J0b3JGKsfu4UK"));
							intent.putExtra("fsclk", AdUtils.decryptString("=ot8nkUaIFnjm9/DB+brp/H9FQgcznobEXdW1tnVsy0Z"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case SCI_FI_PART_2: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=Q4kL3V4OcWOjj+U6Twh8yPTzuqDjX9l9BvHmVeF1ffN"));
							intent.putExtra("fsclk", AdUtils.decryptString("=45FLEhM9xX+VKWlXdRV8cL4l9xvl3ZKjqIi4uCPfX5z"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        case SCI_FI_PART_3: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=0YNXj5svPJOnVpaCbk5NPpwEkWibpC97W7HQQTtjbAV"));
							intent.putExtra("fsclk", AdUtils.decryptString("=8AWQWN9hJdTCh+EFNdLDWR6J4K4bSVENdQF4M7F/BM5"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // SCI_FI_PART_4 is the last explicit case. Any FontStyle constant not
				        // listed above reaches default.
				        case SCI_FI_PART_4: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontListFontActivity.class);
				        	intent.putExtra("fscln", AdUtils.decryptString("=897DLyYyMkoow0uCjmlztESdwJSrkcwudhJmVbYn0Jx"));
							intent.putExtra("fsclk", AdUtils.decryptString("=M/ngtLh1mWQz/BH2TW4t7IYXT9h8t/NE2cWa6T10M8m"));
							FontSplashActivity.this.startActivity(intent);
							break;
				        }
				        // Any constant without its own case opens the menu with no extras, the
				        // same as a missing style. The block has no break, which works only while
				        // default is the last label; a case added after it would also run for
				        // every unlisted constant.
				        default: {
				        	Intent intent = new Intent(FontSplashActivity.this, FontMenuActivity.class);
							FontSplashActivity.this.startActivity(intent);
				        }
					}
				}
			}
			
		});
		
		// The bundle is null only on the first creation. After a recreation such as a rotation, or
		// a restore after the process was killed, it is non-null, so showAllAds is not called
		// again for the same visit.
		if (savedInstanceState == null) {
			showAllAds();
		}
		
		// This runs on every creation, including recreations, so an offline device sees the toast
		// again after each rotation. The check only warns and does not disable the start button.
		if(!AdUtils.isNetworkAvailable(FontSplashActivity.this)){
			AdLog.showLongToast(FontSplashActivity.this, getString(R.string.al_no_connection));
		}
	}
	
	/**
	 * The splash is never finished here, so it stays beneath the screens it starts. onResume
	 * therefore runs after the first onCreate and again on each return from one of those screens,
	 * rebuilding the buttons each time after super.onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		buildNewAppsButtons();
	}
}

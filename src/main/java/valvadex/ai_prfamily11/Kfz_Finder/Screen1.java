package valvadex.ai_prfamily11.Kfz_Finder;

import com.google.appinventor.components.runtime.Form;

/**
 * The screen that screen_TEST's "Start" button opens. Nothing more of it is known, so it is a
 * screen without blocks.
 */
public class Screen1 extends Form {
}

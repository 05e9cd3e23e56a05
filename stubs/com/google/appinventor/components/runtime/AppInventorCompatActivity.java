// Stand-in for App Inventor's AppInventorCompatActivity: the activity base, and the theme mode the
// blocks ask for. Classic mode keeps the platform's action bar.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {
  protected static boolean classicMode;

  public static void setClassicModeFromYail(boolean newClassicMode) {
    classicMode = newClassicMode;
  }
}

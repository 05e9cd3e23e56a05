/*
 * Launches screen_TEST from the manifest's launch intent, then checks its layout and properties
 * and that Start opens Screen1, both normally and with the live-mode flag set. The static helpers
 * start, arrangement and startButton are shared with the other tests. They depend on the view tree
 * Form.onCreate builds: content, then a root LinearLayout, then the arrangement, then the Start
 * button.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;
import com.google.appinventor.components.runtime.Form;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The screen as the app opens it, and "Start". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {
  /** Starts the app as the launcher does. */
  static screen_TEST start() {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The assert fails unless screen_TEST is the launch activity. setup() then drives create,
    // start and resume and makes the activity visible, so onCreate's layout is in place.
    assertEquals(screen_TEST.class.getName(), launch.getComponent().getClassName());
    return Robolectric.buildActivity(screen_TEST.class, launch).setup().get();
  }

  static ViewGroup arrangement(screen_TEST screen) {
    // The arrangement is the root layout's first child, and Start is the arrangement's first
    // child. Adding a component ahead of either breaks these index paths.
    ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    return (ViewGroup) root.getChildAt(0);
  }

  static Button startButton(screen_TEST screen) {
    return (Button) arrangement(screen).getChildAt(0);
  }

  @Test
  public void opensWithStartCentredUnderCyanTitleBar() {
    screen_TEST screen = start();
    assertShowsStartScreen(screen);
    assertEquals("Kfz_Finder", screen.AppName());
    assertTrue(screen.ShowListsAsJson());
    assertEquals("Responsive", screen.Sizing());
  }

  @Test
  public void startOpensScreen1() {
    assertStartOpensScreen1(start());
  }

  @Test
  public void liveModeBuildsTheSameScreen() {
    // The flag is set before start so it is in force while the screen is created. It is reset in
    // finally because the field is static and would otherwise carry into later tests.
    com.google.youngandroid.runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      screen_TEST screen = start();
      assertShowsStartScreen(screen);
      assertStartOpensScreen1(screen);
    } finally {
      com.google.youngandroid.runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
  }

  private static void assertShowsStartScreen(screen_TEST screen) {
    assertEquals("screen_TEST", screen.getActionBar().getTitle());
    ViewGroup content = screen.findViewById(android.R.id.content);
    ViewGroup arrangement = arrangement(screen);
    Button button = startButton(screen);
    assertEquals("Start", button.getText().toString());
    assertEquals(content.getWidth(), arrangement.getWidth());
    assertEquals(content.getHeight(), arrangement.getHeight());
    // The centres must match within one pixel: for an arrangement 1080 wide, the button's left
    // plus half its width must lie between 539 and 541.
    assertEquals(arrangement.getWidth() / 2.0, button.getLeft() + button.getWidth() / 2.0, 1);
    assertEquals(arrangement.getHeight() / 2.0, button.getTop() + button.getHeight() / 2.0, 1);
    Bitmap picture = Start.draw(screen);
    // Two pixels in from the window's top-right corner lies in the action bar, which must be
    // opaque cyan.
    assertEquals(0xFF00FFFF, picture.getPixel(picture.getWidth() - 2, 2));
  }

  private static void assertStartOpensScreen1(screen_TEST screen) {
    startButton(screen).performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(Screen1.class.getName(), next.getComponent().getClassName());
    assertNotNull(screen.getPackageManager().resolveActivity(next, 0));
    assertTrue(next.hasExtra(Form.START_VALUE));
    assertEquals(null, next.getExtras().get(Form.START_VALUE));
    Screen1 screen1 = Robolectric.buildActivity(Screen1.class, next).setup().get();
    // The title comes from Form.onCreate, which sets it to the class's simple name.
    assertEquals("Screen1", screen1.getTitle().toString());
  }
}

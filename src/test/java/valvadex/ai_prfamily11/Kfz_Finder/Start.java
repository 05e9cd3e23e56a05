/*
 * Launches screen_TEST as the launcher would, prints its title and view tree, and saves a PNG of
 * the window, so the screen can be inspected without a device. ScreenTest uses draw for its
 * title-bar colour check. The class runs in native graphics mode so that drawing produces real
 * pixels.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: runs screen_TEST as the launcher starts it, in Robolectric (the host), prints
 * what the screen shows and writes a picture of it to target/screen_TEST.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    screen_TEST screen = ScreenTest.start();
    System.out.println("title: " + screen.getActionBar().getTitle());
    print(screen.findViewById(android.R.id.content), "");
    // The path is relative to the working directory, and FileOutputStream throws if no target
    // folder exists there.
    try (OutputStream out = new FileOutputStream("target/screen_TEST.png")) {
      draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: target/screen_TEST.png");
  }

  /** What the screen shows, in pixels. */
  static Bitmap draw(Activity activity) {
    // The decor view holds the action bar as well as the content, so the picture shows both.
    View window = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    return bitmap;
  }

  private static void print(View view, String indent) {
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
    if (view instanceof ViewGroup) {
      // Each level of nesting adds two spaces of indent.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
  }
}

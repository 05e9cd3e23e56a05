/*
 * Starts the launch screen through ScreenTest.start and checks how events, handler errors and
 * any-component handlers travel from EventDispatcher and the Start button into the screen.
 * Handlers are Procedure objects bound under "component$event" names; each one appends its
 * arguments to calls and may then throw. A test therefore binds, then taps or dispatches, then
 * asserts which handlers ran, in what order, with what arguments, and which error dialog appeared.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.mapping.Procedure;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kawa.lib.misc;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** How the screen routes events, handler errors, and any-component handlers. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
  private screen_TEST screen;
  /** The arguments of each handler call, in order. */
  private final List<List<Object>> calls = new ArrayList<>();

  @Before
  public void start() {
    screen = ScreenTest.start();
  }

  /** A handler that records its arguments, then throws thrown, if any. */
  private Procedure handler(RuntimeException thrown) {
    // Arrays.asList wraps the argument array as a fixed-size list, and that list equals a List.of
    // with the same elements, so recorded calls compare directly against List.of literals.
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        calls.add(Arrays.asList(args));
        // Recording happens before the throw, so a handler that fails still shows up in calls when
        // the screen then reports its error.
        if (thrown != null) throw thrown;
        return null;
      }
    };
  }

  /**
   * string$To$Symbol interns, so one name always gives the same symbol; the tests rebind a name
   * and expect the newer value to be the one used.
   */
  private void bind(String name, Object value) {
    screen.addToFormEnvironment(misc.string$To$Symbol(name), value);
  }

  private void tapStart() {
    ScreenTest.startButton(screen).performClick();
  }

  private static String alertTitle() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
  }

  private static String alertMessage() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  @Test
  public void eventsReachOnlyTheComponentBoundUnderTheirName() {
    // The screen passed as the component under the name Button1 is refused: false comes back and
    // no activity starts, so the handler that opens Screen1 did not run.
    assertFalse(screen.dispatchEvent(screen, "Button1", "Click", new Object[0]));
    assertNull(shadowOf(screen).getNextStartedActivity());

    EventDispatcher.registerEventForDelegation(screen, "Ghost", "Hover");
    EventDispatcher.dispatchEvent(screen.Button1, "Hover");
    // The unbound name's delegation is gone, so binding it now brings no more events.
    bind("Ghost", screen.Button1);
    bind("Ghost$Hover", handler(null));
    EventDispatcher.dispatchEvent(screen.Button1, "Hover");
    // Ghost$Hover is bound now, yet nothing was recorded, so the screen was not offered Hover as
    // Ghost this time.
    assertTrue(calls.isEmpty());
  }

  @Test
  public void aThrowingHandlerShowsTheRuntimeErrorAlert() {
    // For a YailRuntimeError the alert title is its error type, the constructor's second argument,
    // not its message.
    bind("Button1$Click", handler(new YailRuntimeError("Select list item: index too large", "Bad list index")));
    tapStart();
    assertEquals("Bad list index", alertTitle());

    bind("Button1$Click", handler(new IllegalStateException("no network")));
    tapStart();
    assertEquals("Runtime Error", alertTitle());
    assertEquals("no network", alertMessage());
    Button end = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
    assertEquals("End Application", end.getText().toString());
    // AlertDialog delivers button clicks as a message on the main looper, so idling runs
    // RuntimeErrorAlert's listener, which finishes the activity.
    end.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void permissionErrorsGoToPermissionDeniedButTheFormsOwnPermissionNeededIsProcessed() {
    bind("Button1$Click", handler(new PermissionException("CAMERA")));
    tapStart();
    // Both the PermissionException's own message and the text of Form.PermissionDenied name the
    // permission, so this only needs CAMERA somewhere in the alert.
    assertTrue(alertMessage().contains("CAMERA"));

    EventDispatcher.registerEventForDelegation(screen, "screen_TEST", "PermissionDenied");
    bind("screen_TEST$PermissionDenied", handler(null));
    EventDispatcher.registerEventForDelegation(screen, "screen_TEST", "BackPressed");
    bind("screen_TEST$BackPressed", handler(new PermissionException("LOCATION")));
    EventDispatcher.dispatchEvent(screen, "BackPressed");
    // The PermissionDenied handler runs after the BackPressed handler and gets the component, the
    // event name as function name, and the permission: (screen, "BackPressed", "LOCATION").
    assertEquals(List.of(screen, "BackPressed", "LOCATION"), calls.get(calls.size() - 1));

    EventDispatcher.registerEventForDelegation(screen, "screen_TEST", "PermissionNeeded");
    bind("screen_TEST$PermissionNeeded", handler(new PermissionException("STORAGE")));
    EventDispatcher.dispatchEvent(screen, "PermissionNeeded");
    // A PermissionException from PermissionNeeded itself is shown as a plain error: the title is
    // Runtime Error and the message, the exception's own, names STORAGE.
    assertEquals("Runtime Error", alertTitle());
    assertTrue(alertMessage().contains("STORAGE"));
  }

  @Test
  public void anyButtonClickHandlersGetEveryClick() throws Throwable {
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("any$Button$Click"), handler(null));
    tapStart();
    bind("Button1$Click", handler(new StopBlocksExecution()));
    tapStart();
    // Traced: on the first tap the screen's own Button1$Click takes the event, so the generic
    // handler gets notAlreadyHandled false. On the second tap the bound handler records no
    // arguments and ends with StopBlocksExecution, so the event counts as not taken and the
    // generic handler gets true, with no dialog. The specific handler always comes first.
    assertEquals(List.of(List.of(screen.Button1, false), List.of(), List.of(screen.Button1, true)), calls);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    bind("any$Button$Click", handler(new IllegalStateException("any handler failed")));
    tapStart();
    // An exception from a generic handler is reported the same way as one from a specific handler.
    assertEquals("any handler failed", alertMessage());
  }
}

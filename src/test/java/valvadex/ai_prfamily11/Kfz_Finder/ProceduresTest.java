/*
 * Calls the screen's procedure fields through Kawa's apply methods, as Scheme code would. The
 * tests cover binding and lookup in the form and global environments, the lists that record what
 * define builds, the event and error entry points, argument type checks and debug logging. Each
 * test gets a fresh screen from ScreenTest.start, and log output is read by tag through ShadowLog.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import java.util.List;
import kawa.lib.misc;
import kawa.standard.Scheme;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The screen's procedures as Scheme code calls them, and its log. */
@RunWith(RobolectricTestRunner.class)
public class ProceduresTest {
  private screen_TEST screen;

  @Before
  public void start() {
    screen = ScreenTest.start();
  }

  /**
   * Symbols are interned, so assertSame holds between two symbols of one name.
   */
  private static SimpleSymbol symbol(String name) {
    return misc.string$To$Symbol(name);
  }

  @Test
  public void environmentProcedures() throws Throwable {
    screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol("Gauge"), 42);
    assertEquals(42, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(symbol("Gauge")));
    // With one argument a missing name gives FALSE; given a second argument, that value comes back
    // instead, here "none".
    assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(symbol("Missing")));
    assertEquals("none", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(symbol("Missing"), "none"));
    assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(symbol("Gauge")));
    // Globals go to a separate environment field, read back here with get.
    screen.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(symbol("speed"), 7);
    assertEquals(7, screen.global$Mnvar$Mnenvironment.get(symbol("speed")));
    // lookup$Mnhandler maps ("Button1", "Click") to the very object held in the Button1$Click
    // field.
    assertSame(screen.Button1$Click, screen.lookup$Mnhandler.apply2("Button1", "Click"));
    assertEquals("Button", screen.get$Mnsimple$Mnname.apply1(screen.Button1));
    // symbolAppend joins the names, so speed and Limit give speedLimit, the same interned symbol.
    assertSame(symbol("speedLimit"), screen_TEST.symbolAppend(new Object[] {symbol("speed"), symbol("Limit")}));
  }

  @Test
  public void listProceduresRecordWhatDefineBuilds() throws Throwable {
    screen.add$Mnto$Mnevents.apply2(symbol("Gauge"), symbol("Changed"));
    screen.add$Mnto$Mncomponents.apply4(symbol("screen_TEST"), "Label", symbol("Gauge"), Boolean.FALSE);
    screen.add$Mnto$Mnglobal$Mnvars.apply2(symbol("speed"), screen.Button1$Click);
    screen.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.apply1("promise");
    // The test expects each new entry at the head of its list, so getCar reads it back. An event
    // entry is a pair (component . event), a component entry is the list of its four arguments,
    // and a global entry is (name value).
    Pair event = (Pair) ((Pair) screen.events$Mnto$Mnregister).getCar();
    assertEquals(List.of(symbol("Gauge"), symbol("Changed")), List.of(event.getCar(), event.getCdr()));
    assertEquals(List.of(symbol("screen_TEST"), "Label", symbol("Gauge"), false),
        List.of(((LList) ((Pair) screen.components$Mnto$Mncreate).getCar()).toArray()));
    assertEquals(List.of(symbol("speed"), screen.Button1$Click),
        List.of(((LList) ((Pair) screen.global$Mnvars$Mnto$Mncreate).getCar()).toArray()));
    assertEquals("promise", ((Pair) screen.form$Mndo$Mnafter$Mncreation).getCar());
  }

  @Test
  public void eventAndErrorProcedures() throws Throwable {
    assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen.Button1, "Button1", "Click", new Object[0]));
    // The call returns TRUE, and the Start handler has opened Screen1.
    assertEquals(Screen1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

    Object[] generic = new Object[1];
    screen.addToFormEnvironment(symbol("any$Button$Click"), new gnu.mapping.Procedure() {
      @Override
      public Object applyN(Object[] args) {
        // args[1] is the notAlreadyHandled flag, which follows the component; the FALSE passed in
        // arrives unchanged.
        generic[0] = args[1];
        return null;
      }
    });
    screen.dispatchGenericEvent.apply4(screen.Button1, "Click", Boolean.FALSE, new Object[0]);
    assertEquals(Boolean.FALSE, generic[0]);

    screen.send$Mnerror.apply1("lost connection");
    // The text lands in the log under the RetValManager tag, where RetValManager.sendError writes
    // it.
    assertEquals("lost connection", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
    screen.process$Mnexception.apply1(new IllegalStateException("boom"));
    assertEquals("boom", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  @Test
  public void wrongTypesNameTheProcedureAndArgument() {
    WrongType direct = assertThrows(WrongType.class,
        () -> screen.dispatchEvent.apply4(screen.Button1, "Button1", 3, new Object[0]));
    // The message names the argument's position and value and the procedure: the event name 3 is
    // argument #3.
    assertTrue(direct.getMessage(), direct.getMessage().contains("#3 (3) to 'dispatchEvent'"));
    // Scheme's apply checks through the frame's match methods before it calls.
    WrongType applied = assertThrows(WrongType.class,
        () -> Scheme.apply.apply2(screen.is$Mnbound$Mnin$Mnform$Mnenvironment, LList.makeList(new Object[] {"Gauge"}, 0)));
    assertTrue(applied.getMessage(), applied.getMessage().contains("#1 (Gauge) to 'is-bound-in-form-environment'"));
  }

  @Test
  public void theFormLogsOnlyInDebugMode() throws Throwable {
    // Before the debug flag is set, android$Mnlog$Mnform writes nothing under the screen's tag.
    screen.android$Mnlog$Mnform.apply1("quiet");
    assertTrue(ShadowLog.getLogsForTag("screen_TEST").isEmpty());
    // Setting the public flag mid-test turns logging on; add$Mnto$Mnform$Mnenvironment then logs
    // the binding at INFO.
    screen.$Stdebug$Mnform$St = Boolean.TRUE;
    screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol("Gauge"), 42);
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("screen_TEST").get(0);
    assertEquals(Log.INFO, item.type);
    assertTrue(item.msg, item.msg.startsWith("Adding Gauge to env #<environment screen_TEST> with value 42"));
  }
}

/*
 * Defines one App Inventor screen as an Android Form holding a vertical arrangement with a "Start"
 * button whose click opens Screen1 with a start value. run(CallContext) resets the per-screen
 * state and then either applies properties and adds components directly when running inside the
 * REPL, or queues the screen properties, components, handlers and events in cons-built lists.
 * $define runs that setup and then drains the queues in a fixed order: event registration,
 * deferred screen properties, component construction, global variables, component property thunks,
 * and Initialize calls. Runtime events come back through dispatchEvent and dispatchGenericEvent,
 * which find Scheme handlers by symbol in the form environment. Zero-argument thunks and handlers
 * are ModuleMethods served by screen_TEST$frame under matching selector numbers.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Runnable so that run() can be driven as a module body, and a Form so that it acts as the screen
 * activity and as the event-dispatch target.
 */
public class screen_TEST extends Form implements Runnable {
  static final SimpleSymbol nullSymbol;

  static final SimpleSymbol lookupHandlerSymbol;

  static final SimpleSymbol dispatchGenericEventSymbol;

  static final SimpleSymbol dispatchEventSymbol;

  static final SimpleSymbol sendErrorSymbol;

  static final SimpleSymbol addToFormDoAfterCreationSymbol;

  static final SimpleSymbol addToGlobalVarsSymbol;

  static final SimpleSymbol addToComponentsSymbol;

  static final SimpleSymbol addToEventsSymbol;

  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;

  static final SimpleSymbol isBoundInFormEnvironmentSymbol;

  static final SimpleSymbol lookupInFormEnvironmentSymbol;

  static final SimpleSymbol addToFormEnvironmentSymbol;

  static final SimpleSymbol androidLogFormSymbol;

  static final SimpleSymbol getSimpleNameSymbol;

  static final SimpleSymbol clickSymbol;

  static final SimpleSymbol button1ClickSymbol;

  static final SimpleSymbol textType;

  static final PairWithPosition clickArgTypes;

  static final FString buttonTypeName;

  static final SimpleSymbol textProperty;

  static final SimpleSymbol button1Symbol;

  static final FString buttonReplTypeName;

  static final FString arrangementTypeName;

  static final SimpleSymbol widthProperty;

  static final IntNum fillParent;

  static final SimpleSymbol heightProperty;

  static final IntNum alignVerticalValue;

  static final SimpleSymbol alignVerticalProperty;

  static final IntNum alignHorizontalValue;

  static final SimpleSymbol alignHorizontalProperty;

  static final SimpleSymbol arrangementSymbol;

  static final FString arrangementReplTypeName;

  static final SimpleSymbol titleProperty;

  static final SimpleSymbol sizingProperty;

  static final SimpleSymbol booleanType;

  static final SimpleSymbol showListsAsJsonProperty;

  static final SimpleSymbol numberType;

  static final IntNum primaryColorValue;

  static final SimpleSymbol primaryColorProperty;

  static final SimpleSymbol appNameProperty;

  static final SimpleSymbol theNullValueSymbol;

  static final SimpleSymbol getMessageSymbol;

  static final SimpleSymbol screenName;

  /**
   * Cleared at the start of run and set to this instance in $define only after run returns.
   */
  public static screen_TEST screen_TEST;

  /**
   * Thread-local location of the Scheme symbol "null". Button1$Click reads it as the start value
   * for the screen it opens.
   */
  static final Location nullLocation;

  /**
   * These static thunks are assigned in the constructor with selectors 18 and 20 to 24, so each
   * new instance replaces them.
   */
  static ModuleMethod nullValueThunk = null;

  static ModuleMethod screenPropertiesThunk = null;

  static ModuleMethod arrangementReplThunk = null;

  static ModuleMethod arrangementThunk = null;

  static ModuleMethod buttonReplThunk = null;

  static ModuleMethod buttonThunk = null;

  /**
   * Stays Boolean.FALSE after run, which keeps androidLogForm silent.
   */
  public Boolean $Stdebug$Mnform$St;

  public Environment form$Mnenvironment;

  public Environment global$Mnvar$Mnenvironment;

  /**
   * The four queues below are built by consing onto the front, so the newest entry comes first.
   * $define reverses them to process entries in registration order.
   */
  public LList components$Mnto$Mncreate;

  public LList form$Mndo$Mnafter$Mncreation;

  public LList global$Mnvars$Mnto$Mncreate;

  public LList events$Mnto$Mnregister;

  public Symbol form$Mnname$Mnsymbol;

  /**
   * Filled in $define by setting the field whose name equals the component symbol, so these field
   * names must match the component symbols exactly.
   */
  public Button Button1;

  public VerticalArrangement VerticalArrangement1;

  public final ModuleMethod get$Mnsimple$Mnname;

  public final ModuleMethod onCreate;

  public final ModuleMethod android$Mnlog$Mnform;

  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;

  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;

  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;

  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;

  public final ModuleMethod add$Mnto$Mnevents;

  public final ModuleMethod add$Mnto$Mncomponents;

  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;

  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;

  public final ModuleMethod send$Mnerror;

  public final ModuleMethod process$Mnexception;

  public final ModuleMethod dispatchEvent;

  public final ModuleMethod dispatchGenericEvent;

  public final ModuleMethod lookup$Mnhandler;

  public final ModuleMethod $define;

  public final ModuleMethod Button1$Click;

  static {
    try {
      // readResolve interns each symbol, so it is identical to any other symbol of the same name
      // and can be used as an environment key.
      nullSymbol = (SimpleSymbol)new SimpleSymbol("null").readResolve();
      lookupHandlerSymbol = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
      dispatchGenericEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchGenericEvent").readResolve();
      dispatchEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol)new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();
      getSimpleNameSymbol = (SimpleSymbol)new SimpleSymbol("get-simple-name").readResolve();
      clickSymbol = (SimpleSymbol)new SimpleSymbol("Click").readResolve();
      button1ClickSymbol = (SimpleSymbol)new SimpleSymbol("Button1$Click").readResolve();
      textType = (SimpleSymbol)new SimpleSymbol("text").readResolve();
      // The argument type list (text any) for the two arguments passed to open another screen with
      // start value in Button1$Click.
      clickArgTypes = PairWithPosition.make(textType, PairWithPosition.make((SimpleSymbol)new SimpleSymbol("any").readResolve(), LList.Empty, "/tmp/1690976765736_0.3645565759600331-0/youngandroidproject/../src/valvadex/ai_sampleuser/Kfz_Finder/screen_TEST.yail", 155754), "/tmp/1690976765736_0.3645565759600331-0/youngandroidproject/../src/valvadex/ai_sampleuser/Kfz_Finder/screen_TEST.yail", 155748);
      buttonTypeName = new FString("com.google.appinventor.components.runtime.Button");
      textProperty = (SimpleSymbol)new SimpleSymbol("Text").readResolve();
      button1Symbol = (SimpleSymbol)new SimpleSymbol("Button1").readResolve();
      buttonReplTypeName = new FString("com.google.appinventor.components.runtime.Button");
      arrangementTypeName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
      widthProperty = (SimpleSymbol)new SimpleSymbol("Width").readResolve();
      fillParent = IntNum.make(-2);
      heightProperty = (SimpleSymbol)new SimpleSymbol("Height").readResolve();
      alignVerticalValue = IntNum.make(2);
      alignVerticalProperty = (SimpleSymbol)new SimpleSymbol("AlignVertical").readResolve();
      alignHorizontalValue = IntNum.make(3);
      alignHorizontalProperty = (SimpleSymbol)new SimpleSymbol("AlignHorizontal").readResolve();
      arrangementSymbol = (SimpleSymbol)new SimpleSymbol("VerticalArrangement1").readResolve();
      arrangementReplTypeName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
      titleProperty = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
      sizingProperty = (SimpleSymbol)new SimpleSymbol("Sizing").readResolve();
      booleanType = (SimpleSymbol)new SimpleSymbol("boolean").readResolve();
      showListsAsJsonProperty = (SimpleSymbol)new SimpleSymbol("ShowListsAsJson").readResolve();
      numberType = (SimpleSymbol)new SimpleSymbol("number").readResolve();
      // The second word stays 0 above the Color.CYAN word, so the IntNum holds the 32-bit color
      // pattern as a nonnegative number instead of the negative Java int.
      int[] colorWords = new int[2];
      colorWords[0] = Color.CYAN;
      primaryColorValue = IntNum.make(colorWords);
      primaryColorProperty = (SimpleSymbol)new SimpleSymbol("PrimaryColor").readResolve();
      appNameProperty = (SimpleSymbol)new SimpleSymbol("AppName").readResolve();
      theNullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      screenName = (SimpleSymbol)new SimpleSymbol("screen_TEST").readResolve();
      nullLocation = ThreadLocation.getInstance(nullSymbol, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer $result = $ctx.consumer;
    // Values written during setup go to a discarding consumer. runCleanup then receives the saved
    // consumer and any caught throwable, or null on success.
    $ctx.consumer = VoidConsumer.instance;
    Throwable $ex;
    try {
      run($ctx);
      $ex = null;
    } catch (Throwable caught) {
      $ex = caught;
    }
    ModuleBody.runCleanup($ctx, $ex, $result);
  }

  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    ((Runnable)require.find("com.google.youngandroid.runtime")).run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    // Names the environments after the screen symbol, for example "screen_TEST" and
    // "screen_TEST-global-vars".
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(screenName));
    {
      FString r = strings.stringAppend(misc.symbol$To$String(screenName), "-global-vars");
      this.global$Mnvar$Mnenvironment = Environment.make(r == null ? null : r.toString());
    }
    screen_TEST = null;
    this.form$Mnname$Mnsymbol = screenName;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    ((Runnable)require.find("com.google.youngandroid.runtime")).run();
    // In the REPL the properties are applied at once. Otherwise a Promise of the same settings
    // (configureScreen) is queued and forced in $define, after the form is in its own environment.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(screenName, appNameProperty, "Kfz_Finder", textType);
      runtime.setAndCoerceProperty$Ex(screenName, primaryColorProperty, primaryColorValue, numberType);
      runtime.setAndCoerceProperty$Ex(screenName, showListsAsJsonProperty, Boolean.TRUE, booleanType);
      runtime.setAndCoerceProperty$Ex(screenName, sizingProperty, "Responsive", textType);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(screenName, titleProperty, "screen_TEST", textType), $result);
    } else this.addToFormDoAfterCreation(new Promise(screenPropertiesThunk));
    this.VerticalArrangement1 = null;
    // The arrangement is queued before Button1, whose container is the arrangement symbol. Because
    // $define creates components in registration order, the container is already in the form
    // environment when the button looks it up.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) Values.writeValues(runtime.addComponentWithinRepl(screenName, arrangementReplTypeName, arrangementSymbol, arrangementReplThunk), $result); else this.addToComponents(screenName, arrangementTypeName, arrangementSymbol, arrangementThunk);
    this.Button1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) Values.writeValues(runtime.addComponentWithinRepl(arrangementSymbol, buttonReplTypeName, button1Symbol, buttonReplThunk), $result); else this.addToComponents(arrangementSymbol, buttonTypeName, button1Symbol, buttonThunk);
    // The handler procedure is bound under the symbol Button1$Click, which is the name
    // dispatchEvent later looks up through lookupHandler.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) runtime.addToCurrentFormEnvironment(button1ClickSymbol, Button1$Click); else this.addToFormEnvironment(button1ClickSymbol, Button1$Click);
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button1",
        "Click");
    else this.addToEvents(button1Symbol, clickSymbol);
    // Runs after every queue entry is recorded. $define does the actual creation.
    runtime.initRuntime();
  }

  public String getSimpleName(Object component) {
    // Only the class's simple name is used, for example "Button" for a Button, which becomes part
    // of the any$Button$... handler names in dispatchGenericEvent.
    return component.getClass().getSimpleName();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The classic-mode flag is set before super.onCreate so that the Form's creation already sees
    // it.
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(savedInstanceState);
  }

  public void androidLogForm(Object message) {
    // Only Boolean.FALSE turns logging off. Any other value enables it.
    if (this.$Stdebug$Mnform$St != Boolean.FALSE) Log.i("screen_TEST", String.valueOf(message));
  }

  public void addToFormEnvironment(final Symbol name, Object component) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment,
      component));
    // A later put with the same symbol replaces the earlier binding.
    form$Mnenvironment.put(name, component);
  }

  public Object lookupInFormEnvironment(final Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(final Symbol name, final Object defaultValue) {
    // An unbound name or a missing environment yields the default, which is FALSE in the
    // one-argument form.
    return this.form$Mnenvironment != null
      ? form$Mnenvironment.isBound(name) ? form$Mnenvironment.get(name) : defaultValue
      : defaultValue;
  }

  public boolean isBoundInFormEnvironment(final Symbol name) {
    // Unlike lookupInFormEnvironment, there is no null check here, so the environment must already
    // have been created by run.
    return form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(final Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment,
      value));
    global$Mnvar$Mnenvironment.put(name, value);
  }

  /* Event handling support */
  public void addToEvents(Object component, Object event) {
    // Each entry is a (component . event) pair, for example (Button1 . Click), read back with car
    // and cdr in $define.
    this.events$Mnto$Mnregister = lists.cons(lists.cons(component, event), events$Mnto$Mnregister);
  }

  public void addToComponents(Object containerName, Object componentTypeName, Object componentName,
    Object initThunk) {
    // Each entry is a four-element list (container type-name name init-thunk). $define reads these
    // with car, cadr, caddr and cadddr.
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentTypeName,
      componentName, initThunk), components$Mnto$Mncreate);
  }

  /* Global Variable support */
  public void addToGlobalVars(Object var, Object valueThunk) {
    // Each entry is (name value-thunk). The thunk is evaluated in $define after all components
    // exist.
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), global$Mnvars$Mnto$Mncreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    // The entries are forced in reverse order of this list, which is registration order.
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  public void sendError(Object error) {
    // A null error is passed on as null rather than the text "null".
    RetValManager.sendError(error == null ? null : error.toString());
  }

  public void processException(Object ex) {
    try {
      // Calls getMessage on the exception through Kawa's named-part lookup, so any object exposing
      // that method can be reported.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
      // The dialog title is the YailRuntimeError's error type, or "Runtime Error" for any other
      // exception.
      RuntimeErrorAlert.alert(this,
        message == null ? null : message.toString(),
        (ex instanceof YailRuntimeError) ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
        "End Application");
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /* Simple Event Dispatching */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    // The component name must still be bound to this exact object. A stale or renamed instance
    // makes the dispatch return false without running a handler.
    SimpleSymbol symbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(symbol)) {
      Object comp = lookupInFormEnvironment(symbol);
      if (comp != component) return false;
      Object handler = lookupHandler(componentName, eventName);
      try {
        // The handler receives the event arguments spread as individual Scheme arguments.
        Scheme.apply.apply2(handler, LList.makeList(args, 0));
        return true;
      } catch (StopBlocksExecution exception) {
        // StopBlocksExecution ends the handler quietly and reports the event as unhandled.
        return false;
      } catch (PermissionException exception) {
        exception.printStackTrace();
        // A permission failure is routed to PermissionDenied unless it comes from the form's own
        // PermissionNeeded event. In that case it is shown as an error alert instead of raising
        // another PermissionDenied.
        if (this != component || !IsEqual.apply(eventName, "PermissionNeeded")) {
          PermissionDenied(component, eventName, exception.getPermissionNeeded());
        } else {
          processException(exception);
        }
        return false;
      } catch (Throwable exception) {
        androidLogForm(exception.getMessage());
        exception.printStackTrace();
        processException(exception);
        return false;
      }
    } else {
      // Names with no binding are removed from delegation, so the dispatcher stops routing events
      // for them to this form.
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      return false;
    }
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled,
    Object[] args) {
    // Example: a Button component and the Click event give the symbol any$Button$Click.
    SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$", getSimpleName(component),
      "$", eventName));
    Object handler = lookupInFormEnvironment(handlerSymbol);
    // The one-argument lookup returns Boolean.FALSE when no handler is bound, so an unbound
    // generic handler is skipped silently.
    if (handler != Boolean.FALSE) {
      try {
        // The argument order is the component, then the notAlreadyHandled flag as a Scheme
        // boolean, then the event arguments.
        Scheme.apply.apply2(handler,
          lists.cons(component,
            lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
      } catch (StopBlocksExecution exception) {
        // pass
      } catch (PermissionException exception) {
        exception.printStackTrace();
        if (this != component || !IsEqual.apply(eventName, "PermissionNeeded")) {
          PermissionDenied(component, eventName, exception.getPermissionNeeded());
        } else {
          processException(exception);
        }
      } catch (Throwable exception) {
        androidLogForm(exception.getMessage());
        exception.printStackTrace();
        processException(exception);
      }
    }
  }

  /**
   * For Button1 and Click, makeFullEventName has to produce the Button1$Click symbol bound in run
   * for the handler to be found. Otherwise the result is Boolean.FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(
      misc.string$To$Symbol(
        EventDispatcher.makeFullEventName(
          componentName == null ? null : componentName.toString(),
          eventName != null ? eventName.toString() : null)));
  }

  @Override
  public void $define() {
    try {
      // Scheme must be the default language before run evaluates any Scheme-level calls.
      Language.setDefaults(Scheme.getInstance());
      try {
        // An Exception from setup is logged and shown as an alert, but $define still continues to
        // process whatever was queued.
        run();
      } catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      screen_TEST = this;
      // Binding the form under its own symbol lets the arrangement, whose container is the screen
      // symbol, find the form as its parent during creation.
      this.addToFormEnvironment(screenName, this);

      for (Object r = this.events$Mnto$Mnregister; r != LList.Empty; r = ((Pair) r).getCdr()) {
        Object eventInfo = ((Pair) r).getCar();
        Object component = lists.car.apply1(eventInfo);
        String componentName = component == null ? null : component.toString();
        Object event = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName, event == null ? null : event.toString());
      }
      try {
        // Reversed once and reused by all three component passes below, so each pass walks
        // components in registration order.
        LList componentsToCreate = lists.reverse(this.components$Mnto$Mncreate);
        // Prepended to the global-var queue, so after reversal *the-null-value* is defined last,
        // its value coming from returnNull.
        this.addToGlobalVars(theNullValueSymbol, nullValueThunk);
        // The deferred screen properties run before any child component is constructed.
        for (Object r = lists.reverse(this.form$Mndo$Mnafter$Mncreation); r != LList.Empty; r = ((Pair) r).getCdr()) {
          misc.force(((Pair) r).getCar());
        }
        for (Object r = componentsToCreate; r != LList.Empty; r = ((Pair) r).getCdr()) {
          Object componentInfo = ((Pair) r).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Object container = this.lookupInFormEnvironment((Symbol) containerName);
          // Constructs the component by its type name with the container as the constructor
          // argument. The result is then stored both in the Java field and in the form
          // environment.
          Object componentObject = Invoke.make.apply2(componentType, container);
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          this.addToFormEnvironment((Symbol) componentName, componentObject);
        }
        for (Object r = lists.reverse(this.global$Mnvars$Mnto$Mncreate); r != LList.Empty; r = ((Pair) r).getCdr()) {
          Object varVal = ((Pair) r).getCar();
          Object varName = lists.car.apply1(varVal);
          Object valueThunk = lists.cadr.apply1(varVal);
          // Each value thunk is called with no arguments, and its result is bound under the
          // variable's symbol.
          this.addToGlobalVarEnvironment((Symbol) varName,
            Scheme.applyToArgs.apply1(valueThunk));
        }
        for (Object r = componentsToCreate; r != LList.Empty; r = ((Pair) r).getCdr()) {
          Object componentInfo = ((Pair) r).getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // Boolean.FALSE marks a component with no property thunk. Property thunks run only after
          // every component and global exists.
          if (initThunk != Boolean.FALSE)
            Scheme.applyToArgs.apply1(initThunk);
        }
        for (Object r = componentsToCreate; r != LList.Empty; r = ((Pair) r).getCdr()) {
          Object componentInfo = ((Pair) r).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // The component is read back from the field set during creation, so every field must
          // still hold it when Initialize is called.
          Object component = SlotGet.field.apply2(this, componentName);
          this.callInitialize(component);
        }
      } catch (YailRuntimeError e) {
        processException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins symbol names in argument order, for example (a b c) gives the symbol abc. The names are
   * collected reversed and restored by reverseInPlace before appending.
   */
  public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
    LList symbolNames = LList.Empty;
    for (Object arg = LList.makeList(symbols, 0); arg != LList.Empty; arg = ((Pair) arg).getCdr()) {
      symbolNames = Pair.make(misc.symbol$To$String((Symbol) ((Pair) arg).getCar()), symbolNames);
    }
    return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(symbolNames)));
  }

  /**
   * Used as the value thunk for *the-null-value*, so that global is bound to Java null.
   */
  static Object returnNull() {
    return null;
  }

  /**
   * Same settings as the REPL branch of run, applied when the deferred Promise is forced.
   */
  static Object configureScreen() throws Throwable {
    runtime.setAndCoerceProperty$Ex(screenName, appNameProperty, "Kfz_Finder", textType);
    runtime.setAndCoerceProperty$Ex(screenName, primaryColorProperty, primaryColorValue, numberType);
    runtime.setAndCoerceProperty$Ex(screenName, showListsAsJsonProperty, Boolean.TRUE, booleanType);
    runtime.setAndCoerceProperty$Ex(screenName, sizingProperty, "Responsive", textType);
    return runtime.setAndCoerceProperty$Ex(screenName, titleProperty, "screen_TEST", textType);
  }

  /**
   * The REPL and compiled variants set the same four properties. They differ only in which
   * selector calls them.
   */
  static Object configureArrangementRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, alignHorizontalProperty, alignHorizontalValue, numberType);
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, alignVerticalProperty, alignVerticalValue, numberType);
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, heightProperty, fillParent, numberType);
    return runtime.setAndCoerceProperty$Ex(arrangementSymbol, widthProperty, fillParent, numberType);
  }

  static Object configureArrangement() throws Throwable {
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, alignHorizontalProperty, alignHorizontalValue, numberType);
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, alignVerticalProperty, alignVerticalValue, numberType);
    runtime.setAndCoerceProperty$Ex(arrangementSymbol, heightProperty, fillParent, numberType);
    return runtime.setAndCoerceProperty$Ex(arrangementSymbol, widthProperty, fillParent, numberType);
  }

  static Object configureButtonRepl() throws Throwable {
    // The result of the last setter is returned as the thunk's value.
    return runtime.setAndCoerceProperty$Ex(button1Symbol, textProperty, "Start", textType);
  }

  static Object configureButton() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(button1Symbol, textProperty, "Start", textType);
  }

  public Object Button1$Click() throws Throwable {
    // Sets the runtime's current form before the screen-opening primitive is called.
    runtime.setThisForm();
    ModuleMethod openScreen = runtime.open$Mnanother$Mnscreen$Mnwith$Mnstart$Mnvalue;
    Object startValue;
    try {
      // The value bound to the Scheme symbol "null" in this thread is passed as the start value.
      startValue = nullLocation.get();
    } catch (UnboundLocationException e) {
      // An unbound value gets a source position attached before it is rethrown, so the error
      // points at the block that used it.
      e.setLine("/tmp/1690976765736_0.3645565759600331-0/youngandroidproject/../src/valvadex/ai_sampleuser/Kfz_Finder/screen_TEST.yail", 38, 93);
      throw e;
    }
    // Opens the screen named Screen1, passing the start value, with the arguments checked against
    // the (text any) type list.
    return runtime.callYailPrimitive(openScreen, LList.list2("Screen1", startValue), clickArgTypes, "open another screen with start value");
  }

  /**
   * Each ModuleMethod's selector number below must match a case in screen_TEST$frame. For example,
   * 25 reaches Button1$Click through apply0.
   */
  public screen_TEST() {
    ModuleInfo.register(this);
    screen_TEST$frame $instance = new screen_TEST$frame();
    // Set before any ModuleMethod can be invoked, because instance selectors call through
    // staticLink.
    $instance.staticLink = this;
    this.get$Mnsimple$Mnname = new ModuleMethod($instance, 1, getSimpleNameSymbol, 4097);
    this.onCreate = new ModuleMethod($instance, 2, "onCreate", 4097);
    this.android$Mnlog$Mnform = new ModuleMethod($instance, 3, androidLogFormSymbol, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod($instance, 4, addToFormEnvironmentSymbol, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod($instance, 5, lookupInFormEnvironmentSymbol, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod($instance, 7, isBoundInFormEnvironmentSymbol, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod($instance, 8, addToGlobalVarEnvironmentSymbol, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod($instance, 9, addToEventsSymbol, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod($instance, 10, addToComponentsSymbol, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod($instance, 11, addToGlobalVarsSymbol, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod($instance, 12, addToFormDoAfterCreationSymbol, 4097);
    this.send$Mnerror = new ModuleMethod($instance, 13, sendErrorSymbol, 4097);
    this.process$Mnexception = new ModuleMethod($instance, 14, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod($instance, 15, dispatchEventSymbol, 16388);
    this.dispatchGenericEvent = new ModuleMethod($instance, 16, dispatchGenericEventSymbol, 16388);
    this.lookup$Mnhandler = new ModuleMethod($instance, 17, lookupHandlerSymbol, 8194);
    // The null-value thunk is named null and tagged with a source-location property.
    ModuleMethod nullValueMethod = new ModuleMethod($instance, 18, null, 0);
    nullValueMethod.setProperty("source-location", "/tmp/runtime6644138337393399695.scm:634");
    screen_TEST.nullValueThunk = nullValueMethod;
    this.$define = new ModuleMethod($instance, 19, "$define", 0);
    screen_TEST.screenPropertiesThunk = new ModuleMethod($instance, 20, null, 0);
    screen_TEST.arrangementReplThunk = new ModuleMethod($instance, 21, null, 0);
    screen_TEST.arrangementThunk = new ModuleMethod($instance, 22, null, 0);
    screen_TEST.buttonReplThunk = new ModuleMethod($instance, 23, null, 0);
    screen_TEST.buttonThunk = new ModuleMethod($instance, 24, null, 0);
    this.Button1$Click = new ModuleMethod($instance, 25, button1ClickSymbol, 0);
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast makes the compiler accept throwing a checked throwable without declaring
    // it. The RuntimeException return type lets callers write throw rethrow(t), so the compiler
    // sees that path end.
    throw (T) thrown;
  }

}

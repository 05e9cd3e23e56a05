/*
 * Routes Kawa procedure calls on a screen_TEST form to that form's Java methods, choosing the
 * target by the selector number each ModuleMethod was built with in the screen_TEST constructor.
 * For a call, a matchN method first checks the argument types for the selector and copies the
 * arguments, the procedure and the argument count into the CallContext. The applyN method with the
 * same arity then casts each argument, calls the instance method through staticLink or a static
 * helper, and turns void results into Values.empty. The shared state is staticLink, which must
 * point at the owning form before any instance selector runs. Selectors with no case fall through
 * to the ModuleBody defaults.
 */
package valvadex.ai_prfamily11.Kfz_Finder;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class screen_TEST$frame extends ModuleBody {
  /**
   * The form whose instance methods the selectors call. The screen_TEST constructor sets it right
   * after creating this frame. Selectors 18 and 20 to 24 call static helpers and never read it.
   */
  screen_TEST staticLink;

  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    // Zero-argument selectors: 18 is the null-value thunk, 19 runs $define, 20 to 24 are the
    // deferred property thunks, and 25 is the Button1 click handler.
    switch (method.selector) {
      case 18:
        return screen_TEST.returnNull();
      case 19:
        this.staticLink.$define();
        // Scheme callers expect a value even from void Java methods, so the empty multiple-value
        // object stands in for "no result".
        return Values.empty;
      case 20:
        return screen_TEST.configureScreen();
      case 21:
        return screen_TEST.configureArrangementRepl();
      case 22:
        return screen_TEST.configureArrangement();
      case 23:
        return screen_TEST.configureButtonRepl();
      case 24:
        return screen_TEST.configureButton();
      case 25:
        return this.staticLink.Button1$Click();
      // Selectors with no zero-argument case are left to ModuleBody's default handling.
      default:
        return super.apply0(method);
    }
  }

  @Override
  public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
    // One-argument selectors. Selector 5 also has a two-argument case in apply2, because
    // lookup-in-form-environment takes an optional default.
    switch (method.selector) {
      case 1:
        return this.staticLink.getSimpleName(arg1);
      case 2:
        {
          Bundle bundle;
          // A failed cast is turned into WrongType with the Scheme procedure name and the 1-based
          // argument position, so the error names the Scheme procedure rather than showing a bare
          // Java cast failure.
          try {
            bundle = (Bundle) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "onCreate", 1, arg1);
          }
          this.staticLink.onCreate(bundle);
          return Values.empty;
        }
      case 3:
        this.staticLink.androidLogForm(arg1);
        return Values.empty;
      case 5:
        {
          Symbol name;
          try {
            name = (Symbol) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
          }
          // This one-argument form falls back to Boolean.FALSE when the name is unbound.
          return this.staticLink.lookupInFormEnvironment(name);
        }
      case 7:
        {
          Symbol name;
          try {
            name = (Symbol) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
          }
          // The canonical Boolean constants are returned because the rest of the code tests truth
          // by identity against Boolean.FALSE.
          return this.staticLink.isBoundInFormEnvironment(name) ? Boolean.TRUE : Boolean.FALSE;
        }
      case 12:
        this.staticLink.addToFormDoAfterCreation(arg1);
        return Values.empty;
      case 13:
        this.staticLink.sendError(arg1);
        return Values.empty;
      case 14:
        this.staticLink.processException(arg1);
        return Values.empty;
      default:
        return super.apply1(method, arg1);
    }
  }

  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    // Four-argument selectors: 10 queues a component, 15 and 16 forward runtime events to the
    // form's dispatchers.
    switch (method.selector) {
      case 10:
        this.staticLink.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;
      case 15:
        {
          Component component;
          try {
            component = (Component) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 1, arg1);
          }
          String componentName;
          try {
            componentName = (String) arg2;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 2, arg2);
          }
          String eventName;
          try {
            eventName = (String) arg3;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 3, arg3);
          }
          Object[] eventArgs;
          try {
            eventArgs = (Object[]) arg4;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 4, arg4);
          }
          // Every argument is cast in order before the dispatch, so a bad later argument still
          // fails before any handler runs.
          return this.staticLink.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
        }
      case 16:
        {
          Component component;
          try {
            component = (Component) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
          }
          String eventName;
          try {
            eventName = (String) arg2;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
          }
          // Scheme truthiness: only the Boolean.FALSE instance counts as false, so null, 0 or an
          // empty list all become true here.
          boolean notAlreadyHandled = arg3 != Boolean.FALSE;
          Object[] eventArgs;
          try {
            eventArgs = (Object[]) arg4;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
          }
          this.staticLink.dispatchGenericEvent(component, eventName, notAlreadyHandled, eventArgs);
          return Values.empty;
        }
      default:
        return super.apply4(method, arg1, arg2, arg3, arg4);
    }
  }

  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    // Two-argument selectors, including the defaulted form of lookup-in-form-environment (selector
    // 5).
    switch (method.selector) {
      case 4:
        {
          Symbol name;
          try {
            name = (Symbol) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 1, arg1);
          }
          this.staticLink.addToFormEnvironment(name, arg2);
          return Values.empty;
        }
      case 5:
        {
          Symbol name;
          try {
            name = (Symbol) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
          }
          return this.staticLink.lookupInFormEnvironment(name, arg2);
        }
      case 8:
        {
          Symbol name;
          try {
            name = (Symbol) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
          }
          this.staticLink.addToGlobalVarEnvironment(name, arg2);
          return Values.empty;
        }
      case 9:
        this.staticLink.addToEvents(arg1, arg2);
        return Values.empty;
      case 11:
        this.staticLink.addToGlobalVars(arg1, arg2);
        return Values.empty;
      case 17:
        // The result is whatever the form environment holds for the event name, or Boolean.FALSE
        // when nothing is bound.
        return this.staticLink.lookupHandler(arg1, arg2);
      default:
        return super.apply2(method, arg1, arg2);
    }
  }

  @Override
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    switch (proc.selector) {
      case 1:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 2:
        if (value1 instanceof screen_TEST) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        // A rejected argument returns a nonzero code and leaves proc and pc unset, so apply1 is
        // never reached for this call.
        return -786431;
      case 3:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 7:
        // Only a Symbol is accepted, matching the cast in apply1 for this selector.
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      case 5:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      case 12:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 13:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 14:
        if (value1 instanceof screen_TEST) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      default:
        return super.match1(proc, value1, context);
    }
  }

  @Override
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    switch (proc.selector) {
      case 15:
        // Arguments are checked left to right. Each accepted value is stored before the next
        // check, so an early return can leave the first values already written into the context.
        if (value1 instanceof screen_TEST) {
          context.value1 = value1;
          if (!(value2 instanceof Component)) {
            return -786430;
          }
          context.value2 = value2;
          if (!(value3 instanceof String)) {
            return -786429;
          }
          context.value3 = value3;
          if (!(value4 instanceof String)) {
            return -786428;
          }
          context.value4 = value4;
          context.proc = proc;
          context.pc = 4;
          return 0;
        }
        return -786431;
      case 16:
        if (value1 instanceof screen_TEST) {
          context.value1 = value1;
          if (!(value2 instanceof Component)) {
            return -786430;
          }
          context.value2 = value2;
          if (!(value3 instanceof String)) {
            return -786429;
          }
          context.value3 = value3;
          // The fourth value is stored without a type check for this selector.
          context.value4 = value4;
          context.proc = proc;
          context.pc = 4;
          return 0;
        }
        return -786431;
      case 10:
        // add-to-components accepts any four values, so nothing is checked before they are stored.
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      default:
        return super.match4(proc, value1, value2, value3, value4, context);
    }
  }

  @Override
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    // Selectors 17, 9 and 11 accept any pair. Selectors 4, 5 and 8 require a Symbol first
    // argument, matching their casts in apply2.
    switch (proc.selector) {
      case 17:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 4:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 5:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 8:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 9:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 11:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      default:
        return super.match2(proc, value1, value2, context);
    }
  }

  @Override
  public int match0(ModuleMethod proc, CallContext context) {
    // Every listed zero-argument selector is accepted unconditionally with pc = 0, since there are
    // no arguments to check.
    switch (proc.selector) {
      case 18:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 25:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 23:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 24:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 21:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 22:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 20:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 19:
        context.proc = proc;
        context.pc = 0;
        return 0;
      default:
        return super.match0(proc, context);
    }
  }
}

// Stand-in for App Inventor's YAIL runtime module (com.google.youngandroid.runtime), written from
// this app's calls: the current form, property setting with coercion, live (REPL) component
// creation, and the primitive that opens another screen.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kawa.lib.misc;
import kawa.standard.Scheme;

public class runtime extends ModuleBody implements Runnable {
  /** Anything but FALSE means a live-development (REPL) host runs the screen. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;

  /** (open-another-screen-with-start-value screen-name start-value) */
  public static final ModuleMethod open$Mnanother$Mnscreen$Mnwith$Mnstart$Mnvalue =
      new ModuleMethod(new runtime(), 1, misc.string$To$Symbol("open-another-screen-with-start-value"), 8194);

  /** Defines the runtime's names in the current environment: null is the blocks' null value. */
  @Override
  public void run() {
    Environment.getCurrent().put(misc.string$To$Symbol("null"), null);
  }

  @Override
  public Object apply2(ModuleMethod method, Object screenName, Object startValue) throws Throwable {
    if (method.selector != 1) return super.apply2(method, screenName, startValue);
    ((Form) $Stthis$Mnform$St).switchFormWithStartValue(screenName.toString(), startValue);
    return Values.empty;
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Called by a form's code once it has run. */
  public static void initRuntime() {
    setThisForm();
  }

  /** Sets the named component's property, its value coerced to type (text, number, boolean). */
  public static Object setAndCoerceProperty$Ex(Object componentName, Object property, Object value, Object type)
      throws Throwable {
    Object component = lookupComponent(componentName);
    Object coerced;
    try {
      coerced = coerce(value, type);
    } catch (RuntimeException e) {
      throw new YailRuntimeError("Property setter " + componentName + "." + property + " was expecting " + type
          + " but got " + value, "Invalid property value");
    }
    for (Method setter : component.getClass().getMethods()) {
      if (setter.getName().equals(property.toString()) && setter.getParameterCount() == 1) {
        Object argument = setter.getParameterTypes()[0] == int.class ? ((Number) coerced).intValue() : coerced;
        try {
          return setter.invoke(component, argument);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(componentName + " has no property " + property, "Invalid property");
  }

  /** Creates the component now in the named container, binds it in the form, then runs initThunk. */
  public static Object addComponentWithinRepl(Object containerName, Object typeName, Object name, Object initThunk)
      throws Throwable {
    Object component = Invoke.make.apply2(typeName, lookupComponent(containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
    addToCurrentFormEnvironment(name, component);
    return Scheme.applyToArgs.apply1(initThunk);
  }

  public static void addToCurrentFormEnvironment(Object name, Object value) throws Throwable {
    formProcedure("add$Mnto$Mnform$Mnenvironment").apply2(name, value);
  }

  /** Coerces each argument to its type (text, number, boolean, any), then applies the primitive. */
  public static Object callYailPrimitive(Object primitive, Object args, Object types, Object blockName)
      throws Throwable {
    Object[] values = ((LList) args).toArray();
    Object[] valueTypes = ((LList) types).toArray();
    try {
      for (int i = 0; i < values.length; i++) values[i] = coerce(values[i], valueTypes[i]);
    } catch (RuntimeException e) {
      throw new YailRuntimeError("The operation " + blockName + " cannot accept the arguments: " + args,
          "Bad arguments to " + blockName);
    }
    return ((Procedure) primitive).applyN(values);
  }

  /** The form itself under its screen name, else the component bound under name in the form. */
  private static Object lookupComponent(Object name) throws Throwable {
    if (name.toString().equals($Stthis$Mnform$St.getClass().getSimpleName())) return $Stthis$Mnform$St;
    Object component = formProcedure("lookup$Mnin$Mnform$Mnenvironment").apply2(name, Boolean.FALSE);
    if (component == Boolean.FALSE) throw new YailRuntimeError("Component " + name + " is not bound", "Unbound component");
    return component;
  }

  /** One of the form's own procedures, kept in its public field of that name. */
  private static Procedure formProcedure(String field) throws Throwable {
    return (Procedure) SlotGet.field.apply2($Stthis$Mnform$St, field);
  }

  /** Throws a RuntimeException when the value can't be taken as type. */
  private static Object coerce(Object value, Object type) {
    switch (type.toString()) {
      case "any":
        return value;
      case "text":
        return value.toString();
      case "number":
        return value instanceof Number ? value : Double.valueOf(value.toString());
      case "boolean":
        return (Boolean) value;
      default:
        throw new IllegalArgumentException("unknown type " + type);
    }
  }
}

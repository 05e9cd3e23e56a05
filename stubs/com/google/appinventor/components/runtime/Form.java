// Stand-in for App Inventor's Form, written from this app's calls: a screen. onCreate lays out a
// vertical root, makes this the runtime's current form and runs the screen's $define.
package com.google.appinventor.components.runtime;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;
import java.io.Serializable;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Form extends AppInventorCompatActivity implements Component, ComponentContainer, HandlesEventDispatching {
  /** The Intent extra that carries the start value to the next screen. */
  public static final String START_VALUE = "startValue";

  private static Form activeForm;

  private LinearLayout root;
  private String appName;
  private boolean showListsAsJson;
  private String sizing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (!classicMode) requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    setContentView(root);
    setTitle(getClass().getSimpleName());
    activeForm = this;
    runtime.$Stthis$Mnform$St = this;
    $define();
  }

  public static Form getActiveForm() {
    return activeForm;
  }

  /** A screen's blocks define its components and handlers here; a screen without blocks has none. */
  public void $define() {
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(View child) {
    root.addView(child, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return this;
  }

  /** A screen without blocks handles no event. */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    return false;
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
  }

  public void AppName(String appName) {
    this.appName = appName;
  }

  public String AppName() {
    return appName;
  }

  /** argb: the action bar's colour. */
  public void PrimaryColor(int argb) {
    if (getActionBar() != null) getActionBar().setBackgroundDrawable(new ColorDrawable(argb));
  }

  public void ShowListsAsJson(boolean showListsAsJson) {
    this.showListsAsJson = showListsAsJson;
  }

  public boolean ShowListsAsJson() {
    return showListsAsJson;
  }

  public void Sizing(String sizing) {
    this.sizing = sizing;
  }

  public String Sizing() {
    return sizing;
  }

  public void Title(String title) {
    setTitle(title);
  }

  /** Raises the form's PermissionDenied event; with no handler for it, shows the error. */
  public void PermissionDenied(Component component, String functionName, String permissionName) {
    if (!EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName)) {
      RuntimeErrorAlert.alert(this, "Permission " + permissionName + " was denied in " + functionName,
          "Permission Denied", "End Application");
    }
  }

  /** Calls the component's Initialize(), if it has one. */
  public void callInitialize(Object component) throws Throwable {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException e) {
      // Nothing to initialize.
    }
  }

  /** Starts the named screen of this app, with the start value as an Intent extra. */
  public void switchFormWithStartValue(String screenName, Object startValue) {
    Intent intent = new Intent().setClassName(this, getClass().getPackage().getName() + "." + screenName);
    // Here the start value goes into the extra as the object itself, so it must be Serializable.
    // App Inventor's Form encodes it as JSON text before putting it in the Intent.
    startActivity(intent.putExtra(START_VALUE, (Serializable) startValue));
  }
}

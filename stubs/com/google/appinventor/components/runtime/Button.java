// Stand-in for App Inventor's Button: an Android button in its container; a tap fires "Click".
package com.google.appinventor.components.runtime;

public class Button implements Component {
  private final Form form;
  private final android.widget.Button view;

  public Button(ComponentContainer container) {
    form = container.$form();
    view = new android.widget.Button(form);
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
    container.$add(view);
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }

  public void Text(String text) {
    view.setText(text);
  }
}

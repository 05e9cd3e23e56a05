// Stand-in for App Inventor's VerticalArrangement: a vertical LinearLayout in its container, and
// a container itself.
package com.google.appinventor.components.runtime;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class VerticalArrangement implements Component, ComponentContainer {
  private final Form form;
  private final LinearLayout layout;
  private int horizontalGravity = Gravity.LEFT;
  private int verticalGravity = Gravity.TOP;

  public VerticalArrangement(ComponentContainer container) {
    form = container.$form();
    layout = new LinearLayout(form);
    layout.setOrientation(LinearLayout.VERTICAL);
    container.$add(layout);
  }

  @Override
  public Form $form() {
    return form;
  }

  @Override
  public void $add(View child) {
    layout.addView(child, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }

  /** -2 fill parent, -1 automatic, else pixels. */
  public void Width(int width) {
    layout.getLayoutParams().width = size(width);
    layout.requestLayout();
  }

  public void Height(int height) {
    layout.getLayoutParams().height = size(height);
    layout.requestLayout();
  }

  /** 1 left, 2 right, 3 centre. */
  public void AlignHorizontal(int alignment) {
    horizontalGravity = alignment == 3 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.RIGHT : Gravity.LEFT;
    layout.setGravity(horizontalGravity | verticalGravity);
  }

  /** 1 top, 2 centre, 3 bottom. */
  public void AlignVertical(int alignment) {
    verticalGravity = alignment == 2 ? Gravity.CENTER_VERTICAL : alignment == 3 ? Gravity.BOTTOM : Gravity.TOP;
    layout.setGravity(horizontalGravity | verticalGravity);
  }

  private static int size(int size) {
    // App Inventor passes percent sizes as values of -1000 and below; here those reach the layout
    // as pixel sizes.
    return size == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : size == -1 ? WRAP_CONTENT : size;
  }
}

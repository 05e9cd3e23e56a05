// Stand-in for App Inventor's ComponentContainer: a form or arrangement that holds components.
package com.google.appinventor.components.runtime;

import android.view.View;

public interface ComponentContainer {
  /** The form (activity) the container is on. */
  Form $form();

  /** Places a child component's view in the container, at automatic size until its own Width and Height say else. */
  void $add(View child);
}

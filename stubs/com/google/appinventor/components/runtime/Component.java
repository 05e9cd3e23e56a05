// Stand-in for App Inventor's Component interface, written from this app's calls: a component,
// whose events its form dispatches.
package com.google.appinventor.components.runtime;

public interface Component {
  HandlesEventDispatching getDispatchDelegate();
}
